/* Stand-in for the Google Maps SDK (a renderer and a Play-services host): only the members this app calls. */
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** A real androidx Fragment whose view is a plain placeholder: no tiles, only the markers are drawn. */
public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private final List<OnMapReadyCallback> pending = new ArrayList<OnMapReadyCallback>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                map.drawMarkers(canvas);
            }
        };
        view.setBackgroundColor(0xFFB3D9F2);
        map = new GoogleMap(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deliverMap();
    }

    /** The map reaches the callback later on the main thread, once the view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        deliverMap();
    }

    private void deliverMap() {
        if (getView() == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            while (!pending.isEmpty()) pending.remove(0).onMapReady(map);
        });
    }
}
