// Stand-in for Google Play services' GcmListenerService: each intent it is started with is one push message.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class GcmListenerService extends Service {

    /**
     * @param from the sender, or "/topics/<name>" for a topic message.
     * @param data the message's data.
     */
    public void onMessageReceived(String from, Bundle data) {
    }

    /** The intent's "from" extra is the sender; its other extras are the message. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle data = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String from = data.getString("from");
        data.remove("from");
        // Runs on the main thread for every intent; the library calls it on a worker thread.
        onMessageReceived(from, data);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
