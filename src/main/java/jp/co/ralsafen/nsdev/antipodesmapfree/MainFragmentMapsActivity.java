/*
 * Shows a Google map with a cross marker on a chosen point, displays that point's latitude and
 * longitude as degree-minute-second text, and offers a spinner of move rules read from a string
 * array. A point can come from a map tap, a one-shot device location request, a spinner rule or
 * camera movement. Each of these reaches setMapLatLng, which updates the shared PgCommon.PgInfo
 * coordinates, the two text views, the stored NSDMap.MapInfo position and the single marker.
 * onCreate prepares preferences, the location listener and the spinner, while map-dependent wiring
 * waits for onMapReady. Two public flags decide whether camera events write the camera state and
 * target back.
 */
package jp.co.ralsafen.nsdev.antipodesmapfree;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.function.Consumer;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdView;

/**
 * 地図表示(Fragmentバージョン)アクティビティ
 */

public class MainFragmentMapsActivity extends NSDEV_adViewFragmentActivity implements OnMapReadyCallback {

	//基本ステータス
	private nsdev_permisson nsdevPermisson = null;


	/**
	 * Null until onMapReady assigns the map delivered by getMapAsync.
	 */
	private GoogleMap mMap;
	private SupportMapFragment mapFragment;
	/**
	 * The only marker the activity keeps; setMapLatLng removes it before adding a new one, so at
	 * most one cross is on the map.
	 */
	private Marker marker_map_state;

	private String sMarkerTitle = "";
	private BitmapDescriptor BD_IconCross;
	/**
	 * Last camera target seen by setCameraPosition, used to skip identical targets while the
	 * camera keeps moving.
	 */
	private LatLng ll_OldPosition = null;
	/**
	 * Last point passed to setMapLatLng, stored even when nothing changed, and compared against to
	 * skip redundant updates.
	 */
	private LatLng ll_OldMapPosition = null;
	/**
	 * Passed to NSDMap.isEqualLatLng as the precision of the sameness test in setMapLatLng.
	 */
	private int iDecimalCount_latlong = 6;	//緯度経度の小数点以下桁数

	//カメラ位置変更有無フラグ
	public boolean bonCameraChange_flag = false;
	/**
	 * bonCameraChange_flag lets camera move and idle events save the camera state; the _Clear flag
	 * is raised together with it by code-driven moves, so a cancelled move lowers both again.
	 */
	public boolean bonCameraChange_flag_Clear = false;

	/**
	 * Assigned only in GetHereOnClick after the permission check passes, so onDestroy skips
	 * removeUpdates until the user has asked for the current location once.
	 */
	LocationManager mLocationManager;
	/**
	 * Built in onCreate; receives the fix from requestSingleUpdate below API 30 and is the
	 * listener removed in onDestroy.
	 */
	private LocationListener locationlistener;

	//位置移動情報
	ArrayList<MoveInfo> moveInfoList = new ArrayList<MoveInfo>( );

    //画面付属情報(汎用処理対応用)
    final Context context = this;

	//緯度経度情報テキスト
	private TextView tvMapLat;
	private TextView tvMapLon;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout ID and the ad, menu and app-info settings below are assigned before the
		// super.onCreate call further down, so they are already set when the superclass onCreate
		// runs.
		_nsdev_std_info._LayoutID = R.layout.main;

		InitAd(true);

		//広告制御
		//広告必須Activity(終了・広告ダイアログ表示有り)
		setMainActivity(true);
		//広告表示予約
		setAdBannerAdLinearLayoutID(R.id.lladView1);
		// BuildConfig.bDEBUG picks debug or release ad ID string resources; both branches set the
		// admob ID and the banner ad ID.
		if (BuildConfig.bDEBUG){
			//デバッグ時処理
			setAdDebug(true);
			setAdadmobID(R.string.admob_debug);
			setAdBannerAdID(R.string.admob_id_debug);
		}
		else {
			//デバッグ時以外
			setAdadmobID(R.string.admob);
			setAdBannerAdID(R.string.admob_id);
		}
		//広告表示制限値(アップグレード用)
		_setAdMaxValue(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd,PgCommonConstants.InterstitialAd.iOpenCount);

