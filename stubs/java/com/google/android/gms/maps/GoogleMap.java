// Stand-in for the Google Maps / Play services API, written for this project. It draws nothing;
// it keeps what the app does to the map so that tests can read it back.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map: keeps its markers, polylines and camera. Camera updates (moved or "animated") are
 * applied at once; the map type and info-window adapter are taken and not kept, as nothing is drawn. Handed out by SupportMapFragment.getMap().
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();

    private LatLng cameraTarget;          // null until the camera is first given a target
    private float cameraZoom;
    private LatLngBounds cameraBounds;    // set only while the last update was a bounds update
    private int cameraPadding;

    GoogleMap() {
    }

    public void setMapType(int type) {
    }

    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position");
        }
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker and polyline; the camera stays. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    /** Applies the update at once and then calls callback.onFinish() when a callback is given. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        apply(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    // ---- readback for tests ----

    /** The markers now on the map, oldest first (a snapshot). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<Marker>(markers));
    }

    /** The polylines now on the map, oldest first (a snapshot). */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<Polyline>(polylines));
    }

    /** The camera's target, or null when no update has given one yet. */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    /** The camera's zoom (0 until an update sets one; a bounds update leaves it unchanged). */
    public float getCameraZoom() {
        return cameraZoom;
    }

    /** The bounds of the last update when it was a newLatLngBounds update, else null. */
    public LatLngBounds getCameraBounds() {
        return cameraBounds;
    }

    /** The padding of the last update when it was a newLatLngBounds update, else 0. */
    public int getCameraPadding() {
        return cameraPadding;
    }

    private void apply(CameraUpdate update) {
        if (update == null) {
            throw new NullPointerException("CameraUpdate must not be null");
        }
        cameraBounds = null;
        cameraPadding = 0;
        switch (update.kind) {
            case CameraUpdate.NEW_LAT_LNG:
                cameraTarget = update.target;
                break;
            case CameraUpdate.NEW_LAT_LNG_ZOOM:
                cameraTarget = update.target;
                cameraZoom = update.zoom;
                break;
            case CameraUpdate.NEW_LAT_LNG_BOUNDS:
                cameraTarget = update.bounds.getCenter();
                cameraBounds = update.bounds;
                cameraPadding = update.padding;
                break;
            case CameraUpdate.ZOOM_TO:
                cameraZoom = update.zoom;
                break;
            default:
                throw new IllegalArgumentException("unknown camera update");
        }
    }
}
