/*
 * Runs a 40-second cleaning session. The start button toggles a once-per-second count that drives
 * a circular progress bar, while a looping sound, a vibration pattern and a spinning layout run
 * alongside. tx1 and tx2 pick the vibration mode through type. A ViewPageChange event for any page
 * other than 1 stops the session. mDisposable doubles as the running flag, and isOver tells the
 * completion listener whether to replay the sound.
 */
package com.lu.voiceclearmaster.ui;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.littlejie.circleprogress.CircleProgress;
import com.lu.voiceclearmaster.R;
import com.lu.voiceclearmaster.bean.ViewPageChange;
import com.lu.voiceclearmaster.helper.RxBus;
import com.lu.voiceclearmaster.helper.Util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DustFragment extends Fragment {
    CircleProgress progress;
    private TextView start;
    private TextView tx1;
    private TextView tx2;
    private Disposable mDisposable;
    private Disposable pageChange;
    private boolean isOver;
    private RelativeLayout lay;
    /**
     * Rotates a full turn about the view's own center; startAn sets its speed and endless repeat.
     */
    private Animation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
            0.5f);
    private MediaPlayer mediaPlayer;
    /**
     * 0 selects the long 20 s/25 s pattern, and 1 selects the 100/200 ms pattern that loops from
     * index 20.
     */
    private int type = 0;
    /**
     * Set on every player: restarts the finished player unless the run has ended.
     */
    private final MediaPlayer.OnCompletionListener loop = mediaPlayer -> {
        if (!isOver)
            mediaPlayer.start();
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dust, null);
        progress = view.findViewById(R.id.circle_progress_bar3);
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.cleardust);
        start = view.findViewById(R.id.start);
        tx1 = view.findViewById(R.id.tx1);
        tx2 = view.findViewById(R.id.tx2);
        lay = view.findViewById(R.id.lay);
        progress.setValue(0);
        start.setOnClickListener(view1 -> {
            // A non-null mDisposable means a session is running, so this tap stops it and resets
            // the button and the progress.
            if (mDisposable != null) {
                mDisposable.dispose();
                mDisposable = null;
                progress.setValue(0);
                start.setText("开始除尘");
                Util.virateCancle(getContext());
                mediaPlayer.stop();
                stopAn();
                isOver = true;
            } else {
                startTime();
                if (type==0){
                    // Vibration starts together with the timer and is cancelled on stop,
                    // completion, page change or destroy.
                    Util.vibrate(getContext());
                }else {
                    Util.vibrate(20,getContext());
                }

                // A stopped MediaPlayer cannot start again without prepare, so a new one is
                // created for each run and the old one is released.
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.cleardust);
                mediaPlayer.setOnCompletionListener(loop);
                mediaPlayer.start();
                isOver = false;
            }
        });
        mediaPlayer.setOnCompletionListener(loop);
        tx1.setOnClickListener(view1 -> {
            tx1.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tx1.setBackgroundResource(R.drawable.shape_grenn);
            tx2.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
            tx2.setBackgroundResource(R.drawable.shape_gray);
            type =0;
        });
        tx2.setOnClickListener(view1 -> {
            tx1.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
            tx1.setBackgroundResource(R.drawable.shape_gray);
            tx2.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tx2.setBackgroundResource(R.drawable.shape_grenn);
            type = 1;
        });
        lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the layout spins it even when no session is running; stopAn later
                // cancels the spin.
                startAn();
            }
        });
        pageChange = RxBus.getInstance().subscribe(ViewPageChange.class, new Consumer<ViewPageChange>() {
            @Override
            public void accept(ViewPageChange viewPageChange) throws Exception {
                // Position 1 is taken as this page. Switching elsewhere stops the sound, vibration
                // and spin, and resets the button, progress and timer.
                if (viewPageChange.position != 1) {
                    Util.virateCancle(getContext());
                    mediaPlayer.stop();
                    stopAn();
                    progress.setValue(0);
                    start.setText("开始除尘");
                    if (mDisposable != null) {
                        mDisposable.dispose();
                        mDisposable = null;
                    }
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
    }

    public void startTime() {
        // interval emits its first value at once, and take(41) keeps the values 0 through 40.
        // onNext therefore fires 41 times over 40 seconds before onComplete.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(41) // 总时间(请>=倒计时) tip: 测试20秒，应设为21
                .map(aLong -> {
                    return aLong;  // 返回的值会在观察者onNext()中接收到
                    // 不要做耗时操作(本方法仍处于RxShedulers轮询中)
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // This is set as soon as subscribe is called, before the first tick, so a
                        // quick second tap already finds the session running.
                        mDisposable = disposable;
                        start.setText("停止除尘");
                        startAn();
                    }

                    @Override
                    public void onNext(Long value) {
                        // Each tick is the elapsed seconds, from 0 to 40, and is shown directly as
                        // the progress value.
                        progress.setValue(value);
                        Log.e("a", value + "");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                        start.setText("开始除尘");
                        closeTimer();
                        Util.virateCancle(getContext());
                        // closeTimer only disposes, so the field is cleared here so that the start
                        // button treats the next tap as a new session.
                        mDisposable = null;
                        showNormalDialog();
                        mediaPlayer.stop();
                        // With isOver true, the loop listener stops replaying the sound.
                        isOver = true;
                        stopAn();
                    }
                });

    }

    public void closeTimer() {
        // Leaves mDisposable set; callers that need the idle state clear the field themselves.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    private void showNormalDialog() {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(getContext());
        normalDialog.setTitle("恭喜完成除尘");
        normalDialog.setMessage("如果还发现有尘，可以多尝试除尘几次哦");
        normalDialog.setPositiveButton("确定",
                (dialog, which) -> {
                    // Confirming resets the finished bar to 0 before the dialog goes away.
                    progress.setValue(0);
                    dialog.cancel();
                });
        // 显示
        normalDialog.show();
    }

    private void startAn() {
        // One turn every 2 seconds, repeating until stopAn cancels it. With fill-after off, the
        // view returns to its starting angle.
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(false);
        lay.startAnimation(animation);
    }

    private void stopAn() {
        animation.cancel();
    }
}
