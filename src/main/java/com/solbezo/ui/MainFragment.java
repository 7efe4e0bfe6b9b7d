/*
 * Runs the main alert screen: four alert buttons plus Twitter and Facebook toggles that store the
 * post-to-Twitter and post-to-Facebook flags. Lifecycle callbacks drive a LocationTracker: it
 * connects in onStart, receives updates between onResume and onPause, and disconnects in onStop.
 * sendAlert takes the last known location, posts an AlertRequest and hands the reply to
 * AlertSendCallback, which calls openActiveAlert to send a location update and open the
 * active-alert screen. progressDialog is shared with that callback, and the social listeners reach
 * back into the package-visible buttons and twitterLogin.
 */
package com.solbezo.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.solbezo.ActiveAlertActivity;
import com.solbezo.R;
import com.solbezo.api.ApiClient;
import com.solbezo.model.AlertLocationUpdate;
import com.solbezo.model.AlertRequest;
import com.solbezo.location.LocationTracker;
import com.solbezo.utils.DialogUtils;
import com.solbezo.utils.PermissionHelper;
import com.solbezo.utils.UserPrefs;

public class MainFragment extends Fragment {
    /**
     * Collects Facebook login results. onActivityResult must forward to it, or
     * FacebookLoginListener never fires.
     */
    private CallbackManager facebookCallbacks;
    private ImageButton fireButton;
    private ImageButton securityButton;
    private ImageButton medicalButton;
    private ImageButton domesticViolenceButton;
    private LocationTracker locationTracker;
    ImageButton twitterButton;
    ImageButton facebookButton;
    /**
     * Created in code rather than found in the layout. TwitterShareClickListener clicks it to
     * start the Twitter login, and it relies on the results forwarded in onActivityResult.
     */
    com.twitter.sdk.android.core.identity.TwitterLoginButton twitterLogin;

    /**
     * A new dialog is created by each sendAlert call. AlertSendCallback dismisses it on failure,
     * and openActiveAlert dismisses it on success.
     */
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        setHasOptionsMenu(true);

        getActivity().setTitle(R.string.app_name); // It will show up name of the application

        fireButton = (ImageButton) rootView.findViewById(R.id.alert_fire_btn);
        securityButton = (ImageButton) rootView.findViewById(R.id.alert_security_btn);
        medicalButton = (ImageButton) rootView.findViewById(R.id.alert_medical_btn);
        domesticViolenceButton = (ImageButton)
                rootView.findViewById(R.id.alert_domestic_violence_btn);

        // The tracker is rebuilt each time the view is created and is used from onStart onward.
        locationTracker = new LocationTracker(getActivity());

        facebookCallbacks = CallbackManager.Factory.create();

        facebookButton = (ImageButton) rootView.findViewById(R.id.fb_share_btn);
        twitterButton = (ImageButton) rootView.findViewById(R.id.twitter_share_btn);

