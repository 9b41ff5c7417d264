/*
 * Holds one price option read from JSON: an id, a duration and two pairs of price strings. Each
 * pair is a current amount and a normal amount, one pair for the _idr keys and one for the _usd
 * keys.
 */
package com.lornelix.ndroid.model.packages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackagesPrice {

    /**
     * Boxed Integer fields stay null when their key is absent. Unboxing that null into an int
     * throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("duration")
    @Expose
    private Integer duration;
    /**
     * Prices are strings, so they keep whatever formatting the server sends. Comparing the current
     * price with the normal price, or doing any arithmetic, requires parsing both first.
     */
    @SerializedName("price_idr")
    @Expose
    private String priceIdr;
    @SerializedName("normal_price_idr")
    @Expose
    private String normalPriceIdr;
    @SerializedName("price_usd")
    @Expose
    private String priceUsd;
    @SerializedName("normal_price_usd")
    @Expose
    private String normalPriceUsd;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getPriceIdr() {
        return priceIdr;
    }

    public void setPriceIdr(String priceIdr) {
        this.priceIdr = priceIdr;
    }

    public String getNormalPriceIdr() {
        return normalPriceIdr;
    }

    public void setNormalPriceIdr(String normalPriceIdr) {
        this.normalPriceIdr = normalPriceIdr;
    }

    public String getPriceUsd() {
        return priceUsd;
    }

    public void setPriceUsd(String priceUsd) {
        this.priceUsd = priceUsd;
    }

    public String getNormalPriceUsd() {
        return normalPriceUsd;
    }

    public void setNormalPriceUsd(String normalPriceUsd) {
        this.normalPriceUsd = normalPriceUsd;
    }

}
