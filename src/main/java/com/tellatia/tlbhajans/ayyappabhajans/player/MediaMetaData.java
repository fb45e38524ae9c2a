/*
 * Holds one playlist entry as plain fields with getters and setters and no logic of its own; the
 * player and the playlist screens fill and read it, and Gson writes and reads these same fields
 * when the playlist is stored. The two lyrics paths and playState have only setters here, so they
 * are written and stored but not read back through this class.
 */
package com.tellatia.tlbhajans.ayyappabhajans.player;

/**
 * One playlist entry. The playlist is saved with Gson, so these fields are what is stored.
 */
public class MediaMetaData {
    private String mediaId;
    private int audioResourceId;
    private String mediaTitle;
    private String mediaTitleInEnglish;
    private String teluguLyricsFileAbsolutePath;
    private String englishLyricsFileAbsolutePath;
    /**
     * An int, like audioResourceId, rather than a path or a link.
     */
    private int image;
    /**
     * Whole seconds, e.g. "245".
     */
    private String mediaDuration;
    /**
     * A PlaybackStateCompat state.
     */
    private int playState;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public int getAudioResourceId() {
        return audioResourceId;
    }

    public void setAudioResourceId(int audioResourceId) {
        this.audioResourceId = audioResourceId;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public String getMediaTitleInEnglish() {
        return mediaTitleInEnglish;
    }

    public void setMediaTitleInEnglish(String mediaTitleInEnglish) {
        this.mediaTitleInEnglish = mediaTitleInEnglish;
    }

    public void setTeluguLyricsFileAbsolutePath(String teluguLyricsFileAbsolutePath) {
        this.teluguLyricsFileAbsolutePath = teluguLyricsFileAbsolutePath;
    }

    public void setEnglishLyricsFileAbsolutePath(String englishLyricsFileAbsolutePath) {
        this.englishLyricsFileAbsolutePath = englishLyricsFileAbsolutePath;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    /**
     * Returned as the stored String, so callers parse it before any arithmetic; it is null until
     * setMediaDuration is called.
     */
    public String getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(String mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    /**
     * There is no getter, so the state reaches readers only through the stored Gson form.
     */
    public void setPlayState(int playState) {
        this.playState = playState;
    }
}
