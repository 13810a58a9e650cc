/*
 * Covers the here button and address lookups on the main screen. A Geocoder shadow answers every
 * instance from one static list, and ShadowLocationManager switches providers on or off and feeds
 * fixes. The tests check the permission request and its denial dialog, the provider named in the
 * toast, the marker, camera and coordinate texts after a fix, and the address text, which arrives
 * asynchronously and is polled for.
 */
package jp.co.ralsafen.nsdev.antipodesmapfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The shadow applies to every test in this class.
 */
@Config(shadows = LocationTest.GeocoderWithAddresses.class)
public class LocationTest extends AppTestBase {

    /** Robolectric's Geocoder answers from a list set on each instance; the app makes its own, so this one answers from one list. */
    @Implements(Geocoder.class)
    public static class GeocoderWithAddresses {
        /**
         * Static, so all Geocoder instances share it. A test sets it before the lookup starts.
         */
        static List<Address> addresses = new ArrayList<Address>();

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present whatever the host machine offers.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns the same list whatever coordinates and maxResults are asked for.
            return addresses;
        }
    }

    private ShadowLocationManager locationManager(boolean gps, boolean network) {
        ShadowLocationManager shadow = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
        // Passive is always off, so the two flags alone set which providers are enabled.
        shadow.setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false);
        return shadow;
    }

    private static void waitForToast() throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds. Each round sleeps to give the lookup time
        // and then idles to run what it posted. On a timeout the assert that follows fails.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void withoutPermissionHereRequestsItAndADenialOffersTheAppSettings() throws Exception {
        MainFragmentMapsActivity activity = startMain();
        LatLng before = marker(activity).getPosition();

        activity.findViewById(R.id.btn_here).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 2 asks only for fine location. The marker stays where it was, since no fix
        // could be asked for yet.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        assertEquals(before, marker(activity).getPosition());

        // Robolectric records the request but gives no answer, so the denial is delivered by hand
        // with the same code.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.permission_title_err), shadowOf(dialog).getTitle().toString());
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The positive button opens the app's details page in the system settings, addressed by a
        // package: URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void withGpsOneFixMovesMapMarkerAndTexts() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With both providers on, the toast names gps.
        ShadowLocationManager locationManager = locationManager(true, true);
        MainFragmentMapsActivity activity = startMain();

        activity.findViewById(R.id.btn_here).performClick();
        assertEquals(app.getString(R.string.msg_IIP) + "(gps)", ShadowToast.getTextOfLatestToast());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.125);
        locationManager.simulateLocation(fix);
        idle();

        assertEquals(new LatLng(51.5, -0.125), marker(activity).getPosition());
        assertEquals(new LatLng(51.5, -0.125), map(activity).getCameraPosition().target);
        // Degrees, minutes, seconds and a fraction: 51.5° is 51° 30' 0". For -0.125°, 0.125 x 60
        // is 7.5', which is 7' 30", with the sign kept on the degrees.
        assertEquals("51.30.0.0", text(activity, R.id.tvMapLat));
        assertEquals("-0.7.30.0", text(activity, R.id.tvMapLon));
    }

    @Test
    public void networkIsUsedWhenGpsIsOffAndNoProviderSaysSo() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager(false, true);
        MainFragmentMapsActivity activity = startMain();
        activity.findViewById(R.id.btn_here).performClick();
        assertEquals(app.getString(R.string.msg_IIP) + "(network)", ShadowToast.getTextOfLatestToast());

        // Both providers are now off. The toast reports it, and a fix fed afterwards leaves the
        // marker where it was.
        ShadowLocationManager locationManager = locationManager(false, false);
        LatLng before = marker(activity).getPosition();
        activity.findViewById(R.id.btn_here).performClick();
        assertEquals(app.getString(R.string.msg_DisableLM), ShadowToast.getTextOfLatestToast());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(1);
        fix.setLongitude(1);
        locationManager.simulateLocation(fix);
        idle();
        assertEquals(before, marker(activity).getPosition());
    }

    @Test
    public void addressMenuToastsTheAddressLinesAndSetLocationNameFillsATextView() throws Exception {
        Address address = new Address(Locale.JAPAN);
        address.setAddressLine(0, "1-1 Chiyoda, ");
        address.setAddressLine(1, "Tokyo");
        // The lines are joined with nothing between them. The first line ends in ", ", which gives
        // "1-1 Chiyoda, Tokyo".
        GeocoderWithAddresses.addresses = List.of(address);
        MainFragmentMapsActivity activity = startMain();

        shadowOf(activity).clickMenuItem(R.id.menu_getAddress);
        waitForToast();
        assertEquals("1-1 Chiyoda, Tokyo", ShadowToast.getTextOfLatestToast());

        TextView view = new TextView(activity);
        NSDMap.setLocationName(activity, 35.0, 139.0, view);
        // setLocationName fills the view asynchronously, so the loop polls as waitForToast does.
        for (int i = 0; i < 500 && view.getText().length() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("1-1 Chiyoda, Tokyo", view.getText().toString());

        // An empty result clears the text, so this loop waits for the text to become empty.
        GeocoderWithAddresses.addresses = new ArrayList<Address>();
        NSDMap.setLocationName(activity, 0.0, 0.0, view);
        for (int i = 0; i < 500 && view.getText().length() > 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("", view.getText().toString());
    }
}
