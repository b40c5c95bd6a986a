/*
 * A player page that plays four local audio files through StarrySky and sets a sleep-timer label,
 * picked from a bottom dialog or from an hour/minute picker. onCreateView wires the buttons,
 * builds the two bottom dialogs and the progress task, and subscribes to RxBus page changes. When
 * position 3 arrives, initMc loads the playlist and this fragment registers as the player
 * listener; any other position stops playback. The player callbacks then start or stop the
 * progress task and swap the play/pause icon. songId, refreshed in onPlayerStart, links the play
 * button and the playlist dialog to the current track, while the timer choice only changes the
 * timing label.
 */
package com.lu.voiceclearmaster.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lu.voiceclearmaster.R;
import com.lu.voiceclearmaster.bean.ViewPageChange;
import com.lu.voiceclearmaster.helper.RxBus;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.OnPlayerEventListener;
import com.lzx.starrysky.provider.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusiceFragment extends Fragment implements OnPlayerEventListener {
    private List<String> hour = new ArrayList<>();
    private List<String> minute = new ArrayList<>();
    private TextView name, timing, time, allTime;//歌名，定时，当前时间，总时间，
    private ImageView playImg, type;
    /**
     * Timer labels in the same order as buttons a to g, so showBottomDialog can turn a label's
     * index into a button; the order must match the cases of the group listener.
     */
    private List<String> list = new ArrayList<>();
    /**
     * dialog is the timer sheet and dialogList the playlist sheet; both are built once for each
     * created view.
     */
    private Dialog dialog, dialogList;
    private RadioGroup group = null, groupList = null;
    private SeekBar mSeekBar;
    private TimerTaskManager mTimerTask;
    private long duration;//页面的播放总时间
    private OptionsPickerView pvOptions;
    private Disposable pageChange;
    private int playType = 0;//0为随机播放，1为列表循环，2为单曲循环
    /**
     * Id of the track the player last reported as started; it starts at "1", which is the first id
     * initMc gives out.
     */
    private String songId="1";
    /**
     * Set false by the first play tap and set back to true whenever a page other than 3 is shown.
     */
    private boolean isFirst=true;//是为第一次进入页面
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_musice, null);
        // The picker reads its selected indexes straight from these lists. Minutes come in
        // 5-minute steps, giving 12 entries from "0分钟" to "55分钟". Hours give 24 entries from "0小时"
        // to "23小时". They are emptied first, so a recreated view does not repeat them.
        hour.clear();
        minute.clear();
        for (int i = 0; i < 12; i++) {
            minute.add(i * 5 + "分钟");
        }
        for (int i = 0; i < 24; i++) {
            hour.add(i + "小时");
        }
        name = view.findViewById(R.id.name);
        timing = view.findViewById(R.id.tx);
        time = view.findViewById(R.id.time);
        allTime = view.findViewById(R.id.allTime);
        playImg = view.findViewById(R.id.playImg);
        type = view.findViewById(R.id.type);
        mSeekBar = view.findViewById(R.id.sb_player_seek_bar);
        // Each tap moves playType one step, 0 → 1 → 2 → 0, and the icon and toast follow the new
        // value.
        type.setOnClickListener(v -> {
            // Each branch passes StarrySky the value that matches its icon and toast:
            // setRepeatMode(2), then setRepeatMode(1), then setShuffleMode(2). Leaving random
            // switches shuffle off, since the repeat modes leave it as it is.
            if (playType == 0) {
                playType = 1;
                type.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_lb));
                StarrySky.with().setShuffleMode(0);
                StarrySky.with().setRepeatMode(2);
                Toast.makeText(getContext(), "已切换至列表循环", Toast.LENGTH_SHORT).show();
            } else if (playType == 1) {
                playType = 2;
                type.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_dq));
                StarrySky.with().setRepeatMode(1);
                Toast.makeText(getContext(), "已切换至单曲循环", Toast.LENGTH_SHORT).show();
            } else if (playType == 2) {
                playType = 0;
                type.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_sb));
                StarrySky.with().setShuffleMode(2);
                Toast.makeText(getContext(), "已切换至随机播放", Toast.LENGTH_SHORT).show();
            }
        });


        playImg.setOnClickListener(v -> {

            // A tap pauses while playing; otherwise it requests track "1" on the first tap after
            // the page is shown, and later the track last reported as playing, which resumes it
            // where it was paused. Progress updates, the pause icon, songId and the title are set
            // here only on the first tap after the page is shown. Later starts are handled in
            // onPlayerStart.
            if (StarrySky.with().isPlaying()) {
                StarrySky.with().pauseMusic();
            } else {
                StarrySky.with().playMusicById(isFirst ? "1" : songId);
                if (isFirst){
                    mTimerTask.startToUpdateProgress();
                    playImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_pause));
                    songId=StarrySky.with().getNowPlayingSongId();
                    isFirst=false;
                    if (StarrySky.with().getNowPlayingSongInfo()!=null) {
                        name.setText(StarrySky.with().getNowPlayingSongInfo().getSongName());
                    }
                }
            }
        });
        view.findViewById(R.id.last).setOnClickListener(v -> StarrySky.with().skipToPrevious());
        view.findViewById(R.id.next).setOnClickListener(v -> StarrySky.with().skipToNext());
        view.findViewById(R.id.timing).setOnClickListener(v -> showBottomDialog());

        view.findViewById(R.id.playList).setOnClickListener(v -> {
            // The dialog is shown first, then the matching button is checked. An id outside
            // "1".."4" leaves groupList's current check unchanged.
            dialogList.show();
            switch (songId) {
                case "1":
                    groupList.check(R.id.a);
                    break;
                case "2":
                    groupList.check(R.id.b);
                    break;
                case "3":
                    groupList.check(R.id.c);
                    break;
                case "4":
                    groupList.check(R.id.d);
                    break;
            }
        });
        // Unlike hour and minute, this list is not cleared, so each onCreateView appends the seven
        // labels again; indexOf returns the first match, so the indexes 0 to 6 that
        // showBottomDialog uses stay the same.
        list.add("定时关闭");
        list.add("播完1首音乐");
        list.add("播完2首音乐");
        list.add("播完3首音乐");
        list.add("10分钟");
        list.add("20分钟");
        list.add("30分钟");

        //设置弹窗样式-------------------------------------------------------------------------
        dialog = new Dialog(getContext(), R.style.DialogTheme);
        dialogList = new Dialog(getContext(), R.style.DialogTheme);
