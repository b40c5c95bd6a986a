package com.lu.voiceclearmaster;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lu.voiceclearmaster.helper.RxBus;
import com.lzx.starrysky.StarrySky;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** Shared set-up: fresh process-wide singletons, media info for every sound, a virtual clock for the runs. */
public final class TestSupport {
    public static final int TRACK_MS = 3000;

    private TestSupport() {
    }

    /** Returns the scheduler that drives Observable.interval and the io work; the main thread runs inline. */
    public static TestScheduler reset() throws Exception {
        for (Class<?> single : new Class<?>[]{RxBus.class, StarrySky.class}) {
            Field field = single.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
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

    public static boolean logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(start));
    }
}
