/* Stand-in for the Google Maps SDK (a renderer and a Play-services host): only the members this app calls. */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> markersOnMap;
    private final MarkerOptions options;
    private final Runnable onChange;

    /** Made by GoogleMap.addMarker, which hands in its own list of markers and what redraws it. */
    public Marker(List<Marker> markersOnMap, MarkerOptions options, Runnable onChange) {
        this.markersOnMap = markersOnMap;
        this.onChange = onChange;
        this.options = options;
        markersOnMap.add(this);
        onChange.run();
    }

    /** What the map draws: position, icon and anchor. */
    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void remove() {
        markersOnMap.remove(this);
        onChange.run();
    }
}
