/*
 * Gson target for a result's "geometry", mapping only "location"; a missing key leaves the empty
 * Location made by its no-arg constructor.
 */
package com.telsadex.geocode.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Geometry {

    @SerializedName("location")
    @Expose
    private Location location = new Location();

    public Location getLocation() {
        return location;
    }

}