//-------------------------------------------------------------------播放列表
        View playListView = View.inflate(getContext(), R.layout.dialog_playlist, null);
        groupList = playListView.findViewById(R.id.chooseM);
        dialogList.setContentView(playListView);
        // The window is set up after setContentView: it is anchored to the bottom at full width,
        // with height wrapping its content.
        Window playListWindow = dialogList.getWindow();
        playListWindow.setGravity(Gravity.BOTTOM);
        playListWindow.setWindowAnimations(R.style.main_menu_animStyle);
        playListWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //-------------------------------------------------------------------定时
        View timingView = View.inflate(getContext(), R.layout.dialog_timing, null);
        dialog.setContentView(timingView);

        group = timingView.findViewById(R.id.choose);
        // The switch reads the group's current checked id rather than the callback argument;
        // check() calls made in showBottomDialog also fire this listener, which rewrites the label
        // with the same text.
        group.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            switch (group.getCheckedRadioButtonId()) {
                case R.id.a:
                    timing.setText("定时关闭");
                    break;
                case R.id.b:
                    timing.setText("播完1首音乐");
                    break;
                case R.id.c:
                    timing.setText("播完2首音乐");
                    break;
                case R.id.d:
                    timing.setText("播完3首音乐");
                    break;
                case R.id.e:
                    timing.setText("10分钟");
                    break;
                case R.id.f:
                    timing.setText("20分钟");
                    break;
                case R.id.g:
                    timing.setText("30分钟");
                    break;
                // Opens the hour/minute picker and cancels the bottom sheet straight after; the
                // label is set later by the picker's callback.
                case R.id.h:
                    time();
                    dialog.cancel();
                    break;
                // Reached when no button is checked, since getCheckedRadioButtonId then returns
                // -1.
                default:
                    timing.setText("不开启");
                    break;
            }
        });

        timingView.findViewById(R.id.close).setOnClickListener(v -> dialog.cancel());


        Window timingWindow = dialog.getWindow();
        timingWindow.setGravity(Gravity.BOTTOM);
        timingWindow.setWindowAnimations(R.style.main_menu_animStyle);
        timingWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //用于更新seekbar
        mTimerTask = new TimerTaskManager();

        // Runs on each tick while updates are started. Position and duration are in milliseconds
        // and are shown as mm:ss; for example, 245000 ms gives 245 s, shown as "04:05". Minutes
        // are taken mod 60, so 3725000 ms shows "02:05" and the hour is dropped.
        mTimerTask.setUpdateProgressTask(() -> {
            // 当前进度
            long position = StarrySky.with().getPlayingPosition();
            // This local shadows the field of the same name, so the field is not changed here.
            long duration = StarrySky.with().getDuration();
            StarrySky.with().getBufferedPosition();
            allTime.setText(String.format("%02d:%02d", (duration / 1000) / 60 % 60, (duration / 1000) % 60));
            Log.e("aa", "" + position);
            Log.e("duration", "" + duration);

            // The seek bar's max is kept equal to the duration, so progress and max are both in
            // milliseconds; it is reset only when the duration changes.
            if (mSeekBar.getMax() != duration) {
                mSeekBar.setMax((int) duration);
            }
            time.setText(String.format("%02d:%02d", (position / 1000) / 60 % 60, (position / 1000) % 60));
            mSeekBar.setProgress((int) position);
        });


        pageChange = RxBus.getInstance().subscribe(ViewPageChange.class,
                new Consumer<ViewPageChange>() {
                    @Override
                    public void accept(ViewPageChange viewPageChange) throws Exception {
                        // Position 3 counts as this page being shown: the playlist is loaded,
                        // repeat mode 2 is set and this fragment starts getting player events. Any
                        // other position stops playback and progress, shows the play icon and
                        // makes the next play tap start again from track "1".
                        if (viewPageChange.position == 3) {
                            initMc();
                            StarrySky.with().setRepeatMode(2);
                            StarrySky.with().addPlayerEventListener(MusiceFragment.this);
                            StarrySky.with().setRepeatMode(2);
                        } else {
                            StarrySky.with().stopMusic();
                            mTimerTask.stopToUpdateProgress();
                            playImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_play));
                            isFirst=true;
                        }
                    }
                });


        return view;
    }

    /**
     * Preselects the button that matches the current label: indexes 0 to 6 pick a to g, and any
     * other text, such as the picker's "1小时30分钟", picks h.
     */
    private void showBottomDialog() {
        switch (list.indexOf(timing.getText())) {
            case 0:
                group.check(R.id.a);
                break;
            case 1:
                group.check(R.id.b);
                break;
            case 2:
                group.check(R.id.c);
                break;
            case 3:
                group.check(R.id.d);
                break;
            case 4:
                group.check(R.id.e);
                break;
            case 5:
                group.check(R.id.f);
                break;
            case 6:
                group.check(R.id.g);
                break;
            default://自定义时间
                group.check(R.id.h);
                break;
        }
        dialog.show();
    }

    /**
     * A new picker is built on every call. The wheels are cyclic, and the picked indexes go
     * straight into hour and minute: options1 = 1 and option2 = 6 give "1小时30分钟". setNPicker makes
     * the two columns independent, and the third column is null.
     */
    protected void time() {

        pvOptions = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {

            timing.setText(hour.get(options1) + minute.get(option2));
        }).setCyclic(true, true, true).
                setSubmitColor(ContextCompat.getColor(getContext(), R.color.org)).
                setCancelColor(ContextCompat.getColor(getContext(), R.color.org)).
                build();
        pvOptions.setNPicker(hour, minute, null);
        pvOptions.show();

    }

    /**
     * Builds the four tracks with ids "1" to "4", which are the ids the playlist dialog maps to
     * buttons a to d, and hands them to the player as its play list.
     */
    private void initMc() {
        List<SongInfo> songInfos = new ArrayList<>();

        SongInfo songInfo = new SongInfo();
        songInfo.setSongId("1");
        songInfo.setSongName("轻音乐");

        SongInfo songInfo1 = new SongInfo();
        songInfo1.setSongId("2");
        songInfo1.setSongName("红噪音");

        SongInfo songInfo2 = new SongInfo();
        songInfo2.setSongId("3");
        songInfo2.setSongName("白噪音");

        SongInfo songInfo3 = new SongInfo();
        songInfo3.setSongId("4");
        songInfo3.setSongName("除尘音");

        // From API 29 the files are looked up in the app's own external music directory; older
        // versions look in the root of shared external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            songInfo.setSongUrl(new File(getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC), "stage3.mp3").getAbsolutePath());
            songInfo1.setSongUrl(new File(getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC), "red.mp3").getAbsolutePath());
            songInfo2.setSongUrl(new File(getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC), "white.mp3").getAbsolutePath());
            songInfo3.setSongUrl(new File(getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC), "cleardust.mp3").getAbsolutePath());
        } else {
            songInfo.setSongUrl(new File(Environment.getExternalStorageDirectory(), "stage3.mp3").getAbsolutePath());
            songInfo1.setSongUrl(new File(Environment.getExternalStorageDirectory(), "red.mp3").getAbsolutePath());
            songInfo2.setSongUrl(new File(Environment.getExternalStorageDirectory(), "white.mp3").getAbsolutePath());
            songInfo3.setSongUrl(new File(Environment.getExternalStorageDirectory(), "cleardust.mp3").getAbsolutePath());
        }
        songInfos.add(songInfo);
        songInfos.add(songInfo1);
        songInfos.add(songInfo2);
        songInfos.add(songInfo3);
        StarrySky.with().updatePlayList(songInfos);
        // Read from the first SongInfo, on which no duration was set in this method.
        duration = songInfo.getDuration();
    }

    @Override
    public void onPlayerStart() {
        Log.e("start","");
        if (null!=StarrySky.with().getNowPlayingSongInfo()){
            name.setText(StarrySky.with().getNowPlayingSongInfo().getSongName());
        }
        mTimerTask.startToUpdateProgress();
        playImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_pause));
        songId=StarrySky.with().getNowPlayingSongId();
    }

    @Override
    public void onPlayerPause() {
        mTimerTask.stopToUpdateProgress();
        playImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_play));
    }

    @Override
    public void onPlayerStop() {
        mTimerTask.stopToUpdateProgress();
        playImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_play));
    }

    @Override
    public void onMusicSwitch(SongInfo songInfo) {
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {
        mTimerTask.stopToUpdateProgress();
        playImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_play));
    }

    @Override
    public void onBuffering() {
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        mTimerTask.stopToUpdateProgress();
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
        // The progress task reads this fragment's views, so it is removed from the manager here.
        mTimerTask.removeUpdateProgressTask();
        // Player events no longer reach it either.
        StarrySky.with().removePlayerEventListener(this);
    }
}
