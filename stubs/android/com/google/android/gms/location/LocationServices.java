// Stand-in for Google Play services' LocationServices: the location Api and its fused provider, on the framework LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;

public final class LocationServices {

    public static final Api<Object> API = new Api<>("LocationServices.API", new Api.zza() {
        @Override
        public Api.zzb zza(Context context, Looper looper, zzf settings, Object options,
                           GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                           GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
            // Only the context is used; Play services also hands the client the looper and the
            // connection callbacks.
            return new FusedLocationProviderApi.Client(context);
        }
    });

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
