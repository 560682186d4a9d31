/*
 * Loads and shows AdMob and StartApp ads, gated by the flags and ids in ConstantClasspage.
 * bannerSmallLoad adds a banner view for each enabled network into a given container. loadAdsInter
 * prepares interstitials and keeps them in static fields, and showAdsInter shows them only on
 * every interInterval-th call. The loaders must run before showAdsInter for anything to appear,
 * because the show step skips instances that are null or not yet loaded.
 */
package com.elbeno.dominator;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Adv {

    /**
     * Static slots shared across activities; each loader call replaces the previous instance.
     */
    public static AdView adView;
    public static StartAppAd adsStartApp;
    public static InterstitialAd interAdmob;


    public static void bannerSmallLoad(Context context, LinearLayout linearLayout){
        // The master ads flag gates both networks, and with it off nothing is added. Both networks
        // can be enabled at once, in which case two banners are added to the same container.
        if(ConstantClasspage.ads) {
            if (ConstantClasspage.adsAdmob) {
                if (ConstantClasspage.admobIdbanner != null && !ConstantClasspage.admobIdbanner.equals("")) {
                    adView = new AdView(context);
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(ConstantClasspage.admobIdbanner);
                    linearLayout.addView(adView);

                    // The view is visible by default and is hidden only if the listener reports a
                    // failed load.
                    AdRequest adRequest = new AdRequest.Builder().build();

                    adView.loadAd(adRequest);

                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            adView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            adView.setVisibility(View.GONE);
                        }
                    });
                }
            }
            if (ConstantClasspage.adsStartApp){
                if (ConstantClasspage.idStartApp!= null && !ConstantClasspage.idStartApp.equals("")){
                    // The StartApp banner hides itself when no ad arrives, so an empty slot takes
                    // no space.
                    linearLayout.addView(new Banner(context, new BannerListener() {
                        @Override
                        public void onReceiveAd(View view) {

                            view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailedToReceiveAd(View view) {

                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onClick(View view) {

                        }
                    }));
                }
            }
        }
    }

    public static void loadAdsInter(Context context){
        if(ConstantClasspage.ads) {
            if (ConstantClasspage.adsAdmob) {
                if (ConstantClasspage.admobInterbanner != null && !ConstantClasspage.admobInterbanner.equals("")) {

                    // A fresh interstitial replaces any earlier one. On close the listener
                    // requests a new ad, so the same instance is ready for the next show.
                    interAdmob = new InterstitialAd(context);
                    interAdmob.setAdUnitId(ConstantClasspage.admobInterbanner);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interAdmob.loadAd(adRequest);

                    interAdmob.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            AdRequest adRequest1 = new AdRequest.Builder().build();
                            interAdmob.loadAd(adRequest1);
                        }
                    });
                }
            }
            if (ConstantClasspage.adsStartApp) {
                if (ConstantClasspage.idStartApp != null && !ConstantClasspage.idStartApp.equals("")) {
                    // The SDK is initialised with the configured id before the StartAppAd is
                    // created and loaded.
                    StartAppSDK.init(context,ConstantClasspage.idStartApp,true);


                    adsStartApp = new StartAppAd(context);
                    adsStartApp.loadAd();
                }
            }
        }
    }


    /**
     * Counts calls and shows ads only when the counter equals interInterval, then resets the
     * counter to 1. With interInterval 3 and the counter at 1, the first call makes it 2, the
     * second makes it 3 and the third shows and resets, so every third call shows; with an
     * interval of 1 every call shows.
     */
    public static void showAdsInter(){
        if (ConstantClasspage.counterInter == ConstantClasspage.interInterval ){

            if (ConstantClasspage.adsAdmob){
                if (interAdmob != null && interAdmob.isLoaded()){
                    interAdmob.show();
                }
            }
            if (ConstantClasspage.adsStartApp){
                if (adsStartApp != null) {
                    adsStartApp.showAd();
                    // Loads the next StartApp ad right after showing so a later call has one
                    // ready.
                    adsStartApp.loadAd();
                }
            }
            ConstantClasspage.counterInter = 1;
        } else {
            ConstantClasspage.counterInter++;
        }
    }
}
