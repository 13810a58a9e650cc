/*
 * Holds the state that the load callback and the button share. onCreate reads the unit list, shows
 * any end time still running, wires the button and starts loadAd. The load callback stores the ad
 * and enables the button. The button's click shows that ad, and its reward callback stores a new
 * end time and displays it. The button is enabled only in onAdLoaded, so a click comes after
 * rewardedAd has been set.
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.text.DateFormat;
import java.util.Date;

/**
 * Offers a rewarded ad; once the reward is earned, ads are hidden for
 * nsdev_AdView.AD_HIDDEN_SPAN_MILLIS. The ad units come in the "sAdHidden_admob_id_rw_list"
 * extra and are tried in order until one loads.
 */
public class AdmobHiddenActivity extends Activity {
    private TextView tv_adhidden_msg;
    private Button btn_adhidden_show;
    private RewardedAd rewardedAd;
    /**
     * Null when the intent has no such extra; loadAd then shows the no-ad message at once.
     */
    private String[] sAdUnitIds;
    /**
     * Index of the unit now being tried. It moves past each unit that fails to load.
     */
    private int iAdUnitIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adhidden);

        tv_adhidden_msg = findViewById(R.id.tv_adhidden_msg);
        btn_adhidden_show = findViewById(R.id.btn_adhidden_show);
        sAdUnitIds = getIntent().getStringArrayExtra("sAdHidden_admob_id_rw_list");

        nsdev_AdView.AD_HIDDEN_INFO adHiddenInfo = nsdev_AdView.isHiddenAdv(this);
        // A span that is still running shows its end time right away, before any ad has loaded.
        if (adHiddenInfo.bAdHidden) {
            showHiddenUntil(adHiddenInfo.lHiddenUntil);
        }

        btn_adhidden_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling first keeps a second tap from calling show again on the same ad.
                btn_adhidden_show.setEnabled(false);
                // The reward callback stores now plus the span and displays that time. A reward
                // earned at 10:00 gives 10:00 the next day.
                rewardedAd.show(AdmobHiddenActivity.this, rewardItem -> showHiddenUntil(nsdev_AdView.setHiddenAdv(AdmobHiddenActivity.this)));
            }
        });

        loadAd();
    }

    private void loadAd() {
        // Ends the retry chain. If the units a, b and c all fail, the index goes 0, 1, 2, 3, and
        // the third failure lands here with the no-ad message.
        if (sAdUnitIds == null || iAdUnitIndex >= sAdUnitIds.length) {
            tv_adhidden_msg.setText(R.string.adhidden_noad);
            return;
        }
        RewardedAd.load(this, sAdUnitIds[iAdUnitIndex], new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                btn_adhidden_show.setEnabled(true);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Advancing before the retry makes the next call try the next unit rather than the
                // same one again.
                iAdUnitIndex++;
                loadAd();
            }
        });
    }

    private void showHiddenUntil(long lHiddenUntil) {
        // DateFormat uses the device's default locale and time zone.
        tv_adhidden_msg.setText(getString(R.string.adhidden_until, DateFormat.getDateTimeInstance().format(new Date(lHiddenUntil))));
    }
}
