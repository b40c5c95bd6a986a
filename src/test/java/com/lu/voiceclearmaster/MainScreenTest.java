/*
 * Robolectric tests of the main screen and its pages. Timed runs move on only when the test
 * advances the TestScheduler that TestSupport.reset() returns. The tests cover page posting and
 * sound copying, ad placement across activities, the water and dust runs with their sound,
 * vibration and progress, and the shutdown of running work when the activity is destroyed. The
 * custom MediaPlayer shadow lets playback speed be read back after it is set.
 */
package com.lu.voiceclearmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.littlejie.circleprogress.CircleProgress;
import com.littlejie.circleprogress.WaveProgress;
import com.lu.voiceclearmaster.bean.ViewPageChange;
import com.lu.voiceclearmaster.gdt.GDTBanner2;
import com.lu.voiceclearmaster.gdt.GDTNativeAD;
import com.lu.voiceclearmaster.helper.RxBus;
import com.lu.voiceclearmaster.ui.CustomActivity;
import com.lu.voiceclearmaster.ui.DustFragment;
import com.lu.voiceclearmaster.ui.MainActivity;
import com.lu.voiceclearmaster.ui.MoreFragment;
import com.lu.voiceclearmaster.ui.MusiceFragment;
import com.lu.voiceclearmaster.ui.QuestionActivity;
import com.lu.voiceclearmaster.ui.SuggestActivity;
import com.lu.voiceclearmaster.ui.VersionActivity;
import com.lu.voiceclearmaster.ui.WaterFragment;
import com.lzx.starrysky.StarrySky;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.PlaybackMediaPlayer.class)
public class MainScreenTest {
    /** MediaPlayer's playback parameters are native; this keeps them in Java. */
    @Implements(MediaPlayer.class)
    public static class PlaybackMediaPlayer extends ShadowMediaPlayer {
        /**
         * Starts with a default PlaybackParams, so reading the params works before any set call.
         */
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    private TestScheduler clock;
    private MainActivity activity;
    private ShadowVibrator vibrator;

    @Before
    public void setUp() throws Exception {
        clock = TestSupport.reset();
    }

