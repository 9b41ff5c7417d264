/*
 * Gson-mapped payload joining one WriterItem, read from the snake_case key "weekender_writer",
 * with a list of WriterDetailItem entries read from "contents".
 */
package com.lornelix.ndroid.model.writer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WriterDetailParentItem {

    @SerializedName("weekender_writer")
    @Expose
    private WriterItem weekenderWriter;

    /**
     * An absent "contents" key leaves this list null rather than empty, so check it before
     * iterating.
     */
    @SerializedName("contents")
    @Expose
    private List<WriterDetailItem> contents;

    public WriterItem getWeekenderWriter() {
        return weekenderWriter;
    }

    public void setWeekenderWriter(WriterItem weekenderWriter) {
        this.weekenderWriter = weekenderWriter;
    }

    public List<WriterDetailItem> getContents() {
        return contents;
    }

    public void setContents(List<WriterDetailItem> contents) {
        this.contents = contents;
    }
}
