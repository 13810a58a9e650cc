/*
 * Base class for the tests. Before each test it resets the static state the app keeps. It starts
 * MainFragmentMapsActivity and gives helpers to read texts, reach the map fragment, the map and
 * the private marker, run the reward flow and tap the map. The helpers that start activities,
 * click or wait for map callbacks end with idle(), so asserts that follow see the work those steps
 * posted.
 */
package jp.co.ralsafen.nsdev.antipodesmapfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Starts the main screen as the launcher does and reaches into what it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void resetAppState() {
        app = RuntimeEnvironment.getApplication();
        // The app keeps its settings in statics, which outlive one test as they outlive one activity.
        NSDMap.MapInfo.sLatitude = "35.685536";
        NSDMap.MapInfo.sLongitude = "139.752896";
        NSDMap.MapInfo.BD_Latitude = BigDecimal.ZERO;
        NSDMap.MapInfo.BD_Longitude = BigDecimal.ZERO;
        NSDMap.MapInfo.iMapType = 1;
        NSDMap.MapInfo.cp_zoom = NSDMap.fCamera_zoom_init_value;
        NSDMap.MapInfo.bTrafficEnabled = false;
        // A new PgInfoC drops anything an earlier test stored in the shared PgInfo.
        PgCommon.PgInfo = new PgCommon.PgInfoC();
        nsdev_SettingList.release();
    }

    protected SharedPreferences prefs() {
        // The file name comes from the same R.string.Preferences resource, so tests read and write
        // the app's own preferences.
        return app.getSharedPreferences(app.getString(R.string.Preferences), Context.MODE_PRIVATE);
    }

    protected static MainFragmentMapsActivity startMain() {
        MainFragmentMapsActivity activity = Robolectric.buildActivity(MainFragmentMapsActivity.class).setup().get();
        // setup leaves posted tasks queued. Idling runs them before the test inspects the screen.
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static SupportMapFragment mapFragment(MainFragmentMapsActivity activity) {
        return (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fgt_map);
    }

    protected static GoogleMap map(MainFragmentMapsActivity activity) {
        // A one-element array lets the lambda hand the map out. The map arrives through a
        // callback, so idle() has to run before map[0] is read, and map[0] is still null if the
        // callback never ran.
        GoogleMap[] map = new GoogleMap[1];
        mapFragment(activity).getMapAsync(googleMap -> map[0] = googleMap);
        idle();
        return map[0];
    }

    protected static Marker marker(MainFragmentMapsActivity activity) throws Exception {
        // marker_map_state is private, so it is read by reflection.
        Field field = MainFragmentMapsActivity.class.getDeclaredField("marker_map_state");
        field.setAccessible(true);
        return (Marker) field.get(activity);
    }

    /** Menu > Hide ads, and the rewarded ad watched to the end. */
    protected static void hideAdsByReward(MainFragmentMapsActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.menu_AdHidden);
        // The menu click only records the intent. Building the activity from that intent gives it
        // the same extras, including the ad unit list. The first idle lets the rewarded ad load
        // and enable the button. The second idle runs what the click set off, which the tests rely
        // on to hide ads.
        Activity hidden = Robolectric.buildActivity(AdmobHiddenActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();
        hidden.findViewById(jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.R.id.btn_adhidden_show).performClick();
        idle();
    }

    /** A finger down and up on the map's view, dx and dy pixels from its centre. */
    protected static void tapMap(MainFragmentMapsActivity activity, float dx, float dy) {
        View view = mapFragment(activity).getView();
        // dx and dy are offsets from the centre. On a 720-pixel-wide view, dx 10 gives x 370.
        float x = view.getWidth() / 2f + dx, y = view.getHeight() / 2f + dy;
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, with the UP event 50 ms later, and neither carries
        // modifier keys (meta state 0).
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
