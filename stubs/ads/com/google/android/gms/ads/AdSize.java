// Stand-in for the AdMob SDK, which is not served here: no ad network, so nothing ever loads or shows.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