		//アドオンメニュー
		setAdMenuID(R.menu.menu);

		//共通メニュー
        PgCommon.setMenuId(_nsdev_std_info,PgCommon.NSDevMenuIDInfo.Style_Main_End);
        PgCommon.setHelpMenu(_nsdev_std_info,PgCommon.NSDevMenuIDInfo.Style_Main_End);

		//アプリ基本情報
        _nsdev_std_info.tv_appname_ID = R.id.tv_appname;
        _nsdev_std_info._app_name_string_ID = R.string.app_name;
        _nsdev_std_info._copyright_string_ID = R.string.copyright;
        _nsdev_std_info._btn_menu_ID = R.id.btn_menu;

		super.onCreate(savedInstanceState);

        //パーミッションチェック
        nsdevPermisson = new nsdev_permisson(this,this,MainFragmentMapsActivity.class,
				new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }
				,new int[]{ nsdev_permisson.PERMISSON_STYLE.LOCATION_ACCESS_FINE_LOCATION }
				,new int[]{ PgCommonMenu.REQUEST_CODE_INFO.REQUEST_ACCESS_FINE_LOCATION }
		);

		//共通機能
		//設定読込
		PgCommon.prefShared = getSharedPreferences(getString(R.string.Preferences), Context.MODE_PRIVATE);
		// PgCommon and NSDMap both read the private preferences file named by
		// R.string.Preferences; each prefShared is assigned just before its own load call.
		PgCommon.load_preferences();

		//地図表示機能
		NSDMap.prefShared = getSharedPreferences(getString(R.string.Preferences), Context.MODE_PRIVATE);
		NSDMap.load_preferences_MapInfo(null);

		//位置情報付き取得用リスナ
		setLocationListener();

		//画面表示時処理
		setInit();

		// Looks up the map fragment declared in the layout; getMapAsync calls onMapReady later, so
		// mMap is still null for the rest of onCreate.
		mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.fgt_map);

		//getMapAsyncが完了した後に呼び出されるcallback
		mapFragment.getMapAsync(this);

		//フルスクリーン設定
		nsdev_view.setFullScreen(this,PgCommon.PgInfo.bFullScreen);
	}

	/**
	 * Chooses between two anonymous LocationListener implementations by API level: from Android 10
	 * the one with no onStatusChanged override, otherwise the older one. Both handle a new fix the
	 * same way by raising both camera flags and passing the point to setMapLatLng with camera
	 * movement.
	 */
	private void setLocationListener(){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
			//Android 10(API level 29)以上位置情報リスナ
			locationlistener = new LocationListener() {
				@Override
				public void onLocationChanged(@NonNull Location location) {
					LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());

					// The flags go up before the camera move so the camera events it causes save
					// the new camera state, and a cancelled move clears them.
					bonCameraChange_flag = true;
					bonCameraChange_flag_Clear = true;
					setMapLatLng(ll,true);
				}

				@Override
				public void onProviderEnabled(@NonNull String provider) {
					//provider(gps,networkなど)が有効
				}

				@Override
				public void onProviderDisabled(@NonNull String provider) {
                    //GPSなどが無効
                    Nsdev_stdCommon.NSDToast.dispToastMessage(context,
                            getString(R.string.msg_DisableGPS),
                            Toast.LENGTH_SHORT);
				}

			};
		}
		else{
			//Android 9(API level 28)以前位置情報リスナ
			setLocationListener_BeforeAPI29();
		}
	}
	private void setLocationListener_BeforeAPI29(){
		//Android 9(API level 28)以前位置情報リスナ
		locationlistener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());

				bonCameraChange_flag = true;
				bonCameraChange_flag_Clear = true;
				setMapLatLng(ll,true);
			}

			@Override
			public void onStatusChanged(String s, int i, Bundle b) {

			}

			@Override
			public void onProviderEnabled(String s) {
				//provider(gps,networkなど)が有効
			}

			@Override
			public void onProviderDisabled(String s) {
				//GPSなどが無効
				Nsdev_stdCommon.NSDToast.dispToastMessage(context,
						getString(R.string.msg_DisableGPS),
						Toast.LENGTH_SHORT);
			}
		};
	}

	//スクロールリスト処理などの、セットアッププロシージャー
	private void setInit(){
		tvMapLat = findViewById(R.id.tvMapLat);
		tvMapLon = findViewById(R.id.tvMapLon);

		//アンチポデス地移動スピナー作成
		//移動情報設定
		String[] strMoves = getResources().getStringArray(R.array.circlelist);
		String sGotoCapition[] = new String[strMoves.length];

		// Each entry is a comma-separated row: caption, latitude calc style, latitude value,
		// longitude calc style, longitude value and a reserve value; all fields but the caption
		// are trimmed and converted with NSDNumeric.ToInt. A row with fewer than six fields
		// throws, is logged, and the loop carries on with the next row.
		for (int iIdx=0;iIdx<strMoves.length;iIdx++){
			try {
				//設定情報読み込み
				String strMove[] = strMoves[iIdx].split(",");

				MoveInfo mi = new MoveInfo();

				mi.sMoveName = strMove[0];
				sGotoCapition[iIdx] =strMove[0];	//項目名

				//変数に設定
				mi.iMove_latitude_CalcStyle = Nsdev_stdCommon.NSDNumeric.ToInt(strMove[1].trim());
				mi.iMove_latitude_CalcValue = Nsdev_stdCommon.NSDNumeric.ToInt(strMove[2].trim());
				mi.iMove_longitude_CalcStyle = Nsdev_stdCommon.NSDNumeric.ToInt(strMove[3].trim());
				mi.iMove_longitude_CalcValue = Nsdev_stdCommon.NSDNumeric.ToInt(strMove[4].trim());
				mi.iReserve = Nsdev_stdCommon.NSDNumeric.ToInt(strMove[5].trim());

				// The spinner handler looks up entries by spinner position, so this list is
				// expected to line up with the caption array index for index.
				moveInfoList.add(mi);
			}
			catch (Exception e){
				e.printStackTrace();
			}
		}


		ArrayAdapter<String>
				arrayMovelist = new ArrayAdapter<String>(
				MainFragmentMapsActivity.this,
				android.R.layout.simple_spinner_item,
				sGotoCapition);
		arrayMovelist.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		Spinner spinner_gotolist = findViewById(R.id.spinner_gotolist);
		spinner_gotolist.setAdapter(arrayMovelist);

		spinner_gotolist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				//先頭はダミー
				if (0 != position){
					// Position 0 is a dummy caption and does nothing; any other position starts
					// from the current point in PgCommon.PgInfo, applies the entry's latitude
					// rule, folds at the poles, then applies its longitude rule.
					double dTo_latitude = PgCommon.PgInfo.latitude;
					double dTo_longitude = PgCommon.PgInfo.longitude;

					MoveInfo mi = moveInfoList.get(position);
					// Style_Plus adds, Style_Minus subtracts, Style_Multiply multiplies and
					// Style_FixValue replaces; any other style leaves the coordinate unchanged.
					// Example: latitude 35 with Style_Multiply and value -1 gives -35.
					switch (mi.iMove_latitude_CalcStyle){
						case PgCommonConstants.MoveCalcStyle.Style_Plus:
							//加算
							dTo_latitude += mi.iMove_latitude_CalcValue;
							break;
						case PgCommonConstants.MoveCalcStyle.Style_Minus:
							//減算
							dTo_latitude -= mi.iMove_latitude_CalcValue;
							break;
						case PgCommonConstants.MoveCalcStyle.Style_Multiply:
							//掛け算
							dTo_latitude *= mi.iMove_latitude_CalcValue;
							break;
						case PgCommonConstants.MoveCalcStyle.Style_FixValue:
							//指定値
							dTo_latitude = mi.iMove_latitude_CalcValue;
							break;
					}

					//90度補正
					if (dTo_latitude > 90){
						// Folds a latitude past a pole back over it and moves to the opposite
						// meridian: 100 gives ((100-90)-90)*-1 = 80 with longitude plus 180, and
						// -100 gives ((-100+90)+90)*-1 = -80. Only one fold is applied.
						dTo_latitude = ((dTo_latitude - 90) - 90) * -1;
						dTo_longitude += 180;
					}
					else if (dTo_latitude < -90){
						dTo_latitude = ((dTo_latitude + 90) + 90) * -1;
						dTo_longitude += 180;
					}

					// Same four styles as for latitude; no range handling follows here, since the
					// LatLng constructor normalizes longitude into [-180, 180), so 200 becomes
					// -160, and clamps latitude to [-90, 90].
					switch (mi.iMove_longitude_CalcStyle){
						case PgCommonConstants.MoveCalcStyle.Style_Plus:
							//加算
							dTo_longitude += mi.iMove_longitude_CalcValue;
							break;
						case PgCommonConstants.MoveCalcStyle.Style_Minus:
							//減算
							dTo_longitude -= mi.iMove_longitude_CalcValue;
							break;
						case PgCommonConstants.MoveCalcStyle.Style_Multiply:
							//掛け算
							dTo_longitude *= mi.iMove_longitude_CalcValue;
							break;
						case PgCommonConstants.MoveCalcStyle.Style_FixValue:
							//指定値
							dTo_longitude = mi.iMove_longitude_CalcValue;
							break;
					}

					bonCameraChange_flag = true;
					bonCameraChange_flag_Clear = true;
					setMapLatLng(new LatLng(dTo_latitude,dTo_longitude),true);

					Spinner oSpinner = (Spinner) parent;
					// Resetting to the dummy entry lets the same rule be chosen again; any
					// selection event this causes has position 0 and is ignored.
					oSpinner.setSelection(0);	//先頭項目
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});


	}

	//地図表示管理
	@Override
	public void onMapReady(GoogleMap googleMap) {

		mMap = googleMap;

		// Map settings come from NSDMap.MapInfo as loaded in onCreate; the catch ignores
		// exceptions, so a failure at one step leaves all later steps, including listener wiring
		// and the first camera move, undone.
		try{
			//マップの種類変更
			mMap.setMapType(NSDMap.MapInfo.iMapType);

			// 交通量情報レイヤを表示
			mMap.setTrafficEnabled(NSDMap.MapInfo.bTrafficEnabled);

			// 位置情報機能の表示
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					|| ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				// Called only when fine or coarse location is granted, because the Maps API throws
				// SecurityException for setMyLocationEnabled without it.
				mMap.setMyLocationEnabled(NSDMap.MapInfo.bMyLocationEnabled);
			}

			//3D建物表示の有効設定（デフォルトは有効）
			mMap.setBuildingsEnabled(NSDMap.MapInfo.bBuildingsEnabled);

			// UIに対する各種設定 //
			UiSettings uiSettings = mMap.getUiSettings();

			//画面上のUI処理設定
			uiSettings.setAllGesturesEnabled(NSDMap.MapInfo.bAllGesturesEnabled);	//全ジェスチャーの一括設定

			// デバイスの方位を中心として表示するコンパス
			uiSettings.setCompassEnabled(NSDMap.MapInfo.bCompassEnabled);	//コンパス

			//	位置情報有効化時に表示される現在地ボタ
			uiSettings.setMyLocationButtonEnabled(NSDMap.MapInfo.bMyLocationButtonEnabled);	//線位置表示ボタン

			//	ズームボタン表示有効設定
			uiSettings.setZoomControlsEnabled(NSDMap.MapInfo.bZoomControlsEnabled);

			// タッチ操作・ジェスチャー処理
			uiSettings.setRotateGesturesEnabled(NSDMap.MapInfo.bRotateGesturesEnabled);	//画面回転対応
			uiSettings.setScrollGesturesEnabled(NSDMap.MapInfo.bScrollGesturesEnabled);	//移動対応
			uiSettings.setTiltGesturesEnabled(NSDMap.MapInfo.bTiltGesturesEnabled);	//チルトトップビュー対応
			uiSettings.setZoomGesturesEnabled(NSDMap.MapInfo.bZoomGesturesEnabled);	//ズーム対応

			//	屋内地図の階を選択するボタン
			uiSettings.setIndoorLevelPickerEnabled(NSDMap.MapInfo.bIndoorLevelPickerEnabled);	//屋内地図表示

			//	マップツールバー有効設定
			uiSettings.setMapToolbarEnabled(NSDMap.MapInfo.bMapToolbarEnabled);

			//マーカー処理
			sMarkerTitle = getString(R.string.map_marker_title);
			// Title and icon are kept in fields for addMarker, so they must be set before any
			// setMapLatLng call adds a marker.
			BD_IconCross = BitmapDescriptorFactory.fromResource(R.drawable.cross);

			//マップボタン処理
			setMapClick();
			setMapLongClick();
			setCameraChange();

			// Posted to the fragment's view queue so it runs after layout; newLatLngBounds without
			// a map size throws if the map has not been laid out yet.
			mapFragment.getView().post(new Runnable() {
				@Override
				public void run() {
					LatLng ll = new LatLng(
							NSDMap.MapInfo.BD_Latitude.doubleValue(),
							NSDMap.MapInfo.BD_Longitude.doubleValue());

					// The bounds hold a single point, and the next call at once replaces that view
					// with the stored point at the stored zoom cp_zoom.
					LatLngBounds bounds = LatLngBounds.builder().include(ll).build();
					mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,0));
					mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, NSDMap.MapInfo.cp_zoom));

					// Puts the marker and DMS text at NSDMap.MapInfo.getLatLng() and centres the
					// camera there.
					setMapLatLng(NSDMap.MapInfo.getLatLng(),true);
				}
			});
		}
		catch (Exception e){
			//エラーは無視

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// OPTION_REQUEST_CODE is the return from the settings screen.
		switch (requestCode) {
			//設定画面からの復帰
			case PgCommonMenu.REQUEST_CODE_INFO.OPTION_REQUEST_CODE:

				//共通設定再読込
				PgCommon.load_preferences();
				//地図表示設定再読込
				NSDMap.load_preferences_MapInfo(null);	//プリファレンス変更＆再描画
				// On return from the settings screen both preference sets are reloaded; if
				// bMapZoomInit is set the zoom goes back to NSDMap.fCamera_zoom_init_value and the
				// camera moves to the stored point, then map type and traffic layer are reapplied.
				// Other request codes only reach super.
				if (PgCommon.PgInfo.bMapZoomInit){
					//初期ズーム値に変更
					NSDMap.MapInfo.cp_zoom = NSDMap.fCamera_zoom_init_value;

					LatLng ll = new LatLng(NSDMap.MapInfo.BD_Latitude.doubleValue(), NSDMap.MapInfo.BD_Longitude.doubleValue());
					mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, NSDMap.MapInfo.cp_zoom));
				}

                //マップの種類変更
                mMap.setMapType(NSDMap.MapInfo.iMapType);

                // 交通量情報レイヤを表示
                mMap.setTrafficEnabled(NSDMap.MapInfo.bTrafficEnabled);
				break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		//Full Screen対応の復帰対応
		nsdev_view.setFullScreen(this,PgCommon.PgInfo.bFullScreen);

		super.onWindowFocusChanged(hasFocus);

	}

	@Override
	protected void onResume() {
		//Full Screen対応の復帰対応
		nsdev_view.setFullScreen(this,PgCommon.PgInfo.bFullScreen);

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Removes the marker and, if GetHereOnClick has created mLocationManager, unregisters
		// locationlistener so no pending single update is delivered afterwards.
		super.onDestroy();

		//マーカー削除
		if (null != marker_map_state) {
			marker_map_state.remove();
			marker_map_state = null;
		}

		// 位置情報を常に監視する設定を解除
		if(null != mLocationManager){
			mLocationManager.removeUpdates(locationlistener);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Hands the result to nsdevPermisson, which was built with the fine-location request code
		// in onCreate.
		nsdevPermisson.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	//現在位置取得ボタン
	public void GetHereOnClick(View v){
		// Provider choice after the permission check: GPS if enabled, else network, else
		// getBestProvider with no accuracy requirement over enabled providers. A null or empty
		// result ends with the long msg_DisableLM toast; otherwise one fix is requested and a
		// toast names the provider.
		String strProvider = null;


		//パーミッションチェック
		if (nsdevPermisson.isCheckPermissonOK(nsdev_permisson.PERMISSON_STYLE.LOCATION_ACCESS_FINE_LOCATION)) {
		}
		else {
			// Stops without requesting a location when the fine location permission is missing.
			return;
		}

		// LocationManager オブジェクトを取得
		mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

		//プロバイダ（取得方法）を選択
		if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
			strProvider = LocationManager.GPS_PROVIDER;
		}
		else if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
			strProvider = LocationManager.NETWORK_PROVIDER;
		}
			else{
			//利用可能なプロバイダから取得
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.NO_REQUIREMENT);
			//条件に合うプロバイダを取得（条件なしでも良い）
			strProvider = mLocationManager.getBestProvider(criteria, true);
		}

		if (null != strProvider && !strProvider.equals("") ){
			// 位置情報の取得
			setLocation(strProvider);

			//位置取得方法を表示
			Nsdev_stdCommon.NSDToast.dispToastMessage(this,
					getString(R.string.msg_IIP) + "("+strProvider + ")",
					Toast.LENGTH_SHORT);
		}
		else {
			//GPS関連の設定を開いたり、GPS機能が有効になるのを待ったりなどの処理
			Nsdev_stdCommon.NSDToast.dispToastMessage(this,
					getString(R.string.msg_DisableLM),
					Toast.LENGTH_LONG);
		}

    }

	private void setLocation(final String strProvider){
		// 位置情報を一度だけ取得
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			// From API 30 getCurrentLocation runs with no cancellation signal and calls back on
			// the main executor; a null fix, an IllegalArgumentException or a SecurityException
			// leaves the map unchanged. This path calls setMapLatLng without raising the camera
			// flags, unlike the listener path used below API 30.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
				try{
					//Android 11以降
					mLocationManager.getCurrentLocation(strProvider, null, getMainExecutor(),
							new Consumer<Location>() {
								@Override
								public void accept(Location location) {
									//位置が取得できなかった場合はnull
									if (location == null) {
										return;
									}
									LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
									setMapLatLng(ll,true);
								}
							});
				}catch (IllegalArgumentException iae){

				}catch  (SecurityException se){

				}
			}
			else{
				//Android 10(API level 29)以前
				setLocation_BeforeAPI30(strProvider);
			}
		}
	}
	/**
	 * requestSingleUpdate delivers one fix to locationlistener on the main looper, so
	 * onLocationChanged runs on the UI thread where it may touch the map and views.
	 */
	private void setLocation_BeforeAPI30(final String strProvider){
		//位置情報を一度だけ取得
		mLocationManager.requestSingleUpdate(strProvider, locationlistener, getMainLooper());
	}

	private void setMapClick(){
		mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(@NonNull LatLng latLng) {
				// A tap moves the point to the tapped position with the same flag handling as a
				// location fix.
				bonCameraChange_flag = true;
				bonCameraChange_flag_Clear = true;
				setMapLatLng(latLng,true);
			}
		});
	}

	private void setMapLongClick(){
		mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
			@Override
			public void onMapLongClick(@NonNull LatLng latLng) {

			}
		});
	}
	/**
	 * Move-started raises bonCameraChange_flag for any start reason, so user gestures are recorded
	 * too; while the flag is up, each move step and the final idle event pass the camera to
	 * setCameraPosition. Idle always lowers bonCameraChange_flag but leaves the _Clear flag, and a
	 * cancelled move lowers both only when _Clear is set.
	 */
	private void setCameraChange(){
		//カメラ変更処理
		mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
			@Override
			public void onCameraMoveStarted(int i) {
				//２回以上は無視する(初回のみの処理)
				if (!bonCameraChange_flag){
					bonCameraChange_flag = true;
				}
			}
		});

		//座標継続時処理
		mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
			@Override
			public void onCameraMove() {
				if (bonCameraChange_flag){
					CameraPosition cp = mMap.getCameraPosition();
					setCameraPosition(cp);
				}
			}
		});

		//地図ドラッグ系取り消し時処理
		mMap.setOnCameraMoveCanceledListener(new GoogleMap.OnCameraMoveCanceledListener() {
			@Override
			public void onCameraMoveCanceled() {
				if (bonCameraChange_flag_Clear){
					bonCameraChange_flag = false;
					bonCameraChange_flag_Clear = false;
				}
			}
		});

		//カメラ処理終了時処理
		mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
			@Override
			public void onCameraIdle() {
				if (bonCameraChange_flag){
					CameraPosition cp = mMap.getCameraPosition();
					setCameraPosition(cp);
				}

				bonCameraChange_flag = false;
			}
		});
	}

	/**
	 * Saves bearing, tilt and zoom with Style_CameraInfo on every call, then forwards the target
	 * to setMapLatLng only when it differs from the previous one, passing false because the camera
	 * is already there. Exceptions are ignored.
	 */
	private void setCameraPosition(CameraPosition cp){
		//カメラ処理完了時処理
		try {
			//カメラの情報
			NSDMap.MapInfo.cp_bearing = cp.bearing;			//方位角
			NSDMap.MapInfo.cp_tilt = cp.tilt;				//傾き
			NSDMap.MapInfo.cp_zoom = cp.zoom;				//ズーム率

			NSDMap.save_preferences_MapInfo(null, NSDMap.RW_Style.Style_CameraInfo);

			LatLng ll = cp.target;

			if (ll_OldPosition == null || !ll_OldPosition.equals(ll)){
				setMapLatLng(ll,false);
			}

			//前回値として保持
			ll_OldPosition = ll;
		}
		catch (Exception e){
			//エラーは無視

		}

	}

	private void setMapLatLng(LatLng latLng,boolean bMoveCamera){

		// A point that NSDMap.isEqualLatLng judges equal to the previous one is skipped. A null
		// latLng never updates anything but is still stored, so the next call skips the comparison
		// and counts as a change.
		boolean bChange = true;
		if (ll_OldMapPosition != null){
			if (NSDMap.isEqualLatLng(latLng,ll_OldMapPosition,iDecimalCount_latlong)){
				bChange = false;
			}
		}

		if ((null != latLng) && bChange){
			// Order of updates: shared coordinates and their DMS strings, text views, saved
			// MapInfo position, optional camera move, then marker replacement.
			PgCommon.PgInfo.latitude = latLng.latitude;
			PgCommon.PgInfo.strlatitude = NSDMap.DegToDms(PgCommon.PgInfo.latitude,PgCommonConstants.iDms_MilliSecondsCount);
			PgCommon.PgInfo.longitude = latLng.longitude;
			PgCommon.PgInfo.strlongitude = NSDMap.DegToDms(PgCommon.PgInfo.longitude,PgCommonConstants.iDms_MilliSecondsCount);

			tvMapLat.setText(PgCommon.PgInfo.strlatitude);
			tvMapLon.setText(PgCommon.PgInfo.strlongitude);

			//位置の保存
			saveLatLng(latLng);

			// bMoveCamera is false only when called from setCameraPosition, where the camera
			// already sits at this point.
			if(bMoveCamera){
				mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
			}

			if (null != marker_map_state) {
				marker_map_state.remove();
				marker_map_state = null;
			}

			addMarker(latLng);
		}

		ll_OldMapPosition = latLng;
	}
	private void addMarker(LatLng latLng){
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latLng);
		markerOptions.title(sMarkerTitle);
		markerOptions.icon(BD_IconCross);
		// Anchor (0.5, 0.5) centres the cross icon on the point; uses the title and icon prepared
		// in onMapReady.
		markerOptions.anchor(0.5f,0.5f);	//アイコンの中心を位置に合わせる
		marker_map_state = mMap.addMarker(markerOptions);
	}

	private void saveLatLng(LatLng latLng){

		// new BigDecimal(double) keeps the exact binary value, so 0.1 would be stored as
		// 0.1000000000000000055511151231257827021181583404541015625; Style_LatLngInfo saves only
		// the position part.
		NSDMap.MapInfo.BD_Latitude = new BigDecimal(latLng.latitude);
		NSDMap.MapInfo.BD_Longitude = new BigDecimal(latLng.longitude);

		NSDMap.save_preferences_MapInfo(null,NSDMap.RW_Style.Style_LatLngInfo);
	}

	/**
	 * メニュー生成・復帰時の共通処理
	 * メニューの位置チェックなど
	 */
	private void setMenu(Menu menu){

		// The item may be absent from a given menu, hence the null check; its check mark mirrors
		// PgCommon.PgInfo.bFullScreen.
		MenuItem menu_fullscreen = menu.findItem(R.id.menu_fullscreen);
		if (menu_fullscreen != null){
			menu_fullscreen.setChecked(PgCommon.PgInfo.bFullScreen);
		}

	}

	//コンテキストメニュー表示イベントフック
	@Override
	public void onCreateContextMenu(ContextMenu menu,View v,ContextMenu.ContextMenuInfo menuInfo){
		super.onCreateContextMenu(menu, v, menuInfo);

		setMenu(menu);

	}

	//メニュー表示イベントフック
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		setMenu(menu);

		return super.onPrepareOptionsMenu(menu);

	}

	/**
	 * メニュー選択時処理
	 * メニューが選択された時の処理を記述します
	 * @param item 選択されたメニュー情報
	 */
	//メニュー押下イベントフック
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Full screen toggles, is saved and applied at once; the address item passes the current
		// point to NSDMap.setLocationNameToast; the option item passes whether ads are not hidden
		// and whether an interstitial may open; any other item goes to PgCommonMenu. super is
		// called for every item and its result returned.
		switch (item.getItemId()) {
			case R.id.menu_fullscreen:
				//フルスクリーン
				PgCommon.PgInfo.bFullScreen = !PgCommon.PgInfo.bFullScreen;
				PgCommon.save_preferences();
				nsdev_view.setFullScreen(this,PgCommon.PgInfo.bFullScreen);
				break;

			case R.id.menu_getAddress: {
				//住所取得
				NSDMap.setLocationNameToast(this,PgCommon.PgInfo.latitude,PgCommon.PgInfo.longitude);
				break;
			}
			case R.id.menu_option:
				nsdev_AdView.AD_HIDDEN_INFO adInfo = nsdev_AdView.isHiddenAdv(this);
				boolean bAdvInterstitialOpen = _isAdOpen(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd);
				PgCommonMenu.setMenu_Option(this,this,null,!adInfo.bAdHidden,bAdvInterstitialOpen);
				break;
			default:
				PgCommonMenu.onOptionsItemSelected(this,this,item);
				break;
		}

		return super.onOptionsItemSelected(item);
	}


	/********************************************************************************
	 * 位置情報管理用クラス
	 ********************************************************************************/
	private class MoveInfo {
		/**
		 * One spinner row's rules; the values are ints, so each rule shifts, scales or sets a
		 * coordinate in whole-number steps.
		 */
		String sMoveName;

		int iMove_latitude_CalcStyle;
		int iMove_latitude_CalcValue;

		int iMove_longitude_CalcStyle;
		int iMove_longitude_CalcValue;

		int iReserve;

		MoveInfo(){
			sMoveName = "";

			iMove_latitude_CalcStyle = 0;
			iMove_latitude_CalcValue = 0;

			iMove_longitude_CalcStyle = 0;
			iMove_longitude_CalcValue = 0;

			iReserve = 0;
		}
	}

}
