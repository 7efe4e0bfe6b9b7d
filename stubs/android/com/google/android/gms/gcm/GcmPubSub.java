// Stand-in for Google Play services' GcmPubSub: keeps the topics this install subscribes to.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class GcmPubSub {

    private final SharedPreferences store;

    private GcmPubSub(Context context) {
        store = context.getSharedPreferences("com.google.android.gms.gcm", Context.MODE_PRIVATE);
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context.getApplicationContext());
    }

    public synchronized void subscribe(String registrationToken, String topic, Bundle extras)
            throws IOException {
        // The token and extras are ignored and no server is called; the library rejects topics not
        // starting with /topics/.
        Set<String> topics = getTopics();
        topics.add(topic);
        store.edit().putStringSet("topics", topics).commit();
    }

    /** The topics subscribed to so far. */
    public synchronized Set<String> getTopics() {
        return new HashSet<>(store.getStringSet("topics", new HashSet<String>()));
    }
}
