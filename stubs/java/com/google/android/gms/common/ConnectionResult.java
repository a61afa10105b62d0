// Stand-in for the Google Maps / Play services API, written for this project. It draws nothing;
// it keeps what the app does to the map so that tests can read it back.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
