// Stand-in for ConnectionResult from Google Play Services (com.google.android.gms:play-services-basement),
// which no registry here serves. Only the status codes GoogleApiAvailability answers with.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
