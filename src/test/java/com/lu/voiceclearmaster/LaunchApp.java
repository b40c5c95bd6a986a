/*
 * Drives the launch by hand: the splash activity is built from the launcher intent, the right
 * button of the consent dialog is clicked, and the permissions the splash last asked for are
 * granted and reported back to it. The main looper then runs until the splash ad logs, plus two
 * more seconds. The first started intent that names a component is then opened as the next screen.
 */
package com.lu.voiceclearmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app on Robolectric from the manifest's launcher activity, agrees to the consent
 * dialog, grants the permissions it asks for and goes on to the main screen, printing each screen's
 * texts. Run: mvn test -Dtest=LaunchApp (not part of the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void start() throws Exception {
        TestSupport.reset();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        View consent = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        print("consent dialog", consent);
        consent.findViewById(R.id.btn_right).performClick();
        // The permissions are taken from what the splash actually asked for, so the test keeps
        // working if that list changes.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every permission is
        // reported as granted.
        splash.onRequestPermissionsResult(1024, asked, new int[asked.length]);
        TestSupport.idleUntil(() -> TestSupport.logged("qinghui", "广点通-闪屏："));
        // Two more seconds of main-looper time let delayed work that was posted there run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next;
        do {
            next = shadowOf(splash).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        open(next);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before they are printed.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        print(type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(String screen, View root) {
        StringBuilder texts = new StringBuilder();
        for (View view : TestSupport.views(root)) {
            // Only visible TextViews that have text are printed.
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                String text = ((TextView) view).getText().toString();
                // Text longer than 60 characters is cut to its first 60 characters followed by an
                // ellipsis.
                texts.append("\n  ").append(text.length() > 60 ? text.substring(0, 60) + "…" : text);
            }
        }
        System.out.println("== " + screen + ":" + texts);
    }
}
