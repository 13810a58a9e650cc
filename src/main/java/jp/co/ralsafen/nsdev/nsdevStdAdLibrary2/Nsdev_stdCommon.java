package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.content.Context;
import android.widget.Toast;

import java.util.Random;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList;

/**
 * Common helpers. The number, string and resource helpers are the settings-list library's, with
 * IntRandom added.
 */
public class Nsdev_stdCommon {

    public static class NSDNumeric extends nsdev_SettingList.NSDNumeric {
        private static final Random random = new Random();

        /**
         * Both ends are included: IntRandom(0, 10) gives 0 to 10.
         */
        public static int IntRandom(int min, int max) {
            return min + random.nextInt(max - min + 1);
        }
    }

    public static class NSDStr extends nsdev_SettingList.NSDStr {
    }

    public static class NSDResource extends nsdev_SettingList.NSDResource {
    }

    public static class NSDToast {
        public static void dispToastMessage(Context context, String text, int duration) {
            Toast.makeText(context, text, duration).show();
        }
    }
}
