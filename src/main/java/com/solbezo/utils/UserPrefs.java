package com.solbezo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solbezo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Class to facilitate saving values to the application's shared preferences.
 */
public class UserPrefs {

    /**
     * @return instance of the shared preferences in the default mode.
     * @param context of the application.
     */
    private static SharedPreferences prefs(Context context) {
        // All keys share the default preferences file, so every key string used in this class must
        // stay unique across the app.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Saves the given token.
     * @param context of the application.
     * @param token that will be saved.
     */
    public static void saveAuthToken(Context context, String token) {
        // apply updates the in-memory values at once and writes to disk in the background, so
        // later reads see the new value immediately.
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString("pref_auth_token_key", token);
        editor.apply();
    }

    /**
     * Gets saved authentication token. It's wrapped with Base64 to be compatible with the API authentication.
     * @param context of the application
     * @return String authentication token.
     */
    public static String getAuthToken(Context context) {
        // A null stored token is still passed on to be wrapped. The returned value is Base64 of
        // the JSON object built by encodeToken, not the raw token.
        String token = prefs(context).getString("pref_auth_token_key", null);
        String authToken = null;
        try {
            authToken = AuthHelper.encodeToken(token);
        } catch (JSONException e) {
            authToken = null;
        }
        return authToken;
    }

    /**
     * Sets the user as logged in or not.
     * @param context of the application.
     * @param loggedIn is the user logged in or not.
     */
    public static void setLoggedIn(Context context, boolean loggedIn) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putBoolean("pref_is_logged_in_key", loggedIn);
        editor.apply();
    }

    /**
     * Gets value stating if the user is logged in or not.
     * @param context of the application.
     * @return boolean value stating if the user is logged in or not.
     */
    public static boolean isLoggedIn(Context context) {
        // False when the key is absent, so a fresh install reads as logged out.
        return prefs(context).getBoolean("pref_is_logged_in_key", false);
    }

