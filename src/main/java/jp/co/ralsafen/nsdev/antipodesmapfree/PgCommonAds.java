/*
 * Builds AdMob ads for the app's screens and controls how an activity ends when an interstitial ad
 * is involved. getAds and getAdsAddInfo create banner or medium-rectangle AdViews, using the unit
 * id from getAdsId, and start loading them at once. getInterstitialAd returns a holder straight
 * away and fills in the InterstitialAd later when loading succeeds. myPgEnd then either shows that
 * ad or finishes the activity. While the ad is on screen, the content callbacks mute the music
 * stream, storing the old volume in the shared static iVolume_STREAM_MUSIC, and restore it when
 * the ad closes.
 */
package jp.co.ralsafen.nsdev.antipodesmapfree;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_ADAPTER_INFO;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_SETTING_INFO;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_SETTING_VIEW_TYPE;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDObject;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon.NSDNumeric;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdView;

public class PgCommonAds {
// -----------------------------------------------
// 定数

    public static class NSDEV_ADS_SIZE_STYLE
    {
        /**
         * getAds accepts these two values; it treats any other value as style_BANNER through the
         * switch's default branch.
         */
        public static final int style_BANNER = 0;
        public static final int style_MEDIUM_RECTANGLE = 1;
    }

// -----------------------------------------------
// メイン処理
/***********************************************************************
 *
 * 処理名		getAds
 *
 * 処理概要		Adsの新しいインスタンスを生成する。
 *
 * 戻り値		Adsのインスタンス
 *
 * 引数			(IN) context		Context
 * 引数			(IN)	int		sizeStyle		広告のサイズを指定する
 *
 ***********************************************************************/
    public static Object getAds(Context context, int sizeStyle)
    {
        AdView mAdView;

        // --------------------------------------------------------------------------
        mAdView = new AdView(context);

        // An unknown sizeStyle, for example 7, falls through to the default branch and produces a
        // BANNER.
        switch(sizeStyle)
        {
            case NSDEV_ADS_SIZE_STYLE.style_MEDIUM_RECTANGLE:
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                break;
            case NSDEV_ADS_SIZE_STYLE.style_BANNER:
            default:
                mAdView.setAdSize(AdSize.BANNER);
                break;
        }
        mAdView.setAdUnitId(getAdsId(context));
        // Loading is asynchronous, so the caller receives the view before any ad has arrived; the
        // view fills in once it is attached and the load completes.
        mAdView.loadAd(new AdRequest.Builder().build());

        // The return type is Object so that callers such as setMenu_Option can store the view in
        // the list library's obj_AdsView field.
        return mAdView;
    }

/***********************************************************************
 *
 * 処理名		getInterstitialAd
 *
 * 処理概要		ＩｎｔｅｒstitialAdsを読み込む。
 *              表示中は音量を0にし、閉じた時に音量を戻してActivityを終了する。
 *
 * 戻り値		ＩｎｔｅｒstitialAdsの情報
 *
 * 引数			(IN) activity		Activity
 * 引数			(IN)	context		Context
 *
 ***********************************************************************/
    public static int iVolume_STREAM_MUSIC;

    /**
     * Loads an interstitial and returns its holder at once, with mInterstitialAd still null until
     * onAdLoaded runs. iVolume_STREAM_MUSIC is the one static slot that holds the music volume
     * saved while an ad is visible, and every interstitial created here shares it.
     */
    public static Object getInterstitialAd(final Activity activity, final Context context)
    {
        int iId;

        // The debug build flag selects a separate interstitial unit id, in the same way that
        // getAdsId does for banners.
        if( BuildConfig.bDEBUG)
        {
            iId = R.string.admob_id_is_debug;
        }
        else
        {
            // 実機
            iId = R.string.admob_id_is;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        // The holder is created before the load call so it can be returned without waiting; the
        // callbacks below write into it later.
        final nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO nsdevInterstitialadInfo = new nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO();
        InterstitialAd.load(context,
                context.getString(iId),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);

                        // Once this assignment runs, myPgEnd sees a non-null ad and will show it
                        // instead of finishing straight away.
                        nsdevInterstitialadInfo.mInterstitialAd = interstitialAd;
                        // Showing and closing are paired. Being shown saves the music volume and
                        // mutes the stream; being dismissed restores that volume and finishes the
                        // activity, and failing to show finishes it too.
                        nsdevInterstitialadInfo.mInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback(){
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);

                                        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                                        // Writes back the volume saved in onAdShowedFullScreenContent
                                        // only when this ad was shown, which cleared mInterstitialAd.
                                        // An ad that failed before showing never muted the stream.
                                        if (NSDObject.isNull(nsdevInterstitialadInfo.mInterstitialAd)) {
                                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, iVolume_STREAM_MUSIC, 0);
                                        }

                                        activity.finish();
                                        nsdevInterstitialadInfo.mInterstitialAd = null;
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();

                                        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                                        // The current level is saved before muting so that
                                        // dismissal can restore it; showing a second ad before the
                                        // first is dismissed would overwrite the saved value.
                                        PgCommonAds.iVolume_STREAM_MUSIC = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                        // The flag value 0 changes the volume without showing the
                                        // system volume UI.
                                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

                                        // Clearing the reference means a later myPgEnd call
                                        // finishes the activity instead of trying to show this ad
                                        // a second time.
                                        nsdevInterstitialadInfo.mInterstitialAd = null;
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();

                                        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, iVolume_STREAM_MUSIC, 0);

