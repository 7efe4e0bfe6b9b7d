package com.solbezo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.solbezo.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Class to provide or assist with authentication matters.
 */
public class AuthHelper {

    /**
     * Stores the session information after getting the essential authentication data.
     * @param context of the application.
     * @param token used for authentication.
     * @return true if session was successfully saved; returns false otherwise.
     */
    public static boolean saveSession(Context context, String token) {

        // Every field is read before anything is written, so a payload missing any field leaves
        // the stored session untouched and the method returns false.
        boolean savedSession = true;
        try {
            // The token is Base64 of a JSON object holding the keys read below. Id and CityId must
            // be numeric.
            JSONObject json = decodeJson(token);
            String authToken = json.getString("Token");
            int personId = json.getInt("Id");
            String firstName = json.getString("Firstname");
            String lastName = json.getString("Lastname");
            String email = json.getString("Email");
            String phone = json.getString("PhoneNumber");
            int cityId = json.getInt("CityId");
            String cityName = json.getString("CityName");

            // Only the inner token is stored. getAuthToken wraps it back into a "Token" JSON
            // object and Base64 before it is sent.
            UserPrefs.saveAuthToken(context, authToken);
            UserPrefs.setLoggedIn(context, true);
            UserPrefs.savePersonId(context, personId);
            UserPrefs.saveFirstName(context, firstName);
            UserPrefs.saveLastName(context, lastName);
            UserPrefs.saveEmail(context, email);
            UserPrefs.savePhone(context, phone);
            UserPrefs.saveCityId(context, cityId);
            UserPrefs.saveCityName(context, cityName);
        } catch (JSONException e) {
            savedSession = false;
        }
        return savedSession;
    }

    /**
     * Encodes the given authentication token.
     * @param token that will be encoded.
     * @return encoded token.
     * @throws JSONException if an error occurs.
     */
    public static String encodeToken(String token) throws JSONException {
        // This is the inverse of the "Token" read in saveSession: a token t becomes Base64 of
        // {"Token":"t"}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Token", token);
        return base64Encode(jsonObject.toString());
    }

    /**
     * Encodes the given string using Base64.
     * @param msg that will be encoded.
     * @return the encoded result.
     */
    public static String base64Encode(String msg) {
        // NO_WRAP keeps the output on one line, with no line breaks inside the encoded value.
        return new String(Base64.encode(msg.getBytes(), Base64.NO_WRAP));
    }

    /**
     * Decodes the given JSON using Base64 encode.
     * @param encodedJson to decode.
     * @return the decoded JSON object.
     * @throws JSONException if the decoded text is not valid JSON.
     */
    public static JSONObject decodeJson(String encodedJson) throws JSONException {
        byte[] data = Base64.decode(encodedJson.getBytes(), Base64.NO_WRAP);
        String text = new String(data);
        return new JSONObject(text);
    }

    /**
     * Takes user to Login page and clears the task.
     * @param activity to perform the redirection.
     */
    public static void redirectToLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK starts login in a new task, so Back returns to no other screen.
        // The finish() call below drops this activity too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }


    /**
     * Checks for 401 Unauthorized responses.
     * @param httpResponse to the request.
     * @return true if response was 401; returns false otherwise.
     */
    public static boolean isUnauthorized(Response httpResponse){
        // Only the status code is checked and the body is not read, so callers can still consume
        // it afterwards.
        return httpResponse.code() == 401;
    }

    /**
     * Clears all the information on the UserPrefs then redirects to the Login Activity.
     * @param activity that will be cleared.
     */
    public static void logout(Activity activity) {
        // Order matters: the logged-in flag and token are cleared first, then the profile, and the
        // redirect comes last because it finishes the activity.
        logOutFacebook(activity);
        clearPreferences(activity);
        redirectToLogin(activity);
    }

    /**
     * Clears all the information saved in the UserPrefs.
     * @param activity that will be cleared.
     */
    private static void clearPreferences(Activity activity) {
        // Zero and null match the getters' defaults. putString with null removes the key, so
        // getHelpMessage falls back to "Help!" after logout.
        UserPrefs.savePersonId(activity, 0);
        UserPrefs.saveFirstName(activity, null);
        UserPrefs.saveLastName(activity, null);
        UserPrefs.saveEmail(activity, null);
        UserPrefs.savePhone(activity, null);
        UserPrefs.saveCityId(activity, 0);
        UserPrefs.saveContacts(activity, null, null, null);
        UserPrefs.saveCityName(activity, null);
        UserPrefs.saveHelpMessage(activity, null);
        UserPrefs.setPostToFacebook(activity, false);
        UserPrefs.setPostToTwitter(activity, false);
    }

    /**
     * Sets logged in to false, removes the saved authentication token and logs out of Facebook.
     * @param activity to be used in the context related to the logged out process.
     */
    private static void logOutFacebook(Activity activity) {
        UserPrefs.setLoggedIn(activity, false);
        UserPrefs.saveAuthToken(activity, null);

        // Facebook sign-out happens only when the SDK holds a current access token.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
    }
}
