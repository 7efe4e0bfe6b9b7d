/*
 * Generic wrapper that Gson fills from a response whose single payload sits under the "Data" key.
 */
package com.solbezo.model;

import com.google.gson.annotations.SerializedName;

public class DataResponse<E> {

    @SerializedName("Data")
    private E data;

    public E getData() {
        return data;
    }
}
