/* Stand-in for the Google Maps SDK (a renderer and a Play-services host): only the members this app calls. */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> markersOnMap;
    private final MarkerOptions options;

    /** Made by GoogleMap.addMarker, which hands in its own list of markers. */
    public Marker(List<Marker> markersOnMap, MarkerOptions options) {
        this.markersOnMap = markersOnMap;
        this.options = options;
        markersOnMap.add(this);
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void remove() {
        markersOnMap.remove(this);
    }
}
