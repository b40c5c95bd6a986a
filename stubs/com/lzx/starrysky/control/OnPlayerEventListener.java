/* Stand-in for StarrySky (not served): the player's events. */
package com.lzx.starrysky.control;

import com.lzx.starrysky.provider.SongInfo;

public interface OnPlayerEventListener {
    void onMusicSwitch(SongInfo songInfo);

    void onPlayerStart();

    void onPlayerPause();

    void onPlayerStop();

    void onPlayCompletion(SongInfo songInfo);

    void onBuffering();

    void onError(int errorCode, String errorMsg);
}
