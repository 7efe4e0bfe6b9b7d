/*
 * Maps a one-letter alert type to its localized message in the string resources.
 */
package com.solbezo.responses;

import android.content.Context;

import com.solbezo.R;

/**
 * Utility to provide a message based on the category of the alert made.
 */
public class AlertTypeMessages {

    public static String getAlertTypeMessage(Context context, String alertType) {
        String message;
        // A switch on a String throws NullPointerException when alertType is null, so callers must
        // always pass a letter.
        switch (alertType) {
            case "T":
                message = context.getString(R.string.alert_type_msg_police);
                break;
            case "D":
                message = context.getString(R.string.alert_type_msg_medical);
                break;
            case "E":
                message = context.getString(R.string.alert_type_msg_fire);
                break;
            case "V":
                message = context.getString(R.string.alert_type_msg_accident);
                break;
            // Any letter other than T, D, E or V falls back to the accident message, the same text
            // that "V" gives.
            default:
                message = context.getString(R.string.alert_type_msg_accident);
        }
        return message;
    }
}
