/* Stand-in for the GDT ad SDK: an empty banner view; no ad server can be reached, so every load answers onNoAD. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        listener.onNoAD(AdError.noAd());
    }

    public void destroy() {
        removeAllViews();
    }
}
