package com.tellatia.tlbhajans.ayyappabhajans.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlist player: holds the queue and the current song, and plays the songs' raw audio
 * resources one after the other with MediaPlayer, following the repeat mode.
 */
public class AudioStreamingManager extends StreamingManager {

    private static final String TAG = "AudioStreamingManager";
    private static final int MODE_NORMAL = 0;
    private static final int MODE_SINGLE_REPEAT = 1;
    private static final int MODE_REPEAT_ALL = 2;
    private static final int SEEK_BAR_UPDATE_INTERVAL = 1000;
    // Which callback reports a song that starts: the same song again, another one, the previous.
    private static final int PLAY_CURRENT = 0;
    private static final int PLAY_NEXT = 1;
    private static final int PLAY_PREVIOUS = 2;

    private static AudioStreamingManager instance;

    public final AudioPlayback audioPlayback = new AudioPlayback();
    /**
     * The current song, playing or not; null when there is none.
     */
    public MediaMetaData currentAudio;
    /**
     * The last PlaybackStateCompat state.
     */
    public int mLastPlaybackState = PlaybackStateCompat.STATE_NONE;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<MediaMetaData> mMediaList = new ArrayList<>();
    /**
     * Index of the current song; kept when the current song has been taken out of the queue.
     */
    private int mCurrentIndex = 0;
    private int mPlayMode = MODE_REPEAT_ALL;
    private CurrentSessionCallback mCurrentSessionCallback;
    private StreamingManagerListener mStreamingManagerListener;
    private boolean mPlayMultiple;
    private boolean mShowPlayerNotification;
    private String mLanguageCode;

    public interface StreamingManagerListener {
        void currentSong(String songId);

        void songPaused(String songId);

        void songPause(String songId);

        void songCompleted(String songId);

        void songPlaying(String songId);
    }

