/*
 * Builds the option settings screen and handles the ad-hiding menu item. setMenu_Option reuses or
 * creates the single NSDEV_SETTING_INFO kept at entry 0 of nsdev_SettingList.argumentList. It
 * fills that entry with three rows: map type, zoom, and traffic. An optional SelectInfo hook, such
 * as PgCommonAds.getAdsAddInfo, may then add rows before the list activity is started. Each row's
 * SettingListInfo reads and writes shared static state in PgCommon.PgInfo and NSDMap.MapInfo,
 * persists changes through the save_preferences methods, and redraws the list through the adapter
 * held in the setting info.
 */
package jp.co.ralsafen.nsdev.antipodesmapfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_ADAPTER_INFO;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_MENU_RANGE_SELECT_INFO;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_SETTING_INFO;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingListRecyclerViewAdapter;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList_Activity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

public class PgCommonMenu {
    /**
     * count_option bounds the row-building loop in setMenu_Option, and each index_option_* value
     * selects the helper that configures that row.
     */
    public static class MenuIndex
    {
        public static final int count_mainmenu = 1;
        public static final int index_mainmenu_option = 0;

        public static final int count_option = 3;
        public static final int index_option_maptype = 0;
        public static final int index_option_mapzoom = 1;
        public static final int index_option_traffic = 2;
    }
// -----------------------------------------------
// 定数

    public static class REQUEST_CODE_INFO
    {
        /**
         * Only OPTION_REQUEST_CODE is used here, as the request code when setMenu_Option starts
         * the list activity.
         */
        public static final int MAP_REQUEST_CODE = 0x01;
        public static final int REQUEST_ACCESS_FINE_LOCATION = 0x02;
        public static final int OPTION_REQUEST_CODE = 0x03;
    }


// -----------------------------------------------
// メイン処理

/***********************************************************************
 *
 * 処理名		setMenu
 *
 * 処理概要		ＭenuのActionBarを設定する。現在は何もしない。
 *
 * 戻り値		なし
 *
 * 引数			(IN) context		Context
 * 引数			(IN) menu			Menu
 *
 ***********************************************************************/
    public static void setMenu(Context context, Menu menu)
    {
    }


/***********************************************************************
 *
 * 処理名		setMenu_Option
 *
 * 処理概要		オプションメニューを表示する。
 *
 * 戻り値		なし
 *
 * 引数			(IN) activity		Activity
 * 引数			(IN) context		Context
 *
 ***********************************************************************/

    public interface SelectInfo
    {
        /**
         * Called by setMenu_Option after the option rows are built but before the info is
         * registered and the activity starts, so an implementation can insert or change rows in
         * info.viewInfoArrayList.
         */
        void onSetSettingInfo(NSDEV_SETTING_INFO info);
    }

