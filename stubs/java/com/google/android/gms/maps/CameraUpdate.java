// Stand-in for the Google Maps / Play services API, written for this project. It draws nothing;
// it keeps what the app does to the map so that tests can read it back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** An opaque camera change; GoogleMap applies it. Made by CameraUpdateFactory. */
public final class CameraUpdate {
    static final int NEW_LAT_LNG = 1;
    static final int NEW_LAT_LNG_ZOOM = 2;
    static final int NEW_LAT_LNG_BOUNDS = 3;
    static final int ZOOM_TO = 4;

    final int kind;
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(int kind, LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.kind = kind;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
