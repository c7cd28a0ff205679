/*
 * Groups ad unit ids, preference key names and fixed counts as static fields. SHOW_BANNER and
 * SHOW_INTERSTITIAL are mutable static Booleans, so any code can change them at runtime.
 */
package com.app.zikirmatik;

public class MyConstants {


    public static Boolean SHOW_BANNER                = false;

    public static final String BANNER_ID        = "ca-app-pub-3940256099942544/6300978111";
    public static final String INTERSTITIAL_ID  = "ca-app-pub-0000000000000000/1111111111";


    public static final String KEY_RATE         = "KEY_RATE";
    public static final String KEY_RATE_CTRL    = "KEY_RATE_CTRL";

    public static final int KEY_DEFAULT         = 5;
    public static final int KEY_DEFAUT_WEBVIEW  = 3;


    public static Boolean SHOW_INTERSTITIAL     = true;


    public static final String KEY_INT          = "KEY_ADMOB";
    public static final int INT_RATE_DIALOG     = 30;




}