        setupListeners();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_main_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupListeners() {
        // Each alert button gets both a short-click listener and a long-click listener.
        fireButton.setOnClickListener(new HoldHintClickListenerE(this));

        fireButton.setOnLongClickListener(new LongPressListenerE(this));

        securityButton.setOnLongClickListener(new LongPressListenerT(this));
        securityButton.setOnClickListener(new HoldHintClickListenerT(this));

        medicalButton.setOnLongClickListener(new LongPressListenerD(this));
        medicalButton.setOnClickListener(new HoldHintClickListenerD(this));


        domesticViolenceButton.setOnLongClickListener(new LongPressListenerV(this));
        domesticViolenceButton.setOnClickListener(new HoldHintClickListenerV(this));


        twitterLogin = new com.twitter.sdk.android.core.identity.TwitterLoginButton(getContext());

        twitterLogin.setCallback(new TwitterAuthCallback(this));

        twitterButton.setOnClickListener(new TwitterShareClickListener(this));
        facebookButton.setOnClickListener(new FacebookShareClickListener(this));

        // The Facebook callback is registered again each time the view is created, so login
        // results pass through facebookCallbacks to FacebookLoginListener.
        LoginManager.getInstance().registerCallback(facebookCallbacks,
                new FacebookLoginListener(this));
        // The buttons start with their layout images. Each switches to its activated image only
        // when its stored flag is on.
        if (UserPrefs.isPostToTwitter(getContext())) {
            twitterButton.setBackgroundResource(R.drawable.btn_twitter_activated);
        }

        if (UserPrefs.isPostToFacebook(getContext())) {
            facebookButton.setBackgroundResource(R.drawable.btn_facebook_activated);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        locationTracker.connectIfPlayServicesAvailable(getActivity(), 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        locationTracker.stopLocationUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        locationTracker.startLocationUpdates();
    }

    @Override
    public void onStop() {
        super.onStop();
        locationTracker.disconnectClient();
    }

    /**
     * Nothing more happens when requestLocationPermissions returns false. Its request code 0 is
     * the case that onRequestPermissionsResult handles; after a grant that handler reconnects the
     * tracker but does not resend, so the user must press again.
     */
    final void sendAlert(String alertType) {
        if (PermissionHelper.requestLocationPermissions(getActivity(), 0)) {
            /* this is the user last known location */
            Location currentLocation = locationTracker.getLastLocation();
            // Without a last known location no alert is sent, and the GPS settings dialog is shown
            // instead.
            if (currentLocation == null) {
                DialogUtils.showGpsSettingsDialog(getActivity());
            } else {
                progressDialog = DialogUtils.createProgressDialog(getActivity(), R.string.sending_alert);
                progressDialog.show();

                AlertRequest alertRequest = new AlertRequest(getActivity());
                alertRequest.setAlertTypeId(alertType);
                // Coordinates are sent as decimal strings; for example, 18.4655 becomes "18.4655".
                // String.valueOf turns a missing stored city name into the text "null".
                alertRequest.setLatitude(String.valueOf(currentLocation.getLatitude()));
                alertRequest.setLongitude(String.valueOf(currentLocation.getLongitude()));
                alertRequest.setDemarcationId("5");
                alertRequest.setCity(String.valueOf(UserPrefs.getCityName(getContext())));
                alertRequest.setState("Puerto Rico");
                alertRequest.setCountry("Puerto Rico");

                ApiClient.getApiService(getContext())
                        .sendAlert(alertRequest)
                        .enqueue(new AlertSendCallback(this, alertType, currentLocation));
            }
        }
    }

    final void openActiveAlert(String alertId, String alertTypeId, Location location) {
        // Posts the alert's location once and does not wait for the reply before opening the next
        // screen; ApiCallback handles that reply.
        ApiClient.getApiService(getContext())
                .updateAlertLocation(new AlertLocationUpdate(alertId,
                        String.valueOf(location.getLatitude()),
                        String.valueOf(location.getLongitude()))
                ).enqueue(new ApiCallback(this));

        progressDialog.dismiss();

        Intent goActiveAlertPage = new Intent(getActivity(), ActiveAlertActivity.class);
        // Latitude and longitude go into the intent as doubles, unlike the strings sent to the
        // server.
        goActiveAlertPage.putExtra("arg_alert_id", alertId);
        goActiveAlertPage.putExtra("arg_alert_type_id", alertTypeId);
        goActiveAlertPage.putExtra("arg_latitude", location.getLatitude());
        goActiveAlertPage.putExtra("arg_longitude", location.getLongitude());
        startActivity(goActiveAlertPage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request code 0 is the one sendAlert passes to PermissionHelper.
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    locationTracker.connectIfPlayServicesAvailable(getActivity(), 0);
                } else {
                    // permission denied
                    String message = getString(R.string.denied_location_msg);
                    DialogUtils.showMessage(getActivity(), message);
                }
            }

            default: {
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to both the Twitter button and the Facebook callback manager.
        // Without this forwarding, neither login callback would run.
        twitterLogin.onActivityResult(requestCode, resultCode, data);
        facebookCallbacks.onActivityResult(requestCode, resultCode, data);
    }
}
