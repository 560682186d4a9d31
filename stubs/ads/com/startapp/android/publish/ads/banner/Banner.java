// Stand-in for the StartApp SDK, which is not served here: no ad network, so nothing ever loads or shows.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Context context, BannerListener listener) {
        super(context);
    }
}
