package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether ads are hidden. A rewarded ad in AdmobHiddenActivity hides them for AD_HIDDEN_SPAN_MILLIS;
 * the end time is kept in SharedPreferences, so it survives a restart.
 */
public class nsdev_AdView {

    public static final long AD_HIDDEN_SPAN_MILLIS = 24L * 60 * 60 * 1000;

    private static final String PREFERENCES = "nsdev_AdView";
    private static final String KEY_HIDDEN_UNTIL = "lAdHiddenUntil";

    public static class AD_HIDDEN_INFO {
        public boolean bAdHidden;
        public long lHiddenUntil;
    }

    public static AD_HIDDEN_INFO isHiddenAdv(Context context) {
        AD_HIDDEN_INFO info = new AD_HIDDEN_INFO();
        info.lHiddenUntil = getPreferences(context).getLong(KEY_HIDDEN_UNTIL, 0);
        info.bAdHidden = System.currentTimeMillis() < info.lHiddenUntil;
        return info;
    }

    /**
     * Hides ads from now for AD_HIDDEN_SPAN_MILLIS and returns the end time.
     */
    static long setHiddenAdv(Context context) {
        long lHiddenUntil = System.currentTimeMillis() + AD_HIDDEN_SPAN_MILLIS;
        getPreferences(context).edit().putLong(KEY_HIDDEN_UNTIL, lHiddenUntil).commit();
        return lHiddenUntil;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
