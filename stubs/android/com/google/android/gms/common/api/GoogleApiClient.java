// Stand-in for Google Play services' GoogleApiClient: builds each added Api's client and reports the connection on the main looper.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zzf;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
        private final Map<Api<?>, Object> apis = new LinkedHashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        /** Adds an API without options. */
        public Builder addApi(Api<?> api) {
            apis.put(api, null);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Handler handler;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final Map<Api<?>, Api.zzb> clients = new LinkedHashMap<>();
    private boolean connecting;
    private boolean connected;

    private final Relay relay = new Relay();

    private final Runnable connectTask = new Runnable() {
        @Override
        public void run() {
            connecting = false;
            connected = true;
            relay.onConnected(null);
        }
    };

    private GoogleApiClient(Builder builder) {
        Context context = builder.context;
        handler = new Handler(Looper.getMainLooper());
        callbacks = new ArrayList<>(builder.callbacks);
        failedListeners = new ArrayList<>(builder.failedListeners);
        // No account is chosen through the builder, so clients act for the default account.
        zzf settings = new zzf(new Account("<<default account>>", "com.google"), new HashSet<String>());
        for (Map.Entry<Api<?>, Object> api : builder.apis.entrySet()) {
            clients.put(api.getKey(), api.getKey().builder.zza(context, Looper.getMainLooper(),
                    settings, api.getValue(), relay, relay));
        }
    }

    /** The client built for the given API, or null if it was not added. */
    public Api.zzb getClient(Api<?> api) {
        return clients.get(api);
    }

    /** onConnected follows on the main looper. */
    public void connect() {
        if (!connecting && !connected) {
            connecting = true;
            // Connecting always succeeds here: clients are never asked to connect and no failure
            // reaches the listeners, unlike the library, where a failed connection calls
            // onConnectionFailed.
            handler.post(connectTask);
        }
    }

    public void disconnect() {
        handler.removeCallbacks(connectTask);
        connecting = false;
        if (connected) {
            connected = false;
            for (Api.zzb client : clients.values()) {
                client.disconnect();
            }
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /** Hands the connection's events to every listener the builder was given. */
    private final class Relay implements ConnectionCallbacks, OnConnectionFailedListener {

        @Override
        public void onConnected(Bundle connectionHint) {
            for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) {
                callback.onConnected(connectionHint);
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {
            for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) {
                callback.onConnectionSuspended(cause);
            }
        }

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            for (OnConnectionFailedListener listener : new ArrayList<>(failedListeners)) {
                listener.onConnectionFailed(result);
            }
        }
    }
}
