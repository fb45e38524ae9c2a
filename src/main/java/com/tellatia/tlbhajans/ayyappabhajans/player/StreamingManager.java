/*
 * Declares the playback callbacks that a concrete streaming manager must supply: play, restart,
 * pause, stop, skipping either way, seeking, and reporting the last seek position.
 */
package com.tellatia.tlbhajans.ayyappabhajans.player;

// Streaming manager
public abstract class StreamingManager {

    public abstract void onSkipToPrevious();
    public abstract void onPlay(MediaMetaData mPlayer);
    public abstract void onPause();
    public abstract void onSeekTo(long position);
    public abstract void onSkipToNext();
    public abstract void onRestart(MediaMetaData mPlayer);
    public abstract void onStop();
    public abstract int lastSeekPosition();
}
