/*
 * Gson wrapper for a response whose payload under "Data" is a list of E.
 */
package com.solbezo.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListResponse<E> {

    @SerializedName("Data")
    private List<E> data;

    public List<E> getData() {
        return data;
    }
}
