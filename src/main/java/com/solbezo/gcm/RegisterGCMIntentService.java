package com.solbezo.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.solbezo.R;
import com.solbezo.api.ApiClient;
import com.solbezo.model.DataResponse;
import com.solbezo.model.DeviceRegistration;
import com.solbezo.utils.UserPrefs;

import java.io.IOException;

import retrofit2.Call;

/**
 * IntentService runs onHandleIntent on a worker thread, so the blocking token fetch and the
 * synchronous server call below can run here.
 */
public class RegisterGCMIntentService extends IntentService {

    /**
     * Tag used on log messages.
     */
    private static final String LOG_TAG = RegisterGCMIntentService.class.getSimpleName();
    private static final String[] TOPICS = {"global"};

    public RegisterGCMIntentService() {
        super(LOG_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The sent-token flag becomes true only after both the server update and the topic
        // subscription return; any exception from either ends in the catch and stores false.
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    "GCM", null);
            //send token to the server
            updateServerToken(token);
            // Subscribe to topic channels
            subscribeToTopics(token);
            // Store whether the generated token has been sent to the server.
            UserPrefs.setSentTokenToServer(this, true);
        } catch (Exception e) {
            //Register for GCM fail
            UserPrefs.setSentTokenToServer(getApplicationContext(), false);
        }
    }

    /**
     * Update the Token in the server.
     * @param token are the GCM token.
     * @throws IOException if the server can't be reached
     */
    private void updateServerToken(String token) throws IOException {
        Context context = getApplicationContext();
        Call<DataResponse<Void>> call = ApiClient.getApiService(context)
                .updateDeviceToken(new DeviceRegistration(context, token));
        try {
            // An IOException is logged and rethrown, so onHandleIntent stores false.
            call.execute();
        } catch (IOException e) {
            Log.i(LOG_TAG, "Could not update GCM Token.");
            throw e;
        }
    }

    /**
     * Subscribe to any GCM topics of interest, as defined by the TOPICS constant.
     * @param token GCM token
     * @throws IOException if unable to reach the GCM PubSub service
     */
    private void subscribeToTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            // The "/topics/" prefix built here is the same one SocialAlertGCMListener checks to
            // tell topic messages from direct ones.
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
