/*
 * Loads a single GDT native express ad when the remote ori switch is on and overlays it on the
 * activity. showNativeAD stores the activity and starts the request. The SDK then calls
 * onADLoaded, which uses that stored activity to build a new container, swap in the first returned
 * ad view, render it and add it over the content. The margins come from the screen size. A click
 * clears the ad from its container, and close destroys the current ad view and drops the
 * container.
 */
package com.lu.voiceclearmaster.gdt;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lu.voiceclearmaster.MyApplication;
import com.lu.voiceclearmaster.adManager.AppLog;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通 原生的nativeAD
 */
public class GDTNativeAD implements NativeExpressAD.NativeExpressADListener {

    /**
     * Container holding the shown ad view; replaced on each successful load.
     */
    private ViewGroup nativeContainer;
    /**
     * Ad view currently shown; destroyed before a newer one takes its place.
     */
    private NativeExpressADView nativeExpressADView;
    /**
     * Set by showNativeAD and read in onADLoaded, so a show call must come before the load
     * callback.
     */
    private Activity activity;
    private NativeExpressAD nativeExpressAD;

    public void showNativeAD(Activity mActivity) {
        AppLog.d("广点通-原生 开关：" + MyApplication.adSwitchInfo.ori);
        if (MyApplication.adSwitchInfo.ori) {
            this.activity = mActivity;
            // A new loader is built on each call, requesting full-width ads whose height follows
            // their content.
            nativeExpressAD = new NativeExpressAD(mActivity
                    , new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_GDT_APP_ID", "YOUR_GDT_NATIVE_POS_ID", GDTNativeAD.this);
            nativeExpressAD.loadAD(1);//单次拉取广告的数量
        }
    }

    /**
     * 请求广告失败回调
     */
    @Override
    public void onNoAD(AdError adError) {
        AppLog.i(String.format("广点通-原生-onADError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    /**
     * 请求广告成功回调
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {
        AppLog.i("广点通-原生-onADLoaded: " + ads.size());
        // An empty result leaves any ad already shown in place.
        if (ads.size() <= 0) return;
        try {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int min = Math.min(dm.widthPixels, dm.heightPixels);
            int max = Math.max(dm.widthPixels, dm.heightPixels);

            // The sides are inset by 1/16 of the shorter screen side and the top by a third of the
            // longer side, with 2 px at the bottom. For 1080x1920: side 1080/16 = 67, top 1920/3 =
            // 640.
            int sideMargin = min / 16;
            int top = max / 3;
            layoutParams.setMargins(sideMargin, top, sideMargin, 2);
            // The previous container, with the ad view it shows, leaves the activity's content.
            if (nativeContainer != null && nativeContainer.getParent() != null) {
                ((ViewGroup) nativeContainer.getParent()).removeView(nativeContainer);
            }
            nativeContainer = new FrameLayout(activity);
            // The previous ad view is destroyed before the new one replaces it; its container was
            // already detached above.
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
            // Only the first ad is used, matching the count of one requested in showNativeAD.
            nativeExpressADView = ads.get(0);

            // render starts before the view is attached; its outcome only reaches onRenderSuccess
            // or onRenderFail, which just log.
            nativeExpressADView.render();
            // 保证nativeContainer中没有其他广告
            if (nativeContainer.getChildCount() > 0) {
                nativeContainer.removeAllViews();
            }
            nativeContainer.addView(nativeExpressADView);
            // addContentView places the container over the activity's existing content with the
            // margins above.
            activity.addContentView(nativeContainer, layoutParams);
        } catch (Exception e) {
            // Any failure while building or attaching is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 广告渲染失败回调
     */
    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        AppLog.i("广点通-原生-onRenderFail");
    }

    /**
     * 广告渲染成功回调
     */
    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        AppLog.i("广点通-原生-onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        AppLog.i("广点通-原生-onADExposure");
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        AppLog.i("广点通-原生-onADClicked");
        // A click empties the container; the container itself stays in the activity's content.
        if (nativeContainer != null && nativeContainer.getChildCount() > 0) {
            nativeContainer.removeAllViews();
        }
    }

    /**
     * 广告关闭回调
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        AppLog.i("广点通-原生-onADClosed");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        AppLog.i("广点通-原生-onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView view) {
        AppLog.i("广点通-原生-onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView view) {
        AppLog.i("广点通-原生-onADCloseOverlay");
    }

    /**
     * Destroys the current ad view, then empties the container and drops the reference to it.
     */
    public void close() {
        AppLog.i("广点通-原生-onDestroy");
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (nativeContainer != null) {
            nativeContainer.removeAllViews();
            nativeContainer = null;
        }
    }

}
