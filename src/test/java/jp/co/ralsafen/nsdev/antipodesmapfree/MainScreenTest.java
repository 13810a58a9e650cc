/*
 * Drives the main map screen through Robolectric and checks what it shows and stores: the marker,
 * the camera, the two DMS coordinate texts, the go-to spinner and the options menu. Each test
 * starts the activity with startMain and reads the map, marker and preferences through
 * AppTestBase's helpers. A value planted in prefs before startMain is what the screen restores.
 * Position survives restarts because the screen writes MapInfo_sLatitude and MapInfo_sLongitude as
 * strings and reads them back on the next start.
 */
package jp.co.ralsafen.nsdev.antipodesmapfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.Spinner;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;

import org.junit.Test;

public class MainScreenTest extends AppTestBase {

    /**
     * Setting the selection does not move the marker by itself; idling the main looper for 100 ms
     * lets the posted selection callback run before the caller asserts.
     */
    private static void pickGoTo(MainFragmentMapsActivity activity, int position) {
        Spinner spinner = activity.findViewById(R.id.spinner_gotolist);
        spinner.setSelection(position);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void startRestoresSavedPositionWithMarkerAndDmsTexts() throws Exception {
        prefs().edit().putString("MapInfo_sLatitude", "-33.8688").putString("MapInfo_sLongitude", "151.2093").commit();

        MainFragmentMapsActivity activity = startMain();

        assertEquals(app.getString(R.string.app_name), text(activity, R.id.tv_appname));
        // -33.8688 gives 0.8688 × 60 = 52.128 minutes and 0.128 × 60 = 7.68 seconds, written with
        // three fraction digits as 7.680; the minus sign goes before the degrees.
        assertEquals("-33.52.7.680", text(activity, R.id.tvMapLat));
        assertEquals("151.12.33.480", text(activity, R.id.tvMapLon));
        assertEquals(new LatLng(-33.8688, 151.2093), marker(activity).getPosition());
        assertEquals(new LatLng(-33.8688, 151.2093), map(activity).getCameraPosition().target);
        Spinner spinner = activity.findViewById(R.id.spinner_gotolist);
        // The spinner holds every entry of R.array.circlelist, so adding an entry there changes
        // this count and can shift the positions other tests pick.
        assertEquals(app.getResources().getStringArray(R.array.circlelist).length, spinner.getCount());
    }

    @Test
    public void tapOnMapMovesMarkerAndTextsAndIsRestoredOnNextStart() throws Exception {
        MainFragmentMapsActivity activity = startMain();
        LatLng before = marker(activity).getPosition();

        // The assertions below only need the tapped point to lie north and east of the starting
        // marker.
        tapMap(activity, 100, -50);

        Marker marker = marker(activity);
        assertTrue(marker.getPosition().longitude > before.longitude);
        assertTrue(marker.getPosition().latitude > before.latitude);
        assertEquals(NSDMap.DegToDms(marker.getPosition().latitude, 3), text(activity, R.id.tvMapLat));
        assertEquals(NSDMap.DegToDms(marker.getPosition().longitude, 3), text(activity, R.id.tvMapLon));
        // Coordinates are saved as decimal strings; the 1e-12 tolerance checks that they come back
        // through Double.parseDouble unchanged.
        assertEquals(marker.getPosition().latitude, Double.parseDouble(prefs().getString("MapInfo_sLatitude", "")), 1e-12);
        assertEquals(marker.getPosition().longitude, Double.parseDouble(prefs().getString("MapInfo_sLongitude", "")), 1e-12);

        // A second activity started in the same test reads the saved strings, so its texts must
        // equal those of the first.
        MainFragmentMapsActivity second = startMain();
        assertEquals(text(activity, R.id.tvMapLat), text(second, R.id.tvMapLat));
        assertEquals(text(activity, R.id.tvMapLon), text(second, R.id.tvMapLon));
    }

    @Test
    public void antipodeFromGoToListAndListReturnsToTitle() throws Exception {
        MainFragmentMapsActivity activity = startMain();

        // Position 1 moves the marker to the antipode of the default start 35.685536, 139.752896:
        // the latitude is negated and the longitude becomes 139.752896 − 180 = −40.247104.
        pickGoTo(activity, 1);

        LatLng position = marker(activity).getPosition();
        assertEquals(-35.685536, position.latitude, 1e-9);
        assertEquals(-40.247104, position.longitude, 1e-9);
        assertEquals("-35.41.7.929", text(activity, R.id.tvMapLat));
        assertEquals("-40.14.49.574", text(activity, R.id.tvMapLon));
        assertEquals(position, map(activity).getCameraPosition().target);
        // After acting on a pick the spinner is set back to position 0, so the next pick of any
        // item is a change of selection.
        assertEquals(0, ((Spinner) activity.findViewById(R.id.spinner_gotolist)).getSelectedItemPosition());
    }

    @Test
    public void goToMovesPastAPoleFlipToTheOtherSideAndSetValuesReplace() throws Exception {
        MainFragmentMapsActivity activity = startMain();

        pickGoTo(activity, 7); // 90 degrees north: 125.685536 reflects to 54.314464, longitude +180
        assertEquals(54.314464, marker(activity).getPosition().latitude, 1e-9);
        assertEquals(-40.247104, marker(activity).getPosition().longitude, 1e-9);

        pickGoTo(activity, 5); // South Pole: latitude set to -90, longitude kept
        // Compared with no tolerance because the latitude is assigned, not computed.
        assertEquals(-90.0, marker(activity).getPosition().latitude, 0);
        assertEquals(-40.247104, marker(activity).getPosition().longitude, 1e-9);
    }

    @Test
    public void startCameraMoveSavesCameraInfo() {
        // Nothing is stored before the first start, so the zoom 8 below is the screen's own
        // default, and the startup camera move is what writes the MapInfo_cp_ keys.
        assertFalse(prefs().contains("MapInfo_cp_zoom"));

        MainFragmentMapsActivity activity = startMain();

        assertEquals(8f, map(activity).getCameraPosition().zoom, 0);
        assertEquals(8f, prefs().getFloat("MapInfo_cp_zoom", -1), 0);
        assertTrue(prefs().contains("MapInfo_cp_bearing"));
        assertTrue(prefs().contains("MapInfo_cp_tilt"));
    }

    @Test
    public void fullScreenMenuTogglesSavesAndChecks() {
        MainFragmentMapsActivity activity = startMain();
        activity.openOptionsMenu();
        idle();
        Menu menu = shadowOf(activity).getOptionsMenu();

        shadowOf(activity).clickMenuItem(R.id.menu_fullscreen);
        // The fallback here is true, so the assertion passes only if the first click wrote false.
        assertFalse(prefs().getBoolean("bFullScreen", true));
        // Called by hand so the checked state is read again from the preference, as it would be
        // when the menu next opens.
        activity.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.menu_fullscreen).isChecked());

        shadowOf(activity).clickMenuItem(R.id.menu_fullscreen);
        assertTrue(prefs().getBoolean("bFullScreen", false));
        activity.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.menu_fullscreen).isChecked());
    }
}
