/*
 * Checks the main screen's common parts through Robolectric shadows: the banner in lladView1, the
 * menu and its help sub-menu, the version dialog, the store, share and policy intents, ending
 * through the interstitial, the every-second-opening interstitial of the options screen, and ad
 * hiding by reward. Menus are read back as dialogs, and started activities are taken one at a time
 * from the shadow's queue.
 */
package jp.co.ralsafen.nsdev.antipodesmapfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList_Activity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class CommonMenuTest extends AppTestBase {

    /**
     * The context menu is read through its dialog's list adapter, whose items are MenuItems,
     * taking the titles in order.
     */
    private static String[] items(AlertDialog dialog) {
        ListAdapter items = dialog.getListView().getAdapter();
        String[] titles = new String[items.getCount()];
        for (int i = 0; i < titles.length; i++) titles[i] = ((MenuItem) items.getItem(i)).getTitle().toString();
        return titles;
    }

    private static int indexOf(String[] items, String item) {
        for (int i = 0; i < items.length; i++) if (items[i].equals(item)) return i;
        // Throwing fails the test with the missing title, where returning -1 would fail later with
        // a less useful index error.
        throw new AssertionError(item + " not in the menu");
    }

    @Test
    public void bannerIsInLladView1() {
        MainFragmentMapsActivity activity = startMain();

        LinearLayout llAdView = activity.findViewById(R.id.lladView1);
        // Exactly one child is expected. setBanner adds an AdView only while adView is null, so
        // later resumes add nothing more.
        assertEquals(1, llAdView.getChildCount());
        AdView adView = (AdView) llAdView.getChildAt(0);
        assertEquals(AdSize.BANNER, adView.getAdSize());
        // The unit id must be the string the activity passed to setAdBannerAdID.
        assertEquals(app.getString(R.string.admob_id), adView.getAdUnitId());
    }

    @Test
    public void menuButtonOpensMenuWithHelpListAndVersionInfo() {
        MainFragmentMapsActivity activity = startMain();

        // onCreate made btn_menu's click open the context menu.
        activity.findViewById(R.id.btn_menu).performClick();
        idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        String[] menuItems = items(menu);
        assertEquals(app.getString(R.string.menu_fullscreen), menuItems[0]);

        // Clicking help opens its sub-menu, which inflateMenu filled from the equal-menu list.
        shadowOf(menu).clickOnItem(indexOf(menuItems, app.getString(R.string.menu_main_help)));
        idle();
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        String[] helpItems = items(help);
        assertArrayEquals(new String[] {app.getString(R.string.menu_verinfo), app.getString(R.string.menu_privacy_policy),
                app.getString(R.string.menu_review), app.getString(R.string.menu_update),
                app.getString(R.string.menu_all_apps), app.getString(R.string.menu_friends)}, helpItems);

        shadowOf(help).clickOnItem(0);
        idle();
        AlertDialog version = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.app_name), shadowOf(version).getTitle().toString());
        assertEquals("Version 1.0\n" + app.getString(R.string.copyright), shadowOf(version).getMessage().toString());
    }

    @Test
    public void helpItemsOpenStorePagesShareAndPolicy() {
        MainFragmentMapsActivity activity = startMain();
        String storePage = "https://play.google.com/store/apps/details?id=jp.co.ralsafen.nsdev.antipodesmapfree";

        // Update and review share one branch in onOptionsItemSelected, so both give the same URL:
        // url_store_details with the package name.
        shadowOf(activity).clickMenuItem(R.id.menu_update);
        // getNextStartedActivity removes the intent it returns, so each check sees only the intent
        // from the click just before it.
        assertEquals(storePage, shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.menu_review);
        assertEquals(storePage, shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.menu_all_apps);
        assertEquals(app.getString(R.string.url_all_apps), shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.menu_privacy_policy);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(app.getString(R.string.url_privacy_policy), policy.getDataString());

        shadowOf(activity).clickMenuItem(R.id.menu_friends);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the app name, a space and the store page.
        assertEquals(app.getString(R.string.app_name) + " " + storePage, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void endAndBackFinishThroughTheInterstitialWithMusicMuted() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The volume is set before the start, so the test can watch it drop while the interstitial
        // shows and come back to 7 afterwards.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        MainFragmentMapsActivity activity = startMain();

        shadowOf(activity).clickMenuItem(R.id.menu_end);
        // endActivity on a main activity with ads shown goes through myPgEnd, not finish. The
        // activity only finishes once the idle has let the ad close.
        assertFalse(activity.isFinishing());
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        MainFragmentMapsActivity second = startMain();
        // The back key on a main activity takes the same endActivity path as the end item.
        second.onBackPressed();
        assertFalse(second.isFinishing());
        idle();
        assertTrue(second.isFinishing());
    }

    @Test
    public void anInterstitialThatFailsToShowLeavesTheMusicVolumeAndFinishes() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        MainFragmentMapsActivity activity = startMain();
        // Fetching a second interstitial directly gives the test its info object. The idle lets it
        // load, so mInterstitialAd is set before it is used.
        nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO info = (nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO) PgCommonAds.getInterstitialAd(activity, activity);
        idle();

        // The show-failure callback is called by hand. The volume was never muted, so it stays at
        // 6, and the activity still finishes.
        info.mInterstitialAd.getFullScreenContentCallback().onAdFailedToShowFullScreenContent(new AdError(3, "The app is not in the foreground.", "com.google.android.gms.ads"));

        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsScreenGetsTheInterstitialOnEverySecondOpening() {
        MainFragmentMapsActivity activity = startMain();

        // With a maximum of 2 for the style, _isAdOpen counts 1, 2, 3, 4 and returns true when the
        // count is divisible by 2, so openings 2 and 4 carry an interstitial.
        for (int opening = 1; opening <= 4; opening++) {
            shadowOf(activity).clickMenuItem(R.id.menu_option);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(nsdev_SettingList_Activity.class.getName(), started.getComponent().getClassName());
            // Entry 0 holds the settings info that this opening just handed over.
            nsdev_SettingList.NSDEV_SETTING_INFO info = (nsdev_SettingList.NSDEV_SETTING_INFO) nsdev_SettingList.argumentList.get(0);
            assertEquals("opening " + opening, opening % 2 == 0, info.obj_InterstitialAd != null);
        }
    }

    @Test
    public void rewardHidesAdsOnMainAndOptionsScreenAndSurvivesRestart() {
        // The controller is kept so the same activity can be paused and resumed later.
        ActivityController<MainFragmentMapsActivity> controller = Robolectric.buildActivity(MainFragmentMapsActivity.class).setup();
        MainFragmentMapsActivity activity = controller.get();
        idle();

        shadowOf(activity).clickMenuItem(R.id.menu_AdHidden);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdmobHiddenActivity.class.getName(), intent.getComponent().getClassName());
        AdmobHiddenActivity hidden = Robolectric.buildActivity(AdmobHiddenActivity.class, intent).setup().get();
        idle();
        Button show = hidden.findViewById(jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.R.id.btn_adhidden_show);
        // An enabled button shows that a rewarded ad loaded from the first unit that worked.
        assertTrue(show.isEnabled());
        assertFalse(nsdev_AdView.isHiddenAdv(hidden).bAdHidden);

        show.performClick();
        idle();
        assertTrue(nsdev_AdView.isHiddenAdv(hidden).bAdHidden);
        String message = ((TextView) hidden.findViewById(jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.R.id.tv_adhidden_msg)).getText().toString();
        assertTrue(message, message.startsWith("Ads are hidden until "));

        // onResume calls setBanner again. It now sees ads hidden, removes the AdView and clears
        // the field.
        controller.pause().resume();
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.lladView1)).getChildCount());
        shadowOf(activity).clickMenuItem(R.id.menu_option);
        nsdev_SettingList.NSDEV_SETTING_INFO info = (nsdev_SettingList.NSDEV_SETTING_INFO) nsdev_SettingList.argumentList.get(0);
        assertFalse(info.bAds);
        assertNull(info.obj_AdsView);

        // A new activity reads the same stored end time, so it also starts without a banner.
        MainFragmentMapsActivity restarted = startMain();
        assertEquals(0, ((LinearLayout) restarted.findViewById(R.id.lladView1)).getChildCount());
    }
}
