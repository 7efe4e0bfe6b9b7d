/*
 * Write-only request body for a password change, holding the old password, the new one and its
 * confirmation under Gson keys. This class does not compare the two new values.
 */
package com.solbezo.model;

import com.google.gson.annotations.SerializedName;

public class PasswordChange {

    @SerializedName("OldPassword")
    private String oldPassword;

    @SerializedName("NewPassword")
    private String newPassword;

    @SerializedName("ConfirmNewPassword")
    private String confirmNewPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setConfirmNewPassword(String confirmNewPassword) {
        this.confirmNewPassword = confirmNewPassword;
    }
}