                                        // After an ad has been shown, this is the point where the
                                        // activity ends, because myPgEnd only calls show and
                                        // leaves finishing to these callbacks.
                                        activity.finish();
                                        nsdevInterstitialadInfo.mInterstitialAd = null;
                                    }
                                }
                        );
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        // The reference stays null, so myPgEnd will simply finish the activity.
                        nsdevInterstitialadInfo.mInterstitialAd = null;
                    }
                }
        );

        // Usually returned before the load finishes; callers keep it and pass it to myPgEnd when
        // the screen closes.
        return nsdevInterstitialadInfo;
    }

/***********************************************************************
 *
 * 処理名		myPgEnd
 *
 * 処理概要		ＩｎｔｅｒstitialAdsを表示または終了する処理。
 *
 * 戻り値		なし
 *
 * 引数			(IN) activity		Activity
 * 引数			(IN)	obj		ＩｎｔｅｒstitialAdsの情報
 *
 ***********************************************************************/
    public static void myPgEnd(final Activity activity, Object obj)
    {
        // A null obj covers callers that never requested an interstitial, such as setMenu_Option
        // when ads or interstitials are off.
        if (NSDObject.isNull(obj)) {
            activity.finish();
        }
        else
        {
            final nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO nsdevInterstitialadInfo = (nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO) obj;
            // The reference is null while the ad is still loading, after a failed load, or after
            // the ad has been shown once; in each of these cases the activity ends immediately.
            if (NSDObject.isNull(nsdevInterstitialadInfo.mInterstitialAd)) {
                activity.finish();
            } else {
                // Finishing is deferred to the FullScreenContentCallback set up in
                // getInterstitialAd.
                nsdevInterstitialadInfo.mInterstitialAd.show(activity);
            }
        }
    }

    /**
     * A plain holder for the ad row; onBindViewHolder in getAdsAddInfo fills its container with
     * the shared AdView.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder
    {
        AdViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    /**
     * Returns a SelectInfo that inserts one ad row into a settings list, or null when nsdev_AdView
     * reports that ads are hidden. setMenu_Option then skips the hook.
     */
    public static PgCommonMenu.SelectInfo getAdsAddInfo(final Activity activity, final Context context)
    {
        PgCommonMenu.SelectInfo si;

        if(! nsdev_AdView.isHiddenAdv(activity).bAdHidden)
        {
            // One AdView is built per call and captured by the closures below, so every rebind
            // reuses the same loaded view instead of requesting a new ad.
            final AdView adView_list = new AdView(context);
            // When the random value is 5 or less the row gets a MEDIUM_RECTANGLE; otherwise it
            // gets a BANNER.
            if(NSDNumeric.IntRandom(0, 10) <= 5)
            {
                adView_list.setAdSize(AdSize.MEDIUM_RECTANGLE);
            }
            else
            {
                adView_list.setAdSize(AdSize.BANNER);
            }
            adView_list.setAdUnitId(getAdsId(context));
            adView_list.loadAd(new AdRequest.Builder().build());

            si = new PgCommonMenu.SelectInfo()
            {
                @Override
                public void onSetSettingInfo(NSDEV_SETTING_INFO info)
                {
                    NSDEV_SETTINGLIST_VIEW_INFO vi = new NSDEV_SETTINGLIST_VIEW_INFO();
                    // Type_ads marks the ad row; the option rows use Type_setData.
                    vi.ViewType = NSDEV_SETTING_VIEW_TYPE.Type_ads;
                    vi.layoutId = R.layout.banner_ad_container;
                    // The index is drawn from 0 to size-1 of the rows already present. When
                    // setMenu_Option calls this hook after its three option rows, the ad is
                    // inserted in front of one of them.
                    int iIndexNo = NSDNumeric.IntRandom(0, info.viewInfoArrayList.size()-1);
                    info.viewInfoArrayList.add(iIndexNo, vi);

                    vi.listInfo = new NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {
                        @Override
                        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view)
                        {
                            return new AdViewHolder(view);
                        }
                        @Override
                        public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, NSDEV_SETTINGLIST_VIEW_INFO viewInfo)
                        {
                        }
                        @Override
                        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, NSDEV_ADAPTER_INFO adapterInfo)
                        {
                            AdViewHolder viewHolder = (AdViewHolder) holder;
                            ViewGroup vg = (ViewGroup) viewHolder.itemView;
                            // Clears the recycled container first, so it never holds a previous
                            // child alongside the ad.
                            if(vg.getChildCount() > 0)
                            {
                                vg.removeAllViews();
                            }
                            // A View can have only one parent, and addView throws if the AdView is
                            // still attached to a container from an earlier bind, so it is
                            // detached first.
                            if(adView_list.getParent() != null)
                            {
                                ((ViewGroup)adView_list.getParent()).removeView(adView_list);
                            }
                            vg.addView(adView_list);
                        }
                        @Override
                        public void onMenuDialogClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object obj_selectno)
                        {
                        }
                    };

                }
            };
        }
        else
        {
            // Null tells setMenu_Option that no ad row should be added.
            si = null;
        }
        return si;
    }

/***********************************************************************
 *
 * 処理名		getAdsId
 *
 * 処理概要		adsのIdを返す。
 *
 * 戻り値		adsのId。
 *
 * 引数			(IN) context		Context
 *
 ***********************************************************************/
    public static String getAdsId(Context context)
    {
        // Debug builds resolve a different banner unit id than release builds; getAds and
        // getAdsAddInfo both use this.
        return context.getString(
                BuildConfig.bDEBUG ? R.string.admob_id_debug : R.string.admob_id);
    }

}