    /**
     * Call order matters here: ad fields and the state hooks are set first, the zoom flag is
     * reset, the rows are built in index order, the SelectInfo hook runs, and only then is the
     * info registered and the activity launched. bOpenInterstitialAd only has an effect when bAds
     * is true.
     */
    public static
    void
    setMenu_Option(final Activity activity, final Context context, final SelectInfo sInfo, final boolean bAds, final boolean bOpenInterstitialAd)
    {
        NSDEV_SETTING_INFO info;

        Intent intent = new Intent(context, nsdev_SettingList_Activity.class);
        // The list activity reads argumentList entry 0; the code below guarantees that the info
        // being built sits at that position.
        intent.putExtra("index", 0);                    // 0個目の引数を取得する。

        boolean bAdd;
        // True when the list is not empty. Entry 0 is then reused in place, so bAdd stays false
        // and nothing is appended.
        if((nsdev_SettingList.argumentList.size()-1) >= 0)
        {
            bAdd = false;
            info = (NSDEV_SETTING_INFO) nsdev_SettingList.argumentList.get(0);
            // Clearing the old rows prevents a second opening of the menu from showing each option
            // twice.
            info.viewInfoArrayList.clear();
        }
        else
        {
            bAdd = true;
            info = new NSDEV_SETTING_INFO();
        }

        // All ad fields are reset so that a reused info carries no banner, interstitial or state
        // hooks from an earlier opening.
        info.bAds = bAds;
        info.obj_AdsView = null;
        info.obj_InterstitialAd = null;
        info.stateInfo = null;
        if(info.bAds)
        {
            // The medium-rectangle banner starts loading now, before the list screen appears.
            info.obj_AdsView = PgCommonAds.getAds(context, PgCommonAds.NSDEV_ADS_SIZE_STYLE.style_MEDIUM_RECTANGLE);
            if(bOpenInterstitialAd)
            {
                // Loading runs in the background; if it has not finished when the screen closes,
                // myPgEnd just finishes the activity.
                info.obj_InterstitialAd = PgCommonAds.getInterstitialAd(activity, context);
            }

            final NSDEV_SETTING_INFO nsdevSettingInfo = info;

            // Created only when ads are on. It captures bOpenInterstitialAd and the info so that
            // later calls can load a new interstitial or route closing through the ad.
            info.stateInfo = new NSDEV_SETTING_INFO.StateInfo()
            {
                @Override
                public void onCreate(Activity activity, Context context)
                {
                }

                @Override
                public void onResume()
                {
                }

                @Override
                public void onPause()
                {
                }

                @Override
                public void setInterstitialAd(Activity activity, Context context)
                {
                    // An interstitial is consumed once shown, so this replaces obj_InterstitialAd
                    // with a freshly loading one.
                    if (nsdevSettingInfo.bAds) {
                        if(bOpenInterstitialAd)
                        {
                            nsdevSettingInfo.obj_InterstitialAd = PgCommonAds.getInterstitialAd(activity, context);
                        }
                    }
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data)
                {
                }

                @Override
                public void finishActivity(Activity activity)
                {
                    if(nsdevSettingInfo.bAds)
                    {
                        // With interstitials on, closing goes through myPgEnd, which either shows
                        // the ad (finishing on dismissal) or finishes at once.
                        if(bOpenInterstitialAd) {
                            PgCommonAds.myPgEnd(activity, nsdevSettingInfo.obj_InterstitialAd);
                        }
                        else
                        {
                            activity.finish();
                        }
                    }
                }

                @Override
                public void onDestroy()
                {
                }
            };
        }

        info.int_OrientationStyle = nsdev_SettingList.OrientationStyle.Auto;
        info._sTitle = context.getString(R.string.menu_option);
        info._bTitle_backButton = false;


        // The zoom flag is cleared and saved every time the menu opens. Its row therefore starts
        // unchecked, and only the confirmation dialog in setViewInfo_option_mapzoom sets it again.
        PgCommon.PgInfo.bMapZoomInit = false;
        PgCommon.save_preferences();

        for(int i = 0; i < MenuIndex.count_option; i++)
        {
            NSDEV_SETTINGLIST_VIEW_INFO vi = new NSDEV_SETTINGLIST_VIEW_INFO();
            vi.ViewType = nsdev_SettingList.NSDEV_SETTING_VIEW_TYPE.Type_setData;
            vi.index = i;
            // The minimum row height is 48dp converted to pixels for the current screen density.
            vi.iRangeSelectRadioButtonMinimumHeight = Nsdev_stdCommon.NSDResource.convertDpToPx(context, 48);
            switch (i) {
                case MenuIndex.index_option_maptype:
                    setViewInfo_option_maptype(context, info, vi);
                    break;
                case MenuIndex.index_option_mapzoom:
                    setViewInfo_option_mapzoom(info, vi);
                    break;
                case MenuIndex.index_option_traffic:
                    setViewInfo_option_traffic(info, vi);
                    break;
            }
            // Rows are appended in index order, so vi.index equals the row's list position until a
            // SelectInfo hook inserts rows.
            info.viewInfoArrayList.add(vi);
        }

        // A null hook, for example when getAdsAddInfo finds ads hidden, leaves the list with only
        // the three option rows.
        if(sInfo != null)
        {
            sInfo.onSetSettingInfo(info);
        }

        // 設定画面の情報を追加する。
        if(bAdd) {
            // Only a newly created info is appended; because the list was empty, it becomes entry
            // 0, matching the "index" extra.
            nsdev_SettingList.argumentList.add(info);
        }

        activity.startActivityForResult(intent, REQUEST_CODE_INFO.OPTION_REQUEST_CODE);
    }

/**********************************************
 *
 *	機能		オプションメニュー　地図種類
 *
 *********************************************/
    private static
    void
    setViewInfo_option_maptype(Context context, NSDEV_SETTING_INFO nsdevSettingInfo, NSDEV_SETTINGLIST_VIEW_INFO viewInfo)
    {

        // The row's choices come from the menu_maptype_list array; their positions are the numbers
        // used by getMapTypeMenu and onMenuDialogClick.
        viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList(context, R.array.menu_maptype_list);
        viewInfo.iTitleID = R.string.menu_maptype;

        // These final copies let the anonymous listener below refer to the row and the setting
        // info.
        final NSDEV_SETTING_INFO nsdevSettingInfo2 = nsdevSettingInfo;
        final NSDEV_SETTINGLIST_VIEW_INFO viewInfo2 = viewInfo;

        viewInfo.listInfo = new NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo()
        {
            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view)
            {
                return new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, NSDEV_SETTINGLIST_VIEW_INFO viewInfo)
            {
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final NSDEV_ADAPTER_INFO adapterInfo)
            {
                NSDEV_MENU_RANGE_SELECT_INFO menuRangeSelectInfo;

                adapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);
                adapterInfo.itemViewHolder.item_name().setText(R.string.menu_maptype);
                // The current map type is turned into a list position so that the row's right-hand
                // text shows the matching entry name.
                menuRangeSelectInfo = viewInfo2.menuRangeSelectInfo.get(getMapTypeMenu());
                adapterInfo.itemViewHolder.item_value_right().setText(menuRangeSelectInfo.sDispName);
                adapterInfo.itemViewHolder.item_Image_right().setVisibility(View.GONE);


                nsdev_SettingList.setCardViweClick(adapterInfo.itemViewHolder, new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        // The row is marked as selected before the submenu opens, and the current
                        // entry index from getMapTypeMenu is passed along with it.
                        nsdevSettingInfo2.setSelectViewInfo(viewInfo2);
                        nsdev_SettingList.dispSubMenu(adapterInfo, nsdevSettingInfo2, viewInfo2, -1, getMapTypeMenu());
                    }
                });
            }

            // 地図種類からメニューの選択番号を求める
            private int getMapTypeMenu()
            {
                int iListIndex;

                // Entry order is Satellite, Terrain, Hybrid, None, Normal. For example,
                // Style_Normal (1) is entry 4 and Style_Satellite (2) is entry 0. Any unlisted
                // type shows as entry 0.
                switch(NSDMap.MapInfo.iMapType)
                {
                    case PgCommonConstants.MapStyle.Style_Normal:
                        iListIndex = 4;
                        break;
                    case PgCommonConstants.MapStyle.Style_Terrain:
                        iListIndex = 1;
                        break;
                    case PgCommonConstants.MapStyle.Style_Hybrid:
                        iListIndex = 2;
                        break;
                    case PgCommonConstants.MapStyle.Style_None:
                        iListIndex = 3;
                        break;
                    case PgCommonConstants.MapStyle.Style_Satellite:
                    default:
                        iListIndex = 0;
                        break;
                }

                return iListIndex;
            }

            @Override
            public void onMenuDialogClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object obj_selectno)
            {
                // This is the inverse of getMapTypeMenu. For example, choice 4 stores Style_Normal
                // (1), which maps back to entry 4. A number outside 0..4 leaves the type
                // unchanged, but it is still saved.
                int iSelectNo = (Integer) obj_selectno;
                switch (iSelectNo) {
                    case 0:
                        NSDMap.MapInfo.iMapType = PgCommonConstants.MapStyle.Style_Satellite;
                        break;
                    case 1:
                        NSDMap.MapInfo.iMapType = PgCommonConstants.MapStyle.Style_Terrain;
                        break;
                    case 2:
                        NSDMap.MapInfo.iMapType = PgCommonConstants.MapStyle.Style_Hybrid;
                        break;
                    case 3:
                        NSDMap.MapInfo.iMapType = PgCommonConstants.MapStyle.Style_None;
                        break;
                    case 4:
                        NSDMap.MapInfo.iMapType = PgCommonConstants.MapStyle.Style_Normal;
                        break;
                }
                // Only the map-type group of MapInfo is written; other saved map settings are left
                // as they are.
                NSDMap.save_preferences_MapInfo(null, NSDMap.RW_Style.Style_MapType);
            }
        };
    }

