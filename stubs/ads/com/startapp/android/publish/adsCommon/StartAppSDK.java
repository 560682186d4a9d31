// Stand-in for the StartApp SDK, which is not served here: no ad network, so nothing ever loads or shows.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
