// Stand-in for Google Play services' FusedLocationProviderApi: hands on to the framework LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderApi {

    /**
     * Fuses every provider but the passive one: each listener gets one framework listener per
     * provider, delivering on the main looper no faster than the request's fastest interval.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                       final LocationListener listener) {
        // Works whether or not the client is connected; the library throws IllegalStateException
        // when it is not.
        Client locations = client(client);
        removeLocationUpdates(client, listener);
        List<android.location.LocationListener> registered = new ArrayList<>();
        for (String provider : locations.manager.getAllProviders()) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                android.location.LocationListener forward = listener::onLocationChanged;
                // Every provider's fixes reach the listener as they come rather than fused into
                // one stream, and the request's interval and priority are ignored, unlike the
                // library.
                locations.manager.requestLocationUpdates(provider, request.fastestInterval, 0,
                        forward, Looper.getMainLooper());
                registered.add(forward);
            }
        }
        locations.listeners.put(listener, registered);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        client(client).remove(listener);
    }

    /** The newest last known location of any provider, or null before any fix. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = client(client).manager;
        Location last = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        return last;
    }

    private static Client client(GoogleApiClient client) {
        return (Client) client.getClient(LocationServices.API);
    }

    /** The location client of one GoogleApiClient: its listeners, dropped when it disconnects. */
    static final class Client implements Api.zzb {

        final LocationManager manager;
        final Map<LocationListener, List<android.location.LocationListener>> listeners = new HashMap<>();

        Client(Context context) {
            manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        void remove(LocationListener listener) {
            List<android.location.LocationListener> registered = listeners.remove(listener);
            if (registered != null) {
                for (android.location.LocationListener forward : registered) {
                    manager.removeUpdates(forward);
                }
            }
        }

        @Override
        public void disconnect() {
            for (LocationListener listener : new ArrayList<>(listeners.keySet())) {
                remove(listener);
            }
        }
    }
}
