/* Stand-in for StarrySky (not served): a track of the play list; its url is a file path. */
package com.lzx.starrysky.provider;

public class SongInfo {
    private String songId;
    private String songName;
    private String songUrl;
    private long duration;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    /** The length in ms, known once the track has been prepared. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
