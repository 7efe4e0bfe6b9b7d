/*
 * Body describing this device and, optionally, its user, serialized by Gson under the annotated
 * keys. Every constructor sets stateId to "1" and acceptedPrivacyPolicy to true. The Activity and
 * Context constructors also read the ANDROID_ID and the Build fields and use an empty push key.
 * The two-argument constructor adds the push registration id and the profile stored in UserPrefs.
 * Setters let callers override the person and contact fields afterward.
 */
package com.solbezo.model;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.annotations.SerializedName;
import com.solbezo.utils.UserPrefs;

public class DeviceRegistration {

    @SerializedName("Id")
    private String deviceId;

    @SerializedName("Model")
    private String model;

    @SerializedName("Brand")
    private String brand;

    @SerializedName("Serial")
    private String serial;

    @SerializedName("Platform")
    private String platform;

    @SerializedName("OSVersion")
    private String osVersion;

    @SerializedName("PushKey")
    private String pushKey;

    @SerializedName("PersonId")
    private int personId;

    @SerializedName("PersonaFullName")
    private String fullName;

    @SerializedName("Firstname")
    private String firstName;

    @SerializedName("Lastname")
    private String lastName;

    @SerializedName("Email")
    private String email;

    @SerializedName("PhoneNumber")
    private String phoneNumber;

    @SerializedName("StateId")
    private String stateId;

    @SerializedName("CityId")
    private String cityId;

    @SerializedName("AcceptedPrivacyPolicy")
    private boolean acceptedPrivacyPolicy;

    /**
     * Sets only the fixed defaults, so device fields such as the id, platform and model stay null.
     */
    public DeviceRegistration() {
        super();
        pushKey = "";
        stateId = "1";
        acceptedPrivacyPolicy = true;
    }

    /**
     * Fills the same fields as the Context constructor below. An Activity argument picks this more
     * specific overload, but the resulting object is the same.
     */
    public DeviceRegistration(Activity activity) {
        super();
        deviceId = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        platform = "Android";
        osVersion = Build.VERSION.RELEASE;
        brand = Build.BRAND;
        model = Build.MODEL;
        serial = Build.SERIAL;
        pushKey = "";
        stateId = "1";
        acceptedPrivacyPolicy = true;
    }

    public DeviceRegistration(Context context) {
        super();
        deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        platform = "Android";
        osVersion = Build.VERSION.RELEASE;
        brand = Build.BRAND;
        model = Build.MODEL;
        serial = Build.SERIAL;
        pushKey = "";
        stateId = "1";
        acceptedPrivacyPolicy = true;
    }

    public DeviceRegistration(Context context, String regId) {
        super();
        deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        platform = "Android";
        osVersion = Build.VERSION.RELEASE;
        brand = Build.BRAND;
        model = Build.MODEL;
        serial = Build.SERIAL;
        stateId = "1";
        acceptedPrivacyPolicy = true;
        // Unlike the single-argument constructors, the push key here is the given registration id
        // rather than an empty string.
        pushKey = regId;
        personId = UserPrefs.getPersonId(context);
        firstName = UserPrefs.getFirstName(context);
        lastName = UserPrefs.getLastName(context);
        phoneNumber = UserPrefs.getPhone(context);
        // %d turns the stored numeric city id into decimal text, so 12 becomes "12", because this
        // JSON field is a string.
        cityId = String.format("%d", UserPrefs.getCityId(context));
        // Joins the first and last names with one space and then trims, so "Ana" with an empty
        // last name gives "Ana" with no trailing space. A null name is formatted as the text
        // "null".
        fullName = String.format("%s %s", firstName, lastName).trim();
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
