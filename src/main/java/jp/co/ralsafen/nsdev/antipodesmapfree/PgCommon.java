/*
 * Holds app-wide settings in static fields and wires the app's menu resource IDs into the shared
 * ad library's info object. load_preferences and save_preferences read and write PgInfo's string
 * coordinates and two flags in SharedPreferences under fixed keys; the no-argument overloads use
 * prefShared, which must be assigned first. setMenuId and setHelpMenu fill an NSDEV_STD_INFO
 * according to a NSDevMenuIDInfo mode, and setHelpMenu_onCreateContextMenu_After later inflates
 * the registered help menus into a context menu's submenus.
 */
package jp.co.ralsafen.nsdev.antipodesmapfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

@SuppressWarnings("unused")
public class PgCommon {

		public static Context ct;

		/**
		 * Store used when load or save gets null; it is not checked, so it must be assigned before
		 * those calls.
		 */
		public static SharedPreferences prefShared;

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
static class NSDevMenuIDInfo {

	/**
	 * Modes for setMenuId and setHelpMenu: Style_Main_End registers the end item, both Ret modes
	 * register the return item, and Style_Sub_Ret also selects the sub help menu list.
	 */
	static final int Style_Main_End	= 0;
	static final int Style_Main_Ret	= 1;
	static final int Style_Sub_Ret	= 2;	//サブメニュー用

	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static class PgInfoC {

		/*基準位置を設定*/
		public double latitude = 0.0;		//緯度
		/**
		 * Only these string coordinates are persisted; load and save never touch the latitude and
		 * longitude doubles.
		 */
		public String strlatitude = "";

		public double longitude = 0.0;		//経度
		public String strlongitude = "";

		public boolean bFullScreen = true;
		public boolean bMapZoomInit = false;

		}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static PgInfoC PgInfo = new PgInfoC();


	public static void load_preferences() {
		load_preferences(null);
	}

	/**
	 * Each read uses the field's current value as default, so a key never saved leaves the field
	 * unchanged.
	 */
	public static void load_preferences(SharedPreferences spf){

		SharedPreferences sPref;

		if (spf == null)	sPref = prefShared;
		else				sPref = spf;

		PgInfo.strlatitude = sPref.getString("strlatitude", PgInfo.strlatitude);
		PgInfo.strlongitude = sPref.getString("strlongitude", PgInfo.strlongitude);

		PgInfo.bFullScreen = sPref.getBoolean("bFullScreen", PgInfo.bFullScreen);
		PgInfo.bMapZoomInit = sPref.getBoolean("bMapZoomInit", PgInfo.bMapZoomInit);

	}

	public static void save_preferences() {
		save_preferences(null);
	}


	public static void save_preferences(SharedPreferences spf){

		SharedPreferences.Editor editor;

		if (spf != null)  editor = spf.edit();
		else	editor = prefShared.edit();

		editor.putString("strlatitude", PgInfo.strlatitude);
		editor.putString("strlongitude", PgInfo.strlongitude);

		editor.putBoolean("bFullScreen", PgInfo.bFullScreen);
		editor.putBoolean("bMapZoomInit", PgInfo.bMapZoomInit);

		// commit writes synchronously on the calling thread.
		editor.commit();

	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//その他・メニューＩＤ
	public static void setMenuId(nsdev_AdCommon.NSDEV_STD_INFO nsdev_STD_INFO, int iMode) {

		nsdev_STD_INFO._menu_all_apps_ID	= R.id.menu_all_apps;
		nsdev_STD_INFO._menu_friends_ID		= R.id.menu_friends;
		nsdev_STD_INFO._menu_update_ID		= R.id.menu_update;
		nsdev_STD_INFO._menu_review_ID		= R.id.menu_review;
		nsdev_STD_INFO._menu_PrivacyPolicy_ID = R.id.menu_privacy_policy;
		nsdev_STD_INFO._menu_verinfo_ID     = R.id.menu_verinfo;

		//「アプリを終了する」ＩＤ
		switch (iMode) {
		// A mode outside the three constants sets neither the end nor the return ID, though the
		// shared IDs above are still assigned.
		case NSDevMenuIDInfo.Style_Main_End:
				nsdev_STD_INFO._menu_end_ID = R.id.menu_end;
				break;

		case NSDevMenuIDInfo.Style_Main_Ret:
				nsdev_STD_INFO._menu_ret_ID = R.id.menu_ret;
				break;

		case NSDevMenuIDInfo.Style_Sub_Ret:
				nsdev_STD_INFO._menu_ret_ID = R.id.menu_ret;
				break;

			}

	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//ヘルプメニュー設定
	public static void setHelpMenu(nsdev_AdCommon.NSDEV_STD_INFO nsdev_STD_INFO, int iMode) {

		// Each call appends a new entry, so calling it twice registers the help menu twice.
		nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO nsdevEqualMenuIfno = new nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO();

		switch (iMode) {
		case NSDevMenuIDInfo.Style_Main_End:
		case NSDevMenuIDInfo.Style_Main_Ret:
				nsdevEqualMenuIfno._menuXmlFile_ID = R.menu.equalmenu_help_main_menulist;
				break;
		case NSDevMenuIDInfo.Style_Sub_Ret:
				nsdevEqualMenuIfno._menuXmlFile_ID = R.menu.equalmenu_help_sub_menulist;
				break;
			}

				// The help item ID is set for every mode; with an unknown mode the XML ID is left
				// as the entry was constructed.
				nsdevEqualMenuIfno._menuItem_ID = R.id.menu_main_help;

		nsdev_STD_INFO.equalMenuIfnoArrayList.add(nsdevEqualMenuIfno);

		}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//ヘルプメニュー
	public static void setHelpMenu_onCreateContextMenu_After(MenuInflater menuInflater, ContextMenu contextMenu, nsdev_AdCommon.NSDEV_STD_INFO nsdev_STD_INFO) {

		// Acts only when the library's own context menu handling is skipped: each registered entry
		// with nonzero item and XML IDs whose item exists in contextMenu gets that XML inflated
		// into the item's submenu.
		if (nsdev_STD_INFO._bSkipContextMenu) {
			//括弧発行禁止でヘルプメニューを独自に加えたい場合の設定
			for (int ii=0; ii<nsdev_STD_INFO.equalMenuIfnoArrayList.size(); ii++) {
				nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO nsdev_Equal_Menu_Ifno = nsdev_STD_INFO.equalMenuIfnoArrayList.get(ii);
				if (nsdev_Equal_Menu_Ifno._menuItem_ID != 0) {
					if (nsdev_Equal_Menu_Ifno._menuXmlFile_ID != 0) {
						MenuItem menuItem = contextMenu.findItem(nsdev_Equal_Menu_Ifno._menuItem_ID);
						if (menuItem != null) {
							//ヘルプ項目のサブメニューに展開
							menuInflater.inflate(nsdev_Equal_Menu_Ifno._menuXmlFile_ID, menuItem.getSubMenu());
							}
						}
					}
				}
			}

		}

}
