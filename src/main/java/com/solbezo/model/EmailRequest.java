/*
 * Gson body that carries one email address under the "Email" key. The no-argument constructor
 * leaves it null.
 */
package com.solbezo.model;

import com.google.gson.annotations.SerializedName;

public class EmailRequest {

    @SerializedName("Email")
    private String email;

    public EmailRequest() {
        super();
    }

    public EmailRequest(String email) {
        super();
        this.email = email;
    }
}
