// Stand-in for the AdMob SDK, which is not served here: no ad network, so nothing ever loads or shows.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
