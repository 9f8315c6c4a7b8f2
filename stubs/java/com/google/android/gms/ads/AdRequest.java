// Stand-in for the AdMob AdRequest and its Builder (no targeting: an empty request).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
