/*
 * Process-wide mutable settings shared by every class. The encoded server addresses are fixed
 * here, while the ad and bonus settings keep Java defaults (false or null) until the config
 * response sets them.
 */
package com.elbeno.dominator;

public class ConstantClasspage {

    public static String adminka = "aHR0cDovL29rcHVzaC5ydS9hcGtiYXphLw==";
    public static String urlContent = "aHR0cDovL29rcHVzaC5ydS9hcGtiYXphL2FwaS9nZXRfY2F0ZWdvcnlfcG9zdHM/aWQ9MTE5";
    public static String urlRandomApps = "api/get_apps";

    public static String urlDeveloper;
    public static String urlBonus;
    public static String language;

    public static boolean ads;
    public static boolean adsAdmob;
    public static boolean adsStartApp;
    public static boolean bonus;

    public static String idStartApp;
    public static String admobIdbanner;
    public static String admobInterbanner;

    /**
     * Both start at 1, so until the config supplies inter_count every showAdsInter call shows an
     * ad.
     */
    public static int interInterval = 1;
    public static int counterInter = 1;

    public static String metricaKey = "00000000-0000-0000-0000-000000000000";

}