    /**
     * Saves the user's ID
     * @param context of the application.
     * @param personId is the id that will be saved.
     */
    public static void savePersonId(Context context, int personId) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putInt("pref_person_id_key", personId);
        editor.apply();
    }

    /**
     * Gets the saved person's ID
     * @param context of the application.
     * @return person's ID
     */
    public static int getPersonId(Context context) {
        // Zero is returned when no id is stored, which is the same value logout writes.
        return prefs(context).getInt("pref_person_id_key", 0);
    }

    /**
     * Saves the first name
     * @param context of the application.
     * @param firstName that will be saved.
     */
    public static void saveFirstName(Context context, String firstName) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString("pref_first_name_key", firstName);
        editor.apply();
    }

    /**
     * Gets the saved person's first name
     * @param context of the application.
     * @return String person's first name
     */
    public static String getFirstName(Context context) {
        return prefs(context).getString("pref_first_name_key", null);
    }

    /**
     * Saves the person's last name
     * @param context of the application.
     * @param lastName that will be saved.
     */
    public static void saveLastName(Context context, String lastName) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString("pref_last_name_key", lastName);
        editor.apply();
    }

    /**
     * Gets the saved person's last name
     * @param context of the application.
     * @return String person's last name
     */
    public static String getLastName(Context context) {
        return prefs(context).getString("pref_last_name_key", null);
    }

    /**
     * Saves person's phone number
     * @param context of the application.
     * @param phone that will be saved.
     */
    public static void savePhone(Context context, String phone) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString("pref_phone_key", phone);
        editor.apply();
    }

    /**
     * Gets a person's phone number saved on the UserPrefs.
     * @param context of the application.
     * @return person's phone number
     */
    public static String getPhone(Context context) {
        return prefs(context).getString("pref_phone_key", null);
    }

    /**
     * Saves person's city ID.
     * @param context of the application.
     * @param cityId that will be saved.
     */
    public static void saveCityId(Context context, int cityId) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putInt("pref_city_id_key", cityId);
        editor.apply();
    }

    /**
     * Gets the user's city ID.
     * @param context of the application.
     * @return user's city ID.
     */
    public static int getCityId(Context context) {
        return prefs(context).getInt("pref_city_id_key", 0);
    }

    /**
     * Saves user's city name.
     * @param context of the application.
     * @param cityName that will be saved.
     */
    public static void saveCityName(Context context, String cityName) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString("pref_city_name_key", cityName);
        editor.apply();
    }

    /**
     * Gets the user's city name.
     * @param context of the application.
     * @return user's city name.
     */
    public static String getCityName(Context context) {
        return prefs(context).getString("pref_city_name_key", null);
    }

    /**
     * Saves a boolean value stating if the token has been saved to the server.
     * @param context of the application.
     * @param sentToServer boolean value stating if the token has been saved to the server.
     */
    public static void setSentTokenToServer(Context context, boolean sentToServer) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putBoolean("pref_sent_token_to_server_key", sentToServer);
        editor.apply();
    }

    /**
     * Gets the help message that will be sent.
     * @param context of the application.
     * @return help message that will be sent.
     */
    public static String getHelpMessage(Context context) {
        // Defaults to "Help!" when nothing is stored or the message was cleared by saving null.
        return prefs(context).getString("pref_help_msg_key", "Help!");
    }

    /**
     * Build's an SMS message containing the alert type's message, the help message set by the user and location.
     * @param context of the application.
     * @param alertTypeMessage placed at the start of the message.
     * @param latitude of the user's location.
     * @param longitude of the user's location.
     * @return help message that will be sent.
     */
    public static String buildHelpMessage(Context context, String alertTypeMessage, String latitude,
                                          String longitude) {
        // This reads the same key and default as getHelpMessage. For example, alert type message
        // "A", message "Help!", latitude "18.1" and longitude "-66.2" give "A Help!
        // <my_location_msg>: <maps link>?q=18.1,-66.2 #SentFromSocialAlert". Coordinates are
        // inserted exactly as given.
        return alertTypeMessage + " " +
                prefs(context).getString("pref_help_msg_key", "Help!") + " " +
                context.getString(R.string.my_location_msg) + ": https://maps.google.com" +
                "?q=" + latitude + "," + longitude + " #SentFromSocialAlert";
    }

    /**
     * Saves the help message that will be sent.
     * @param context of the application.
     * @param helpMessage that will be saved.
     */
    public static void saveHelpMessage(Context context, String helpMessage) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString("pref_help_msg_key", helpMessage);
        editor.apply();
    }

    /**
     * Saves the first authorized emergency contact.
     * @param context of the application.
     * @param contact1 that will be saved.
     */
    public static void saveContact1(Context context, String contact1) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString("pref_contact_1_key", contact1);
        editor.apply();
    }

    /**
     * Saves the second authorized emergency contact.
     * @param context of the application.
     * @param contact2 that will be saved.
     */
    public static void saveContact2(Context context, String contact2) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString("pref_contact_2_key", contact2);
        editor.apply();
    }

    /**
     * Saves the third authorized emergency contact.
     * @param context of the application.
     * @param contact3 that will be saved.
     */
    public static void saveContact3(Context context, String contact3) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString("pref_contact_3_key", contact3);
        editor.apply();
    }

    /**
     * Saves the the three authorized emergency contacts.
     * @param context of the application.
     * @param contact1 that will be saved.
     * @param contact2 that will be saved.
     * @param contact3 that will be saved.
     */
    public static void saveContacts(Context context, String contact1, String contact2, String contact3) {
        // One editor and one apply are used, so all three slots change together. A null value
        // clears its slot.
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString("pref_contact_1_key", contact1);
        editor.putString("pref_contact_2_key", contact2);
        editor.putString("pref_contact_3_key", contact3);
        editor.apply();
    }

    /**
     * Gets the user's first saved emergency contact.
     * @param context of the application.
     * @return user's first saved emergency contact.
     */
    public static String getContact1(Context context) {
        return prefs(context).getString("pref_contact_1_key", null);
    }

    /**
     * Gets the user's second saved emergency contact.
     * @param context of the application.
     * @return user's second saved emergency contact.
     */
    public static String getContact2(Context context) {
        return prefs(context).getString("pref_contact_2_key", null);
    }

    /**
     * Gets the user's third saved emergency contact.
     * @param context of the application.
     * @return user's third saved emergency contact.
     */
    public static String getContact3(Context context) {
        return prefs(context).getString("pref_contact_3_key", null);
    }

    /**
     * Gets all the saved contacts as a List.
     * @param context of the application.
     * @return list of saved contacts.
     */
    public static List<String> getContacts(Context context) {

        // Null and empty slots are skipped and the rest keep their order, so a list index is not
        // the slot number. For example, slots "a", "" and "c" give ["a", "c"]. An empty list means
        // no contacts are saved.
        List<String> contacts = new ArrayList<>(3);
        String contact1 = prefs(context).getString("pref_contact_1_key", null);
        if (contact1 != null && !contact1.equals("")) {
            contacts.add(contact1);
        }
        String contact2 = prefs(context).getString("pref_contact_2_key", null);
        if (contact2 != null && !contact2.equals("")) {
            contacts.add(contact2);
        }
        String contact3 = prefs(context).getString("pref_contact_3_key", null);
        if (contact3 != null && !contact3.equals("")) {
            contacts.add(contact3);
        }

        return  contacts;

    }

    /**
     * Saves person's email
     * @param context of the application.
     * @param email that will be saved.
     */
    public static void saveEmail(Context context, String email) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString("pref_email_key", email);
        editor.apply();
    }

    /**
     * Gets an email saved on the UserPrefs.
     * @param context of the application.
     * @return saved email
     */
    public static String getEmail(Context context) {
        return prefs(context).getString("pref_email_key", null);
    }

    /**
     * Stores a boolean value stating if the user allowed the application to post on Facebook will user's behalf.
     * @param context of the application.
     * @param postToFacebook whether posting on Facebook is allowed.
     */
    public static void setPostToFacebook(Context context, boolean postToFacebook) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putBoolean("pref_post_facebook_key", postToFacebook);
        editor.apply();
    }

    /**
     * Gets a boolean value stating if the user allowed the application to post on Facebook will user's behalf.
     * @param context of the application.
     * @return boolean value stating if the application is allowed to post on Facebook
     */
    public static boolean isPostToFacebook(Context context) {
        // False when absent, which is also the value logout writes.
        return prefs(context).getBoolean("pref_post_facebook_key", false);
    }

    /**
     * Stores a boolean value stating if the user allowed the application to do tweets will user's behalf.
     * @param context of the application.
     * @param postToTwitter whether tweeting is allowed.
     */
    public static void setPostToTwitter(Context context, boolean postToTwitter) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putBoolean("pref_post_twitter_key", postToTwitter);
        editor.apply();
    }

    /**
     * Gets a boolean value stating if the user allowed the application do tweets will user's behalf.
     * @param context of the application.
     * @return boolean value stating if the application is allowed to do tweets.
     */
    public static boolean isPostToTwitter(Context context) {
        return prefs(context).getBoolean("pref_post_twitter_key", false);
    }

}
