/*
 * Gson target for one autocomplete entry, reading "description", "place_id" and the nested
 * "structured_formatting" object.
 */
package com.telsadex.autocomplete.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Prediction {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("place_id")
    @Expose
    private String placeId;
    @SerializedName("structured_formatting")
    @Expose
    private StructuredFormatting structuredFormatting = new StructuredFormatting();

    public String getDescription() {
        return description;
    }

    public String getPlaceId() {
        return placeId;
    }

    public StructuredFormatting getStructuredFormatting() {
        return structuredFormatting;
    }

}
