/*
 * Holds one latitude and longitude pair that Gson reads from the "lat" and "lng" keys, and returns
 * both as the boxed values, null included.
 */
package com.telsadex.geocode.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a coordinate pair.
 */
public class Location {

    /**
     * Boxed Doubles stay null when "lat" or "lng" is absent, and unboxing them to double then
     * throws NullPointerException.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

}