/**********************************************
 *
 *	機能		オプションメニュー　ズーム設定
 *
 *********************************************/
    private static
    void
    setViewInfo_option_mapzoom(final NSDEV_SETTING_INFO nsdevSettingInfo, final NSDEV_SETTINGLIST_VIEW_INFO viewInfo)
    {
        viewInfo.iTitleID = R.string.menu_mapzoom;

        // The check-on/off click style gives the row a check image whose state comes from
        // bCheckOnOff.
        viewInfo.iViewClickStyle = nsdev_SettingList.NSDEV_VIEW_CLICK_STYLE.Style_CheckOnOff;

        viewInfo.listInfo = new NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo()
        {
            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view)
            {
                return new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, NSDEV_SETTINGLIST_VIEW_INFO viewInfo)
            {
                // The check mark always mirrors the stored flag, so each notifyDataSetChanged
                // redraws it from PgCommon.PgInfo.bMapZoomInit.
                viewInfo.bCheckOnOff = PgCommon.PgInfo.bMapZoomInit;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, NSDEV_ADAPTER_INFO adapterInfo)
            {
                adapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);
                adapterInfo.itemViewHolder.item_name().setText(R.string.menu_mapzoom);
                adapterInfo.itemViewHolder.item_value_right().setVisibility(View.GONE);

                adapterInfo.itemViewHolder.item_Image_right().setClickable(true);
                adapterInfo.itemViewHolder.item_Image_right().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // The flag can only be turned on here, after the user confirms with OK.
                        // When it is already set, a click only redraws the row; the flag is
                        // cleared again the next time setMenu_Option runs.
                        if(! PgCommon.PgInfo.bMapZoomInit) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(nsdevSettingInfo.context);
                            dialog.setTitle(nsdevSettingInfo.context.getString(R.string.menu_mapzoom));
                            dialog.setMessage(nsdevSettingInfo.context.getString(R.string.map_initzoom));
                            dialog.setPositiveButton(nsdevSettingInfo.context.getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // The flag is saved before the refresh, so the rebind reads
                                    // the new value and shows the row as checked.
                                    PgCommon.PgInfo.bMapZoomInit = true;
                                    PgCommon.save_preferences();
                                    nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                                }
                            });
                            dialog.setNegativeButton(nsdevSettingInfo.context.getString(R.string.msg_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel, and a dismissal through back in onCancel, only
                                    // redraw the list; the flag stays false, so the row redraws
                                    // unchecked.
                                    nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                                }
                            });

                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog)
                                {
                                    nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                                }
                            });
                            dialog.setCancelable(true);
                            dialog.create().show();
                        }
                        // This redraw runs at once on every click, before any answer from the
                        // dialog, so the row shows the stored value while the dialog is open.
                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onMenuDialogClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object obj_selectno)
            {
            }
        };

    }

