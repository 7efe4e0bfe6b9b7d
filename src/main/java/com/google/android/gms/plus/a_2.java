/*
 * Builds the client for the Plus API: the generic zza casts its options and delegates to a, which
 * fills a PlusSession from the client settings and the options and wraps it, with both callbacks,
 * in a zze.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.internal.zzoa;
import com.google.android.gms.plus.internal.PlusCommonExtras;
import com.google.android.gms.plus.internal.PlusSession;
import com.google.android.gms.plus.internal.zze;

final class a_2 extends Api.zza {
    @Override
    public int getPriority() {
        return 2;
    }

    public zze a(Context context, Looper looper, zzf settings, Plus.PlusOptions options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // With no options given, default PlusOptions are used, so zzaYM can still be turned into
        // an array below.
        if (options == null) {
            options = new Plus.PlusOptions();
        }
        // The session gets the account name from settings, the scopes converted by zzoa.zzc, the
        // zzaYM entries, an empty array and the app package name twice.
        return new zze(context, looper, settings, new PlusSession(settings.zzpY().name, zzoa.zzc(settings.zzqb()), options.zzaYM.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()), connectionCallbacks, connectionFailedListener);
    }

    @Override
    public Api.zzb zza(Context context, Looper looper, zzf settings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Options of any other type throw ClassCastException at this cast.
        return a(context, looper, settings, (Plus.PlusOptions) options, connectionCallbacks, connectionFailedListener);
    }
}
