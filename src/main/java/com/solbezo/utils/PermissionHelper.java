package com.solbezo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Class to assist with Android permissions.
 */
public class PermissionHelper {

    /**
     * Verifies that Google Play services is installed and enabled on the device.
     * @param activity to reference in order to check the Play Services.
     * @return true if Play Services are available; returns false otherwise.
     */
    public static boolean checkPlayServices(Activity activity) {
        // Returns false whenever Play services is not ready, even when a resolution dialog is
        // shown. Callers must check again after the user acts.
        boolean hasPlayServices = true;
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                // The dialog's resolution result is delivered to the activity's onActivityResult
                // with this request code.
                int requestCode = 8000;
                googleApiAvailability.getErrorDialog(activity, resultCode, requestCode).show();
            }
            hasPlayServices = false;
        }
        return hasPlayServices;
    }

    /**
     * Requests user permission to send sms and read phone status.
     * @param activity that requests the permissions.
     * @param requestCode used on the the permission's callback.
     * @return true if at least one of the permissions is granted or no runtime request is needed; returns false otherwise.
     */
    public static boolean requestSmsPermissions(Activity activity, int requestCode) {
        boolean permissionsGranted = false;
        // Below Android 6.0 permissions are granted at install time, so no runtime request is made
        // and true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A request is made only when neither permission is granted. If either one is held,
            // true is returned without asking for the other.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // No permission has been granted, we need to request it
                String[] permissions = {Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE};
                // The request is asynchronous: false is returned now, and the outcome arrives in
                // onRequestPermissionsResult with the given requestCode.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            } else {
                permissionsGranted = true;
            }
        } else {
            permissionsGranted = true;
        }
        return permissionsGranted;
    }

    /**
     * Requests user permission to access his/her location
     * @param activity that requests the permissions.
     * @param requestCode used on the the permission's callback.
     * @return true if at least one of the permissions is granted or no runtime request is needed; returns false otherwise.
     */
    public static boolean requestLocationPermissions(Activity activity, int requestCode) {
        boolean permissionsGranted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Same rule as the SMS check: holding either location permission alone counts as
            // granted, and no request is made.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED) {
                // No permission has been granted, lets request it.
                String[] permissions = new String[] {
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                };
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            } else {
                permissionsGranted = true;
            }
        } else {
            permissionsGranted = true;
        }
        return permissionsGranted;
    }
}
