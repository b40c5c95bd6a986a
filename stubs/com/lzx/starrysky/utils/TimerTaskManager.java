/* Stand-in for StarrySky (not served): runs the update task on the main thread once a second between start and stop. */
package com.lzx.starrysky.utils;

import android.os.Handler;
import android.os.Looper;

public class TimerTaskManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (task != null) {
                task.run();
            }
            handler.postDelayed(this, 1000);
        }
    };

    public void setUpdateProgressTask(Runnable task) {
        this.task = task;
    }

    public void startToUpdateProgress() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopToUpdateProgress() {
        handler.removeCallbacks(tick);
    }

    public void removeUpdateProgressTask() {
        stopToUpdateProgress();
        task = null;
    }
}
