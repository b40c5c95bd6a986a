/*
 * Stand-in for StarrySky (not served): a play list player on android.media.MediaPlayer, with the
 * members MusiceFragment calls. Repeat mode 1 repeats the track, 2 loops the list, 0 stops after
 * the last track. While the shuffle mode is non-zero the next track is random, whatever the
 * repeat mode.
 */
package com.lzx.starrysky;

import android.media.MediaPlayer;

import com.lzx.starrysky.control.OnPlayerEventListener;
import com.lzx.starrysky.provider.SongInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

public class StarrySky {
    private static StarrySky instance;

    private final List<SongInfo> playList = new ArrayList<>();
    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private final Random random = new Random();
    private MediaPlayer player;
    private int index = -1;
    private boolean paused;
    private int repeatMode = 2;
    private boolean shuffle;

    public static synchronized StarrySky with() {
        if (instance == null) {
            instance = new StarrySky();
        }
        return instance;
    }

    public void updatePlayList(List<SongInfo> songs) {
        playList.clear();
        playList.addAll(songs);
    }

    public void addPlayerEventListener(OnPlayerEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    public void setRepeatMode(int mode) {
        repeatMode = mode;
    }

    public void setShuffleMode(int mode) {
        shuffle = mode != 0;
    }

    /** Resumes the paused track when it is the one asked for, else plays that track from its start. */
    public void playMusicById(String songId) {
        for (int i = 0; i < playList.size(); i++) {
            if (!playList.get(i).getSongId().equals(songId)) continue;
            if (i == index && paused && player != null) {
                player.start();
                paused = false;
                fire(l -> l.onPlayerStart());
            } else {
                play(i);
            }
            return;
        }
    }

    public void pauseMusic() {
        if (isPlaying()) {
            player.pause();
            paused = true;
            fire(l -> l.onPlayerPause());
        }
    }

    public void stopMusic() {
        if (player != null) {
            player.stop();
            release();
            fire(l -> l.onPlayerStop());
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void skipToNext() {
        if (!playList.isEmpty()) play(shuffle ? randomIndex() : (index + 1) % playList.size());
    }

    public void skipToPrevious() {
        if (!playList.isEmpty()) play(shuffle ? randomIndex() : (index <= 0 ? playList.size() : index) - 1);
    }

    public long getPlayingPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    /** Local files are wholly buffered. */
    public long getBufferedPosition() {
        // Always the full duration in this stub, while the library reports how far its player has
        // buffered.
        return getDuration();
    }

    public SongInfo getNowPlayingSongInfo() {
        return index >= 0 && index < playList.size() ? playList.get(index) : null;
    }

    public String getNowPlayingSongId() {
        SongInfo song = getNowPlayingSongInfo();
        return song == null ? "" : song.getSongId();
    }

    private int randomIndex() {
        if (playList.size() < 2) return 0;
        int next = random.nextInt(playList.size() - 1);
        return next >= index ? next + 1 : next;
    }

    private void play(int i) {
        release();
        SongInfo song = playList.get(i);
        if (i != index) {
            index = i;
            fire(l -> l.onMusicSwitch(song));
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(song.getSongUrl());
            // prepare() blocks the caller until the file is read, so playMusicById and the skips
            // return only once playback has begun; the library prepares its player without
            // blocking the call.
            mp.prepare();
        } catch (Exception e) {
            mp.release();
            fire(l -> l.onError(-1, String.valueOf(e.getMessage())));
            return;
        }
        song.setDuration(mp.getDuration());
        mp.setOnCompletionListener(done -> onCompletion());
        mp.setOnErrorListener((p, what, extra) -> {
            release();
            fire(l -> l.onError(what, "MediaPlayer error " + what + "/" + extra));
            return true;
        });
        player = mp;
        mp.start();
        fire(l -> l.onPlayerStart());
    }

    private void onCompletion() {
        SongInfo song = playList.get(index);
        release();
        fire(l -> l.onPlayCompletion(song));
        if (shuffle) {
            play(randomIndex());
        } else if (repeatMode == 1) {
            play(index);
        } else if (repeatMode == 2 || index < playList.size() - 1) {
            play((index + 1) % playList.size());
        }
    }

    /**
     * onBuffering is never fired by this stub, whereas the library reports buffering while a track
     * loads.
     */
    private void fire(Consumer<OnPlayerEventListener> event) {
        for (OnPlayerEventListener l : new ArrayList<>(listeners)) event.accept(l);
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        paused = false;
    }
}
