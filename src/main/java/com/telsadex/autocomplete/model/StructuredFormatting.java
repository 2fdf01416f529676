/*
 * Gson target for a prediction's nested formatting object; only "main_text" is mapped, and it
 * stays null when absent.
 */
package com.telsadex.autocomplete.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StructuredFormatting {

    @SerializedName("main_text")
    @Expose
    private String mainText;

    public String getMainText() {
        return mainText;
    }

}
