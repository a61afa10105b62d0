// Stand-in for the Google Maps / Play services API, written for this project. It draws nothing;
// it keeps what the app does to the map so that tests can read it back.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A polyline on a GoogleMap; holds a copy of the options' points at add time. */
public final class Polyline {
    private final List<LatLng> points;
    private final List<Polyline> owner;

    /** Made by GoogleMap.addPolyline; owner is the map's polyline list, which remove() leaves. */
    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.points = Collections.unmodifiableList(new ArrayList<LatLng>(options.getPoints()));
        this.owner = owner;
    }

    /** The points as they were when the polyline was added (unmodifiable). */
    public List<LatLng> getPoints() {
        return points;
    }

    /** Takes the polyline off its map (nothing happens when it is already off). */
    public void remove() {
        owner.remove(this);
    }
}
