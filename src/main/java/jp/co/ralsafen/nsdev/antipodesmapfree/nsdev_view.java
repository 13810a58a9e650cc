/*
 * Switches an activity into or out of full-screen mode by hiding or showing the status and
 * navigation bars. From API 30 (R) it uses WindowInsetsController, letting a swipe reveal the bars
 * temporarily. Older versions go through setFullScreen_Before30, which sets legacy system UI
 * visibility flags. Both paths swallow every exception, so a failure leaves the window unchanged
 * with no error reported to the caller.
 */
package jp.co.ralsafen.nsdev.antipodesmapfree;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public class nsdev_view {
    public static void setFullScreen(final Activity act, boolean bEnable){
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // May be null, for example before the window is attached; in that case neither
                // branch does anything.
                final WindowInsetsController wic = act.getWindow().getInsetsController();
                int iFlgs = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();

                if(bEnable) {
                    if (wic != null) {
                        wic.hide(iFlgs);
                        wic.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                    }
                }else{
                    if (wic != null) {
                        wic.show(iFlgs);
                    }
                }
            }else{
                setFullScreen_Before30(act, bEnable);
            }
        }catch(Exception e){
        }
    }
    /**
     * Does nothing below API 11 (Honeycomb). Otherwise picks the richest flag set the running
     * version supports: sticky immersive plus layout flags from KitKat, the same without sticky
     * from Jelly Bean, hidden navigation only from Ice Cream Sandwich, and STATUS_BAR_HIDDEN for
     * API 11–13.
     */
    private static void setFullScreen_Before30(final Activity act, boolean bEnable){
        try {
            final Window objWin = act.getWindow();
            final View currentView = objWin.getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                int currentOption = currentView.getSystemUiVisibility();
                // 無効時はすべてのフラグを解除する
                int uiOption = 0;

                if (bEnable) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        uiOption = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        uiOption = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        uiOption = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    } else {
                        uiOption = View.STATUS_BAR_HIDDEN;
                    }
                }

                // Writing the value clears any other visibility flags set elsewhere. The write is
                // skipped when nothing would change.
                if (uiOption != currentOption) {
                    currentView.setSystemUiVisibility(uiOption);
                }
            }
        }catch(Exception e){
        }
    }
}