/**********************************************
 *
 *	機能		オプションメニュー　交通状況
 *
 *********************************************/
    private static
    void
    setViewInfo_option_traffic(final NSDEV_SETTING_INFO nsdevSettingInfo, NSDEV_SETTINGLIST_VIEW_INFO viewInfo)
    {
        viewInfo.iTitleID = R.string.menu_traffic;

        viewInfo.iViewClickStyle = nsdev_SettingList.NSDEV_VIEW_CLICK_STYLE.Style_CheckOnOff;

        viewInfo.listInfo = new NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo()
        {
            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view)
            {
                return new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, NSDEV_SETTINGLIST_VIEW_INFO viewInfo)
            {
                // The traffic check mark is read from NSDMap.MapInfo.bTrafficEnabled on each bind.
                viewInfo.bCheckOnOff = NSDMap.MapInfo.bTrafficEnabled;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, NSDEV_ADAPTER_INFO adapterInfo)
            {
                adapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);
                adapterInfo.itemViewHolder.item_name().setText(R.string.menu_traffic);
                adapterInfo.itemViewHolder.item_value_right().setVisibility(View.GONE);

                adapterInfo.itemViewHolder.item_Image_right().setClickable(true);
                adapterInfo.itemViewHolder.item_Image_right().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The map info is reloaded from preferences first, so the toggle starts
                        // from the stored value; only the UiInfo group is saved back afterwards.
                        NSDMap.load_preferences_MapInfo(null);
                        NSDMap.MapInfo.bTrafficEnabled = ! NSDMap.MapInfo.bTrafficEnabled;
                        NSDMap.save_preferences_MapInfo(null, NSDMap.RW_Style.Style_UiInfo);
                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onMenuDialogClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object obj_selectno)
            {
            }
        };
    }

    /**
     * Only the ad-hiding item is handled; any other item id is ignored here.
     */
    public static
    void
    onOptionsItemSelected(Activity activity, Context context, MenuItem item) {
        if (item.getItemId() == R.id.menu_AdHidden) {
            show_AdHidden(activity, context);
        }
    }

/***********************************************************************
 *
 * 処理名		show_AdHidden
 *
 * 処理概要		AdmobHiddenActivityを起動する。
 *
 * 戻り値		なし
 *
 * 引数			(IN) activity		Activity
 * 引数			(IN) context		Context
 *
 ***********************************************************************/
    static void show_AdHidden(Activity activity, Context context)
    {
        Intent intent;

        // --------------------------------------------------------------------------
        intent = new Intent(context, AdmobHiddenActivity.class);

        // These extras configure AdmobHiddenActivity. The banner entry is passed as a resource id
        // (an int), while the id list is passed as an already-resolved string array.
        intent.putExtra("bAdvDebugFlag", BuildConfig.bDEBUG);
        intent.putExtra("iAdvTimer_millisec", PgCommonConstants.videoreward.timer_millisec);
        intent.putExtra("iAdHiddenStyleNo", 1);
        intent.putExtra("iAdHidden_admob_Banner_ID", R.string.admob_id);
        intent.putExtra("sAdHidden_admob_id_rw_list", activity.getResources().getStringArray(R.array.adhidden_admob_id_rw_list));

        activity.startActivityForResult(intent, 0);

    }

}
