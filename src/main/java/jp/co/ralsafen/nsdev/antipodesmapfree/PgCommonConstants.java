/*
 * Shared integer constants: map display types, movement calculation styles, and timing and count
 * values used by the ad screens.
 */
package jp.co.ralsafen.nsdev.antipodesmapfree;

// 定数系

public final class PgCommonConstants
{

    public static final int iDms_MilliSecondsCount = 3;

    /**
     * These values are stored in NSDMap.MapInfo.iMapType; the option menu maps each one to a list
     * entry and back.
     */
    public static class MapStyle
    {
        public static final int Style_Normal = 1;                                                   // 一般地図を表示する。
        public static final int Style_Satellite = 2;                                                // 衛星写真を表示する。
        public static final int Style_Terrain = 3;                                                  // 地形を表示する。
        public static final int Style_Hybrid = 4;                                                   // ハイブリッドマップを表示する。
        public static final int Style_None = 0;                                                     // マップなし。
    }


    public static class MoveCalcStyle
    {
        public static final int Style_NoMovement = 0;                                               // 移動無し
        public static final int Style_Plus = 1;                                                     // プラス
        public static final int Style_Minus = 2;                                                    // マイナス
        public static final int Style_Multiply = 3;                                                 // 乗算
        public static final int Style_FixValue = 4;                                                 // 固定値
    }


    /**
     * The timer value is passed to AdmobHiddenActivity as the extra "iAdvTimer_millisec" by
     * show_AdHidden.
     */
    public static class videoreward
    {
        public static final int timer_millisec = 1000;
    }

    public static class InterstitialAd
    {
        public final static int iOpenCount = 2;
    }
}
