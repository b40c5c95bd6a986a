/*
 * Runs the splash screen through its start paths: first run with the consent dialog and permission
 * request, later runs that skip both, declining, a denied permission, a screen destroyed mid-wait,
 * and the splash ad callbacks. Consent is kept as privacy_policy in the "qinghui" preference file.
 * Tests that skip the request grant the permissions through the shadow application. The splash
 * waits on a message from a background thread, which the tests detect through a log line, and then
 * opens MainActivity two seconds later on the virtual clock.
 */
package com.lu.voiceclearmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lu.voiceclearmaster.ui.LicenseAgreementActivity;
import com.lu.voiceclearmaster.ui.MainActivity;
import com.lu.voiceclearmaster.ui.PrivacyActivity;
import com.lu.voiceclearmaster.ui.SplanActivity;
import com.qq.e.comm.util.AdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The three runtime permissions the splash asks for; tests either grant them up front or pass
     * them back with their results.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private SharedPreferences prefs() {
        // Robolectric gives each test a fresh application, so this file starts empty unless a test
        // writes the flag first.
        return app.getSharedPreferences("qinghui", 0);
    }

    /** Waits for the ad-switch thread's message, then checks MainActivity opens after 2 s and not before. */
    private void assertOpensMainAfterTwoSeconds(SplanActivity activity) throws InterruptedException {
        // The message comes from another thread, so the looper is run in real time until its log
        // line shows.
        TestSupport.idleUntil(() -> TestSupport.logged("qinghui", "广点通-闪屏："));
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        // At 1900 ms nothing has started yet; the next 100 ms reach 2000 ms, when MainActivity
        // must be started and the splash finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstRunConsentThenPermissionRequestLeadsToMain() throws Exception {
        SplanActivity activity = Robolectric.buildActivity(SplanActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.tv_bref);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The first clickable span covers the licence title and the second the privacy title, in
        // that order.
        assertEquals("《清灰用户许可授权协议》", spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());
        assertEquals("《清灰用户隐私政策》", spanned.subSequence(spanned.getSpanStart(spans[1]), spanned.getSpanEnd(spans[1])).toString());
        spans[0].onClick(text);
        // The spans start their screens from the application context, so the started intents are
        // read from the application's shadow.
        assertEquals(LicenseAgreementActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        spans[1].onClick(text);
        assertEquals(PrivacyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        dialog.findViewById(R.id.btn_right).performClick();
        assertTrue(prefs().getBoolean("privacy_policy", false));
        assertFalse(dialog.isShowing());
        // Agreeing stores true, closes the dialog and asks for the permissions under request code
        // 1024.
        assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Result 0 is PERMISSION_GRANTED, so all three count as granted.
        activity.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{0, 0, 0});
        assertOpensMainAfterTwoSeconds(activity);
    }

    @Test
    public void laterStartSkipsTheDialog() throws Exception {
        prefs().edit().putBoolean("privacy_policy", true).commit();
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplanActivity activity = Robolectric.buildActivity(SplanActivity.class).setup().get();
        // With consent stored and permissions granted, no dialog is ever created.
        assertNull(ShadowDialog.getLatestDialog());
        assertOpensMainAfterTwoSeconds(activity);
    }

    @Test
    public void splashDestroyedDuringTheAdSwitchWaitOpensNothing() throws Exception {
        prefs().edit().putBoolean("privacy_policy", true).commit();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Clearing the flag makes the splash wait for the ad-switch thread, so the destroy below
        // happens during that wait.
        MyApplication.getAdSwitchFinish = false;
        ActivityController<SplanActivity> controller = Robolectric.buildActivity(SplanActivity.class).setup();
        controller.pause().stop().destroy();
        TestSupport.idleUntil(() -> TestSupport.logged("qinghui", "广点通-闪屏："));
        // Three seconds covers the two-second delay, so any late start would be seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void declineStoresFalseAndEndsTheProcess() {
        Robolectric.buildActivity(SplanActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Declining kills the process; reading with a default of true proves that false was
        // actually written.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(prefs().getBoolean("privacy_policy", true));
    }

    @Test
    public void deniedPermissionOpensAppSettingsAndFinishes() {
        prefs().edit().putBoolean("privacy_policy", true).commit();
        SplanActivity activity = Robolectric.buildActivity(SplanActivity.class).setup().get();
        // -1 is PERMISSION_DENIED, so one refusal among the three is enough to send the user to
        // settings.
        activity.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{0, -1, 0});
        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this package's details page, and the splash closes itself.
        assertEquals("package:com.lu.voiceclearmaster", settings.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashAdSwitchOnWithNoAdStillOpensMain() throws Exception {
        prefs().edit().putBoolean("privacy_policy", true).commit();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Turning the splash ad on sends the run through the ad path; in the test no ad loads.
        MyApplication.adSwitchInfo.op = true;
        SplanActivity activity = Robolectric.buildActivity(SplanActivity.class).setup().get();
        assertOpensMainAfterTwoSeconds(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gdt_splash_container).getVisibility());
        // The container is shown for the ad, the load failure is logged, and the usual two-second
        // jump still happens.
        assertTrue(TestSupport.logged("qinghui", "广点通-闪屏-LoadSplashADFail, eCode=5004"));
    }

    @Test
    public void splashAdCallbacks() {
        ActivityController<SplanActivity> controller = Robolectric.buildActivity(SplanActivity.class).setup();
        SplanActivity activity = controller.get();
        // With 4600 ms left, the skip label shows 5 seconds.
        activity.onADTick(4600);
        assertEquals("点击跳过 5", ((TextView) activity.findViewById(R.id.gdt_skip_view)).getText().toString());
        activity.onADPresent();
        // A shown ad hides the holder view while keeping its space, and logs the success event.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.gdt_splash_holder).getVisibility());
        assertTrue(TestSupport.logged("MobclickAgent", "onEvent qh_guanggao {splan=splancg}"));

        // Dismissed while paused: no jump until the activity is back in front.
        controller.pause();
        activity.onADDismissed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.resume();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // In front, a dismissal jumps at once.
        ActivityController<SplanActivity> again = Robolectric.buildActivity(SplanActivity.class).setup();
        again.get().onADDismissed();
        assertEquals(MainActivity.class.getName(), shadowOf(again.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
