package jp.co.ralsafen.nsdev.antipodesmapfree;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdView;

/**
 * Base of the app's screens: sets the layout and title from _nsdev_std_info, shows the banner,
 * builds the menu (options menu and btn_menu's context menu alike) and handles the common menu
 * items. The subclass fills _nsdev_std_info and calls the setters before super.onCreate.
 */
public class NSDEV_adViewFragmentActivity extends FragmentActivity {

	protected nsdev_AdCommon.NSDEV_STD_INFO _nsdev_std_info = new nsdev_AdCommon.NSDEV_STD_INFO();

	private boolean bInitAd = false;
	private boolean bMainActivity = false;
	private boolean bAdDebug = false;
	private int iAdadmobID = 0;
	private int iAdBannerAdID = 0;
	private int iAdBannerLinearLayoutID = 0;
	private int iAdMenuID = 0;
	private final SparseIntArray adMaxValue = new SparseIntArray();
	private final SparseIntArray adOpenCount = new SparseIntArray();

	private AdView adView = null;
	//終了時のインタースティシャル広告
	private Object endInterstitialAd = null;

	public void InitAd(boolean b) {
		bInitAd = b;
	}

	/**
	 * A main activity ends (menu end or back key) through an interstitial while ads are shown.
	 */
	public void setMainActivity(boolean b) {
		bMainActivity = b;
	}

	public void setAdBannerAdLinearLayoutID(int id) {
		iAdBannerLinearLayoutID = id;
	}

	public void setAdDebug(boolean b) {
		bAdDebug = b;
	}

	public void setAdadmobID(int id) {
		iAdadmobID = id;
	}

	public void setAdBannerAdID(int id) {
		iAdBannerAdID = id;
	}

	public void setAdMenuID(int id) {
		iAdMenuID = id;
	}

	/**
	 * The ad of this style shows once every iMax openings.
	 */
	public void _setAdMaxValue(int iStyle, int iMax) {
		adMaxValue.put(iStyle, iMax);
	}

	/**
	 * Counts one opening of the style and tells whether this one shows its ad: the iMax-th,
	 * 2*iMax-th... opening. Always false while ads are hidden.
	 */
	public boolean _isAdOpen(int iStyle) {
		if (!bInitAd || nsdev_AdView.isHiddenAdv(this).bAdHidden) {
			return false;
		}
		int iCount = adOpenCount.get(iStyle) + 1;
		adOpenCount.put(iStyle, iCount);
		int iMax = adMaxValue.get(iStyle, 1);
		return iMax <= 1 || iCount % iMax == 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(_nsdev_std_info._LayoutID);

		if (_nsdev_std_info.tv_appname_ID != 0 && _nsdev_std_info._app_name_string_ID != 0) {
			((TextView) findViewById(_nsdev_std_info.tv_appname_ID)).setText(_nsdev_std_info._app_name_string_ID);
		}

		//メニューボタンはコンテキストメニューを開く
		if (_nsdev_std_info._btn_menu_ID != 0) {
			View btn_menu = findViewById(_nsdev_std_info._btn_menu_ID);
			registerForContextMenu(btn_menu);
			btn_menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openContextMenu(view);
				}
			});
		}

		if (bMainActivity && bInitAd && !nsdev_AdView.isHiddenAdv(this).bAdHidden) {
			endInterstitialAd = PgCommonAds.getInterstitialAd(this, this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		setBanner();
	}

	/**
	 * Adds the banner to its LinearLayout, or removes it once ads are hidden.
	 */
	private void setBanner() {
		if (iAdBannerLinearLayoutID == 0) {
			return;
		}
		LinearLayout llAdView = findViewById(iAdBannerLinearLayoutID);
		if (!bInitAd || nsdev_AdView.isHiddenAdv(this).bAdHidden) {
			llAdView.removeAllViews();
			adView = null;
		} else if (adView == null) {
			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(getString(iAdBannerAdID));
			adView.loadAd(new AdRequest.Builder().build());
			llAdView.addView(adView);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		inflateMenu(menu, true);
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		inflateMenu(menu, !_nsdev_std_info._bSkipContextMenu);
	}

	/**
	 * Inflates the menu and, when bEqualMenus, fills each NSDEV_EQUAL_MENU_IFNO item's sub-menu.
	 */
	private void inflateMenu(Menu menu, boolean bEqualMenus) {
		if (iAdMenuID == 0) {
			return;
		}
		getMenuInflater().inflate(iAdMenuID, menu);
		if (bEqualMenus) {
			for (nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO equalMenuIfno : _nsdev_std_info.equalMenuIfnoArrayList) {
				MenuItem menuItem = menu.findItem(equalMenuIfno._menuItem_ID);
				if (menuItem != null && menuItem.getSubMenu() != null && equalMenuIfno._menuXmlFile_ID != 0) {
					getMenuInflater().inflate(equalMenuIfno._menuXmlFile_ID, menuItem.getSubMenu());
				}
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return onOptionsItemSelected(item);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		nsdev_AdCommon.NSDEV_STD_INFO info = _nsdev_std_info;

		if (id == 0) {
			return super.onOptionsItemSelected(item);
		} else if (id == info._menu_end_ID) {
			endActivity();
		} else if (id == info._menu_ret_ID) {
			finish();
		} else if (id == info._menu_verinfo_ID) {
			showVersionInfo();
		} else if (id == info._menu_update_ID || id == info._menu_review_ID) {
			openUri(getString(R.string.url_store_details, getPackageName()));
		} else if (id == info._menu_all_apps_ID) {
			openUri(getString(R.string.url_all_apps));
		} else if (id == info._menu_PrivacyPolicy_ID) {
			openUri(getString(R.string.url_privacy_policy));
		} else if (id == info._menu_friends_ID) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, getString(info._app_name_string_ID) + " " + getString(R.string.url_store_details, getPackageName()));
			startActivity(intent);
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		if (bMainActivity) {
			endActivity();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * A main activity finishes after its interstitial closes, or at once when ads are hidden or
	 * none has loaded.
	 */
	private void endActivity() {
		if (bMainActivity && !nsdev_AdView.isHiddenAdv(this).bAdHidden) {
			PgCommonAds.myPgEnd(this, endInterstitialAd);
		} else {
			finish();
		}
	}

	private void openUri(String sUri) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sUri)));
	}

	private void showVersionInfo() {
		String sVersion = "";
		try {
			sVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		new AlertDialog.Builder(this)
				.setTitle(_nsdev_std_info._app_name_string_ID)
				.setMessage(getString(R.string.msg_version, sVersion) + "\n" + getString(_nsdev_std_info._copyright_string_ID))
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
