// Stand-in for Google Play services' ConnectionResult: the outcome code of a connection.
package com.google.android.gms.common;

public final class ConnectionResult {

    /** The connection succeeded. */
    public static final int SUCCESS = 0;
}
