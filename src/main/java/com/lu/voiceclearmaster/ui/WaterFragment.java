/*
 * Runs a timed session that loops a bundled sound, vibrates and raises a wave progress view once a
 * second, while tx1 and tx2 preset the seek bar and playback speed beforehand. A start click locks
 * the presets, calls startTime and makes a fresh player. A second click, a page change to any
 * position but 0, or timer completion each stop the player, cancel vibration, unlock the controls
 * and set isOver. A non-null mDisposable marks a running timer, and speed carries the last preset
 * into each new player.
 */
package com.lu.voiceclearmaster.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.littlejie.circleprogress.WaveProgress;
import com.lu.voiceclearmaster.R;
import com.lu.voiceclearmaster.bean.ViewPageChange;
import com.lu.voiceclearmaster.helper.RxBus;
import com.lu.voiceclearmaster.helper.Util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class WaterFragment extends Fragment {

    /**
     * Run length in seconds; startTime takes count_time + 1 ticks, so 60 gives ticks 0 to 60, the
     * first at once and completion about 60 seconds after start.
     */
    private int count_time = 60; // 计时时长（秒）
    /**
     * Non-null only while a run is going: set in onSubscribe, cleared by the stop click, a page
     * change and onComplete; the start button chooses stop or start by it.
     */
    private Disposable mDisposable;
    /**
     * Page-change subscription, made in onCreateView and disposed in onDestroyView.
     */
    private Disposable pageChange;
    private WaveProgress progress;
    private TextView start, tx1, tx2, tx3;
    private boolean isOver;
    private MediaPlayer mediaPlayer;
    private TextView process;
    private SeekBar seekBar;
    /**
     * Last preset speed, kept so each run's new player starts at it; 1 until a preset is picked.
     */
    private float speed = 1f;
    /**
     * Set on every player: while isOver is false, finished playback restarts at once, so the sound
     * keeps looping until a stop, page change or timer completion sets isOver to true.
     */
    private final MediaPlayer.OnCompletionListener loop = mp -> {
        if (!isOver)
            mp.start();
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //生产视图
        View view = inflater.inflate(R.layout.fragment_water, null);
        // Prepared by create; it is released and replaced when a run starts or when a speed is
        // picked while nothing plays.
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.cleardust);
        progress = view.findViewById(R.id.wave_progress_bar);
        tx1 = view.findViewById(R.id.tx1);
        tx2 = view.findViewById(R.id.tx2);
        tx3 = view.findViewById(R.id.tx3);
        seekBar = view.findViewById(R.id.sb_player_seek_bar);
        process = view.findViewById(R.id.process);
        // 0.1 is the idle wave level; the stop click, a page change and the completion dialog's
        // button all return to it.
        progress.setValue(0.1f);
        start = view.findViewById(R.id.start);
        start.setOnClickListener(view1 -> {
            // A live timer means this click stops the run; the resets here match the page-change
            // handler and timer completion.
            if (mDisposable != null) {
                mDisposable.dispose();
                mDisposable = null;
                progress.setValue(0.1f);
                start.setText("开始排水");
                seekBar.setEnabled(true);
                tx1.setEnabled(true);
                tx2.setEnabled(true);
                tx3.setEnabled(true);
                // Only stops; the player is released when a new run or an idle speed change
                // replaces it, or in onDestroy.
                mediaPlayer.stop();
                Util.virateCancle(getContext());
                isOver = true;
            } else {
                seekBar.setEnabled(false);
                tx1.setEnabled(false);
                tx2.setEnabled(false);
                tx3.setEnabled(false);
                // Called before the new player exists; onSubscribe sets mDisposable, so the next
                // click sees a running timer.
                startTime();
                // A stopped MediaPlayer has to be prepared again before start();
                // MediaPlayer.create returns an already prepared player, so each run gets a new
                // one, and the old one is released.
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.cleardust);
                mediaPlayer.setOnCompletionListener(loop);
                // The new player keeps the speed of the last preset.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                }
                mediaPlayer.start();
                Util.vibrate(getContext());
                // Cleared after start(), so loop restarts the sound each time it ends during this
                // run.
                isOver = false;
            }
        });
        // Gives the first player the looping listener as well.
        mediaPlayer.setOnCompletionListener(loop);
        tx1.setOnClickListener(v -> {
            tx1.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tx1.setBackgroundResource(R.drawable.shape_grenn);
            tx2.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
            tx2.setBackgroundResource(R.drawable.shape_gray);
            tx3.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
            tx3.setBackgroundResource(R.drawable.shape_gray);
            // setProgress clamps to the seek bar's max, and the Hz label follows through
            // onProgressChanged when the value changes.
            seekBar.setProgress(1200);
            // changeplayerSpeed stores 2 in speed even when nothing plays, so the next run starts
            // at it.
            changeplayerSpeed(2f);
        });
        tx2.setOnClickListener(v -> {
            tx1.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
            tx1.setBackgroundResource(R.drawable.shape_gray);
            tx2.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tx2.setBackgroundResource(R.drawable.shape_grenn);
            tx3.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
            tx3.setBackgroundResource(R.drawable.shape_gray);
            // Same as tx1, with 30 on the bar and speed 1.2.
            seekBar.setProgress(30);
            changeplayerSpeed(1.2f);
        });
        tx3.setOnClickListener(v -> {
            tx1.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
            tx1.setBackgroundResource(R.drawable.shape_gray);
            tx3.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tx3.setBackgroundResource(R.drawable.shape_grenn);
            tx2.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
            tx2.setBackgroundResource(R.drawable.shape_gray);
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the bar value with a Hz suffix, whether it changed by drag or by a preset.
                process.setText(progress + "Hz");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        pageChange = RxBus.getInstance().subscribe(ViewPageChange.class, new Consumer<ViewPageChange>() {
            @Override
            public void accept(ViewPageChange viewPageChange) throws Exception {
                // Any page other than position 0 ends a run; when no run is going the same resets
                // happen anyway and isOver ends up true.
                if (viewPageChange.position != 0) {
                    if (mDisposable != null) {
                        mDisposable.dispose();
                        mDisposable = null;
                    }
                    progress.setValue(0.1f);
                    start.setText("开始排水");
                    seekBar.setEnabled(true);
                    tx1.setEnabled(true);
                    tx2.setEnabled(true);
                    tx3.setEnabled(true);
                    mediaPlayer.stop();
                    Util.virateCancle(getContext());
                    isOver = true;
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subscribed in onCreateView, so a page whose view is gone no longer hears page changes.
        pageChange.dispose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed page does not keep its run going.
        closeTimer();
        mediaPlayer.stop();
        mediaPlayer.release();
        Util.virateCancle(getContext());
        isOver = true;
    }

    /**
     * Emits ticks 0 through count_time once a second and shows each on the wave; ticks are
     * produced on an io thread and delivered on the main thread, where the views are touched.
     */
    public void startTime() {
        Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .take(count_time + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return aLong;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored before the first tick, as the handle that the stop paths and
                        // closeTimer dispose.
                        mDisposable = d;
                        start.setText("停止排水");
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The raw tick count is the wave value, so a 60-second run goes from 0 to
                        // 60.
                        progress.setValue(aLong);
                        Log.e("a", aLong + "");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs after the last tick; resets like the stop click but leaves the wave
                        // at its final value until the dialog is confirmed.
                        start.setText("开始排水");
                        closeTimer();
                        // Nulled so the next start click begins a new run instead of stopping one.
                        mDisposable = null;
                        seekBar.setEnabled(true);
                        tx1.setEnabled(true);
                        tx2.setEnabled(true);
                        tx3.setEnabled(true);
                        showNormalDialog();
                        isOver = true;
                        mediaPlayer.stop();
                        Util.virateCancle(getContext());
                    }
                });

    }

    /**
     * 取消计时订阅
     */
    public void closeTimer() {
        // Disposes without nulling; callers that need a fresh start clear mDisposable themselves.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * Shown when a run ends; its button returns the wave to the idle 0.1 and closes the dialog.
     */
    private void showNormalDialog() {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(getContext());
        normalDialog.setTitle("恭喜完成排水");
        normalDialog.setMessage("如果扬声器依然嘈杂，可以多尝试排水几次哦");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progress.setValue(0.1f);
                        dialog.cancel();
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * Records the speed for later runs unless mediaPlayer is null; below API 23 only the record
     * happens, since playback parameters need that level.
     */
    public void changeplayerSpeed(float playbackSpeed) {
        if (mediaPlayer == null) {
            return;
        }
        speed = playbackSpeed;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A playing player takes the new speed in place.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playbackSpeed));
            } else {
                // When nothing is playing, the old player is released and a new prepared one is
                // created, set to the speed, then paused.
                mediaPlayer.release();
                // This player is not the one a run plays: the start button releases it, creates
                // its own and applies speed again.
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.cleardust);

                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playbackSpeed));
                mediaPlayer.pause();
            }
        }
    }

}
