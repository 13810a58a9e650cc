package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;

/**
 * Settings that an activity hands to NSDEV_adViewFragmentActivity: its layout, title and menu
 * ids, and the ad styles it uses.
 */
public class nsdev_AdCommon {

    public static class NSDEV_AD_STYLE {
        public static final int InterstitialAd = 0;
    }

    /**
     * A menu item whose sub-menu is filled from _menuXmlFile_ID.
     */
    public static class NSDEV_EQUAL_MENU_IFNO {
        public int _menuXmlFile_ID = 0;
        public int _menuItem_ID = 0;
    }

    /**
     * Ids are resource ids; 0 means the screen has no such view, string or menu item.
     */
    public static class NSDEV_STD_INFO {
        public int _LayoutID = 0;
        public int tv_appname_ID = 0;
        public int _app_name_string_ID = 0;
        public int _copyright_string_ID = 0;
        public int _btn_menu_ID = 0;

        public int _menu_end_ID = 0;
        public int _menu_ret_ID = 0;
        public int _menu_verinfo_ID = 0;
        public int _menu_update_ID = 0;
        public int _menu_review_ID = 0;
        public int _menu_all_apps_ID = 0;
        public int _menu_friends_ID = 0;
        public int _menu_PrivacyPolicy_ID = 0;

        public ArrayList<NSDEV_EQUAL_MENU_IFNO> equalMenuIfnoArrayList = new ArrayList<NSDEV_EQUAL_MENU_IFNO>();
        /**
         * When true, the context menu leaves the sub-menus to the activity.
         */
        public boolean _bSkipContextMenu = false;
    }

    /**
     * mInterstitialAd stays null until the ad has loaded, and again once it has been shown.
     */
    public static class NSDEV_INTERSTITIALAD_INFO {
        public InterstitialAd mInterstitialAd = null;
    }
}
