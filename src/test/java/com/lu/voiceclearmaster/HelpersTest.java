/*
 * Robolectric tests of the Util helpers and the two ad classes, run against a plain Activity, with
 * each test starting from TestSupport.reset(). They check the share chooser, the list of raw
 * sounds, the minutes-and-seconds text, the vibration calls, and that each ad appears only when
 * its switch is on, is sized from the screen and leaves its container empty after it is closed.
 */
package com.lu.voiceclearmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lu.voiceclearmaster.gdt.GDTBanner2;
import com.lu.voiceclearmaster.gdt.GDTNativeAD;
import com.lu.voiceclearmaster.helper.Util;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private Activity activity;
    private DisplayMetrics screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        activity = Robolectric.setupActivity(Activity.class);
        screen = new DisplayMetrics();
        // Reads the real display size so the size checks below follow whatever screen Robolectric
        // sets up.
        activity.getWindowManager().getDefaultDisplay().getMetrics(screen);
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void shareOpensAChooserForPlainText() {
        Util.goShare(activity, "清灰", "分享");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual plain-text send intent, which carries the shared text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("清灰", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rawIdsListEverySound() throws Exception {
        List<String> names = new ArrayList<>();
        for (int id : Util.getRcId()) names.add(activity.getResources().getResourceEntryName(id));
        // Sorting makes the check independent of the order in which Util.getRcId returns the ids.
        Collections.sort(names);
        assertEquals(java.util.Arrays.asList("cleardust", "red", "stage3", "white"), names);
    }

    @Test
    public void timeTextIsMinutesAndSeconds() {
        assertEquals("00:00", Util.converLongTimeToStr(0));
        // 125000 ms is 125 s, which is 2 minutes and 5 seconds, so the text is 02:05; 6000000 ms
        // is 100 minutes, which shows the minutes are not limited to two digits.
        assertEquals("02:05", Util.converLongTimeToStr(125000));
        assertEquals("100:00", Util.converLongTimeToStr(6000000));
    }

    @Test
    public void vibrateCallsAndCancel() {
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Vibrator.class));
        Util.vibrate(activity, 500);
        assertEquals(500, vibrator.getMilliseconds());
        Util.vibrate(20, activity);
        // The form that takes an int uses a 38-entry pattern; with the 20 passed here, it repeats
        // from index 20.
        assertEquals(38, vibrator.getPattern().length);
        assertEquals(20, vibrator.getRepeat());
        Util.vibrate(activity);
        // Android patterns alternate pause and vibrate, so this one pauses 100, vibrates 20000,
        // pauses 100, vibrates 25000, and repeating from index 2 loops only the last pair.
        assertArrayEquals(new long[]{100, 20000, 100, 25000}, vibrator.getPattern());
        assertEquals(2, vibrator.getRepeat());
        Util.virateCancle(activity);
        assertTrue(vibrator.isCancelled());
    }

    @Test
    public void bannerFollowsItsSwitchAndIsSizedFromTheLongerSide() {
        GDTBanner2 banner = new GDTBanner2();
        banner.showBanner(activity);
        // With the banner switch off, nothing is added to the content view.
        assertEquals(0, content().getChildCount());

        MyApplication.adSwitchInfo.banner = true;
        banner.showBanner(activity);
        ViewGroup container = (ViewGroup) content().getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Integer division happens before the multiplication, so on a 1920-pixel longer side the
        // width is 1920 / 12 * 6 = 960 and the height is round(960 / 6.4) = 150.
        int width = Math.max(screen.widthPixels, screen.heightPixels) / 12 * 6;
        assertEquals(width, lp.width);
        assertEquals(Math.round(width / 6.4f), lp.height);
        assertEquals(1, container.getChildCount());
        // The banner view stays in its container even though its load reports no ad.
        assertTrue(TestSupport.logged("qinghui", "广点通-banner2.0-onNoAD"));
        banner.doCloseBanner();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeAdFollowsItsSwitchPlacesALoadedAdAndCloses() {
        GDTNativeAD nativeAD = new GDTNativeAD();
        nativeAD.showNativeAD(activity);
        // With the native switch off, no load is attempted, so no error is logged.
        assertFalse(TestSupport.logged("qinghui", "广点通-原生-onADError"));
        MyApplication.adSwitchInfo.ori = true;
        nativeAD.showNativeAD(activity);
        assertTrue(TestSupport.logged("qinghui", "广点通-原生-onADError, error code: 5004"));

        NativeExpressADView ad = new NativeExpressADView(activity);
        // onADLoaded is called directly with a view built here, so placement is checked without
        // any network load.
        nativeAD.onADLoaded(Collections.singletonList(ad));
        ViewGroup container = (ViewGroup) ad.getParent();
        assertEquals(content(), container.getParent());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
        int min = Math.min(screen.widthPixels, screen.heightPixels);
        int max = Math.max(screen.widthPixels, screen.heightPixels);
        // On a 1080 x 1920 screen the margins are 67 on the left and right, 640 on top and 2 at
        // the bottom.
        assertArrayEquals(new int[]{min / 16, max / 3, min / 16, 2}, new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin});
        nativeAD.onADClicked(ad);
        // Clicking the ad removes it from its container.
        assertNull(ad.getParent());
        NativeExpressADView second = new NativeExpressADView(activity);
        nativeAD.onADLoaded(Collections.singletonList(second));
        ViewGroup secondContainer = (ViewGroup) second.getParent();
        nativeAD.close();
        // A second close must neither throw nor leave the second ad in place.
        nativeAD.close();
        assertEquals(0, secondContainer.getChildCount());
    }
}
