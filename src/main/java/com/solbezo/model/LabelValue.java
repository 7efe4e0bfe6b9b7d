/*
 * Read-only label and value pair that Gson fills from the lowercase "label" and "value" keys.
 */
package com.solbezo.model;

import com.google.gson.annotations.SerializedName;

public class LabelValue {

    @SerializedName("label")
    private String label;

    @SerializedName("value")
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
