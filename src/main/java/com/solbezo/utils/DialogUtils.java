package com.solbezo.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.solbezo.R;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Static helpers for dialogs, status bar color, date formatting and phone validation, shared
 * across activities.
 */
public class DialogUtils {

    /**
     * Changes status bar color to the color received as parameter.
     * @param activity to set the color.
     * @param color to set.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // Status bar coloring exists only from Android 5.0, so on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor only takes effect with system bar backgrounds enabled and the
            // translucent status flag cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // color is a color resource id, not an ARGB value, and it is resolved here.
            window.setStatusBarColor(activity.getResources().getColor(color));
        }
    }

    /**
     * Shows a dialog displaying a message warning the user of location services not enabled.
     * @param activity to display the dialog.
     */
    public static void showGpsSettingsDialog(Activity activity) {
        String message = activity.getString(R.string.show_gps_settings_msg);
        DialogInterface.OnClickListener action = new LocationSettingsListener(activity);
        DialogUtils.showMessageWithAction(activity, message, action);
    }

    /**
     * Receives a timestamp and formats it to a more user friendly readable format.
     * If the time is from the same day only the time is shown; otherwise the date is shown.
     * @param time that will be formatted.
     * @return character sequence describing the time.
     */
    public static CharSequence formatRelativeTime(final String time) {
        CharSequence formattedString = time;
        SimpleDateFormat sdf;
        // Input must include milliseconds, as in "...T14:05:00.000". Without them parsing fails
        // and the raw string is returned unchanged. The time is read in the device's default time
        // zone.
        sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        try {
            Date date = sdf.parse(time);
            // Today's timestamps show only the short time. Any other day shows the medium date.
            formattedString = DateUtils.formatSameDayTime(date.getTime(),
                    System.currentTimeMillis(), DateFormat.MEDIUM, DateFormat.SHORT);
        } catch (ParseException e) {
            formattedString = time;
        }
        return formattedString;
    }

    /**
     * Format a time to be displayed at TextViews.
     * @param time that will be formatted.
     */
    public static CharSequence formatDisplayDate(final String time) {
        String formattedString = time;
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());

