/*
 * Loads and shows a full-screen Google Mobile Ads interstitial held in static state.
 * initAdMobInterstitial must run first, because it stores the activity and creates the ad that
 * showAdsFullscreen later uses; otherwise showAdsFullscreen dereferences null.
 */
package com.BrariTo.EpicFightingRevenge;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    private static InterstitialAd interstitialAd;
    public static Activity mActivity = null;

    public static void initAdMobInterstitial(Activity act) {
        mActivity = act;
        interstitialAd = new InterstitialAd(mActivity);
        interstitialAd.setAdUnitId(G.AdMob_Interstitial);
    }

    public static void showAdsFullscreen() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call replaces the listener and starts a fresh load. The ad appears only
                // once loading succeeds, and a failed load shows nothing.
                interstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        interstitialAd.show();
                    }
                });
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        });
    }
}
