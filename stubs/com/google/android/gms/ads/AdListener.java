// Stand-in for Google's mobile ads SDK (served only as an Android archive that needs Google Play
// services and a network): told how an ad request ended.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
