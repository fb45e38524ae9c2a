package com.tellatia.tlbhajans.ayyappabhajans.player;

/**
 * What the screen that shows the player (HomeActivity) hears from AudioStreamingManager while it
 * is subscribed.
 */
public interface CurrentSessionCallback {

    /**
     * A PlaybackStateCompat state: STATE_PLAYING, STATE_PAUSED, STATE_STOPPED or STATE_ERROR.
     */
    void updatePlaybackState(int state);

    /**
     * The current song has played to its end.
     */
    void playSongComplete();

    /**
     * Playback position in ms, about once a second while playing.
     */
    void currentSeekBarPosition(int progress);

    /**
     * The current song plays again from its start (restart, single repeat).
     */
    void playCurrent(int indexP, MediaMetaData currentAudio);

    /**
     * Another song starts: the next one, the first one, or one chosen to play now.
     */
    void playNext(int indexP, MediaMetaData currentAudio);

    void playPrevious(int indexP, MediaMetaData currentAudio);

    /**
     * Playback stopped after the last song of the playlist.
     */
    void songPaused(MediaMetaData currentAudio);

    /**
     * The song was made current without playing it (setNextSong).
     */
    void songPause(MediaMetaData currentAudio);
}