        try {
            Date date = sdf.parse(time);
            // Uses a twelve-hour clock with an AM/PM marker: 14:05 is shown as "02:05 PM" after
            // the month/day/year part.
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy "+ "hh:mm a",
                    Locale.getDefault());
            formattedString = format.format(date);
        } catch (ParseException e) {
            formattedString = time;
        }
        return formattedString;
    }

    /**
     * Displays the error message received from an API call.
     * @param context of the application to display the error message.
     * @param httpResponse as a response to the API call.
     */
    public static void showServerError(Context context, Response httpResponse) {
        String errorMsg = "";
        try {
            // Expects a JSON error body with a "Message" field. Reading it consumes the body, and
            // any read or parse failure falls back to the generic server error toast.
            errorMsg = httpResponse.errorBody().string();
            JSONObject json = new JSONObject(errorMsg);
            errorMsg = json.getString("Message");
            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
        } catch (IOException | JSONException e) {
            Toast.makeText(context, R.string.error_server, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Checks whether a phone has a valid format (XXX) XXX-XXXX or XXX XXX-XXXX
     * @param phone number that will be validated.
     * @return true if the phone number is valid; returns false otherwise.
     */
    public static boolean isValidPhone(final String phone) {
        // Accepts "(123) 456-7890", "123-456-7890", "123 456 7890" and "1234567890". The area code
        // may be in parentheses, and each separator is one space, one dash or nothing.
        final String PHONE_PATTERN = "^(\\([0-9]{3}\\)|[0-9]{3})( |-|)[0-9]{3}(-| |)[0-9]{4}$";
        return Pattern.matches(PHONE_PATTERN, phone);
    }

    /**
     * Creates an instance of an indeterminate ProgressDialog.
     * @param activity to display the dialog.
     * @param messageRes id referencing to the message to be displayed.
     * @return the created dialog.
     */
    public static ProgressDialog createProgressDialog(Activity activity, int messageRes) {
        // The dialog is created but not shown. The caller must show and dismiss it.
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(messageRes));
        dialog.setIndeterminate(true);
        return dialog;
    }

    /**
     * Shows a default dialog with the string received as a parameter. Has only the OK button which will dismiss the dialog.
     * @param activity to display the dialog.
     * @param message to be displayed on the dialog.
     */
    public static void showMessage(final Activity activity, String message) {
        showDialog(activity, null, message, null, null);
    }

    /**
     * Same as DialogUtils#showMessage but with a title besides the message.
     * @param activity to display the dialog.
     * @param title the dialog's title.
     * @param message to be displayed on the dialog.
     */
    public static void showTitledMessage(final Activity activity, final String title,
                                         final String message) {
        showDialog(activity, title, message, null, null);
    }

    /**
     * Same as DialogUtils#showMessage but responds to OK with a custom implementation given by the parameter action.
     * @param activity to display the dialog.
     * @param message to be displayed on the dialog.
     * @param action to be performed along with the dismissal of the dialog.
     */
    public static void showMessageWithAction(final Activity activity, final String message,
                                             final DialogInterface.OnClickListener action) {
        showDialog(activity, null, message, action, null);
    }

    /**
     * Same as DialogUtils#showMessage, but this dialog also has a CANCEL option.
     * @param activity to display the dialog.
     * @param message to be displayed on the dialog.
     * @param action to be performed along with the dismissal of the dialog.
     * @param defaultCancel cancels the current action.
     */
    public static void showMessageWithOptionalCancel(final Activity activity, final String message,
                                                     final DialogInterface.OnClickListener action,
                                                     final boolean defaultCancel) {
        DialogInterface.OnClickListener cancel;
        // The listener does nothing. Its presence alone makes showDialog add a Cancel button, and
        // clicking that button dismisses the dialog.
        if (defaultCancel) {
            cancel = new NoOpClickListener();
        } else {
            cancel = null;
        }

        showDialog(activity, null, message, action, cancel);
    }

    /**
     * Same as DialogUtils#showMessageWithOptionalCancel, but this dialog also has a Title.
     * @param activity to display the dialog.
     * @param title the dialog's title.
     * @param message to be displayed on the dialog.
     * @param action is the event that will be triggered when the user clicks on the dialog box.
     * @param defaultCancel cancels the current action.
     */
    public static void showTitledMessageWithOptionalCancel(final Activity activity,
                                                           final String title,
                                                           final String message,
                                                           final DialogInterface.OnClickListener action,
                                                           final boolean defaultCancel) {
        DialogInterface.OnClickListener cancel;
        if (defaultCancel) {
            cancel = new SilentClickListener();
        } else {
            cancel = null;
        }

        showDialog(activity, title, message, action, cancel);
    }

    /**
     * Displays a dialog with parameters received.
     * @param activity to display the dialog.
     * @param title the dialog's title.
     * @param message to be displayed on the dialog.
     * @param okAction is the event that will be triggered when the user clicks on the dialog box.
     * @param cancelAction to be performed along with the dismissal of the dialog.
     */
    public static void showDialog(final Activity activity, final String title,
                                  final String message, final DialogInterface.OnClickListener okAction,
                                  final DialogInterface.OnClickListener cancelAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // A null title falls back to the app name, so every dialog has a title.
        if (title == null) {
            builder.setTitle(activity.getString(R.string.app_name));
        } else {
            builder.setTitle(title);
        }

        builder.setMessage(message);
        // A null okAction still shows the button, and clicking it only dismisses the dialog.
        builder.setPositiveButton("Ok", okAction);

        // The Cancel button appears only when a non-null listener is passed.
        if (cancelAction != null) {
            builder.setNegativeButton(activity.getString(R.string.cancel_msg), cancelAction);
        }
        builder.create().show();
    }
}
