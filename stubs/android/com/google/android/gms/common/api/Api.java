// Stand-in for Google Play services' Api: names an API and the builder that makes its client.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.zzf;

public final class Api<O> {

    final String name;
    final zza builder;

    public Api(String name, zza builder) {
        this.name = name;
        this.builder = builder;
    }

    /**
     * Builds the client of an API when a GoogleApiClient that holds the API is built.
     */
    public abstract static class zza {

        public int getPriority() {
            return Integer.MAX_VALUE;
        }

        public abstract zzb zza(Context context, Looper looper, zzf settings, Object options,
                                GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                GoogleApiClient.OnConnectionFailedListener connectionFailedListener);
    }

    /**
     * The client of one API, owned by a GoogleApiClient.
     */
    public interface zzb {
        void disconnect();
    }
}
