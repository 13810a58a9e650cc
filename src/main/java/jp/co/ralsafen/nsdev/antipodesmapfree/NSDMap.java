/*
 * Holds the map's current state in static fields, converts coordinates between decimal degrees and
 * a dotted degree-minute-second text, and looks up place names off the main thread. Callers read
 * and write MapInfo's fields directly. load_preferences_MapInfo fills those fields from
 * SharedPreferences under keys prefixed with sBaseName, and save_preferences_MapInfo writes back
 * the groups chosen by RW_Style bits. Both take an explicit SharedPreferences or fall back to the
 * one stored by setPrefShared, so that must be called first when null is passed. setLocationName
 * and setLocationNameToast hand a Nsdev_ViewInfo to LocationNameTask, whose worker geocodes and
 * then returns to the main thread to show the result.
 */
package jp.co.ralsafen.nsdev.antipodesmapfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

@SuppressWarnings("unused")
public class NSDMap {

	/**
	 * Prefix for every MapInfo preference key, e.g. latitude is stored under "MapInfo_sLatitude";
	 * changing it makes load miss values saved under the old prefix, so fields keep their current
	 * values.
	 */
	public static String sBaseName = "MapInfo_";

	/**
	 * Also the starting cp_zoom, but MapInfo copies it only once, when that class is initialized,
	 * so changing it later does not reach cp_zoom.
	 */
	public static float fCamera_zoom_init_value = 8.0f;

