package com.lu.voiceclearmaster;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lu.voiceclearmaster.helper.RxBus;
import com.lu.voiceclearmaster.ui.MainActivity;
import com.lzx.starrysky.StarrySky;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** Shared set-up: fresh process-wide singletons, media info for every sound, a virtual clock for the runs. */
public final class TestSupport {
    public static final int TRACK_MS = 3000;

    /** Every MediaPlayer created in this test, oldest first. */
    public static final List<MediaPlayer> players = new ArrayList<>();

    private TestSupport() {
    }

    /** Returns the scheduler that drives Observable.interval and the io work; the main thread runs inline. */
    public static TestScheduler reset() throws Exception {
        for (Class<?> single : new Class<?>[]{RxBus.class, StarrySky.class}) {
            Field field = single.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // ButterKnife ignores clicks until the main looper has run its re-enable task; a test that
        // ended before that would leave the clicks of the next one ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        TestScheduler scheduler = new TestScheduler();
        RxJavaPlugins.reset();
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        RxJavaPlugins.setIoSchedulerHandler(s -> scheduler);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        return scheduler;
    }

    /** Runs the main looper until the condition holds, for work that another thread posts. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("condition never held");
    }

    /** A tap on a ButterKnife-bound view, then the main looper runs so the next tap counts. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MediaPlayer lastPlayer() {
        return players.get(players.size() - 1);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return (T) fragment;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static void selectPage(MainActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(position);
    }

    /** The view and every view below it, depth first. */
    public static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** The wheels of the latest dialog, the options picker. */
    public static List<NumberPicker> wheels() {
        List<NumberPicker> wheels = new ArrayList<>();
        for (View view : views(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (view instanceof NumberPicker) wheels.add((NumberPicker) view);
        }
        return wheels;
    }

    /** Taps the submit button of the latest dialog, the options picker. */
    public static void submitPicker() {
        for (View view : views(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) view.performClick();
        }
    }

    public static boolean logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(start));
    }
}
