/*
 * Opens the splash screen's consent dialog, then the music page and its timing dialog, and checks
 * that each named control is drawn whole and is at least 24 dp on each side. The same steps run
 * twice, once with the default device configuration and once on a 411 by 891 dp screen, so a
 * layout that fits only one size fails.
 */
package com.lu.voiceclearmaster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lu.voiceclearmaster.ui.MainActivity;
import com.lu.voiceclearmaster.ui.MusiceFragment;
import com.lu.voiceclearmaster.ui.SplanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The consent buttons, the music controls and the timing dialog's rows lie wholly in their windows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReachTest {
    @Test
    public void defaultScreen() throws Exception {
        controlsCanBeReached();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void largerScreen() throws Exception {
        controlsCanBeReached();
    }

    private static void controlsCanBeReached() throws Exception {
        TestSupport.reset();
        Robolectric.buildActivity(SplanActivity.class).setup();
        // The consent dialog lives in its own window, so the search starts at that window's decor
        // view.
        assertReachable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_right, R.id.btn_cancel);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        View page = TestSupport.page(activity, MusiceFragment.class).getView();
        assertReachable(page, R.id.type, R.id.playImg, R.id.last, R.id.next, R.id.playList);
        page.findViewById(R.id.timing).performClick();
        assertReachable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.h, R.id.close);
    }

    private static void assertReachable(View root, int... ids) {
        // One virtual second lets pending layout and posted work finish before bounds are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 24 dp converted to pixels; at density 2.0 a control needs 48 px on each side.
        float minimum = 24 * root.getResources().getDisplayMetrics().density;
        for (int id : ids) {
            View view = root.findViewById(id);
            Rect shown = new Rect();
            String name = root.getResources().getResourceEntryName(id);
            // The visible rectangle must match the full size, so a control clipped by its window
            // or by a neighbour fails, and the entry name tells which one.
            assertTrue(name, view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth()
                    && shown.height() == view.getHeight() && view.getWidth() >= minimum && view.getHeight() >= minimum);
        }
    }
}
