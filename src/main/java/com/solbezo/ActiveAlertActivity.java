/*
 * Screen shown while an alert is active. onCreate reads the alert ID, type and coordinates from
 * the intent, colors the background by type and shows the alert detail fragment. It then binds
 * PositionService with the same data and broadcasts a help message by SMS, Twitter and Facebook.
 * showAlertFragment and showMapFragment swap the main content between detail and map, tracked by
 * locationActive. Map picks go to the service and stop live updates from moving the map. latitude
 * and longitude feed every message, so later picks change what broadcastAlert sends.
 */
package com.solbezo;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.facebook.CallbackManager;
import com.facebook.share.ShareApi;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.google.android.gms.maps.model.LatLng;
import com.solbezo.responses.AlertTypeMessages;
import com.solbezo.ui.AlertDetailFragment;
import com.solbezo.ui.LocationMapFragment;
import com.solbezo.ui.map.OnLatLngPickedListener;
import com.solbezo.location.PositionService;
import com.solbezo.location.callback.LocationCallback;
import com.solbezo.utils.DialogUtils;
import com.solbezo.utils.PermissionHelper;
import com.solbezo.utils.UserPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActiveAlertActivity extends AppCompatActivity implements OnLatLngPickedListener, LocationCallback {

    private LinearLayout contentBackground;
    private ImageButton locationButton;
    private ImageButton resendButton;
    private Button deactivateButton;

    private CallbackManager callbackManager;

    /**
     * Start as the intent's coordinates; a map pick replaces them, and so does the service's last
     * position when the map opens.
     */
    private double latitude;
    private double longitude;

    private String alertId;
    private String alertTypeId;

    private AlertDetailFragment alertFragment;
    private LocationMapFragment mapFragment;

    //LocationService refs
    private ServiceConnection serviceConnection;
    PositionService positionService;
    /**
     * True while the map fragment is shown, false after showAlertFragment; starts false.
     */
    boolean locationActive;
    /**
     * Set by the first map pick and never cleared here; from then on onLocationUpdate leaves the
     * map alone.
     */
    private boolean userPickedLocation;

    private static final String TAG = ActiveAlertActivity.class.getSimpleName();

    public ActiveAlertActivity() {
        // Made once per activity, so the bind and the later unbindService use the same connection
        // object.
        this.serviceConnection = new LocationServiceConnection(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_active_alert);
        this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
        this.contentBackground = (LinearLayout)this.findViewById(R.id.content_background);
        this.locationButton = (ImageButton)this.findViewById(R.id.location_btn);
        this.resendButton = (ImageButton)this.findViewById(R.id.resend_btn);
        this.deactivateButton = (Button)this.findViewById(R.id.deactivate_btn);
        this.callbackManager = CallbackManager.Factory.create();

        // The keys match those ActiveTimerActivity.onAlertSent puts; a missing coordinate reads as
        // 0.0.
        final Bundle intentExtras = this.getIntent().getExtras();
        this.alertId = intentExtras.getString("arg_alert_id");
        this.alertTypeId = intentExtras.getString("arg_alert_type_id");
        this.latitude = intentExtras.getDouble("arg_latitude");
        this.longitude = intentExtras.getDouble("arg_longitude");

        this.setupButtons();

        //set background corresponding to the type of alert
        this.applyAlertColor(this.alertTypeId);


        //instantiate fragments
        this.alertFragment = AlertDetailFragment.newInstance(this.alertTypeId);

        // Tagged alertHolder_frag, the same tag showAlertFragment uses when it swaps back.
        this.getSupportFragmentManager().beginTransaction().add(R.id.main_content, this.alertFragment, "alertHolder_frag").commit();

        //finally start the location service
        this.bindPositionService(this.alertId);

        //send text and social alerts
        this.broadcastAlert();
    }

    final void broadcastAlert() {
        // Builds the text once from the type's message and the current coordinates, then tries
        // each channel in turn. Each channel checks its own permission or preference, so one can
        // send while another does nothing.
        String helpMessage = UserPrefs.buildHelpMessage(this.getApplicationContext(), AlertTypeMessages.getAlertTypeMessage(this.getApplicationContext(), this.alertTypeId), String.valueOf(this.latitude), String.valueOf(this.longitude));
        this.sendSms(helpMessage);
        this.postToTwitter(helpMessage);
        this.shareToFacebook(helpMessage);
    }

    private void sendSms(String helpMessage) {
        // Sends only when requestSmsPermissions returns true. It is given request code 2, which
        // onRequestPermissionsResult answers by rebuilding the message and calling this again.
        if(PermissionHelper.requestSmsPermissions(this, 2)) {
            final SmsManager smsManager = SmsManager.getDefault();
            PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent("SMS_SENT"), 0);
            // Every saved contact gets the same text; an empty list sends nothing.
            List<String> phones = UserPrefs.getContacts(this.getApplicationContext());
            // A single SMS holds 160 characters of 7-bit text, or 70 of other text. Text that
            // divideMessage splits is sent as one multipart message.
            ArrayList<String> parts = smsManager.divideMessage(helpMessage);
            // Example: a 200-character 7-bit text gives two parts and goes the multipart way; 150
            // characters give one part and a plain send.
            if (parts.size() > 1) {
                ArrayList<PendingIntent> pendingIntents = new ArrayList<>();
                pendingIntents.add(sentPI);
                Iterator<String> msgIntentIterator = phones.iterator();

                while(msgIntentIterator.hasNext()) {
                    String address = msgIntentIterator.next();
                    smsManager.sendMultipartTextMessage(address, null, parts, pendingIntents, null);
                }
            } else {
                Iterator<String> msgIntentSingleIt = phones.iterator();
                while(msgIntentSingleIt.hasNext()) {
                    String address = msgIntentSingleIt.next();
                    smsManager.sendTextMessage(address, null, helpMessage, sentPI, null);
                }
            }
        }
    }

    private void postToTwitter(String helpMessage) {
        // Only when the user opted in; the post carries the current coordinates and its result
        // goes to ActiveAlertTwitterCallback.
        if(UserPrefs.isPostToTwitter(this)) {
            com.twitter.sdk.android.Twitter.getApiClient().getStatusesService().update(helpMessage, null, null, this.latitude, this.longitude, null, true, false, null, new ActiveAlertTwitterCallback(this));
        }
    }

    private void shareToFacebook(String helpMessage) {
        if(UserPrefs.isPostToFacebook(this.getApplicationContext())) {
            // The link is a map query built from the raw doubles, e.g. q=18.4,-66.1 for latitude
            // 18.4 and longitude -66.1; the help text becomes the description.
            ShareLinkContent shareContent = (new ShareLinkContent.Builder()).setContentUrl(Uri.parse("https://maps.google.com?q=" + this.latitude + "," + this.longitude)).setContentTitle(this.getString(R.string.content_title)).setContentDescription(helpMessage).setShareHashtag((new ShareHashtag.Builder()).setHashtag("#SentFromSocialAlert").build()).build();
            ShareApi.share(shareContent, new ShareAlertCallback(this));
        }
    }

    private void applyAlertColor(String alertTypeId) {
        // Type IDs other than E, D, T and V keep the layout's own background.
        switch(alertTypeId) {
        case "E":
            this.contentBackground.setBackgroundColor(this.getResources().getColor(R.color.sa_red_bg));
            break;
        case "D":
            this.contentBackground.setBackgroundColor(this.getResources().getColor(R.color.sa_green));
            break;
        case "T":
            this.contentBackground.setBackgroundColor(this.getResources().getColor(R.color.sa_blue));
            break;
        case "V":
            this.contentBackground.setBackgroundColor(this.getResources().getColor(R.color.sa_orange));
            break;
        default:
            break;
        }

    }

    private void setupButtons() {
        this.deactivateButton.setOnClickListener(new CancelAlertClickListener(this));
        this.locationButton.setOnClickListener(new AlertToggleClickListener(this));
        this.resendButton.setOnClickListener(new ResendAlertClickListener(this));
    }

    final void showAlertFragment() {
        // Reuses the fragment made in onCreate and builds a new one only if that field is null.
        if(this.alertFragment == null) {
            this.alertFragment = AlertDetailFragment.newInstance(this.alertTypeId);
        }

        // replace removes the map fragment if it was showing.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, this.alertFragment, "alertHolder_frag").commit();
        this.locationActive = false;
        this.locationButton.setBackgroundResource(R.drawable.btn_location_deactivated);
    }

    final void showMapFragment() {
        // Needs a connected service. Without a last position, the map opens at the intent's
        // coordinates or the last picked ones.
        if(this.positionService.getLastPosition() != null) {
            this.latitude = this.positionService.getLastPosition().latitude;
            this.longitude = this.positionService.getLastPosition().longitude;
        }

        // A new map fragment is made on each call; alertId must parse as a long or this throws
        // NumberFormatException.
        this.mapFragment = LocationMapFragment.newInstance(this, Long.parseLong(this.alertId), this.latitude, this.longitude);
        this.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, this.mapFragment, "AlertMapFragTag").commit();
        this.locationActive = true;
        this.locationButton.setBackgroundResource(R.drawable.btn_location_activated);
    }

    @Override
    public void onBackPressed() {
        // Sends the user to the home screen instead of the default back action, which would finish
        // this activity and so unbind the service in onDestroy.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    public void bindPositionService(String alertId) {
        Intent locationServiceIntent = new Intent(this, PositionService.class);
        // The service gets the alert ID, the type and the current coordinates, which may already
        // differ from the intent's after a pick.
        locationServiceIntent.putExtra("arg_alert_id", alertId);
        locationServiceIntent.putExtra("arg_alert_type_id", this.alertTypeId);
        locationServiceIntent.putExtra("arg_latitude", this.latitude);
        locationServiceIntent.putExtra("arg_longitude", this.longitude);

        // Binding also creates the service.
        this.bindService(locationServiceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbindPositionService() {
        // Does nothing until the service has connected, or once unbound. Detaches this activity as
        // the location callback before unbinding.
        if(this.serviceConnection != null && this.positionService != null) {
            this.positionService.setLocationCallback(null);
            this.unbindService(this.serviceConnection);
            this.positionService = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate, unless deactivate has already done so.
        this.unbindPositionService();
    }

    @Override
    public void onLocationUpdate(double latitude, double longitude) {
        // The map fragment is null until the map has been shown once; after a pick, the user's
        // point stays on screen.
        if(this.mapFragment != null && !this.userPickedLocation) {
            this.mapFragment.showLocation(latitude, longitude);
        }
    }

    @Override
    public void onLatLngPicked(LatLng latLng) {
        this.userPickedLocation = true;
        // Needs a connected service. The service is paused, then gets the pick, and stores it as
        // last position so showMapFragment reopens there.
        this.positionService.setPaused(true);
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
        this.positionService.sendPosition(latLng.latitude, latLng.longitude);
        this.positionService.setLastPosition(latLng);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands results to the Facebook CallbackManager so the SDK can finish flows it started.
        if(this.callbackManager != null) {
            this.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
        case 0:
            // Request code 0 is location, so binding is retried.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.bindPositionService(this.alertId);
            } else {
                DialogUtils.showMessage(this, this.getString(R.string.denied_location_msg));
            }
            break;
        // Code 2 is the one sendSms passes. A grant rebuilds the message from the current
        // coordinates and sends again; a denial shows a message and sends nothing.
        case 2:
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String helpMessage = UserPrefs.buildHelpMessage(this.getApplicationContext(), AlertTypeMessages.getAlertTypeMessage(this.getApplicationContext(), this.alertTypeId), String.valueOf(this.latitude), String.valueOf(this.longitude));
                this.sendSms(helpMessage);
            } else {
                DialogUtils.showMessage(this, this.getString(R.string.denied_sms_msg));
            }
        }

    }
}
