// Stand-in for the StartApp SDK, which is not served here: no ad network, so nothing ever loads or shows.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void loadAd() {
    }

    public void showAd() {
    }
}
