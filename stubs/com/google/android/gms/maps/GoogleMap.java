/* Stand-in for the Google Maps SDK (a renderer and a Play-services host): only the members this app calls. */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the map's state and reports taps on its view. Screen and map are joined by a plain
 * equirectangular mapping around the camera target: 256 * 2^zoom pixels for 360 degrees.
 */
public final class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private int mapType = 1;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private boolean buildingsEnabled = true;

    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraMoveCanceledListener onCameraMoveCanceledListener;
    private OnCameraIdleListener onCameraIdleListener;

    GoogleMap(View view) {
        this.view = view;
        // Every ACTION_UP counts as a click here, even at the end of a drag. No long click or
        // gesture camera move is ever reported, unlike the real map.
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && onMapClickListener != null) {
                onMapClickListener.onMapClick(fromScreen(event.getX(), event.getY()));
            }
            return true;
        });
    }

    static double pixelsPerDegree(float zoom) {
        return 256.0 * Math.pow(2.0, zoom) / 360.0;
    }

    /** The zoom at which spanDegrees fills pixels; no limit for a span of zero. */
    static double zoomFor(int pixels, double spanDegrees) {
        return spanDegrees <= 0 ? Double.POSITIVE_INFINITY : Math.log(pixels * 360.0 / (256.0 * spanDegrees)) / Math.log(2.0);
    }

    /**
     * Inverts the equirectangular mapping, so it ignores tilt, bearing and the Mercator stretch of
     * latitude that the real map uses.
     */
    private LatLng fromScreen(float x, float y) {
        double scale = pixelsPerDegree(cameraPosition.zoom);
        return new LatLng(cameraPosition.target.latitude - (y - view.getHeight() / 2.0) / scale,
                cameraPosition.target.longitude + (x - view.getWidth() / 2.0) / scale);
    }

    /** Draws each marker's icon at its place on the view, its anchor on the point. */
    void drawMarkers(Canvas canvas) {
        double scale = pixelsPerDegree(cameraPosition.zoom);
        for (Marker marker : markers) {
            MarkerOptions options = marker.getOptions();
            // Markers with no icon are skipped, where the real map draws its default pin.
            if (options.getIcon() == null) continue;
            Bitmap icon = options.getIcon().getBitmap(view.getResources());
            float x = (float) (view.getWidth() / 2.0 + (options.getPosition().longitude - cameraPosition.target.longitude) * scale);
            float y = (float) (view.getHeight() / 2.0 - (options.getPosition().latitude - cameraPosition.target.latitude) * scale);
            canvas.drawBitmap(icon, x - options.getAnchorU() * icon.getWidth(), y - options.getAnchorV() * icon.getHeight(), null);
        }
    }

    public void setMapType(int type) { mapType = type; }

    public int getMapType() { return mapType; }

    public void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }

    public boolean isTrafficEnabled() { return trafficEnabled; }

    /**
     * Only stores the flag: no location layer is drawn and no permission is checked, whereas the
     * real map throws SecurityException without location permission.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setBuildingsEnabled(boolean enabled) { buildingsEnabled = enabled; }

    public boolean isBuildingsEnabled() { return buildingsEnabled; }

    public UiSettings getUiSettings() { return uiSettings; }

    public CameraPosition getCameraPosition() { return cameraPosition; }

    /** Applies the move at once and, like the real map, reports it afterwards on the main thread. */
    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.move.apply(cameraPosition, view.getWidth(), view.getHeight());
        view.invalidate();
        handler.post(() -> {
            if (onCameraMoveStartedListener != null) onCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            if (onCameraMoveListener != null) onCameraMoveListener.onCameraMove();
            if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
        });
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(markers, options, view::invalidate);
    }

    public void setOnMapClickListener(OnMapClickListener listener) { onMapClickListener = listener; }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) { onMapLongClickListener = listener; }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { onCameraMoveStartedListener = listener; }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) { onCameraMoveListener = listener; }

    /**
     * Stored only; nothing in this stub ever calls it.
     */
    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) { onCameraMoveCanceledListener = listener; }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) { onCameraIdleListener = listener; }
}