	/**
	 * Fallback store used by getSharedPreferences when load or save is given null; it is assigned
	 * by setPrefShared.
	 */
	public static SharedPreferences prefShared;

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static class MapInfo {

		/**
		 * Latitude as a BigDecimal alongside its string form sLatitude; load syncs string to
		 * BigDecimal and a save with Style_LatLngInfo syncs BigDecimal to string. Until a load
		 * runs this is zero while sLatitude already holds a default.
		 */
		public static BigDecimal BD_Latitude = BigDecimal.ZERO;

		/**
		 * Used as the default when no latitude is saved; load then parses it into BD_Latitude, and
		 * the same holds for sLongitude and sElevation below.
		 */
		public static String sLatitude = "35.685536";

		public static BigDecimal BD_Longitude = BigDecimal.ZERO;

		public static String sLongitude = "139.752896";

		public static BigDecimal BD_Elevation = BigDecimal.ZERO;

		public static String sElevation = "0";

		/**
		 * Written only when save is given Style_MapType, and read back by every load.
		 */
		public static int iMapType = PgCommonConstants.MapStyle.Style_Normal;//#define MAP_TYPE_NORMAL		1	/* Very common street map				*/
									   //#define MAP_TYPE_SATELLITE	2	/* Maximum zoom satellite imagery		*/
									   //#define MAP_TYPE_HYBRID		4	/* Hybrid maps compound satellite imagery and standard street labels.*/
									   //#define MAP_TYPE_TERRAIN	3	/* Terrain maps that exhibit textured background and altitude shading	*/

		public static String sTitle = "";

	/**
	 * Builds a new LatLng from the BigDecimal fields, so it reflects the last value put in
	 * BD_Latitude and BD_Longitude, not the string forms.
	 */
	public static LatLng getLatLng() {
		return new LatLng(BD_Latitude.doubleValue(), BD_Longitude.doubleValue());
		}

		/*マップカメラポジション情報を設定*/
		public static float cp_bearing = 0f;
		/**
		 * Bearing, tilt and zoom are saved together under Style_CameraInfo.
		 */
		public static float cp_tilt = 0f;
		public static float cp_zoom = fCamera_zoom_init_value;

		/*マップＵＩ設定情報*/
		public static boolean bTrafficEnabled		= false;
		/**
		 * Every flag in this group is written under Style_UiInfo and read back by load with the
		 * current value as default, so a key never saved leaves the field as it is.
		 */
		public static boolean bMyLocationEnabled	= false;
		public static boolean bBuildingsEnabled		= false;
		public static boolean bCompassEnabled		= false;
		public static boolean bMyLocationButtonEnabled = false;
		public static boolean bZoomControlsEnabled	= true;
		public static boolean bAllGesturesEnabled		= false;
		public static boolean bRotateGesturesEnabled	= false;
		public static boolean bScrollGesturesEnabled	= true;
		public static boolean bTiltGesturesEnabled	= false;
		public static boolean bZoomGesturesEnabled	= true;

		public static boolean bIndoorLevelPickerEnabled	= false;
		public static boolean bMapToolbarEnabled	= false;

	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static class RW_Style {

		/**
		 * Bit flags for save_preferences_MapInfo's Style argument; each selects one group of
		 * MapInfo fields and they combine with |, e.g. Style_LatLngInfo | Style_CameraInfo = 1 | 8
		 * = 9 saves coordinates and camera only.
		 */
		public static final int Style_LatLngInfo 		= (1 << 0);
		public static final int Style_MapType			= (1 << 1);
		public static final int Style_Title				= (1 << 2);
		public static final int Style_CameraInfo		= (1 << 3);
		public static final int Style_UiInfo			= (1 << 4);

		/**
		 * All five bits, value 31, saves every group; load takes no flags and reads every key.
		 */
		public static final int Style_All				= (Style_LatLngInfo | Style_MapType | Style_Title | Style_CameraInfo | Style_UiInfo);

		}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void setLocationName(Context context, double latitude, double longitude, TextView textView) {
		// Each call builds a new task and a new Nsdev_ViewInfo, so concurrent lookups share no
		// state; the address lands in textView once the worker finishes.
		LocationNameTask locationNameTask = new LocationNameTask();

		LocationNameTask.Nsdev_ViewInfo nsdevViewInfo = new LocationNameTask.Nsdev_ViewInfo();
		nsdevViewInfo.context = context;
		nsdevViewInfo.latitude = latitude;
		nsdevViewInfo.longitude = longitude;
		nsdevViewInfo.textView = textView;

		locationNameTask.execute(nsdevViewInfo);
		}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void setLocationNameToast(Context context, double latitude, double longitude)
	{
	    LocationNameTask locationNameTask = new LocationNameTask();

	    LocationNameTask.Nsdev_ViewInfo nsdevViewInfo = new LocationNameTask.Nsdev_ViewInfo();
	    nsdevViewInfo.context = context;
	    nsdevViewInfo.latitude = latitude;
	    nsdevViewInfo.longitude = longitude;
	    // With bToast set and no TextView, the address is shown only as a long toast.
	    nsdevViewInfo.bToast = true;

	    locationNameTask.execute(nsdevViewInfo);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
static class LocationNameTask {

	/**
	 * Assigned by execute, then read by the worker thread and by onPostExecute; one task instance
	 * serves one lookup.
	 */
	private Nsdev_ViewInfo _nsdevViewInfo = null;

	//引数エリアの種類
	static class Nsdev_ViewInfo {

		/**
		 * Carries both the lookup's inputs and its output: execute clears sAddress, the worker
		 * fills it, and onPostExecute shows it in textView when non-null and as a toast when
		 * bToast is set.
		 */
		public Context context;
		public double latitude;
		public double longitude;
		public TextView textView;
		public String sAddress = "";
		public boolean bToast = false;
		}

	/**
	 * Empty hook, run on the caller's thread before the worker is submitted.
	 */
	void onPreExecute() {
		}

	// UIスレッド
	// バックグラウンド処理後に呼び出されます
	void onPostExecute() {

		// Reached through the handler post, so it runs on the main thread, which TextView and
		// Toast require; sAddress may be empty when the lookup failed or found nothing, and is
		// shown anyway.
		if (_nsdevViewInfo != null) {

			if (_nsdevViewInfo.textView != null)
				_nsdevViewInfo.textView.setText(_nsdevViewInfo.sAddress);

			if (_nsdevViewInfo.bToast) {
				//トースト表示のみ（結果が表示される）
				Nsdev_stdCommon.NSDToast.dispToastMessage(_nsdevViewInfo.context, _nsdevViewInfo.sAddress, Toast.LENGTH_LONG);
				}
			}

		}


	/**
	 * Worker body: makes the blocking Geocoder call off the main thread, then posts onPostExecute
	 * to the main looper, also after an IOException.
	 */
	private class AsyncRunnable implements Runnable {

		/**
		 * Bound to the main looper explicitly, so posts go to the UI thread whichever thread
		 * constructs this runnable.
		 */
		Handler handler = new Handler(Looper.getMainLooper());

		@Override
		public void run() {

			// 時間のかかる処理コードをここに実装
			try {
		        if (_nsdevViewInfo != null) {
		            Geocoder mGeocoder = new Geocoder(_nsdevViewInfo.context, Locale.getDefault());
					// When no geocoder backend is present the lookup is skipped and sAddress stays
					// empty.
					if (Geocoder.isPresent()) {
		                // Requests at most one result for the point.
		                List<Address> mResultList = mGeocoder.getFromLocation(_nsdevViewInfo.latitude, _nsdevViewInfo.longitude, 1);
		                if (!mResultList.isEmpty()) {
		                    for (Address mAddress : mResultList) {
		                        // getMaxAddressLineIndex is -1 for an address with no lines, so
		                        // the inner loop then adds nothing.
		                        int idx = mAddress.getMaxAddressLineIndex();
		                        for (int i = 0; i <= idx; i++) {
		                        	// Lines are joined with no separator, e.g. lines "A" and "B"
		                        	// give "AB".
		                        	_nsdevViewInfo.sAddress += mAddress.getAddressLine(i);
		                        	}
		                    	}
		                	}
		            		}
					}

			} catch (IOException e) {
				// A failed lookup only prints the trace; whatever was appended before the failure
				// is still delivered.
				e.printStackTrace();
				}

			handler.post(new Runnable() {
				@Override
				public void run() {
					onPostExecute();
					}
				});

			}

		}


	void execute(Nsdev_ViewInfo nsdev_ViewInfo) {

		// Clearing here keeps a reused Nsdev_ViewInfo from carrying an old address into the +=
		// loop.
		_nsdevViewInfo = nsdev_ViewInfo;
		_nsdevViewInfo.sAddress = "";

		onPreExecute();

		//非同期処理
         ExecutorService executor = Executors.newSingleThreadExecutor();
         // Each call gets its own worker thread, so several lookups can run at once, each writing
         // to its own Nsdev_ViewInfo. shutdown lets the thread end once its lookup is done.
         executor.submit(new AsyncRunnable());
         executor.shutdown();

	}
}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static boolean isEqualLatLng(LatLng latlng1, LatLng latlng2, int precision) {

		// Compares two points by rounding each coordinate to precision decimal places and
		// comparing the text, e.g. with the default 6, 35.6855361 and 35.6855364 both format as
		// "35.685536" and count as equal.
		boolean bret = false;

		// Zero or a negative precision falls back to six places.
		if (precision <= 0)
			precision = 6;	/*標準：精度は小数点６桁*/

		// DecimalFormat rounds half-even and prints no trailing zeros, e.g. 35.5 formats as "35.5"
		// at any precision; both sides use the same locale, so the string comparison stays
		// consistent.
		DecimalFormat df = new DecimalFormat("#.#"); 	/*切り獲りしたい小数点以下桁数まで*/
		df.setMaximumFractionDigits(precision);

		String strlat1 = df.format(latlng1.latitude);	/*緯度をフォーマット*/
		String strlat2 = df.format(latlng2.latitude);
		String strlon1 = df.format(latlng1.longitude);	/*経度をフォーマット*/
		String strlon2 = df.format(latlng2.longitude);

		//文字列比較
		if ( (strlat1.equals(strlat2))
			&& (strlon1.equals(strlon2))) {
			bret = true;	/*等しい*/
			}


		return bret;
		}


	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String DegToDms(double DegVal, int precision) {
	    // a negative value is written as a minus sign and the parts of its absolute value:
	    // -35.5 gives "-35.30…", which DmsToDeg reads back as -35.5.
	    BigDecimal degrees, minutes, seconds, conv;

	    // BigDecimal(double) keeps the exact binary value, and the minute and second steps work on
	    // it; e.g. 10.00390625, exact in binary, gives 0.234375 minutes and 14.0625 seconds.
	    degrees = new BigDecimal(Math.abs(DegVal));

		String sRet = (DegVal < 0) ? "-" : "";

	    //度を整数分のBigDecimalに変換
	    conv = new BigDecimal((int) Math.floor(degrees.doubleValue()));
	    //小数点以下の度に60を乗じて分単位に変換
	    minutes = degrees.subtract(conv).multiply(new BigDecimal(60));
	    //得られた分の整数部分を取出してBigDecimalに変換
	    conv = new BigDecimal((int) Math.floor(minutes.doubleValue()));
	    //小数点以下の分に60を乗じて秒単位に変換
	    seconds = minutes.subtract(conv).multiply(new BigDecimal(60));

	    // With precision 0 the seconds are appended as BigDecimal text, with all the digits that
	    // value carries.
	    if (precision == 0) {    //精度なしの場合は秒をそのまま連結
	        sRet += String.valueOf((int) Math.floor(degrees.doubleValue())) +
	            "." + String.valueOf((int)Math.floor(minutes.doubleValue())) +
	            "." + seconds;
	    } else {	//精度(小数点以下秒の桁数）指定ありの場合整形して表示
	        //取出した秒の整数部分
	        conv = new BigDecimal((int)Math.floor(seconds.doubleValue()));
	        //小数点以下の秒を得て10の精度乗数をかけて精度桁まで整数にした場合の値をBigDecimalに変換
	        BigDecimal partSec = new BigDecimal((int)Math.floor(((seconds.subtract(conv)).multiply(new BigDecimal(Math.pow(10, precision)))).doubleValue()));
	        //文字列に連結して返す（精度桁以下は切り捨て）
	        sRet += String.valueOf((int) Math.floor(degrees.doubleValue()))+
	            "." + String.valueOf((int)Math.floor(minutes.doubleValue())) +
	            "." + String.valueOf((int)Math.floor(seconds.doubleValue())) +
	            "." + ((partSec.signum() == 0) ? "0" : String.format(Locale.US, "%0" + precision + "d", partSec.intValue()));
	        }

		return sRet;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static double DmsToDeg(String DmsVal) {

		double	dDegree = 0;

		String[] split = DmsVal.split(Pattern.quote("."));

		// Stays empty when the text has fewer than three parts, and Double.parseDouble("") below
		// then throws NumberFormatException, e.g. for "35.30".
		String sMilliSecond = "";

		for (int ii=0; ii<split.length; ii++) {
			if (ii == 0) {
				//Degree
				dDegree = Math.abs(Double.parseDouble(split[ii]));
			} else {
		        if (ii == 1) {
		            //Minute
		            dDegree += Double.parseDouble(split[ii]) / 60;
		        } else {
		            if (Nsdev_stdCommon.NSDStr.isNull(sMilliSecond)) {
		                //Second
		            	sMilliSecond = split[ii];
		            } else {
			            //Second
		            	sMilliSecond = sMilliSecond + "." + split[ii];
			            }
			        }
				}
		    }

	    //MilliSecond
	    dDegree += Double.parseDouble(sMilliSecond) / 60 / 60;

	    return DmsVal.startsWith("-") ? -dDegree : dDegree;
		}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String getDecimalNo(BigDecimal bigDecimal, int iMode)
	{
	    bigDecimal.toString();

	    return "";
	}


	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void setPrefShared(SharedPreferences sharedPreferences)
	{
	    // Must run before load or save is called with null, since getSharedPreferences falls back
	    // to this value.
	    prefShared = sharedPreferences;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static SharedPreferences getSharedPreferences(SharedPreferences sharedPreferences)
	{
	    // The argument takes priority over the stored fallback; when both are null, load and save
	    // do nothing.
	    SharedPreferences sPref = sharedPreferences;
	    if (sPref == null)
	    {
	        sPref = prefShared;
	    }

	    return sPref;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void load_preferences_MapInfo(SharedPreferences sharedPreferences)
	{
	    // Reads every group, with each field's current value as default, so a missing key leaves
	    // that field unchanged.
	    SharedPreferences	sPref = getSharedPreferences(sharedPreferences);

	    if (sPref != null){

			MapInfo.sLatitude		= sPref.getString(sBaseName + "sLatitude", MapInfo.sLatitude);
	        if (Nsdev_stdCommon.NSDStr.isNull(MapInfo.sLatitude))
	            MapInfo.BD_Latitude = BigDecimal.ZERO;
	        else
	        {
	            // A saved string that is not a valid number makes new BigDecimal throw
	            // NumberFormatException, and the fields after it are then not loaded.
	            MapInfo.BD_Latitude = new BigDecimal(MapInfo.sLatitude);
	        }

	        MapInfo.sLongitude = sPref.getString(sBaseName + "sLongitude", MapInfo.sLongitude);
	        if (Nsdev_stdCommon.NSDStr.isNull(MapInfo.sLongitude))
	            MapInfo.BD_Longitude = BigDecimal.ZERO;
	        else
	        {
	            MapInfo.BD_Longitude = new BigDecimal(MapInfo.sLongitude);
	        }

	        MapInfo.sElevation = sPref.getString(sBaseName + "sElevation", MapInfo.sElevation);
	        if (Nsdev_stdCommon.NSDStr.isNull(MapInfo.sElevation))
	            MapInfo.BD_Elevation = BigDecimal.ZERO;
	        else
	        {
	            MapInfo.BD_Elevation = new BigDecimal(MapInfo.sElevation);
	        }

	        MapInfo.iMapType		= sPref.getInt(sBaseName + "iMapType", MapInfo.iMapType);
	        MapInfo.sTitle			= sPref.getString(sBaseName + "sTitle", MapInfo.sTitle);

	        MapInfo.cp_bearing		= sPref.getFloat(sBaseName + "cp_bearing", MapInfo.cp_bearing);
	        MapInfo.cp_tilt			= sPref.getFloat(sBaseName + "cp_tilt", MapInfo.cp_tilt);
	        MapInfo.cp_zoom			= sPref.getFloat(sBaseName + "cp_zoom", MapInfo.cp_zoom);

	        MapInfo.bTrafficEnabled		= sPref.getBoolean(sBaseName + "bTrafficEnabled", MapInfo.bTrafficEnabled);
	        MapInfo.bMyLocationEnabled	= sPref.getBoolean(sBaseName + "bMyLocationEnabled", MapInfo.bMyLocationEnabled);
	        MapInfo.bBuildingsEnabled	= sPref.getBoolean(sBaseName + "bBuildingsEnabled", MapInfo.bBuildingsEnabled);
	        MapInfo.bCompassEnabled		= sPref.getBoolean(sBaseName + "bCompassEnabled", MapInfo.bCompassEnabled);

	        MapInfo.bMyLocationButtonEnabled	= sPref.getBoolean(sBaseName + "bMyLocationButtonEnabled", MapInfo.bMyLocationButtonEnabled);
	        MapInfo.bZoomControlsEnabled	= sPref.getBoolean(sBaseName + "bZoomControlsEnabled", MapInfo.bZoomControlsEnabled);

	        MapInfo.bAllGesturesEnabled		= sPref.getBoolean(sBaseName + "bAllGesturesEnabled", MapInfo.bAllGesturesEnabled);
	        MapInfo.bRotateGesturesEnabled	= sPref.getBoolean(sBaseName + "bRotateGesturesEnabled", MapInfo.bRotateGesturesEnabled);
	        MapInfo.bScrollGesturesEnabled	= sPref.getBoolean(sBaseName + "bScrollGesturesEnabled", MapInfo.bScrollGesturesEnabled);
	        MapInfo.bTiltGesturesEnabled	= sPref.getBoolean(sBaseName + "bTiltGesturesEnabled", MapInfo.bTiltGesturesEnabled);
	        MapInfo.bZoomGesturesEnabled	= sPref.getBoolean(sBaseName + "bZoomGesturesEnabled", MapInfo.bZoomGesturesEnabled);

	        MapInfo.bIndoorLevelPickerEnabled	= sPref.getBoolean(sBaseName + "bIndoorLevelPickerEnabled",MapInfo.bIndoorLevelPickerEnabled);
	        MapInfo.bMapToolbarEnabled			= sPref.getBoolean(sBaseName + "bMapToolbarEnabled", MapInfo.bMapToolbarEnabled);

	    	}

	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void save_preferences_MapInfo(SharedPreferences sharedPreferences, int Style)
	{
	    // Style picks which groups to write, e.g. Style_All writes everything, while 0 writes
	    // nothing and skips the commit.
	    SharedPreferences	sPref = getSharedPreferences(sharedPreferences);

	    if (sPref != null) {

	        SharedPreferences.Editor editor = sPref.edit();

	        boolean bResult = false;

	        if (0 != (Style & RW_Style.Style_LatLngInfo)) {
	            // The string fields are refreshed from the BigDecimals before writing, e.g. a
	            // BD_Latitude of new BigDecimal("35.5") is stored as "35.5" and sLatitude becomes
	            // "35.5".
	            MapInfo.sLatitude = MapInfo.BD_Latitude.toString();
	            editor.putString(sBaseName + "sLatitude", MapInfo.sLatitude);

	            MapInfo.sLongitude = MapInfo.BD_Longitude.toString();
	            editor.putString(sBaseName + "sLongitude", MapInfo.sLongitude);

	            MapInfo.sElevation = MapInfo.BD_Elevation.toString();
	            editor.putString(sBaseName + "sElevation", MapInfo.sElevation);

	            bResult = true;
	        }

	        if (0 != (Style & RW_Style.Style_MapType))
	        {
	            editor.putInt(sBaseName + "iMapType", MapInfo.iMapType);

	            bResult = true;
	        }

	        if (0 != (Style & RW_Style.Style_Title))
	        {
	            editor.putString(sBaseName + "sTitle", MapInfo.sTitle);

	            bResult = true;
	        }

	        if (0 != (Style & RW_Style.Style_CameraInfo))
	        {
	            editor.putFloat(sBaseName + "cp_bearing", MapInfo.cp_bearing);
	            editor.putFloat(sBaseName + "cp_tilt", MapInfo.cp_tilt);
	            editor.putFloat(sBaseName + "cp_zoom", MapInfo.cp_zoom);

	            bResult = true;
	        }

	        if (0 != (Style & RW_Style.Style_UiInfo))
	        {
	            editor.putBoolean(sBaseName + "bTrafficEnabled", MapInfo.bTrafficEnabled);
	            editor.putBoolean(sBaseName + "bMyLocationEnabled", MapInfo.bMyLocationEnabled);
	            editor.putBoolean(sBaseName + "bBuildingsEnabled", MapInfo.bBuildingsEnabled);
	            editor.putBoolean(sBaseName + "bCompassEnabled", MapInfo.bCompassEnabled);

	            editor.putBoolean(sBaseName + "bMyLocationButtonEnabled", MapInfo.bMyLocationButtonEnabled);
	            editor.putBoolean(sBaseName + "bZoomControlsEnabled", MapInfo.bZoomControlsEnabled);

	            editor.putBoolean(sBaseName + "bAllGesturesEnabled", MapInfo.bAllGesturesEnabled);
	            editor.putBoolean(sBaseName + "bRotateGesturesEnabled", MapInfo.bRotateGesturesEnabled);
	            editor.putBoolean(sBaseName + "bScrollGesturesEnabled", MapInfo.bScrollGesturesEnabled);
	            editor.putBoolean(sBaseName + "bTiltGesturesEnabled", MapInfo.bTiltGesturesEnabled);
	            editor.putBoolean(sBaseName + "bZoomGesturesEnabled", MapInfo.bZoomGesturesEnabled);

	            editor.putBoolean(sBaseName + "bIndoorLevelPickerEnabled", MapInfo.bIndoorLevelPickerEnabled);
	            editor.putBoolean(sBaseName + "bMapToolbarEnabled", MapInfo.bMapToolbarEnabled);
	            bResult = true;
	        }

	        // commit writes synchronously on the calling thread, and runs only when at least one
	        // group was selected.
	        if (bResult)
	            editor.commit();
	    }
	}


	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

}
