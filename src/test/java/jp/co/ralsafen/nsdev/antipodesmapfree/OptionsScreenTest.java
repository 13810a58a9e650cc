/*
 * Exercises the options screen reached from the main screen's menu: the library's
 * nsdev_SettingList_Activity built from the intent main starts for a result, its three setting
 * rows, the sub-list picker, the traffic and zoom-reset switches, the back key with its
 * interstitial, and the ad row. The options screen writes settings to the shared preferences.
 * Those settings reach the map only when returnToMain delivers the result back to main.
 * openOptions must run before returnToMain because it fills main and optionsIntent, and rows are
 * found only after row forces a layout.
 */
package jp.co.ralsafen.nsdev.antipodesmapfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_MENU_RANGE_SELECT_INFO;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_SETTING_INFO;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingListRecyclerViewAdapter.ItemViewHolder;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class OptionsScreenTest extends AppTestBase {
    /**
     * Main screen shared by openOptions and returnToMain; a test may start it first with its own
     * preferences, and openOptions then reuses it.
     */
    private MainFragmentMapsActivity main;
    /**
     * Intent main started for the options screen, kept so returnToMain can answer that same
     * request.
     */
    private Intent optionsIntent;

    /** Menu > Options on the main screen, then the options screen as the intent starts it. */
    private nsdev_SettingList_Activity openOptions() {
        // Main is started only if the test has not already done so, which keeps preferences
        // planted before the test's own startMain.
        if (main == null) main = startMain();
        shadowOf(main).clickMenuItem(R.id.menu_option);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // receiveResult later looks up the request code by this intent, so the intent is kept.
        assertEquals(3, started.requestCode);
        optionsIntent = started.intent;
        // Robolectric does not launch started activities itself, so the options screen is built
        // from the recorded intent and brought up with setup.
        nsdev_SettingList_Activity options = Robolectric.buildActivity(nsdev_SettingList_Activity.class, optionsIntent).setup().get();
        idle();
        return options;
    }

    private void returnToMain() {
        // The result is CANCELED, yet the tests below see the map change, so main applies saved
        // settings on any return from options.
        shadowOf(main).receiveResult(optionsIntent, Activity.RESULT_CANCELED, null);
        idle();
    }

    private static ItemViewHolder row(Activity options, int position) {
        RecyclerView list = options.findViewById(R.id.recycler_view);
        // The list is not laid out on its own in a test; measuring and laying it out at 720 × 1280
        // binds the rows, so findViewHolderForAdapterPosition returns them instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return (ItemViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static int iconOf(ItemViewHolder row) {
        // The switch state is read as the drawable resource id the right-hand image was created
        // from.
        return shadowOf(row.item_Image_right().getDrawable()).getCreatedFromResId();
    }

    private static RadioButton radio(Activity activity, int groupId, int index) {
        // Casts the index-th child without checks, so the group must hold only RadioButtons.
        return (RadioButton) ((RadioGroup) activity.findViewById(groupId)).getChildAt(index);
    }

    @Test
    public void opensWithTitleThreeRowsAndMediumRectangleAd() {
        nsdev_SettingList_Activity options = openOptions();

        assertEquals(app.getString(R.string.menu_option), text(options, R.id.tv_title));
        assertEquals(3, ((RecyclerView) options.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // With a fresh store, row 0 shows Normal as the current map type.
        assertEquals("Normal", row(options, 0).item_value_right().getText().toString());
        assertEquals(app.getString(R.string.menu_mapzoom), row(options, 1).item_name().getText().toString());
        assertEquals(app.getString(R.string.menu_traffic), row(options, 2).item_name().getText().toString());
        AdView ad = (AdView) ((LinearLayout) options.findViewById(R.id.lladView1)).getChildAt(0);
        assertEquals(AdSize.MEDIUM_RECTANGLE, ad.getAdSize());
    }

    @Test
    public void pickingAMapTypeSavesItAndTheMapTakesItOnReturn() {
        nsdev_SettingList_Activity options = openOptions();

        row(options, 0).item_card_view().performClick();
        assertEquals(View.VISIBLE, options.findViewById(R.id.ll_sub_list).getVisibility());
        assertEquals(app.getString(R.string.menu_maptype), text(options, R.id.tv_sub_title));
        // Five map types, one radio button each.
        assertEquals(5, ((RadioGroup) options.findViewById(R.id.rg_sub)).getChildCount());
        assertTrue(radio(options, R.id.rg_sub, 4).isChecked()); // Normal, the map's default

        radio(options, R.id.rg_sub, 0).performClick(); // Satellite
        assertEquals(View.GONE, options.findViewById(R.id.ll_sub_list).getVisibility());
        // Satellite is stored as 2 while it sits at index 0, so list position and stored value
        // differ.
        assertEquals(2, prefs().getInt("MapInfo_iMapType", -1));
        assertEquals("Satellite", row(options, 0).item_value_right().getText().toString());

        returnToMain();
        // The map type changes only after the result reaches main.
        assertEquals(2, map(main).getMapType());
    }

    @Test
    public void subListCancelClosesWithoutChange() {
        nsdev_SettingList_Activity options = openOptions();
        row(options, 0).item_card_view().performClick();

        options.findViewById(R.id.tv_sub_cancel1).performClick();

        // Cancel hides the sub-list without writing, so MapInfo_iMapType stays absent and the
        // static value keeps its default of 1.
        assertEquals(View.GONE, options.findViewById(R.id.ll_sub_list).getVisibility());
        assertEquals(1, NSDMap.MapInfo.iMapType);
        assertFalse(prefs().contains("MapInfo_iMapType"));
    }

    @Test
    public void aSubListRangeWithAStepOfTwoListsOnlyTheValuesUpToItsEnd() {
        nsdev_SettingList_Activity options = openOptions();
        NSDEV_MENU_RANGE_SELECT_INFO range = new NSDEV_MENU_RANGE_SELECT_INFO();
        range.sDispName = "0-10";
        range.iRage = NSDEV_MENU_LIST_VALUE_STYLE.Style_SelectValue_Integer;
        range.iAddCount = 2;
        range.iAddMagnification = 1;
        range.iRange_end_value = 10;
        ((NSDEV_SETTING_INFO) nsdev_SettingList.argumentList.get(0)).viewInfoArrayList.get(0).menuRangeSelectInfo.add(range);
        // The range is added after openOptions, so it shows up only in the sub-list built on this
        // click, at index 5 after the five map types.
        row(options, 0).item_card_view().performClick();

        radio(options, R.id.rg_sub, 5).performClick();

        RadioGroup values = options.findViewById(R.id.rg_sub2);
        // The start stays at 0 and the step is 2 with magnification 1, so the values are 0, 2, 4,
        // 6, 8 and 10: six buttons ending at 10.
        assertEquals(6, values.getChildCount());
        assertEquals("10", ((RadioButton) values.getChildAt(5)).getText().toString());
    }

    @Test
    public void aRowWithoutListInfoIsLeftBlankAndTheOthersStillShow() {
        nsdev_SettingList_Activity options = openOptions();
        NSDEV_SETTING_INFO info = (NSDEV_SETTING_INFO) nsdev_SettingList.argumentList.get(0);
        info.viewInfoArrayList.add(new NSDEV_SETTINGLIST_VIEW_INFO());
        // The added view info has no listInfo; after RefreshList the new fourth row must still get
        // a view holder while the earlier rows still bind.
        nsdev_SettingList.RefreshList(info);

        assertEquals(app.getString(R.string.menu_traffic), row(options, 2).item_name().getText().toString());
        assertNotNull(((RecyclerView) options.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(3));
    }

    @Test
    public void trafficSwitchFlipsIconAndMapTrafficOnReturn() {
        nsdev_SettingList_Activity options = openOptions();
        // A fresh store has traffic off.
        assertEquals(R.drawable.ic_outline_toggle_off_48, iconOf(row(options, 2)));

        // One click on the image changes the icon and the preference at once, and the map after
        // the return.
        row(options, 2).item_Image_right().performClick();

        assertEquals(R.drawable.ic_outline_toggle_on_48, iconOf(row(options, 2)));
        assertTrue(prefs().getBoolean("MapInfo_bTrafficEnabled", false));
        returnToMain();
        assertTrue(map(main).isTrafficEnabled());
    }

    @Test
    public void zoomResetAsksFirstAndOnReturnGoesBackToZoom8AtTheSavedPosition() {
        // Zoom 12 is planted before main starts so the reset has a non-default zoom to undo.
        prefs().edit().putFloat("MapInfo_cp_zoom", 12f).commit();
        main = startMain();
        assertEquals(12f, map(main).getCameraPosition().zoom, 0);
        nsdev_SettingList_Activity options = openOptions();

        row(options, 1).item_Image_right().performClick();
        // A negative answer leaves the flag and the icon off; idle lets the dialog's click handler
        // run first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(PgCommon.PgInfo.bMapZoomInit);
        assertEquals(R.drawable.ic_outline_toggle_off_48, iconOf(row(options, 1)));

        row(options, 1).item_Image_right().performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.map_initzoom), shadowOf(confirm).getMessage().toString());
        // Only the positive answer stores bMapZoomInit and turns the icon on.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs().getBoolean("bMapZoomInit", false));
        assertEquals(R.drawable.ic_outline_toggle_on_48, iconOf(row(options, 1)));

        returnToMain();
        // On return main zooms to 8 and centres on the saved position, whose latitude 35.685536 is
        // the default start.
        assertEquals(8f, map(main).getCameraPosition().zoom, 0);
        assertEquals(35.685536, map(main).getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void backFinishesAtOnceOrThroughTheInterstitialWithMusicMuted() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Music volume is set to 5 so that both the mute while the interstitial shows and the
        // restore afterwards can be seen.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        nsdev_SettingList_Activity first = openOptions();
        // The first back in a test finishes the options screen at once.
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(first.isFinishing());

        nsdev_SettingList_Activity second = openOptions();
        // The second back goes through the interstitial: the screen stays open with music at 0
        // until idle runs the queued work, then it finishes and the volume returns to 5.
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(second.isFinishing());
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        idle();
        assertTrue(second.isFinishing());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Finishing the options screen must not finish main.
        assertFalse(main.isFinishing());
    }

    @Test
    public void adsAddInfoInsertsAnAdRowWhileAdsShowAndIsNullWhileHidden() {
        main = startMain();

        // With ad info given, setMenu_Option adds one ad row to the three settings, four rows in
        // all.
        PgCommonMenu.setMenu_Option(main, main, PgCommonAds.getAdsAddInfo(main, main), true, false);
        nsdev_SettingList.NSDEV_SETTING_INFO info = (nsdev_SettingList.NSDEV_SETTING_INFO) nsdev_SettingList.argumentList.get(0);
        assertEquals(4, info.viewInfoArrayList.size());
        int adRows = 0;
        for (nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO vi : info.viewInfoArrayList) {
            // The one row with ViewType 1 must use the banner_ad_container layout.
            if (vi.ViewType == 1) {
                adRows++;
                assertEquals(R.layout.banner_ad_container, vi.layoutId);
            }
        }
        assertEquals(1, adRows);

        hideAdsByReward(main);
        // Once ads are hidden by the reward, getAdsAddInfo returns null, so no ad row would be
        // added.
        assertNull(PgCommonAds.getAdsAddInfo(main, main));
    }
}
