/*
 * Unit checks for NSDMap's static helpers: degree and DMS conversion both ways, comparing
 * coordinates at a rounding precision, and saving and loading the static MapInfo fields under a
 * bit mask of groups. MapInfo is static, so fields set here stay set for any code that reads them
 * later in the same test.
 */
package jp.co.ralsafen.nsdev.antipodesmapfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;

import java.math.BigDecimal;

import org.junit.Test;

public class NSDMapTest extends AppTestBase {

    @Test
    public void degreesToDmsAndBackRoundTrip() {
        // 0.685536 × 60 = 41.13216 minutes and 0.13216 × 60 = 7.9296 seconds, shown as 7.929: the
        // fraction is cut to three digits, not rounded.
        assertEquals("35.41.7.929", NSDMap.DegToDms(35.685536, 3));
        assertEquals("139.45.10.425", NSDMap.DegToDms(139.752896, 3));
        assertEquals(35.685536, NSDMap.DmsToDeg(NSDMap.DegToDms(35.685536, 3)), 1e-6);
        // A minus sign, then the parts of the absolute value; the sign applies to all of them.
        assertEquals("-35.41.7.929", NSDMap.DegToDms(-35.685536, 3));
        assertEquals(-35.685536, NSDMap.DmsToDeg("-35.41.7.929"), 1e-6);
        // 0.125 × 60 = 7.5 minutes and 0.5 × 60 = 30 seconds; with no fraction left, the last part
        // is a single 0 rather than 000.
        assertEquals("-0.7.30.0", NSDMap.DegToDms(-0.125, 3));
        assertEquals(-0.5, NSDMap.DmsToDeg("-0.30.0.0"), 1e-12);
        // The fraction of a second keeps its leading zeros.
        assertEquals("35.0.0.044", NSDMap.DegToDms(35.0000125, 3));
        // The 0.045 seconds of 35.0000125 shows as 0.044, so converting back lands at 35 + 0.044 /
        // 3600 ≈ 35.0000122.
        assertEquals(35.0000122, NSDMap.DmsToDeg("35.0.0.044"), 1e-7);
        // A string without a fraction part is accepted: 10 + 30/60 + 45/3600 = 10.5125.
        assertEquals(10.5125, NSDMap.DmsToDeg("10.30.45"), 1e-12);
    }

    @Test
    public void isEqualLatLngRoundsToTheGivenDigits() {
        LatLng a = new LatLng(35.681, 139.75);
        LatLng b = new LatLng(35.684, 139.75);
        // At two digits both latitudes become 35.68; at three they stay 35.681 and 35.684.
        assertTrue(NSDMap.isEqualLatLng(a, b, 2));
        assertFalse(NSDMap.isEqualLatLng(a, b, 3));
        // Rounding, not truncation: 35.6856 becomes 35.69 and 35.6849 becomes 35.68.
        assertFalse(NSDMap.isEqualLatLng(new LatLng(35.6856, 0), new LatLng(35.6849, 0), 2));
        // Zero or less means six digits.
        assertTrue(NSDMap.isEqualLatLng(new LatLng(1.0000001, 0), new LatLng(1.0000004, 0), 0));
        assertFalse(NSDMap.isEqualLatLng(new LatLng(1.000001, 0), new LatLng(1.000002, 0), 0));
    }

    @Test
    public void saveMapInfoWritesOnlyTheGroupsItsStyleBitsName() {
        SharedPreferences prefs = prefs();
        NSDMap.MapInfo.BD_Latitude = new BigDecimal("1.5");
        NSDMap.MapInfo.iMapType = 3;
        NSDMap.MapInfo.cp_zoom = 12f;

        // Style 0 selects no group, so nothing is written; the check also needs the store to be
        // empty when the test starts.
        NSDMap.save_preferences_MapInfo(prefs, 0);
        assertTrue(prefs.getAll().isEmpty());

        NSDMap.save_preferences_MapInfo(prefs, NSDMap.RW_Style.Style_MapType | NSDMap.RW_Style.Style_CameraInfo);
        assertEquals(3, prefs.getInt("MapInfo_iMapType", -1));
        assertEquals(12f, prefs.getFloat("MapInfo_cp_zoom", -1), 0);
        assertFalse(prefs.contains("MapInfo_sLatitude"));
        assertFalse(prefs.contains("MapInfo_sTitle"));
        assertFalse(prefs.contains("MapInfo_bTrafficEnabled"));

        // BD_Latitude is written as its BigDecimal string, here 1.5.
        NSDMap.save_preferences_MapInfo(prefs, NSDMap.RW_Style.Style_LatLngInfo);
        assertEquals("1.5", prefs.getString("MapInfo_sLatitude", ""));

        NSDMap.MapInfo.iMapType = 1;
        // Loading takes no style and overwrites the in-memory 1 with the stored 3.
        NSDMap.load_preferences_MapInfo(prefs);
        assertEquals(3, NSDMap.MapInfo.iMapType);
        assertEquals(new BigDecimal("1.5"), NSDMap.MapInfo.BD_Latitude);
    }
}
