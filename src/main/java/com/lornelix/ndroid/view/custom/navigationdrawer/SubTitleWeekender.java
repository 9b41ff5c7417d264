/*
 * Child entry of the weekender menu: a display name and a path, with getters, setters and
 * Parcelable support for writing the entry into a Parcel and reading it back.
 */
package com.lornelix.ndroid.view.custom.navigationdrawer;

import android.os.Parcel;
import android.os.Parcelable;

public class SubTitleWeekender implements Parcelable {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public SubTitleWeekender(String name, String path) {
        this.name = name;
        this.path = path;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields must be written in the same order the Parcel constructor reads them, so any field
        // added here must be added there at the same position.
        dest.writeString(this.name);
    }

    protected SubTitleWeekender(Parcel in) {
        this.name = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<SubTitleWeekender> CREATOR = new Creator<SubTitleWeekender>() {
        @Override
        public SubTitleWeekender createFromParcel(Parcel source) {
            return new SubTitleWeekender(source);
        }

        @Override
        public SubTitleWeekender[] newArray(int size) {
            return new SubTitleWeekender[size];
        }
    };
}
