/*
 * Gson target for a geocode reply's "result" object and "status" string.
 */
package com.telsadex.geocode.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeocodeResponse {

    @SerializedName("result")
    @Expose
    private GeocodeResult result = new GeocodeResult();
    @SerializedName("status")
    @Expose
    private String status;

    public GeocodeResult getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

}