    private View start(Class<? extends androidx.fragment.app.Fragment> page) {
        // setup() runs through resume, so all four pages exist; the vibrator shadow belongs to
        // this activity.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        vibrator = shadowOf((Vibrator) activity.getSystemService(Vibrator.class));
        return TestSupport.page(activity, page).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void fourPagesPostTheirPositionAndTracksAreCopied() {
        // The switch is turned on before the activity is built, because the banner is shown during
        // onCreate.
        MyApplication.adSwitchInfo.banner = true;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        List<Integer> posted = new ArrayList<>();
        RxBus.getInstance().subscribe(ViewPageChange.class, change -> posted.add(change.position));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 1; i < 4; i++) pager.setCurrentItem(i);
        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0).performClick();
        // The first page shown at start is not posted, so only the three swipes and the tab tap
        // appear.
        assertEquals(java.util.Arrays.asList(1, 2, 3, 0), posted);
        for (String name : new String[]{"cleardust", "stage3", "red", "white"}) {
            // A size over 1000 bytes shows that real sound data was copied into the app's music
            // folder.
            assertTrue(name, new File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), name + ".mp3").length() > 1000);
        }
        // page 2 opens the secondary screens
        View more = TestSupport.page(activity, MoreFragment.class).getView();
        int[] rows = {R.id.custom, R.id.suggest, R.id.question, R.id.version};
        Class<?>[] screens = {CustomActivity.class, SuggestActivity.class, QuestionActivity.class, VersionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            more.findViewById(rows[i]).performClick();
            // Row i must start screen i, matching the paired arrays in MoreFragment.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // the banner switch is on: shown at the bottom, emptied on destroy; the native ad is off
        View banner = TestSupport.views(activity.getWindow().getDecorView()).stream()
                .filter(view -> view instanceof UnifiedBannerView).findFirst().orElse(null);
        assertNotNull(banner);
        ViewGroup bannerContainer = (ViewGroup) banner.getParent();
        // Destroying the activity closes the banner, which empties its container.
        controller.pause().stop().destroy();
        assertEquals(0, bannerContainer.getChildCount());
        // The native switch stayed off, so no native load was attempted.
        assertFalse(TestSupport.logged("qinghui", "广点通-原生-onADError"));
    }

    private static long count(Activity activity, Class<?> type) {
        return TestSupport.views(activity.getWindow().getDecorView()).stream().filter(type::isInstance).count();
    }

    @Test
    public void adsShownAgainLeaveNoOldContainerBehind() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyApplication.adSwitchInfo.banner = MyApplication.adSwitchInfo.ori = true;
        GDTBanner2 banner = new GDTBanner2();
        banner.showBanner(first);
        banner.showBanner(activity);
        // Showing the same GDTBanner2 on a second activity removes its banner from the first.
        assertEquals(0, count(first, UnifiedBannerView.class));
        assertEquals(1, count(activity, UnifiedBannerView.class));
        GDTNativeAD ad = new GDTNativeAD();
        ad.showNativeAD(activity);
        ad.onADLoaded(Collections.singletonList(new NativeExpressADView(activity)));
        ad.onADLoaded(Collections.singletonList(new NativeExpressADView(activity)));
        ad.close();
        // Loading a second native ad replaces the first, and close then leaves no ad view in the
        // activity.
        assertEquals(0, count(activity, NativeExpressADView.class));
    }

    @Test
    public void waterRunStopAndCompletion() {
        View page = start(WaterFragment.class);
        WaveProgress wave = page.findViewById(R.id.wave_progress_bar);
        SeekBar seekBar = page.findViewById(R.id.sb_player_seek_bar);
        page.findViewById(R.id.start).performClick();
        MediaPlayer player = TestSupport.lastPlayer();
        assertEquals("停止排水", text(page, R.id.start));
        // While running, the preset buttons and seek bar are disabled, so the settings cannot
        // change mid-run.
        assertFalse(seekBar.isEnabled() || page.findViewById(R.id.tx1).isEnabled());
        assertTrue(player.isPlaying() && vibrator.isVibrating());
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        // Ten virtual seconds give a wave value of 10, so the wave gains one unit per second.
        assertEquals(10f, wave.getValue(), 0f);
        // the sound loops until the run ends
        shadowOf(player).invokeCompletionListener();
        // When playback completes during a run it starts again, so the sound loops.
        assertTrue(player.isPlaying());

        page.findViewById(R.id.start).performClick();
        assertEquals("开始排水", text(page, R.id.start));
        // Stopping resets the wave to 0.1, not to zero.
        assertEquals(0.1f, wave.getValue(), 0f);
        assertTrue(seekBar.isEnabled() && !player.isPlaying() && vibrator.isCancelled());

        page.findViewById(R.id.start).performClick();
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        // A full water run lasts 60 seconds; at 60 the completion dialog appears and the sound has
        // stopped.
        assertEquals(60f, wave.getValue(), 0f);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("恭喜完成排水", shadowOf(done).getTitle().toString());
        assertTrue(seekBar.isEnabled() && !TestSupport.lastPlayer().isPlaying());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the dialog's button handler run, which resets the wave.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.1f, wave.getValue(), 0f);
    }

    @Test
    public void waterPresetsSeekBarAndLeavingThePage() {
        View page = start(WaterFragment.class);
        page.findViewById(R.id.tx1).performClick();
        assertEquals("1200Hz", text(page, R.id.process));
        // Preset tx1 shows 1200Hz at speed 2, and tx2 shows 30Hz at speed 1.2.
        assertEquals(2f, TestSupport.lastPlayer().getPlaybackParams().getSpeed(), 0f);
        page.findViewById(R.id.tx2).performClick();
        assertEquals("30Hz", text(page, R.id.process));
        assertEquals(1.2f, TestSupport.lastPlayer().getPlaybackParams().getSpeed(), 0f);
        ((SeekBar) page.findViewById(R.id.sb_player_seek_bar)).setProgress(480);
        assertEquals("480Hz", text(page, R.id.process));

        page.findViewById(R.id.start).performClick();
        // Moving the seek bar changes only the shown value; the run still starts at the 1.2 speed
        // of the last preset.
        assertEquals(1.2f, TestSupport.lastPlayer().getPlaybackParams().getSpeed(), 0f);
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        TestSupport.selectPage(activity, 1);
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        // Switching to page 1 mid-run stops the water run, so five more seconds leave the wave at
        // its reset value.
        assertEquals(0.1f, ((WaveProgress) page.findViewById(R.id.wave_progress_bar)).getValue(), 0f);
        assertEquals("开始排水", text(page, R.id.start));
        assertTrue(page.findViewById(R.id.tx1).isEnabled() && vibrator.isCancelled());
        assertFalse(TestSupport.lastPlayer().isPlaying());
    }

    @Test
    public void dustRunPatternsStopCompletionAndLeaving() {
        View page = start(DustFragment.class);
        CircleProgress ring = page.findViewById(R.id.circle_progress_bar3);
        View lay = page.findViewById(R.id.lay);
        page.findViewById(R.id.start).performClick();
        assertEquals("停止除尘", text(page, R.id.start));
        assertArrayEquals(new long[]{100, 20000, 100, 25000}, vibrator.getPattern());
        assertEquals(2, vibrator.getRepeat());
        // The default dust run uses the 100/20000/100/25000 pattern and loops the lay animation
        // forever.
        assertEquals(Animation.INFINITE, lay.getAnimation().getRepeatCount());
        shadowOf(TestSupport.lastPlayer()).invokeCompletionListener();
        assertTrue(TestSupport.lastPlayer().isPlaying());
        clock.advanceTimeBy(12, TimeUnit.SECONDS);
        // The ring also gains one unit per second.
        assertEquals(12f, ring.getValue(), 0f);
        page.findViewById(R.id.start).performClick();
        assertEquals(0f, ring.getValue(), 0f);
        assertEquals("开始除尘", text(page, R.id.start));
        assertTrue(vibrator.isCancelled() && !TestSupport.lastPlayer().isPlaying());
        // Long.MIN_VALUE is the start time Animation.cancel() sets, so stopping the run cancels
        // the lay animation.
        assertEquals(Long.MIN_VALUE, lay.getAnimation().getStartTime());

        page.findViewById(R.id.tx2).performClick();
        page.findViewById(R.id.start).performClick();
        // Preset tx2 switches to the 38-entry pattern repeating from index 20; a full dust run
        // lasts 40 seconds and ends with a dialog.
        assertEquals(38, vibrator.getPattern().length);
        assertEquals(20, vibrator.getRepeat());
        clock.advanceTimeBy(40, TimeUnit.SECONDS);
        assertEquals(40f, ring.getValue(), 0f);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("恭喜完成除尘", shadowOf(done).getTitle().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, ring.getValue(), 0f);

        page.findViewById(R.id.tx1).performClick();
        page.findViewById(R.id.start).performClick();
        assertEquals(2, vibrator.getRepeat());
        // Choosing tx1 restores the default pattern, and moving to page 2 stops that run.
        TestSupport.selectPage(activity, 2);
        assertEquals("开始除尘", text(page, R.id.start));
        assertTrue(vibrator.isCancelled() && !TestSupport.lastPlayer().isPlaying());
    }

    @Test
    public void destroyedMainScreenEndsItsRunAndLeavesNoStaleHandlers() {
        List<Throwable> errors = new ArrayList<>();
        // RxJava errors are collected instead of thrown, so any error from work left over after
        // destroy shows up in the final check.
        RxJavaPlugins.setErrorHandler(errors::add);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        vibrator = shadowOf((Vibrator) first.get().getSystemService(Vibrator.class));
        TestSupport.selectPage(first.get(), 3);
        TestSupport.selectPage(first.get(), 0);
        TestSupport.page(first.get(), WaterFragment.class).getView().findViewById(R.id.start).performClick();
        MediaPlayer sound = TestSupport.lastPlayer();
        // Water and dust runs are started together on the same activity.
        TestSupport.page(first.get(), DustFragment.class).getView().findViewById(R.id.start).performClick();
        MediaPlayer dust = TestSupport.lastPlayer();
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        first.pause().stop().destroy();
        // Destroying the activity stops both sounds and the vibration.
        assertTrue(!sound.isPlaying() && !dust.isPlaying() && vibrator.isCancelled());
        // Sixty more virtual seconds would reach both runs' end points if their timers were still
        // subscribed.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);

        View music = start(MusiceFragment.class);
        TestSupport.selectPage(activity, 1);
        TestSupport.selectPage(activity, 3);
        music.findViewById(R.id.playImg).performClick();
        // Tapping play on the music page starts StarrySky playback.
        assertTrue(StarrySky.with().isPlaying());
        TestSupport.selectPage(activity, 0);
        // Leaving the music page must raise no RxJava errors, including any from the destroyed
        // first activity.
        assertTrue(errors.toString(), errors.isEmpty());
    }
}
