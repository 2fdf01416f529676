package com.telsadex.geocode.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the "geometry" object of a geocode result.
 */
public class Geometry {

    /**
     * A missing "location" key leaves this empty default; an explicit JSON null overwrites it with
     * null.
     */
    @SerializedName("location")
    @Expose
    private Location2 location = new Location2();

    public Location2 getLocation() {
        return location;
    }

}
