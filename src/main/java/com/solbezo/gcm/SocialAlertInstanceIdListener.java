package com.solbezo.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * This service listen to any GCM instance token refresh and update the instance token in the server.
 */
public class SocialAlertInstanceIdListener extends InstanceIDListenerService {
    private static final String LOG_TAG = SocialAlertInstanceIdListener.class.getSimpleName();
    @Override
    public void onTokenRefresh() {
        // A refreshed token reruns the full registration: a new token is fetched, sent to the
        // server and subscribed to the topics again.
        Intent intent = new Intent(this, RegisterGCMIntentService.class);
        startService(intent);
    }
}
