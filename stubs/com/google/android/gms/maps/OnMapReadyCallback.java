/* Stand-in for the Google Maps SDK (a renderer and a Play-services host): only the members this app calls. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
