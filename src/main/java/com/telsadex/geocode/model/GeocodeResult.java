/*
 * Gson target for a geocode result, mapping only "geometry", which stays an empty Geometry when
 * that key is missing.
 */
package com.telsadex.geocode.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeocodeResult {

    @SerializedName("geometry")
    @Expose
    private Geometry geometry = new Geometry();

    public Geometry getGeometry() {
        return geometry;
    }

}
