/* Stand-in for the Google Mobile Ads SDK (an ad service): only the members this app calls; it fetches and shows no real ad. */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
