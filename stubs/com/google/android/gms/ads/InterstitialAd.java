// Stand-in for Google's mobile ads SDK (served only as an Android archive that needs Google Play
// services and a network): a full-screen ad that loads at once, with no network, and logs its show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(AdListener l) {
        listener = l;
    }

    public void loadAd(AdRequest request) {
        // Reports a load at once, unlike the SDK, which loads asynchronously.
        if (listener != null) listener.onAdLoaded();
    }

    public void show() {
        Log.i("InterstitialAd", "shown: " + adUnitId);
    }
}
