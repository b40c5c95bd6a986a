package com.lu.voiceclearmaster;

import android.app.Application;

import com.lu.voiceclearmaster.bean.AdSwitchInfo;

/**
 * Holds the ad switches that SplanActivity, GDTBanner2 and GDTNativeAD read. No ad-switch server
 * can be reached, so every switch is off and the fetch counts as finished at once.
 */
public class MyApplication extends Application {
    public static AdSwitchInfo adSwitchInfo = new AdSwitchInfo();
    public static boolean getAdSwitchFinish;

    @Override
    public void onCreate() {
        super.onCreate();
        adSwitchInfo = new AdSwitchInfo();
        getAdSwitchFinish = true;
    }
}
