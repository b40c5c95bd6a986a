/*
 * Puts one GDT unified banner at the bottom centre of an activity when the remote banner switch is
 * on. The UnifiedBannerView is created on the first showBanner call and reused by later calls.
 * Each of those calls wraps it in a fresh container, attaches it and asks it to load.
 * doCloseBanner destroys the view, so the next call builds a new one. The listener callbacks only
 * log.
 */
package com.lu.voiceclearmaster.gdt;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lu.voiceclearmaster.MyApplication;
import com.lu.voiceclearmaster.adManager.AppLog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

public class GDTBanner2 implements UnifiedBannerADListener {

    /**
     * Container currently holding the banner; kept so the next call can detach it.
     */
    private ViewGroup bannerContainer;
    /**
     * Shared banner view; null before the first show and after doCloseBanner.
     */
    private UnifiedBannerView bv;

    public void showBanner(Activity activity) {
        AppLog.d("广点通-banner2.0 开关：" + MyApplication.adSwitchInfo.banner);
        // With the switch off nothing is built or loaded, even if a banner already exists.
        if (!MyApplication.adSwitchInfo.banner) { return; }
        if (bv == null) {
            // This class is passed as the listener, so ad events arrive in the methods below.
            bv = new UnifiedBannerView(activity, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID", this);
        }
        try {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int max = Math.max(dm.widthPixels, dm.heightPixels);
            // Width is half the longer screen side, rounded down to a multiple of six by the
            // integer division, and height keeps a 6.4:1 ratio. For a 1080x1920 screen: 1920/12 =
            // 160, width 960, height round(150.0) = 150.
            int width = max / 12 * 6;
            int height = Math.round(width / 6.4f);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    width, height);
            lp.setMargins(0, 0, 0, 0);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

            // Each call adds a new container to the activity's content; the previous one gives up
            // the reused banner view and leaves the content.
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
                if (bannerContainer.getParent() != null) {
                    ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
                }
            }
            bannerContainer = new FrameLayout(activity);
            bannerContainer.addView(bv);
            activity.addContentView(bannerContainer, lp);
        } catch (Exception e) {
            // Sizing or attach failures are only printed; the load below still runs.
            e.printStackTrace();
        }
        if (bv != null) {
            // A load is requested on every show call, so each call fetches a fresh ad into the
            // reused view.
            bv.loadAD();
        }
    }

    /**
     * Empties the container but leaves it in the activity's content. Destroying and clearing bv
     * means a later showBanner must create a new view.
     */
    public void doCloseBanner() {
        AppLog.d("广点通-banner2.0 doCloseBanner");
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
        if (bv != null) {
            bv.destroy();
            bv = null;
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // Logs the error code and message; no retry is made.
        AppLog.d("广点通-banner2.0-onNoAD:" + String.format(Locale.getDefault(),
                "onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADReceive() {
        AppLog.d("广点通-banner2.0-onADReceive");
    }

    @Override
    public void onADExposure() {
        AppLog.d("广点通-banner2.0-onADExposure");
    }

    @Override
    public void onADClosed() {
        AppLog.d("广点通-banner2.0-onADClosed");
    }

    @Override
    public void onADClicked() {
        AppLog.d("广点通-banner2.0-onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        AppLog.d("广点通-banner2.0-onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        AppLog.d("广点通-banner2.0-onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        AppLog.d("广点通-banner2.0-onADCloseOverlay");
    }
}
