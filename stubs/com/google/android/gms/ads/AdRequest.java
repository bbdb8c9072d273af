// Stand-in for Google's mobile ads SDK (served only as an Android archive that needs Google Play
// services and a network): a request for an ad.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
