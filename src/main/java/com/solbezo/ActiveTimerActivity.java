/*
 * Countdown screen before an alert goes out. It shows the time left and saves it across
 * recreation. It creates a LocationTracker only when 2 minutes or less remain, connects it in
 * onStart and starts its updates in onResume. sendAlert posts the alert with the tracker's last
 * location. onAlertSent then posts that location for the new alert ID, stops the tracker and opens
 * ActiveAlertActivity with the alert's extras before finishing. onDestroy cancels the countdown
 * and stops the tracker.
 */
package com.solbezo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.solbezo.api.ApiClient;
import com.solbezo.model.AlertLocationUpdate;
import com.solbezo.model.AlertRequest;
import com.solbezo.location.LocationTracker;
import com.solbezo.utils.DialogUtils;
import com.solbezo.utils.PermissionHelper;
import com.solbezo.utils.UserPrefs;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ActiveTimerActivity extends AppCompatActivity {

    private static final String TAG = ActiveTimerActivity.class.getSimpleName();
    LocationTracker locationTracker;
    CountDownTimer countDownTimer;
    /**
     * Time left in ms, written to the saved state and read back in onCreate; the permission
     * handler treats 0 as a finished countdown.
     */
    long remainingMillis;
    ProgressDialog progressDialog;

    private TextView timerText;
    private Button deactivateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_active_timer);
        this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
        // A missing extra gives 0 ms, so the tracker is created at once and the timer shows all
        // zeros. A recreated screen goes on with the time that was left.
        this.remainingMillis = savedInstanceState != null ? savedInstanceState.getLong("arg_time_millis")
                : this.getIntent().getLongExtra("arg_time_millis", 0L);
        this.timerText = (TextView)this.findViewById(R.id.timer_text);
        this.deactivateButton = (Button)this.findViewById(R.id.deactivate_btn);

        //setup countdowntimer. Will start on SetupViews
        this.countDownTimer = new ActiveTimerCountdown(this, this.remainingMillis, 1000L);

        //if less than 2 minutes left start client
        if(this.remainingMillis <= 120000L && this.locationTracker == null) {
            this.locationTracker = new LocationTracker(this);
        }

        this.setupViews();
    }

    private void setupViews() {
        this.deactivateButton.setOnClickListener(new TimerCancelClickListener(this));
        // Shows the start value at once, before the first tick.
        this.updateCountDownText(this.remainingMillis);
        this.countDownTimer.start();
    }

    final void updateCountDownText(long millis) {
        // Each unit is the remainder after the larger ones: 3725000 ms gives 1 hour, 62 - 60 = 2
        // minutes and 3725 - 3720 = 5 seconds, shown as 01 hrs 02 mins 05 secs.
        String text = String.format(Locale.getDefault(), "%02d hrs %02d mins %02d secs", TimeUnit.MILLISECONDS.toHours(millis), TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        this.timerText.setText(text);
    }

    @Override
    public void onStart() {
        super.onStart();
        //only connect when less than 2 minutes left
        if(this.locationTracker != null) {
            this.locationTracker.connectIfPlayServicesAvailable(this, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(this.locationTracker != null) {
            // Restarts updates on every resume while a tracker exists.
            this.locationTracker.startLocationUpdates();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("arg_time_millis", this.remainingMillis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recreated screen runs its own countdown, so this one must not go on.
        this.countDownTimer.cancel();
        this.stopLocationUpdates();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    final void stopLocationUpdates() {
        // Stops updates before disconnecting; with no tracker both steps are skipped.
        if(this.locationTracker != null) {
            this.locationTracker.stopLocationUpdates();
        }

        if(this.locationTracker != null) {
            this.locationTracker.disconnectClient();
        }
    }

    final void sendAlert(String alertTypeId) {
        // Without permission, only the request is made and nothing is sent. Once the countdown has
        // run out, the grant handler sends again.
        if(PermissionHelper.requestLocationPermissions(this, 0)) {
            // Uses the tracker made in onCreate and its last fix rather than a new one.
            Location location = this.locationTracker.getLastLocation();
            if(location == null) {
                // With no fix yet, the GPS settings dialog shows and no alert is sent.
                DialogUtils.showGpsSettingsDialog(this);
            } else {
                // Kept in a field so onAlertSent can dismiss it.
                this.progressDialog = DialogUtils.createProgressDialog(this, R.string.sending_alert);
                this.progressDialog.show();

                AlertRequest request = new AlertRequest(this);
                request.setAlertTypeId(alertTypeId);
                request.setLatitude(String.valueOf(location.getLatitude()));
                request.setLongitude(String.valueOf(location.getLongitude()));
                request.setDemarcationId("5");
                request.setCity(String.valueOf(UserPrefs.getCityName(this.getApplicationContext())));
                request.setState("Puerto Rico");
                request.setCountry("Puerto Rico");

                // The callback is given the type and the same location, the values onAlertSent
                // takes.
                ApiClient.getApiService(this.getApplicationContext()).sendAlert(request).enqueue(new AlertSendCallback(this, alertTypeId, location));
            }
        }

    }

    final void onAlertSent(String alertId, String alertTypeId, Location location) {
        // Sends the location the alert was made with for the returned alert ID, then stops this
        // tracker, since ActiveAlertActivity binds its own PositionService.
        ApiClient.getApiService(this.getApplicationContext()).updateAlertLocation(new AlertLocationUpdate(alertId, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()))).enqueue(new AlertEmptyCallback(this));
        this.stopLocationUpdates();
        this.progressDialog.dismiss();
        // The extras use the keys ActiveAlertActivity.onCreate reads; finish removes the timer
        // from the back stack.
        Intent intent = new Intent(this, ActiveAlertActivity.class);
        intent.putExtra("arg_alert_id", alertId);
        intent.putExtra("arg_alert_type_id", alertTypeId);
        intent.putExtra("arg_latitude", location.getLatitude());
        intent.putExtra("arg_longitude", location.getLongitude());
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
        case 0:
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.locationTracker.connectIfPlayServicesAvailable(this, 0);
                // After the countdown, the alert goes out a second later, once the tracker has
                // connected.
                if(this.remainingMillis == 0) {
                    this.countDownTimer = new ActiveTimerCountdown(this, 1000L, 1000L).start();
                }
            } else {
                DialogUtils.showMessage(this, this.getString(R.string.denied_location_msg));
            }
        default:
        }
    }
}
