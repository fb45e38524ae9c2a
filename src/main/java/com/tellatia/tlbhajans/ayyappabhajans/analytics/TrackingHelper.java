/*
 * Sends Firebase Analytics events for player, lyrics, playlist, rating prompt and upload actions
 * through one shared instance. Each public track method passes a fixed event name and the caller's
 * string to send. send logs the event and, while the app is not yet marked as rated, also
 * increments a stored event count in LocalProperties. The instance is created on the first
 * getInstance call and reused afterwards, so the Context given on that first call is the one kept
 * for logging and for LocalProperties lookups.
 */
package com.tellatia.tlbhajans.ayyappabhajans.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;

public class TrackingHelper {
    /**
     * These event names are sent to Firebase, and send also uses each one as a parameter key, so
     * renaming one changes both the event name and its key.
     */
    private static final String EVENT_ADD_TO_PLAYLIST = "ADD_TO_PLAYLIST";
    private static final String EVENT_PLAY_NEXT = "PLAY_NEXT";
    private static final String EVENT_PLAY_NOW = "PLAY_NOW";
    private static final String EVENT_REMOVE_FROM_PLAYLIST = "REMOVE_FROM_PLAYLIST";
    private static final String EVENT_PLAY_ALL = "PLAY_ALL_TAPPED";
    private static final String EVENT_PREVIEW = "PREVIEW";
    private static final String EVENT_PLUS_TAPPED = "PLUS_TAPPED";
    private static final String EVENT_REPEAT_MODE = "REPEAT_MODE";
    private static final String EVENT_CURRENT_PLAYING_SONG = "CURRENT_PLAYING_SONG";
    private static final String EVENT_LYRICS_MODE_CHANGE = "LANGUAGE";
    private static final String EVENT_FONT_SIZE_CHANGE = "FONT";
    private static final String EVENT_LYRICS_VIEW_OPENED = "LYRICS_VIEW_OPENED";
    private static final String EVENT_EDIT_PLAYLIST = "EDIT_IN_PLAYLIST_SCREEN";
    private static final String RATER_DID_SHOW_PROMPT = "RATER_PROMPT_SHOWN";
    private static final String RATE_NOW_TAPPED = "RATE_NOW_TAPPED";
    private static final String RATE_LATER_TAPPED = "RATE_LATER_TAPPED";
    private static final String SONG_UPLOAD_SUCCESS = "SONG_UPLOAD_SUCCESS";
    private static final String SONG_UPLOAD_FAILURE = "SONG_UPLOAD_FAILURE";


    private final FirebaseAnalytics mFa;
    private static TrackingHelper sInstance;
    /**
     * This is the Context from the first getInstance call, and every send uses it to reach
     * LocalProperties.
     */
    Context mContext;

    /**
     * Later calls ignore their context argument and return the instance built on the first call.
     */
    public static TrackingHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TrackingHelper(context);
        }
        return sInstance;
    }

    private TrackingHelper(Context context) {
        mFa = FirebaseAnalytics.getInstance(context);
        mContext = context;
    }

    /**
     * Logs one event named by symbol, whose bundle holds symbol under its own name plus action
     * under ACTION; for example, trackEventPlayNow with "12" logs PLAY_NOW with PLAY_NOW set to
     * PLAY_NOW and ACTION set to 12.
     */
    private void send(String symbol, String action) {
        // Locking on mFa keeps concurrent senders from interleaving, so the rated check and the
        // count update for one event finish before another send starts.
        synchronized (mFa) {
            Bundle params = new Bundle();
            params.putString(symbol, symbol);
            params.putString("ACTION", action);
            mFa.logEvent(symbol, params);
            // Count events while the app has not been rated yet
            if (!LocalProperties.getInstance(mContext).isAppRated()) {
                LocalProperties.getInstance(mContext).updateEventCount();
            }
        }
    }

    public void trackEventAddToPlayList(String symbol) {
        send(EVENT_ADD_TO_PLAYLIST, symbol);
    }

    public void trackEventPreview(String symbol) {
        send(EVENT_PREVIEW, symbol);
    }

    public void trackEventPlayNow(String symbol) {
        send(EVENT_PLAY_NOW, symbol);
    }

    public void trackEventPlayNext(String symbol) {
        send(EVENT_PLAY_NEXT, symbol);
    }

    public void trackEventRemoveFromPlaylist(String symbol) {
        send(EVENT_REMOVE_FROM_PLAYLIST, symbol);
    }

    public void trackEventPlayAll(String symbol) {
        send(EVENT_PLAY_ALL, symbol);
    }

    public void trackEventCurrentPlayingSong(String songName) {
        send(EVENT_CURRENT_PLAYING_SONG, songName);
    }

    public void trackEventRepeatMode(String repeatMode) {
        send(EVENT_REPEAT_MODE, repeatMode);
    }

    public void trackEventPlusTapped(String songName) {
        send(EVENT_PLUS_TAPPED, songName);
    }

    public void trackEventLyricModeChanged(String lyricMode) {
        send(EVENT_LYRICS_MODE_CHANGE, lyricMode);
    }

    public void trackEventFontSizeChanged(String fontSize) {
        send(EVENT_FONT_SIZE_CHANGE, fontSize);
    }

    public void trackEventLyricsViewOpened(String songName) {
        send(EVENT_LYRICS_VIEW_OPENED, songName);
    }

    public void trackEventEditPlaylist(String playlistName) {
        send(EVENT_EDIT_PLAYLIST, playlistName);
    }

    /**
     * The caller's string, here named eventCount, goes out as the ACTION value like any other
     * action; the same holds for the rate and upload methods below.
     */
    public void trackRaterDidShowPrompt(String eventCount) {
        send(RATER_DID_SHOW_PROMPT, eventCount);
    }

    public void trackRateNowTapped(String eventCount) {
        send(RATE_NOW_TAPPED, eventCount);
    }

    public void trackRateLaterTapped(String eventCount) {
        send(RATE_LATER_TAPPED, eventCount);
    }

    public void trackUploadSuccess(String eventCount) {
        send(SONG_UPLOAD_SUCCESS, eventCount);
    }

    public void trackUploadFailure(String eventCount) {
        send(SONG_UPLOAD_FAILURE, eventCount);
    }
}
