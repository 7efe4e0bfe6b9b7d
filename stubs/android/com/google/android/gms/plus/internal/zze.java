// Stand-in for Google Play services' Plus client: holds its session; there is no Plus service to call.
package com.google.android.gms.plus.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;

public class zze implements Api.zzb {

    final PlusSession session;

    public zze(Context context, Looper looper, zzf settings, PlusSession session,
               GoogleApiClient.ConnectionCallbacks connectionCallbacks,
               GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Only the session is kept; the connection callbacks are never called, so no connection is
        // ever reported.
        this.session = session;
    }

    @Override
    public void disconnect() {
    }
}