    private final Runnable mSeekBarUpdate = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying()) {
                return;
            }
            if (mCurrentSessionCallback != null) {
                mCurrentSessionCallback.currentSeekBarPosition(audioPlayback.getCurrentStreamPosition());
            }
            mHandler.postDelayed(this, SEEK_BAR_UPDATE_INTERVAL);
        }
    };

    private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (mediaPlayer == audioPlayback.mMediaPlayer) {
                onSongCompleted();
            }
        }
    };

    private AudioStreamingManager(Context context) {
        mContext = context;
    }

    /**
     * One instance per process.
     */
    public static synchronized AudioStreamingManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioStreamingManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setStreamingManagerListener(StreamingManagerListener listener) {
        mStreamingManagerListener = listener;
    }

    public void subscribesCallBack(CurrentSessionCallback callback) {
        mCurrentSessionCallback = callback;
    }

    public void unSubscribeCallBack() {
        mCurrentSessionCallback = null;
    }

    public void setPlayMultiple(boolean playMultiple) {
        mPlayMultiple = playMultiple;
    }

    public void setShowPlayerNotification(boolean showPlayerNotification) {
        mShowPlayerNotification = showPlayerNotification;
    }

    public void setLanguageCode(String languageCode) {
        mLanguageCode = languageCode;
    }

    public void setNormal() {
        mPlayMode = MODE_NORMAL;
    }

    public void setSingleRepeat() {
        mPlayMode = MODE_SINGLE_REPEAT;
    }

    public void setRepeatAll() {
        mPlayMode = MODE_REPEAT_ALL;
    }

    /**
     * The queue becomes a copy of the given list.
     */
    public void setMediaList(List<MediaMetaData> mediaList) {
        mMediaList = mediaList == null ? new ArrayList<MediaMetaData>() : new ArrayList<>(mediaList);
    }

    /**
     * The queue itself (never null): changes to it change the queue.
     */
    public List<MediaMetaData> getPlayList() {
        return mMediaList;
    }

    public MediaMetaData getCurrentAudio() {
        return currentAudio;
    }

    public String getCurrentAudioId() {
        return currentAudio != null && currentAudio.getMediaId() != null ? currentAudio.getMediaId() : "";
    }

    /**
     * Where the current song is in the queue; when it was taken out, where it was.
     */
    public int getCurrentIndex() {
        int index = indexOf(currentAudio);
        if (index >= 0) {
            mCurrentIndex = index;
        }
        return mCurrentIndex;
    }

    /**
     * Finds the current song again after the queue was changed.
     */
    public void updateCurrentMediaMetaData() {
        getCurrentIndex();
    }

    /**
     * Makes the song current without playing it; a loaded song is released.
     */
    public void setNextSong(MediaMetaData mediaMetaData) {
        stopPlayer();
        currentAudio = mediaMetaData;
        getCurrentIndex();
        MediaPlayer mediaPlayer = MediaPlayer.create(mContext, mediaMetaData.getAudioResourceId());
        if (mediaPlayer != null) {
            mediaMetaData.setMediaDuration(Integer.toString(mediaPlayer.getDuration() / 1000));
            mediaPlayer.release();
        }
        if (mStreamingManagerListener != null) {
            mStreamingManagerListener.songPause(mediaMetaData.getMediaId());
        }
        if (mCurrentSessionCallback != null) {
            mCurrentSessionCallback.songPause(mediaMetaData);
        }
        setState(PlaybackStateCompat.STATE_STOPPED);
    }

    public void startFromFirstSong() {
        if (!mMediaList.isEmpty()) {
            playFromStart(0, mMediaList.get(0), PLAY_NEXT);
        }
    }

    public boolean isPlaying() {
        return audioPlayback.mMediaPlayer != null && mLastPlaybackState == PlaybackStateCompat.STATE_PLAYING;
    }

    /**
     * Resumes the song when it is the paused current one, else starts it from its start.
     */
    @Override
    public void onPlay(MediaMetaData mediaMetaData) {
        if (mediaMetaData == null) {
            return;
        }
        if (audioPlayback.mMediaPlayer != null && getCurrentAudioId().equals(mediaMetaData.getMediaId())) {
            if (mLastPlaybackState == PlaybackStateCompat.STATE_PAUSED) {
                audioPlayback.mMediaPlayer.start();
                mLastPlaybackState = PlaybackStateCompat.STATE_PLAYING;
                if (mStreamingManagerListener != null) {
                    mStreamingManagerListener.songPlaying(mediaMetaData.getMediaId());
                }
                setState(PlaybackStateCompat.STATE_PLAYING);
                scheduleSeekBarUpdate();
            }
            return;
        }
        int index = indexOf(mediaMetaData);
        playFromStart(index >= 0 ? index : mCurrentIndex, mediaMetaData, PLAY_NEXT);
    }

    @Override
    public void onPause() {
        if (!isPlaying()) {
            return;
        }
        audioPlayback.mMediaPlayer.pause();
        mHandler.removeCallbacks(mSeekBarUpdate);
        mLastPlaybackState = PlaybackStateCompat.STATE_PAUSED;
        if (mStreamingManagerListener != null) {
            mStreamingManagerListener.songPaused(getCurrentAudioId());
        }
        setState(PlaybackStateCompat.STATE_PAUSED);
    }

    /**
     * Plays the song again from its start.
     */
    @Override
    public void onRestart(MediaMetaData mediaMetaData) {
        int index = indexOf(mediaMetaData);
        playFromStart(index >= 0 ? index : mCurrentIndex, mediaMetaData, PLAY_CURRENT);
    }

    @Override
    public void onSeekTo(long position) {
        if (audioPlayback.mMediaPlayer != null) {
            audioPlayback.mMediaPlayer.seekTo((int) position);
        }
    }

    /**
     * The next song of the queue; after the last one, the first one (repeat modes) or a stop
     * (normal mode).
     */
    @Override
    public void onSkipToNext() {
        if (mMediaList.isEmpty()) {
            return;
        }
        int next = nextIndex();
        if (next >= mMediaList.size()) {
            if (mPlayMode == MODE_NORMAL) {
                stopAtEnd();
                return;
            }
            next = 0;
        }
        playFromStart(next, mMediaList.get(next), PLAY_NEXT);
    }

    /**
     * The previous song of the queue; before the first one, the last one (repeat modes) or the
     * first one again (normal mode).
     */
    @Override
    public void onSkipToPrevious() {
        if (mMediaList.isEmpty()) {
            return;
        }
        int current = indexOf(currentAudio);
        int previous = Math.min((current >= 0 ? current : mCurrentIndex) - 1, mMediaList.size() - 1);
        if (previous < 0) {
            previous = mPlayMode == MODE_NORMAL ? 0 : mMediaList.size() - 1;
        }
        playFromStart(previous, mMediaList.get(previous), PLAY_PREVIOUS);
    }

    @Override
    public void onStop() {
        stopPlayer();
        setState(PlaybackStateCompat.STATE_STOPPED);
    }

    /**
     * The playback position in ms, 0 when nothing is loaded.
     */
    @Override
    public int lastSeekPosition() {
        return Math.max(0, audioPlayback.getCurrentStreamPosition());
    }

    /**
     * Stops the current song. stopPlayback releases the player; notify reports STATE_STOPPED.
     */
    public void cleanupPlayer(Context context, boolean stopPlayback, boolean notify) {
        if (stopPlayback) {
            stopPlayer();
            mCurrentIndex = 0;
        }
        if (notify) {
            setState(PlaybackStateCompat.STATE_STOPPED);
        }
    }

    /**
     * While playing, reports the position now and then about once a second.
     */
    public void scheduleSeekBarUpdate() {
        mHandler.removeCallbacks(mSeekBarUpdate);
        if (isPlaying()) {
            mHandler.post(mSeekBarUpdate);
        }
    }

    /**
     * Loads the song, records its duration and starts it; `how` picks playCurrent, playNext or
     * playPrevious.
     */
    private void playFromStart(int index, MediaMetaData mediaMetaData, int how) {
        mHandler.removeCallbacks(mSeekBarUpdate);
        currentAudio = mediaMetaData;
        mCurrentIndex = index;
        if (!audioPlayback.load(mContext, mediaMetaData.getAudioResourceId(), mCompletionListener)) {
            Logger.e(TAG, "Cannot load the audio of " + mediaMetaData.getMediaId());
            setState(PlaybackStateCompat.STATE_ERROR);
            return;
        }
        mediaMetaData.setMediaDuration(Integer.toString(audioPlayback.mMediaPlayer.getDuration() / 1000));
        audioPlayback.mMediaPlayer.start();
        mLastPlaybackState = PlaybackStateCompat.STATE_PLAYING;
        if (mStreamingManagerListener != null) {
            mStreamingManagerListener.currentSong(mediaMetaData.getMediaId());
            mStreamingManagerListener.songPlaying(mediaMetaData.getMediaId());
        }
        if (mCurrentSessionCallback != null) {
            if (how == PLAY_CURRENT) {
                mCurrentSessionCallback.playCurrent(index, mediaMetaData);
            } else if (how == PLAY_PREVIOUS) {
                mCurrentSessionCallback.playPrevious(index, mediaMetaData);
            } else {
                mCurrentSessionCallback.playNext(index, mediaMetaData);
            }
        }
        setState(PlaybackStateCompat.STATE_PLAYING);
        scheduleSeekBarUpdate();
    }

    /**
     * End of a song: the same song again (single repeat), the next one, the first one after the
     * last (repeat all), or a stop after the last (normal).
     */
    private void onSongCompleted() {
        mHandler.removeCallbacks(mSeekBarUpdate);
        if (mStreamingManagerListener != null) {
            mStreamingManagerListener.songCompleted(getCurrentAudioId());
        }
        if (mCurrentSessionCallback != null) {
            mCurrentSessionCallback.playSongComplete();
        }
        if (mPlayMode == MODE_SINGLE_REPEAT && currentAudio != null) {
            onRestart(currentAudio);
        } else if (mMediaList.isEmpty() || (mPlayMode == MODE_NORMAL && nextIndex() >= mMediaList.size())) {
            stopAtEnd();
        } else {
            onSkipToNext();
        }
    }

    /**
     * Playback stops; the song stays current.
     */
    private void stopAtEnd() {
        stopPlayer();
        if (mStreamingManagerListener != null) {
            mStreamingManagerListener.songPaused(getCurrentAudioId());
        }
        if (mCurrentSessionCallback != null && currentAudio != null) {
            mCurrentSessionCallback.songPaused(currentAudio);
        }
        setState(PlaybackStateCompat.STATE_STOPPED);
    }

    private void stopPlayer() {
        mHandler.removeCallbacks(mSeekBarUpdate);
        audioPlayback.release();
    }

    private void setState(int state) {
        mLastPlaybackState = state;
        if (mCurrentSessionCallback != null) {
            mCurrentSessionCallback.updatePlaybackState(state);
        }
    }

    /**
     * The index after the current song; when the current song was taken out of the queue, the
     * index it had, which now holds the song after it.
     */
    private int nextIndex() {
        int current = indexOf(currentAudio);
        return current >= 0 ? current + 1 : mCurrentIndex;
    }

    private int indexOf(MediaMetaData mediaMetaData) {
        if (mediaMetaData != null && mediaMetaData.getMediaId() != null) {
            for (int i = 0; i < mMediaList.size(); i++) {
                if (mediaMetaData.getMediaId().equals(mMediaList.get(i).getMediaId())) {
                    return i;
                }
            }
        }
        return -1;
    }
}
