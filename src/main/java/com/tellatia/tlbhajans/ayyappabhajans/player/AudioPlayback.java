package com.tellatia.tlbhajans.ayyappabhajans.player;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The MediaPlayer of the song that is loaded, if any.
 */
public class AudioPlayback {

    /**
     * The live player; null when nothing is loaded.
     */
    public MediaPlayer mMediaPlayer;

    /**
     * Releases the loaded song and loads the given raw audio resource, prepared and not started.
     * Returns false when it cannot be loaded.
     */
    boolean load(Context context, int audioResourceId, MediaPlayer.OnCompletionListener listener) {
        release();
        mMediaPlayer = MediaPlayer.create(context, audioResourceId);
        if (mMediaPlayer == null) {
            return false;
        }
        mMediaPlayer.setOnCompletionListener(listener);
        return true;
    }

    /**
     * Position in ms, -1 when nothing is loaded.
     */
    public int getCurrentStreamPosition() {
        return mMediaPlayer == null ? -1 : mMediaPlayer.getCurrentPosition();
    }

    void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
