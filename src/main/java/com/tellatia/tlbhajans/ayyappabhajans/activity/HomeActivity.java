/*
 * Hosts the app's main screen: a bottom navigation that swaps search, playlist and settings
 * fragments, and a sliding-up player panel that shows the current song, its controls and a lyrics
 * list whose lines are highlighted on a timer. Playback runs in the shared AudioStreamingManager,
 * which calls back into this activity through CurrentSessionCallback between onStart and onStop;
 * those callbacks drive the play/pause views, seek bar, circular progress and lyric timing. Lyrics
 * come from raw resources named after the song's English title. setHandler turns section start
 * times into a table of delays that lyricsRunnable walks on the main-thread handler, and pause or
 * seek events rebuild the remaining delays from the player position. Repeat mode, last played
 * song, font size and language live in LocalProperties, and the Play in-app update, review and
 * force-update flows run from onCreate and onResume.
 */
package com.tellatia.tlbhajans.ayyappabhajans.activity;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.analytics.TrackingHelper;
import com.tellatia.tlbhajans.ayyappabhajans.fragments.FontSizeFragment;
import com.tellatia.tlbhajans.ayyappabhajans.fragments.LyricsModeFragment;
import com.tellatia.tlbhajans.ayyappabhajans.fragments.PlayListFragment;
import com.tellatia.tlbhajans.ayyappabhajans.fragments.SearchFragment;
import com.tellatia.tlbhajans.ayyappabhajans.fragments.SettingsFragment;
import com.tellatia.tlbhajans.ayyappabhajans.models.LanguageCodes;
import com.tellatia.tlbhajans.ayyappabhajans.models.Lyrics;
import com.tellatia.tlbhajans.ayyappabhajans.models.LyricsSections;
import com.tellatia.tlbhajans.ayyappabhajans.models.TimeIntervals;
import com.tellatia.tlbhajans.ayyappabhajans.parser.LyricsParser;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;
import com.tellatia.tlbhajans.ayyappabhajans.player.AudioStreamingManager;
import com.tellatia.tlbhajans.ayyappabhajans.player.CurrentSessionCallback;
import com.tellatia.tlbhajans.ayyappabhajans.player.Logger;
import com.tellatia.tlbhajans.ayyappabhajans.player.MediaMetaData;
import com.tellatia.tlbhajans.ayyappabhajans.utils.BottomNavBarUtils;
import com.tellatia.tlbhajans.ayyappabhajans.utils.FontUtils;
import com.tellatia.tlbhajans.ayyappabhajans.utils.ForceUpdateChecker;
import com.tellatia.tlbhajans.ayyappabhajans.utils.Utils;
import com.tellatia.tlbhajans.ayyappabhajans.widgets.PlayPauseView;
import com.tellatia.tlbhajans.ayyappabhajans.widgets.Slider;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements CurrentSessionCallback,
        View.OnClickListener, Slider.OnValueChangedListener, PlayListFragment.PlayListListener,
        SearchFragment.SearchFragmentInteractionListener, MediaPlayer.OnTimedTextListener,
        LyricsModeFragment.LyricsSettingsListener, SeekBar.OnSeekBarChangeListener, SettingsFragment.OnSettingsFragmentInteractionListener, ForceUpdateChecker.OnUpdateNeededListener {
    /**
     * One TextView per parsed lyric line, rebuilt by loadLyrics. The timer, pause and seek code
     * index it through currentLineIndex and check the index against its length before each color
     * change. Slots for null lines still exist in the array but are never added to the layout.
     */
    TextView[] dynamicTV;
    /**
     * Position within recalculatedIntervals while lyricsRunnable runs its after-pause branch; it
     * is reset to 0 on the first run after currentSeekBarPosition sets justResumed.
     */
    int index;
    LocalProperties mLocalProperties;
    /**
     * Set by playListCompleted() and cleared when the next song reaches showPanel or
     * songIsPlaying; while true, those callbacks treat the next song as a fresh start and collapse
     * the panel open again.
     */
    boolean playListCompleted = false;
    /**
     * True from the moment the first song of a fresh playlist opens the panel until onPanelSlide
     * sees the panel fully collapsed; dispatchTouchEvent swallows every touch while it is set.
     */
    boolean firstSongIsPlaying = false;
    /**
     * Created in inAppUpdate during onCreate; onResume and the restart snackbar call it, so it has
     * to exist before the first onResume.
     */
    AppUpdateManager appUpdateManager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView((R.id.img_bottom_albArt))
    CircleImageView songImageInShrinkedLayout;
    @BindView(R.id.txt_bottom_SongName)
    TextView songName;
    @BindView(R.id.nav_bar_layout)
    LinearLayout navBarLayout;
    @BindView(R.id.current_position_time)
    TextView currentPosition;
    @BindView(R.id.audio_progress_control)
    SeekBar seekBar;

    @BindView(R.id.include_sliding_panel_childtwo)
    RelativeLayout slidingUpPanelLayout;
    @BindView(R.id.max_time)
    TextView maxTime;
    @BindView(R.id.done_image_view_layout)
    LinearLayout toolbarDoneLayout;
    @BindView(R.id.player_previous)
    ImageView playerPrevious;
    @BindView(R.id.player_next)
    ImageView playerNext;
    @BindView(R.id.play_pause)
    PlayPauseView playPauseView;
    @BindView(R.id.seek_time_overlay)
    TextView seekTimeOverlay;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.lyrics_layout)
    LinearLayout lyricsLayout;
    @BindView(R.id.search_image_view)
    ImageView searchIV;
    @BindView(R.id.search_text_view)
    TextView searchTV;
    @BindView(R.id.favourites_image_view)
    ImageView favouritesIV;
    @BindView(R.id.favourites_text_view)
    TextView favouritesTV;
    @BindView(R.id.settings_image_view)
    ImageView settingsIV;
    @BindView(R.id.settings_text_view)
    TextView settingsTV;
    @BindView(R.id.player_previous_expanded_state)
    ImageView forward;
    @BindView(R.id.player_next_expanded_state)
    ImageView previous;
    BottomNavBarUtils bottomNavBarUtils;
    @BindView(R.id.layout_media_info)
    RelativeLayout dismissableLayout;
    TextView currentLine;
    TextView lastLine;
    /**
     * Heights measured by getViewHeight in onResume, so they stay 0 until the first resume. The
     * shrink and expand animators scale toolbarHeight and bottomNavBarHeight, and onPanelSlide
     * scales slideBottomViewHeight.
     */
    int bottomNavBarHeight = 0;
    int toolbarHeight = 0;
    int slidingLayoutHeight = 0;
    int slideBottomViewHeight = 0;
    /**
     * Index of the next lyric entry to highlight; setHandler resets it to 0, lyricsRunnable
     * advances it by one per step, and currentSeekBarPosition sets it from the player position.
     * After each step the highlighted view is dynamicTV[currentLineIndex - 1].
     */
    int currentLineIndex = 0;
    /**
     * paused picks which delay table lyricsRunnable follows: false walks intervals, true walks
     * recalculatedIntervals. justResumed tells the runnable to restart its position in that table
     * on its next run.
     */
    Boolean paused = false, justResumed = false;
    @BindView(R.id.slideBottomView)
    RelativeLayout slideBottomView;
    private List<MediaMetaData> listOfSongs = new ArrayList<>();
    /**
     * Delays in milliseconds, built by setHandler: entry 0 is the start time of the first section,
     * and each later entry is the gap between the start of one timed section and the one before
     * it.
     */
    final ArrayList<Long> intervals = new ArrayList<>();
    /**
     * Tracks whether the panel is open; both the slide callback and the state-change callback
     * write it.
     */
    private boolean isExpand = false;
    Lyrics lyrics;
    @BindView(R.id.btn_toggle)
    ImageView playMode;
    @BindView(R.id.play_pause_expanded_state)
    PlayPauseView playPauseViewInExpandedState;
    @BindView(R.id.text_songName)
    TextView songNameInExpState;
    @BindView(R.id.img_bottom_albArt_expanded_layout)
    ImageView songImageInExpandedLayout;
    @BindView(R.id.txt_bottom_SongName_expanded_view)
    TextView songNameInExpandedState;
    @BindView(R.id.circularProgressBar)
    CircularProgressBar circularProgressBar;
    /**
     * Pending choices from the font size and lyric mode screens; onDoneIVLayoutClick writes each
     * to LocalProperties only when its changed flag is true.
     */
    private Boolean fontSizeChanged = false;
    private int fontSize;
    private Boolean lyricModeChanged = false;
    private String lyricMode;
    /**
     * The three rendered flags record which bottom-tab fragment was loaded last; each load method
     * sets its own flag and clears the other two.
     */
    private Boolean settingsFragmentRendered = false;
    FontSizeFragment fontSizeFragment;
    private Boolean searchFragmentRendered = false;
    private Boolean playListFragmentRendered = false;
    private Boolean clicked = false;
    private AudioStreamingManager streamingManager;
    private MediaMetaData currentSong;
    private String appLanguage;
    private boolean isFromWebViewActivity = false;
    /**
     * Main-thread handler that only runs lyricsRunnable; removeCallbacksAndMessages(null) on it
     * cancels any pending highlight step.
     */
    final Handler handler = new Handler();
    /**
     * Delays left after a pause or seek: entry 0 is the time from the player position to the next
     * section start, and later entries are copied from intervals. Example: intervals [5000, 7000,
     * 8000] with the player at 9000 give [3000, 8000].
     */
    final ArrayList<Long> recalculatedIntervals = new ArrayList<>();
    /**
     * Last seek bar progress in milliseconds from currentSeekBarPosition; the next and previous
     * buttons reset it to 0.
     */
    int currentProgress = 0;
    /**
     * Request code passed to every startUpdateFlowForResult call in this class.
     */
    int MY_REQUEST_CODE = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        fontSizeFragment = new FontSizeFragment();
        // Registered before the views are bound and removed in onDestroy, so upload broadcasts
        // reach updateUploadProgress for the whole life of the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("UPLOAD_STATUS"));
        mLocalProperties = LocalProperties.getInstance(this);
        // ButterKnife.bind fills the @BindView fields, so it must run before
        // updateUIWithAppLanguage and every view access below.
        ButterKnife.bind(this);
        bottomNavBarUtils = new BottomNavBarUtils();
        appLanguage = mLocalProperties.getLanguage();
        updateUIWithAppLanguage(appLanguage);
        isFromWebViewActivity = getIntent().getBooleanExtra("FromWebViewActivity", false);
        slideBottomView.setVisibility(View.VISIBLE);
        // Tapping the small player strip hides it and the nav bar and opens the full panel;
        // dragging is turned off further down, so taps are how the panel expands.
        slideBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicked = true;
                slideBottomView.setVisibility(View.GONE);
                navBarLayout.setVisibility(View.GONE);
                TrackingHelper.getInstance(HomeActivity.this).trackEventLyricsViewOpened("lyric_view_opened");
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });
        // Both play/pause views start in the paused look; playback callbacks and showMediaInfo
        // switch them later.
        playPauseView.Pause();
        playPauseViewInExpandedState.Pause();
        playPauseView.setOnClickListener(this);
        playPauseViewInExpandedState.setOnClickListener(this);

        playerPrevious.setOnClickListener(this);
        playerNext.setOnClickListener(this);
        previous.setOnClickListener(this);
        forward.setOnClickListener(this);

        playMode.setOnClickListener(this);
        // The bottom nav stays hidden until the guider has been shown; guiderShown() reveals it
        // later.
        if (LocalProperties.getInstance(this).isGuiderShown()) {
            navBarLayout.setVisibility(View.VISIBLE);
        } else {
            navBarLayout.setVisibility(View.GONE);
        }
        // Restores the stored repeat mode on both the toggle icon and the streaming manager.
        setPlayMode();
        playMode.setColorFilter(getResources().getColor(R.color.colorBlue));
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // slideOffset runs from 0 (collapsed) to 1 (expanded); the small player strip
                // shrinks as the panel rises and gets its measured height back at 0.
                if(slideOffset==0){
                    //panel is shrinked
                    isExpand = false;
                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) slideBottomView.getLayoutParams();
                    layoutParams.height = slideBottomViewHeight;
                    slideBottomView.setLayoutParams(layoutParams);
                    slideBottomView.invalidate();
                    // Reaching 0 while firstSongIsPlaying ends the touch block set by showPanel or
                    // songIsPlaying, but only once the first-song flag has been stored.
                    if (LocalProperties.getInstance(getApplicationContext()).isFirstSongInPlaylistIsAlreadyAdded() && firstSongIsPlaying) {
                        firstSongIsPlaying = false;
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 200);
                    }
                }else if(slideOffset>0 && slideOffset<1){
                    // shrink the bottom view in proportion to how far the panel has slid
                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) slideBottomView.getLayoutParams();
                    // Example: slideBottomViewHeight 120 and offset 0.5 give 120 - (12 * 5.0) =
                    // 60. The integer division by 10 drops the remainder, so a height of 125 also
                    // uses a step of 12.
                    layoutParams.height = slideBottomViewHeight - (int)((slideBottomViewHeight/10)* (slideOffset*10));
                    slideBottomView.setLayoutParams(layoutParams);
                    slideBottomView.invalidate();

                }else if(slideOffset==1){
                    isExpand = true;
                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) slideBottomView.getLayoutParams();
                    // Fully expanded: the strip takes no height at all.
                    layoutParams.height = 0;
                    slideBottomView.setLayoutParams(layoutParams);
                    slideBottomView.invalidate();
                    // Once the panel is fully open, playListCompleted is cleared unless the first
                    // song is already stored and is not the one now playing.
                    if (!LocalProperties.getInstance(getApplicationContext()).isFirstSongInPlaylistIsAlreadyAdded() || firstSongIsPlaying) {
                        playListCompleted = false;
                    }
                }

            }
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // isExpand is taken from the state being left, not from newState.
                switch (previousState) {
                    case EXPANDED:
                        isExpand = true;
                        break;
                    case COLLAPSED:
                        isExpand = false;
                        break;
                    default:
                        isExpand = false;
                        break;

                }
            }
            @Override
            public void onPanelCollapseStarted() {
            }

            @Override
            public void onPanelExpandStarted() {
            }

            @Override
            public void onPanelSlideCompleted(SlidingUpPanelLayout.PanelState state) {
            }

        });

        // Tapping the expanded header shows the nav bar at once and collapses the panel 100 ms
        // later, bringing back the small player strip.
        dismissableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicked = true;
                navBarLayout.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        slideBottomView.setVisibility(View.VISIBLE);
                    }
                }, 100);
            }
        });
        // With touch off, the panel changes state only through the setPanelState calls in this
        // class.
        mLayout.setTouchEnabled(false);
        setImageColor(playerNext);
        setImageColor(playerPrevious);
        setImageColor(previous);
        setImageColor(forward);
        // configAudioStreamer runs here and again inside loadMusicData; both calls fetch the same
        // singleton and set the same flags.
        configAudioStreamer();
        loadMusicData();
        // Reapplied after loadMusicData, because checkAlreadyPlaying may call showMediaInfo, which
        // switches both views to play.
        playPauseView.Pause();
        playPauseViewInExpandedState.Pause();
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(this);
        // Runs the favourites tab handling so a tab is selected at launch.
        favouritesClick();
        lastLine = new TextView(this);
        currentLine = new TextView(this);
        lyricsThread = this.getMainLooper().getThread();
        // Lets the panel hand vertical scrolling over to the lyrics ScrollView.
        mLayout.setScrollableView(scrollView);
        // Starts the in-app update check and creates appUpdateManager, which onResume relies on.
        inAppUpdate();
    }

    /**
     * Asks Play for update info and, when an update is available, starts the flexible flow if that
     * type is allowed, otherwise the immediate flow, with results under MY_REQUEST_CODE. Only a
     * success listener is attached, so a failed lookup or no available update does nothing.
     */
    void inAppUpdate() {
        Log.d("tag", "inappupdate");
        appUpdateManager = AppUpdateManagerFactory.create(this);
        Log.d("tag", " inappupdate -appUpdateManager instance here");

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        Log.d("tag", "inappupdate - appUpdateInfoTask here");
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            Log.d("tag", "inappupdate - appUpdateInfoTask addOnSuccessListener");
            if(appUpdateInfo.updateAvailability()== UpdateAvailability.UPDATE_AVAILABLE){
                // Request the update.
                Log.d("tag", "inappupdate - updateAvailability condition true ");
                try {
                    Log.d("tag", "inappupdate -  try block ");
                    if(appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)){
                        Log.d("tag", "inappupdate -  AppUpdateType FLEXIBLE ");
                            appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    AppUpdateType.FLEXIBLE,
                                    this,
                                    MY_REQUEST_CODE);
                    }
                    else{
                        Log.d("tag", "inappupdate -  AppUpdateType IMMEDIATE ");
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                this,
                                MY_REQUEST_CODE);
                    }
                } catch (IntentSender.SendIntentException e) {
                    // A failed launch of the update flow is only logged; the activity carries on.
                    e.printStackTrace();
                    Log.d("tag SendIntentException", e.getMessage());
                }
            }
        });
    }

    /**
     * Applies the mode stored in LocalProperties to the toggle icon and the streaming manager and
     * writes it back. When none of the three modes is stored, repeat-all is chosen and saved.
     */
    private void setPlayMode() {
        if (LocalProperties.getInstance(getApplicationContext()).isNormalPlayMode()) {
            playMode.setImageDrawable(getResources().getDrawable(R.drawable.ic_icons8_repeat_off));
            playMode.setTag("normal");
            LocalProperties.getInstance(getApplicationContext()).setNormalPlayMode();
            AudioStreamingManager.getInstance(this).setNormal();
        } else if (LocalProperties.getInstance(getApplicationContext()).isRepeatAllPlayMode()) {
            playMode.setImageDrawable(getResources().getDrawable(R.drawable.ic_icons8_repeat_30));
            LocalProperties.getInstance(getApplicationContext()).setRepeatAllPlayMode();
            AudioStreamingManager.getInstance(this).setRepeatAll();
        } else if (LocalProperties.getInstance(getApplicationContext()).isSingleRepeatPlayMode()) {
            playMode.setImageDrawable(getResources().getDrawable(R.drawable.ic_repeat_one));
            playMode.setTag("single_repeat");
            LocalProperties.getInstance(getApplicationContext()).setSingleRepeatPlayMode();
            AudioStreamingManager.getInstance(this).setSingleRepeat();
        } else {
            playMode.setImageDrawable(getResources().getDrawable(R.drawable.ic_icons8_repeat_30));
            LocalProperties.getInstance(getApplicationContext()).setRepeatAllPlayMode();
            AudioStreamingManager.getInstance(this).setRepeatAll();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The force-update check runs once per app open: the flag is cleared right after, and
        // onUpdateNeeded clears it again.
        if (LocalProperties.getInstance(this).isAppOpen()) {
            ForceUpdateChecker.with(this).onUpdateNeeded(this).check();
            LocalProperties.getInstance(this).setAppOpen(false);
        }
        // Measured here instead of in onCreate; the slide handler and the toolbar and nav
        // animators use these values.
        slideBottomViewHeight = getViewHeight(slideBottomView);
        toolbarHeight = getViewHeight(toolbar);
        bottomNavBarHeight = getViewHeight(navBarLayout);
        slidingLayoutHeight = slidingUpPanelLayout.getMeasuredHeight();

        Log.d("ON_RESUME", "ON_RESUME");
        // Three cases: a song is already playing, so its info and play icons are shown; nothing
        // plays but a last played id is stored, so that song is restored in the paused look; or
        // neither, so the panel is hidden.
        if (streamingManager.isPlaying()) {
            playPauseView.Play();
            playPauseViewInExpandedState.Play();
            slidingUpPanelLayout.setVisibility(View.VISIBLE);
            currentSong = streamingManager.getCurrentAudio();
            if (currentSong != null) {
                showMediaInfo(currentSong,true);
            }
        } else if (!LocalProperties.getInstance(getApplicationContext()).getLastPlayedSongId().equals("")) {
            // Looks up the stored id in the manager's playlist; position stays -1 when the song is
            // no longer in it, and the panel is then hidden.
            List<MediaMetaData> mediaMetaDataList = AudioStreamingManager.getInstance(getApplicationContext()).getPlayList();
            if (mediaMetaDataList != null) {
                int position = -1;
                for (int i = 0; i < mediaMetaDataList.size(); i++) {
                    if (mediaMetaDataList.get(i).getMediaId().equals(LocalProperties.getInstance(getApplicationContext()).
                            getLastPlayedSongId())) {
                        position = i;
                        break;
                    }
                }
                if (position == -1) {
                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

                } else {
                    // Assigning currentAudio directly makes the manager treat this song as current
                    // without starting playback.
                    AudioStreamingManager.getInstance(getApplicationContext()).currentAudio = mediaMetaDataList.get(position);
                    // A throwaway MediaPlayer is created only to read the duration, then released.
                    // Milliseconds are truncated to whole seconds, so 245678 ms is stored as "245".
                    MediaPlayer mediaPlayer = MediaPlayer.create(this, mediaMetaDataList.get(position).getAudioResourceId());
                    mediaMetaDataList.get(position).setMediaDuration(Integer.toString(mediaPlayer.getDuration() / 1000));
                    mediaPlayer.release();
                    showMediaInfo(mediaMetaDataList.get(position),true);
                    // showMediaInfo switches both views to play, so they are set back to pause
                    // here because nothing is playing.
                    playPauseView.Pause();
                    playPauseViewInExpandedState.Pause();
                }
            } else {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        } else {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
        // The stream position is in milliseconds and the circular bar counts seconds, so 84500
        // shows as 84; a position of -1 is skipped.
        if(circularProgressBar!=null && circularProgressBar.getVisibility()!=View.GONE && streamingManager!=null && streamingManager.audioPlayback!=null && streamingManager.audioPlayback.getCurrentStreamPosition()!=-1){
            circularProgressBar.setProgress(streamingManager.audioPlayback.getCurrentStreamPosition()/1000);
        }

        // The review prompt opens either on first qualification (not rated, no rate-later date, at
        // least 5 days since install or last update as Utils.daysDifference counts, at least 5 app
        // opens and at least 18 counted events) or when a rate-later date exists and is at least 2
        // days old. Example: a rate-later date set 3 days ago passes the second test whatever the
        // counters say.
        if ((!LocalProperties.getInstance(HomeActivity.this).isAppRated() && LocalProperties.getInstance(HomeActivity.this).getRateLaterDate() == 0 &&
                Utils.daysDifference(new Date(), new Date(LocalProperties.getInstance(this).getInstallOrLastUpdateDate()))>=5 &&
                LocalProperties.getInstance(HomeActivity.this).getAppOpensCount() >= 5 &&
                LocalProperties.getInstance(HomeActivity.this).getEventCount() >= 18)
                ||
                ( LocalProperties.getInstance(HomeActivity.this).getRateLaterDate()!=0 &&
                        Utils.daysDifference(new Date(), new Date(LocalProperties.getInstance(this).getRateLaterDate()))>= 2)) {
            // The rate-later date is cleared before the flow starts, so the second test cannot
            // pass again on later resumes.
            LocalProperties.getInstance(HomeActivity.this).setAppRatedCheck(true);
            LocalProperties.getInstance(HomeActivity.this).setRateLaterDate(0);
            TrackingHelper.getInstance(HomeActivity.this).trackRateNowTapped("rate_now");
            inAppRatingDialog();

        }
        // Runs on every resume: a downloaded flexible update gets the restart snackbar, and an
        // update flow the app already started is resumed as an immediate one.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // If the update is downloaded but not installed,
            // notify the user to complete the update.
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate();
            }
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // If an in-app update is already running, resume the update.
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, MY_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Requests review info and launches the Play review flow only when that request succeeds; a
     * failed request does nothing, and the flow's result is not inspected.
     */
    private void inAppRatingDialog() {
        ReviewManager manager = ReviewManagerFactory.create( this );
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener((Task<ReviewInfo> task) -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow( this, reviewInfo );
                flow.addOnCompleteListener( task1 -> {
                    // Nothing to do once the review flow has finished.
                });
            }
        });
    }

    /**
     * Opens UploadBhajanActivity; onSubmitBhajansClicked is the caller in this class.
     */
    public void loadUploadBhajanFragment() {
        Intent uploadBhajanIntent = new Intent(this, UploadBhajanActivity.class);
        startActivity(uploadBhajanIntent);
    }

    /**
     * Telugu, matched by enum name, gets the Telugu title and the Ramabhadra font; every other
     * language gets the English title with the default typeface.
     */
    public void updateUIWithAppLanguage(String language){
       if (language.equals(LanguageCodes.TELUGU.name())) {
            toolbarTitle.setText(getResources().getString(R.string.AyyappaBhajansInTel));
            FontUtils.setFontRamabhadra(toolbarTitle);
        } else{
            toolbarTitle.setText(getResources().getString(R.string.AyyappaBhajansInEng));
            toolbarTitle.setTypeface(null);
        }
    }

    /**
     * Connects to the streaming manager and, if it is already playing, shows that song in the
     * panel.
     */
    public void loadMusicData() {


        configAudioStreamer();
        checkAlreadyPlaying();
    }


    /**
     * Takes the shared manager from the application context and turns on multi-song playback and
     * the player notification.
     */
    private void configAudioStreamer() {
        streamingManager = AudioStreamingManager.getInstance(this.getApplicationContext());
        streamingManager.setPlayMultiple(true);
        streamingManager.setShowPlayerNotification(true);

    }

    /**
     * Refreshes currentSong from the manager; a stored duration that is not a number raises
     * NumberFormatException, which is caught and logged.
     */
    private void setPGTime(int currentPosition) {
        try {
            currentSong = streamingManager.getCurrentAudio();
            if (currentSong != null && currentSong.getMediaDuration() != null
                    && currentPosition != Long.parseLong(currentSong.getMediaDuration())) {
                long progress = (currentPosition / 1000 * 100) / Long.parseLong(currentSong.getMediaDuration());
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Play/pause clicks are ignored until a song is known. Next and previous reset currentProgress
     * and leave the track change to the manager.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_toggle:
                switchPlayMode();
                break;
            case R.id.play_pause:
                if (currentSong != null)
                    playPauseEvent(view);
                break;
            case R.id.play_pause_expanded_state:
                if (currentSong != null)
                    playPauseEvent(view);
                break;
            case R.id.player_next:
                currentProgress = 0;
                streamingManager.onSkipToNext();
                break;
            case R.id.player_next_expanded_state:
                currentProgress = 0;
                streamingManager.onSkipToNext();
                break;
            case R.id.player_previous:
                currentProgress = 0;
                streamingManager.onSkipToPrevious();
                break;
            case R.id.player_previous_expanded_state:
                currentProgress = 0;
                streamingManager.onSkipToPrevious();
                break;
        }
    }

    /**
     * Cycles normal, single repeat, repeat all and back to normal, updating icon, tag, manager and
     * stored mode together. The tracked event names the mode being left, so a tap in normal mode
     * logs normal.
     */
    public void switchPlayMode() {

        switch (playMode.getTag().toString()) {
            case "normal":
                TrackingHelper.getInstance(this).trackEventRepeatMode("normal");
                playMode.setImageDrawable(getResources().getDrawable(R.drawable.ic_repeat_one));
                playMode.setTag("single_repeat");
                AudioStreamingManager.getInstance(getApplicationContext()).setSingleRepeat();
                LocalProperties.getInstance(getApplicationContext()).setSingleRepeatPlayMode();
                break;

            case "single_repeat":
                TrackingHelper.getInstance(this).trackEventRepeatMode("single_repeat");
                playMode.setImageDrawable(getResources().getDrawable(R.drawable.ic_icons8_repeat_30));
                playMode.setTag("repeat_all");
                AudioStreamingManager.getInstance(getApplicationContext()).setRepeatAll();
                LocalProperties.getInstance(getApplicationContext()).setRepeatAllPlayMode();
                break;

            case "repeat_all":
                TrackingHelper.getInstance(this).trackEventRepeatMode("repeat_all");
                playMode.setImageDrawable(getResources().getDrawable(R.drawable.ic_icons8_repeat_off));
                playMode.setTag("normal");
                AudioStreamingManager.getInstance(getApplicationContext()).setNormal();
                LocalProperties.getInstance(getApplicationContext()).setNormalPlayMode();
                break;
        }

    }

    /**
     * Seeks to the slider value and restarts the manager's periodic position updates.
     */
    @Override
    public void onValueChanged(int value) {

        streamingManager.onSeekTo(value);
        streamingManager.scheduleSeekBarUpdate();
    }


    /**
     * Toggles playback through the manager. On pause, the last highlighted line turns red, pending
     * highlight steps are cancelled and recalculatedIntervals is rebuilt from the player position
     * so lyrics can continue from there later; on play, currentSong is handed to onPlay.
     */
    private void playPauseEvent(final View view) {

        if (streamingManager != null) {

            if (streamingManager.isPlaying()) {
                streamingManager.onPause();
                if (playPauseView != null)
                    playPauseView.Pause();
                playPauseViewInExpandedState.Pause();

                // currentLineIndex - 1 is the line highlighted last.
                if (currentLineIndex > 0 && currentLineIndex < dynamicTV.length)
                    dynamicTV[currentLineIndex - 1].setTextColor(getResources().getColor(R.color.colorRed));
                paused = true;
                handler.removeCallbacksAndMessages(null);
                long millisOnPause = 0;
                if (streamingManager != null && streamingManager.audioPlayback != null && streamingManager.audioPlayback.mMediaPlayer != null)
                    millisOnPause = streamingManager.audioPlayback.mMediaPlayer.getCurrentPosition();
                long totalDuration = 0;
                // Sums section delays until a section start lies past the pause point. Example:
                // intervals [5000, 7000, 8000] and a pause at 9000: 5000 is not past it, 12000 is,
                // so recalculatedIntervals becomes [3000, 8000]. A pause after the last start
                // leaves the table unchanged.
                for (int i = 0; i < intervals.size(); i++) {
                    if (totalDuration + intervals.get(i) > millisOnPause) {
                        recalculatedIntervals.clear();
                        recalculatedIntervals.add(totalDuration + intervals.get(i) - millisOnPause);
                        for (int j = i + 1; j < intervals.size(); j++) {
                            recalculatedIntervals.add(intervals.get(j));
                        }
                        break;
                    } else {
                        totalDuration += intervals.get(i);
                    }
                }


            } else {

                streamingManager.onPlay(currentSong);
                playPauseView.Play();
                playPauseViewInExpandedState.Play();

            }
        }

    }

    /**
     * Does the same lyric bookkeeping as the pause branch of playPauseEvent without pausing the
     * manager; updatePlaybackState calls it when the player reports a pause.
     */
    public void pauseHandler() {
        if (playPauseView != null)
            playPauseView.Pause();
        playPauseViewInExpandedState.Pause();
        if (currentLineIndex > 0 && currentLineIndex < dynamicTV.length)
            dynamicTV[currentLineIndex - 1].setTextColor(getResources().getColor(R.color.colorRed));
        paused = true;
        handler.removeCallbacksAndMessages(null);
        long millisOnPause = 0;
        if (streamingManager != null && streamingManager.audioPlayback != null && streamingManager.audioPlayback.mMediaPlayer != null)
            millisOnPause = streamingManager.audioPlayback.mMediaPlayer.getCurrentPosition();
        long totalDuration = 0;
        for (int i = 0; i < intervals.size(); i++) {
            if (totalDuration + intervals.get(i) > millisOnPause) {
                recalculatedIntervals.clear();
                recalculatedIntervals.add(totalDuration + intervals.get(i) - millisOnPause);
                for (int j = i + 1; j < intervals.size(); j++) {
                    recalculatedIntervals.add(intervals.get(j));
                }
                break;
            } else {
                totalDuration += intervals.get(i);
            }
        }
    }

    /**
     * Builds a pending intent that reopens this activity with action openplayer in a cleared task.
     */
    private PendingIntent getNotificationPendingIntent() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setAction("openplayer");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return PendingIntent.getActivity(this, 0, intent, 0);
    }

    /**
     * Copies the manager's last playback state onto the song before showing it.
     */
    private void checkAlreadyPlaying() {
        if (streamingManager.isPlaying()) {
            currentSong = streamingManager.getCurrentAudio();
            if (currentSong != null) {
                currentSong.setPlayState(streamingManager.mLastPlaybackState);
                showMediaInfo(currentSong,true);
            }
        }
    }


    /**
     * -1 shows a slow-connection snackbar. Any other value shows a snackbar for the upload state
     * stored in LocalProperties: 1 in progress (stays until closed), 2 success, 3 failure; 0 shows
     * nothing.
     */
    public void updateUploadProgress(int progress) {
        if (progress == -1) {
            final Snackbar uploadStatus = Snackbar.make(findViewById(R.id.parent_layout), "Internet connection is slow.", Snackbar.LENGTH_LONG);
            uploadStatus.setAction("CLOSE", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadStatus.dismiss();
                }
            });
            uploadStatus.show();
        } else if (LocalProperties.getInstance(this).getUploadState() != 0) {
            if (LocalProperties.getInstance(this).getUploadState() == 2) {
                final Snackbar uploadStatus = Snackbar.make(findViewById(R.id.parent_layout), "Successfully uploaded", Snackbar.LENGTH_LONG);
                uploadStatus.setAction("CLOSE", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadStatus.dismiss();
                    }
                });
                uploadStatus.show();
            } else if (LocalProperties.getInstance(this).getUploadState() == 3) {
                final Snackbar uploadStatus = Snackbar.make(findViewById(R.id.parent_layout), "Upload failed", Snackbar.LENGTH_LONG);
                uploadStatus.setAction("CLOSE", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadStatus.dismiss();
                    }
                });
                uploadStatus.show();
            } else if (LocalProperties.getInstance(this).getUploadState() == 1) {
                final Snackbar uploadStatus = Snackbar.make(findViewById(R.id.parent_layout), "Upload is in progress", Snackbar.LENGTH_INDEFINITE);
                uploadStatus.setAction("CLOSE", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadStatus.dismiss();
                    }
                });
                uploadStatus.show();
            }

        }
    }

    /**
     * Tints the icon black; any exception is only logged.
     */
    public void setImageColor(ImageView targetIcon) {
        try {
            targetIcon.setColorFilter(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Replaces the content area with a new SearchFragment wired to this activity's listeners,
     * hides the Done button and marks search as the rendered tab.
     */
    public void loadSearchFragment(){
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        SearchFragment fragment = new SearchFragment();
        fragment.setListener(this);
        fragment.setSongListListener(this);
        trans.replace(R.id.fragmentLayout,fragment);
        trans.commit();
        appLanguage = mLocalProperties.getLanguage();
        toolbarDoneLayout.setVisibility(View.GONE);
        searchFragmentRendered = true;
        playListFragmentRendered = settingsFragmentRendered = false;
    }

    /**
     * The snackbar stays until acted on; RESTART calls completeUpdate to install the downloaded
     * update. It is anchored to the view with id splash_layout.
     */
    private void popupSnackbarForCompleteUpdate() {
        Snackbar snackbar =
            Snackbar.make(findViewById(R.id.splash_layout), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(getResources().getColor(R.color.colorAccent));
        snackbar.show();
    }


    /**
     * Replaces the content area with a PlayListFragment, titles the toolbar Playlist with the
     * default typeface and marks the playlist as the rendered tab.
     */
    public void loadFavouritesFragment(){
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.fragmentLayout,new PlayListFragment(this));
        trans.commit();
        appLanguage = mLocalProperties.getLanguage();
        toolbarTitle.setText("Playlist");
        toolbarTitle.setTypeface(null);
        toolbarDoneLayout.setVisibility(View.GONE);
        searchFragmentRendered =  settingsFragmentRendered = false;
        playListFragmentRendered = true;
    }
    /**
     * commitAllowingStateLoss keeps the commit from being rejected when the activity state has
     * already been saved. Onboarding of the settings tab also resets the title and hides Done.
     */
    public void loadSettingsFragment(){
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.fragmentLayout, new SettingsFragment(this));
        trans.commitAllowingStateLoss();
        settingsFragmentRendered = true;
        searchFragmentRendered = playListFragmentRendered = false;
        appLanguage = mLocalProperties.getLanguage();
        toolbarTitle.setText(R.string.title_settings);
        toolbarTitle.setTypeface(null);
        toolbarDoneLayout.setVisibility(View.GONE);
    }
    /**
     * Pushed on the back stack under Settings so Back returns to the settings screen; the Done
     * button shown here applies the choice.
     */
    public void loadLyricsModeFragment(){
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        LyricsModeFragment lyricsModeFragment = new LyricsModeFragment();
        lyricsModeFragment.setLyricsSettingsListener(this);
        trans.replace(R.id.fragmentLayout,lyricsModeFragment);
        trans.addToBackStack("Settings");
        trans.commitAllowingStateLoss();
        toolbarTitle.setText("Lyrics Mode");
        toolbarDoneLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same back stack entry and Done button as the lyrics mode screen, for the font size choice.
     */
    public void loadFontSizeFragment(){
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        FontSizeFragment fontSizeFragment = new FontSizeFragment();
        trans.replace(R.id.fragmentLayout,fontSizeFragment);
        trans.addToBackStack("Settings");
        trans.commitAllowingStateLoss();
        toolbarTitle.setText("Font Size");
        toolbarDoneLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Colors the search icon and label blue and sets the favourites icon and settings label to the
     * inactive color.
     */
    private void activateSearch() {
        searchIV.setColorFilter(ContextCompat.getColor(this, R.color.colorBlue), android.graphics.PorterDuff.Mode.SRC_IN);
        searchTV.setTextColor(getResources().getColor(R.color.colorBlue));
        favouritesIV.setColorFilter(ContextCompat.getColor(this, R.color.bottomNavIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
        favouritesIV.setColorFilter(ContextCompat.getColor(this, R.color.bottomNavIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
        settingsTV.setTextColor(getResources().getColor(R.color.bottomNavIconColor));
        settingsTV.setTextColor(getResources().getColor(R.color.bottomNavIconColor));
    }

    /**
     * Each tab tap hands the tapped item's icon and label first, then the other two pairs, to
     * BottomNavBarUtils.
     */
    @OnClick(R.id.search_layout)
    public void searchClick(){
        bottomNavBarUtils.onSearchClick(this,searchIV,searchTV,favouritesIV,favouritesTV,settingsIV,settingsTV);
    }

    @OnClick(R.id.favourites_layout)
    public void favouritesClick(){
        bottomNavBarUtils.onFavouritesClick(this,favouritesIV,favouritesTV,searchIV,searchTV,settingsIV,settingsTV);
    }

    @OnClick(R.id.settings_layout)
    public void settingsClick(){
        bottomNavBarUtils.onSettingsClick(this,settingsIV,settingsTV,searchIV,searchTV,favouritesIV,favouritesTV);
    }

    /**
     * Writes only the pending choices whose changed flag is set, then returns to the settings
     * screen.
     */
    @OnClick(R.id.done_image_view_layout)
    public void onDoneIVLayoutClick(){
        if(fontSizeChanged)
            mLocalProperties.setFontSize(fontSize);
        if(lyricModeChanged)
            mLocalProperties.setLanguage(lyricMode);
        loadSettingsFragment();
    }


    /**
     * Called from the font size screen; keeps the pending size and redraws the lyrics. The stored
     * setting is written only when Done is tapped.
     */
    public void updateFontSize(Boolean fontSizeChanged, int fontSize) {
        this.fontSizeChanged = fontSizeChanged;
        this.fontSize = fontSize;
        reLoadLyrics();
    }
    /**
     * Keeps the pending lyric mode; it is stored as the app language only when Done is tapped.
     */
    public void updateLyricMode(Boolean lyricModeChanged, String lyricMode) {
        this.lyricModeChanged = lyricModeChanged;
        this.lyricMode = lyricMode;
    }
    /**
     * Back first collapses an expanded panel, 100 ms after showing the nav bar. Otherwise, a false
     * LocalProperties.shouldCloseApp makes this press pop the fragment back stack and sets the
     * flag, so the next press closes every activity in the task.
     */
    @Override
    public void onBackPressed() {
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED )) {
            navBarLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    slideBottomView.setVisibility(View.VISIBLE);
                }
            }, 100);
        }
        else if(!LocalProperties.shouldCloseApp){
            getSupportFragmentManager().popBackStack();
            LocalProperties.shouldCloseApp = true;
        } else {
            super.onBackPressed();
            finishAffinity();
        }
    }

    /**
     * Subscribing in onStart and unsubscribing in onStop limits session callbacks to the time the
     * activity is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            if (streamingManager != null) {
                streamingManager.subscribesCallBack(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Failures while unsubscribing are logged and never block the stop.
     */
    @Override
    public void onStop() {
        try {
            if (streamingManager != null) {
                streamingManager.unSubscribeCallBack();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Removes the upload receiver registered in onCreate and drops the session callback again.
     */
    @Override
    protected void onDestroy() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
            if (streamingManager != null) {
                streamingManager.unSubscribeCallBack();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Mirrors the manager's state on the views and on currentSong. STATE_PLAYING stores the song
     * id as last played, which onResume uses to restore it; STATE_PAUSED also freezes the lyric
     * timer through pauseHandler; STATE_STOPPED rewinds the seek bar to 0.
     */
    @Override
    public void updatePlaybackState(int state) {
        Logger.e("updatePlaybackState: ", "" + state);
        switch (state) {
            case PlaybackStateCompat.STATE_BUFFERING:
                if (currentSong != null)
                    currentSong.setPlayState(PlaybackStateCompat.STATE_NONE);
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                // Icons are flipped only when they still show pause, so repeated playing reports
                // leave them alone.
                if (!playPauseView.isPlay()) {
                    playPauseView.Play();
                    playPauseViewInExpandedState.Play();
                    seekBar.setProgress(seekBar.getProgress());
                }
                if (currentSong != null) {
                    LocalProperties.getInstance(getApplicationContext()).setLastPlayedSongId(currentSong.getMediaId());
                    currentSong.setPlayState(PlaybackStateCompat.STATE_PLAYING);
                }
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                playPauseView.Pause();
                pauseHandler();
                playPauseViewInExpandedState.Pause();
                if (currentSong != null)
                    currentSong.setPlayState(PlaybackStateCompat.STATE_PAUSED);
                break;
            case PlaybackStateCompat.STATE_NONE:
                if (currentSong != null)
                    currentSong.setPlayState(PlaybackStateCompat.STATE_NONE);
                break;
            case PlaybackStateCompat.STATE_ERROR:
                break;
            case PlaybackStateCompat.STATE_STOPPED:
                seekBar.setProgress(0);
                playPauseView.Pause();
                playPauseViewInExpandedState.Pause();
                if (currentSong != null)
                    currentSong.setPlayState(PlaybackStateCompat.STATE_NONE);
                break;
            default:
        }
    }
    @Override
    public void playSongComplete() {
        currentPosition.setText("00:00");
        seekBar.setProgress(0);
    }

    /**
     * Called with the playback position in milliseconds. Each call cancels pending highlight
     * steps, finds the section holding the player position, highlights the line before it and
     * schedules the rest from recalculatedIntervals; with no interval table yet, setHandler builds
     * one first.
     */
    @Override
    public void currentSeekBarPosition(int progress) {
        handler.removeCallbacksAndMessages(null);
        if (dynamicTV != null && dynamicTV.length > 0 && currentLineIndex > 0 && currentLineIndex <= dynamicTV.length)
            dynamicTV[currentLineIndex - 1].setTextColor(getResources().getColor(R.color.colorBlack));

        long millisOnResume = 0;
        if (streamingManager != null && streamingManager.audioPlayback != null && streamingManager.audioPlayback.mMediaPlayer != null)
            millisOnResume = streamingManager.audioPlayback.mMediaPlayer.getCurrentPosition();
        long totalDuration = 0;
        if (intervals == null || intervals.size() == 0) {
            setHandler();
        }
        // Example: intervals [5000, 7000, 8000] at 13000 ms: 5000 and 12000 are not past it, 20000
        // is, so currentLineIndex becomes 2 and recalculatedIntervals becomes [7000].
        for (int i = 0; i < intervals.size(); i++) {
            if (totalDuration + intervals.get(i) > millisOnResume) {
                recalculatedIntervals.clear();
                recalculatedIntervals.add(totalDuration + intervals.get(i) - millisOnResume);
                for (int j = i + 1; j < intervals.size(); j++) {
                    recalculatedIntervals.add(intervals.get(j));
                }
                currentLineIndex = i;
                break;
            } else {
                totalDuration += intervals.get(i);
            }
        }
        if (currentLineIndex > 0 && dynamicTV != null && currentLineIndex <= dynamicTV.length) {
            dynamicTV[currentLineIndex - 1].setTextColor(getResources().getColor(R.color.colorBlue));
            if (currentLineIndex > 1)
                deHighlightAllLines(currentLineIndex - 1);
        }

        // Makes lyricsRunnable restart its position in recalculatedIntervals on its next run.
        justResumed = true;
        if (recalculatedIntervals != null && recalculatedIntervals.size() > 0)
            handler.postDelayed(lyricsRunnable, recalculatedIntervals.get(0));
        seekBar.setProgress(progress);
        currentSong = streamingManager.getCurrentAudio();
        // Example: progress 65432 ms gives 65 seconds, shown as 01:05 and set on the circular bar.
        int currentSeconds = progress / 1000;
        circularProgressBar.setProgress(currentSeconds);
        currentProgress = progress;
        String currentTime = DateUtils.formatElapsedTime(currentSeconds);
        currentPosition.setText(currentTime);
        setPGTime(progress);
    }
    /**
     * Turns lines position - 1 down to 0 black; position 3 resets indices 2, 1 and 0.
     */
    private void deHighlightAllLines(int position) {
        for (int i = position - 1; i >= 0; i--) {
            if (i < dynamicTV.length)
                dynamicTV[i].setTextColor(getResources().getColor(R.color.colorBlack));
        }
    }
    /**
     * Shows the song without reloading its lyrics, because playLyrics is false.
     */
    @Override
    public void playCurrent(int indexP, MediaMetaData currentAudio) {
        showMediaInfo(currentAudio,false);
    }
    /**
     * Reloads song info and lyrics, then rebuilds the lyric timer from the new song's sections.
     */
    @Override
    public void playNext(int indexP, MediaMetaData currentAudio) {
        showMediaInfo(currentAudio,true);
        setHandler();
    }
    /**
     * Same as playNext: lyrics load first, because setHandler reads them.
     */
    @Override
    public void playPrevious(int indexP, MediaMetaData currentAudio) {
        showMediaInfo(currentAudio,true);
        setHandler();
    }

    /**
     * Shows the song with its lyrics and puts both views back to pause, since showMediaInfo set
     * them to play.
     */
    @Override
    public void songPaused(MediaMetaData currentAudio) {
        showMediaInfo(currentAudio,true);
        playPauseView.Pause();
        playPauseViewInExpandedState.Pause();
    }

    /**
     * Cancels pending lyric steps and resets the position text before showing the song in the
     * paused look.
     */
    @Override
    public void songPause(MediaMetaData currentAudio) {
        if (this.handler != null)
            this.handler.removeCallbacksAndMessages(null);
        currentPosition.setText("00.00");
        showMediaInfo(currentAudio,true);
        playPauseView.Pause();
        playPauseViewInExpandedState.Pause();
    }

    /**
     * The duration is whole seconds in a string: "245" sets the seek bar max to 245000 ms and
     * maxTime to 04:05. A missing or non-numeric duration skips both without error. Both views
     * switch to play, and lyrics reload only when playLyrics is true.
     */
    private void showMediaInfo(MediaMetaData currentSong,boolean playLyrics) {
        this.currentSong = currentSong;
        try {
            seekBar.setMax(Integer.valueOf(currentSong.getMediaDuration()) * 1000);
            maxTime.setText(DateUtils.formatElapsedTime(Integer.parseInt(currentSong.getMediaDuration())));
        } catch (Exception e) {
        }
        setPGTime(0);
        playPauseViewInExpandedState.Play();
        playPauseView.Play();
        loadSongDetails(currentSong);
        if(playLyrics){
            loadLyrics();
        }
    }

    /**
     * Artwork is set only on visible image views and comes from the currentSong field, which
     * showMediaInfo sets to the same song first. The circular bar's max is the duration in
     * seconds, matching the seconds fed from currentSeekBarPosition. English uses the English
     * title with the default typeface; other languages use the Telugu title in Ramabhadra.
     */
    public void loadSongDetails(MediaMetaData currentSong){
        if(songImageInExpandedLayout.getVisibility() == View.VISIBLE)
            songImageInExpandedLayout.setImageDrawable(getResources().getDrawable(this.currentSong.getImage()));
        if(songImageInShrinkedLayout.getVisibility() == View.VISIBLE){
            songImageInShrinkedLayout.setImageDrawable(getResources().getDrawable(this.currentSong.getImage()));
            if (currentSong!= null && currentSong.getMediaDuration() !=null)
                circularProgressBar.setProgressMax(Float.parseFloat(currentSong.getMediaDuration()));
            circularProgressBar.setBackgroundColor(Color.TRANSPARENT);
            circularProgressBar.setProgressBarColor(getResources().getColor(R.color.colorBlue));
            circularProgressBar.setProgressBarWidth(4f);
            circularProgressBar.setProgress(0);
        }

        if(LocalProperties.getInstance(this).getLanguage().equals(LanguageCodes.ENGLISH.toString())){
            songName.setText(currentSong.getMediaTitleInEnglish());
            songNameInExpState.setText(currentSong.getMediaTitleInEnglish());
            songNameInExpandedState.setText(this.currentSong.getMediaTitleInEnglish());
            songName.setTypeface(null);
            songNameInExpState.setTypeface(null);
            songNameInExpandedState.setTypeface(null);
        }else{
            songName.setText(currentSong.getMediaTitle());
            songNameInExpState.setText(currentSong.getMediaTitle());
            songNameInExpandedState.setText(this.currentSong.getMediaTitle());
            FontUtils.setFontRamabhadra(songName,songNameInExpState,songNameInExpandedState);
        }
        songName.setSelected(true);
    }
    /**
     * Animates the toolbar height from animFactor times its measured height down to 0 over 100 ms,
     * accelerating. Example: toolbarHeight 168 and factor 0.5 run from 84 to 0. The animator is
     * returned unstarted.
     */
    public ValueAnimator getPlayToolBarShrinkAnimation(float animFactor){

        ValueAnimator mAnimator = ValueAnimator.ofInt(Math.round(animFactor* toolbarHeight),0);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                toolbar.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                toolbar.requestLayout();
            }
        });
        mAnimator.setInterpolator(new AccelerateInterpolator());
        mAnimator.setDuration(100);
        return mAnimator;
    }

    /**
     * Same shrink as the toolbar animator, applied to the nav bar using bottomNavBarHeight.
     */
    public ValueAnimator getPlayBottomNavBarShrinkAnimation(float animFactor){

        ValueAnimator mAnimator = ValueAnimator.ofInt(Math.round(animFactor* bottomNavBarHeight),0);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                navBarLayout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                navBarLayout.requestLayout();
            }
        });
        mAnimator.setInterpolator(new AccelerateInterpolator());
        mAnimator.setDuration(100);
        return mAnimator;
    }

    /**
     * Reverse of the toolbar shrink: grows the height from 0 to animFactor times toolbarHeight
     * over 100 ms.
     */
    public ValueAnimator getPlayToolBarExpandAnimation(float animFactor){

        ValueAnimator mAnimator = ValueAnimator.ofInt(0,Math.round(animFactor* toolbarHeight));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                toolbar.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                toolbar.requestLayout();
            }
        });
        mAnimator.setInterpolator(new AccelerateInterpolator());
        mAnimator.setDuration(100);
        return mAnimator;
    }

    /**
     * Grows the nav bar from 0 to animFactor times bottomNavBarHeight over 100 ms; returned
     * unstarted.
     */
    public ValueAnimator getPlayBottomNavBarExpandAnimation(float animFactor){

        ValueAnimator mAnimator = ValueAnimator.ofInt(0,Math.round(animFactor* bottomNavBarHeight));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                navBarLayout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                navBarLayout.requestLayout();
            }
        });
        mAnimator.setInterpolator(new AccelerateInterpolator());
        mAnimator.setDuration(100);
        return mAnimator;
    }


    /**
     * A song with the current id goes to onRestart, any other to onPlay; lyrics reload through
     * showMediaInfo either way.
     */
    private void playSong(MediaMetaData mediaItem) {
        if (streamingManager != null) {
            if (!streamingManager.getCurrentAudioId().equals(mediaItem.getMediaId()))
                streamingManager.onPlay(mediaItem);
            else
                streamingManager.onRestart(mediaItem);
            showMediaInfo(mediaItem,true);
        }
    }
    /***** Lyrics of current Playing Media ****/

    Thread lyricsThread;



    /**
     * Copies the Telugu subtitle resource to a file, adds it to the current MediaPlayer as a
     * SubRip timed-text source, selects the first timed-text track and routes its cues to
     * onTimedText.
     */
    public void setLyricsFile() {
        int subtitleTrackIndex = 0;
        if (streamingManager != null && streamingManager.audioPlayback != null && streamingManager.audioPlayback.mMediaPlayer != null) {

            int telResourceId =
                    getApplicationContext().getResources().getIdentifier(currentSong.getMediaTitleInEnglish().toLowerCase().
                                    concat("_tel").replaceAll("\\s+", ""),
                            "raw", getApplicationContext().getPackageName());
            int engResourceId = getApplicationContext().getResources().getIdentifier(currentSong.getMediaTitleInEnglish().toLowerCase().
                            concat("_eng").replaceAll("\\s+", ""),
                    "raw", getApplicationContext().getPackageName());
            try {
                streamingManager.audioPlayback.mMediaPlayer.addTimedTextSource(getSubtitleFile(telResourceId), MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // findTrackIndexFor returns the first track of the timed-text type, or -1 when there
            // is none.
            subtitleTrackIndex = findTrackIndexFor(
                    MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, streamingManager.audioPlayback.mMediaPlayer.getTrackInfo());
            streamingManager.audioPlayback.mMediaPlayer.setOnTimedTextListener(this);
        }
        if (streamingManager != null && subtitleTrackIndex >= 0) {
            streamingManager.audioPlayback.mMediaPlayer.selectTrack(subtitleTrackIndex);
        }
    }

    /**
     * Receives upload progress broadcasts
     **/
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        // A missing extra reads as 0, which only brings up a snackbar for the stored upload state.
        @Override
        public void onReceive(Context context, Intent intent) {
            int uploadProgress = intent.getIntExtra("UPLOAD_PROGRESS",0);
            updateUploadProgress(uploadProgress);
        }
    };




    /**
     * Returning true consumes the event before any view sees it, so the whole screen ignores
     * touches while firstSongIsPlaying holds, from showPanel or songIsPlaying until the panel
     * slides fully closed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (firstSongIsPlaying) {
            return true;
        } else
            return super.dispatchTouchEvent(ev);
    }

    /**
     * Opens the collapsed player for a fresh start: after the playlist finished, with an empty
     * playlist, or with a single song not yet stored as added. It stores the first song as added,
     * so later songs skip this branch.
     */
    @Override
    public void showPanel() {
        if (playListCompleted || streamingManager.getPlayList().size() == 0 || (streamingManager.getPlayList().size() == 1 && !LocalProperties.getInstance(getApplicationContext()).isFirstSongInPlaylistIsAlreadyAdded())) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            playListCompleted = false;
            firstSongIsPlaying = true;
            LocalProperties.getInstance(getApplicationContext()).setFirstSongInPlaylistAdded(true);
        }
    }

    /**
     * Same fresh-start check as showPanel, then plays the song and restarts the lyric timer.
     */
    @Override
    public void songIsPlaying(MediaMetaData mediaItem) {
        Log.d("Song is Playing", "Song is Playing");
        currentSong = mediaItem;
        if (playListCompleted || streamingManager.getPlayList().size() == 0 || (streamingManager.getPlayList().size() == 1 && !LocalProperties.getInstance(getApplicationContext()).isFirstSongInPlaylistIsAlreadyAdded())) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            playListCompleted = false;
            firstSongIsPlaying = true;
            LocalProperties.getInstance(getApplicationContext()).setFirstSongInPlaylistAdded(true);
        }
        // playSong runs first because it loads lyrics through showMediaInfo, and setHandler reads
        // them.
        playSong(mediaItem);
        setHandler();
    }

    /**
     * Hides the panel and clears the stored first-song flag, so the next song is treated as a
     * fresh start.
     */
    @Override
    public void playListCompleted() {
        playListCompleted = true;
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        LocalProperties.getInstance(getApplicationContext()).setFirstSongInPlaylistAdded(false);
    }

    @Override
    public void guiderShown() {
        navBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Pauses playback when a preview starts; playPauseEvent sees the player running and takes its
     * pause branch.
     */
    @Override
    public void previewSongPlayed() {
        if (streamingManager != null && streamingManager.isPlaying() && currentSong != null) {
            playPauseEvent(playPauseView);
        }
    }

    public void hidePlayerAndNavbar(){
    }

    public void showPlayerAndNavbar(){
    }

    /**
     * Raw resource names come from the English title lowercased, with a suffix, and with
     * whitespace removed, so "Swamy Saranam" maps to swamysaranam_tel and swamysaranam_eng.
     */
    public void loadLyrics() {
        if(currentSong != null && currentSong.getMediaTitleInEnglish()!=null) {
            int telSubtitleResourceId =
                    getApplicationContext().getResources().getIdentifier(currentSong.getMediaTitleInEnglish().toLowerCase().concat("_tel").
                                    replaceAll("\\s+", ""), "raw",
                            getApplicationContext().getPackageName());
            int engSubtitleResourceId =
                    getApplicationContext().getResources().getIdentifier(currentSong.getMediaTitleInEnglish().toLowerCase().concat("_eng").
                                    replaceAll("\\s+", ""), "raw",
                            getApplicationContext().getPackageName());

            LyricsParser lyricsParser = new LyricsParser(this);
            lyrics = lyricsParser.getLyrics(telSubtitleResourceId, engSubtitleResourceId);

            ArrayList<String> lines = getLines(lyrics);
            ArrayList<TimeIntervals> timeIntervals = getTimeIntervals(lyrics);
            // The parsed lyrics need at least one time interval, since the first and last set the
            // start and end times.
            lyrics.setStartTime(timeIntervals.get(0).getStartTime());
            lyrics.setEndTime(timeIntervals.get(timeIntervals.size() - 1).getEndTime());

            // Old line views are removed before the new array replaces dynamicTV.
            if (lyricsLayout.getChildCount()>0) {
                lyricsLayout.removeAllViewsInLayout();
            }
            dynamicTV = new TextView[lines.size()];
            for (int i = 0; i < lines.size(); i++) {
                dynamicTV[i] = new TextView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMarginStart(50);
                layoutParams.setMarginEnd(48);
                dynamicTV[i].setLayoutParams(layoutParams);
                if (lines.get(i) != null) {
                    dynamicTV[i].setText("" + lines.get(i));
                    // Text size comes from the stored font size setting and is applied in sp, the
                    // unit setTextSize(float) uses.
                    dynamicTV[i].setTextSize(LocalProperties.getInstance(this).getFontSize());
                    dynamicTV[i].setTextColor(getResources().getColor(R.color.colorBlack));
                    dynamicTV[i].setGravity(Gravity.LEFT);
                    dynamicTV[i].setPadding(48, 4, 48, 4);

                    if (mLocalProperties.getLanguage().equals(LanguageCodes.TELUGU.name())){
                        FontUtils.setFontRamabhadra(dynamicTV[i]);
                    } else{
                        dynamicTV[i].setTypeface(null);
                    }

                    lyricsLayout.addView(dynamicTV[i]);
                    dynamicTV[i].setVisibility(View.VISIBLE);
                }

            }
            lyricsLayout.addView(new TextView(this));


        }
        lyricsLayout.invalidate();
        // Scrolls back to the first line for the new song.
        scrollView.fullScroll(View.FOCUS_UP);
    }



    public void reLoadLyrics() {
        loadLyrics();
    }

    /**
     * Flattens all sections into display lines in one language. The count follows each section's
     * Telugu lines and English lines are read by the same index, so every English list must be at
     * least as long as its Telugu one.
     */
    private ArrayList<String> getLines(Lyrics lyrics) {
        ArrayList<String> lines = new ArrayList<>();
        ArrayList<LyricsSections> lyricsSections = lyrics.getSections();

        for (int i = 0; i < lyricsSections.size(); i++) {
            LyricsSections lyricsSection = lyricsSections.get(i);
            for (int j = 0; j < lyricsSection.getTeluguLines().size(); j++) {
                if (mLocalProperties.getLanguage().equals(LanguageCodes.TELUGU.name()))
                    lines.add(lyricsSection.getTeluguLines().get(j));
                else
                    lines.add(lyricsSection.getEnglishLines().get(j));
            }
        }

        return lines;
    }

    /**
     * Collects every section's time intervals in order into one list; loadLyrics reads its first
     * and last entries.
     */
    private ArrayList<TimeIntervals> getTimeIntervals(Lyrics lyrics) {
        ArrayList<TimeIntervals> timeIntervals = new ArrayList<>();
        ArrayList<LyricsSections> lyricsSections = lyrics.getSections();

        for (int i = 0; i < lyricsSections.size(); i++) {
            LyricsSections lyricsSection = lyricsSections.get(i);
            for (int j = 0; j < lyricsSection.getTimeIntervals().size(); j++) {
                timeIntervals.add(lyricsSection.getTimeIntervals().get(j));
            }
        }
        return timeIntervals;
    }

    /**
     * Caches the raw resource as a file in the app's private files directory, named after the
     * resource entry, and reuses an existing copy. Returns the absolute path, or an empty string
     * when copying throws; the streams are closed either way.
     */
    private String getSubtitleFile(int subtitleResourceId) {
        File outputFile =
                getFileStreamPath(getResources().getResourceEntryName(subtitleResourceId));
        if (outputFile.exists()) {
            Log.d("TimedTextTest", "Subtitle already exists");
            return outputFile.getAbsolutePath();
        }

        Log.d("TimedTextTest", "Subtitle does not exists, copy it from res/raw");
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = getResources().openRawResource(subtitleResourceId);
            fos = new FileOutputStream(outputFile, false);
            copyFile(is, fos);
            return outputFile.getAbsolutePath();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeStreams(is, fos);
        }

        return "";
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; the caller owns and closes both streams.
     */
    private void copyFile(InputStream is, OutputStream fos)
            throws IOException {
        byte[] buffer = new byte[1024];
        int n = 0;
        while((n = is.read(buffer)) != -1) {
            fos.write(buffer, 0, n);
        }
    }

    /**
     * A null array or null entries are skipped; a failed close is logged and the remaining streams
     * are still closed.
     */
    private void closeStreams(Closeable...closeables) {
        if (closeables != null) {
            for (Closeable stream : closeables) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Logs each subtitle cue in lowercase and shows it as a short toast.
     */
    @Override
    public void onTimedText(MediaPlayer mediaPlayer, TimedText text) {
        Log.d("Subtitle", text.getText().toLowerCase());
        Toast.makeText(this,text.getText().toLowerCase(),Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the first index whose track type matches, or -1 when none does.
     */
    private int findTrackIndexFor(int mediaTrackType, MediaPlayer.TrackInfo[] trackInfo) {
        int index = -1;
        for (int i = 0; i < trackInfo.length; i++) {
            if (trackInfo[i].getTrackType() == mediaTrackType) {
                return i;
            }
        }
        return index;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seek bar progress is in milliseconds: releasing at 90500 shows 01:30 and seeks the player
     * there.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        String currentTime = DateUtils.formatElapsedTime(seekBar.getProgress()/1000);
        currentPosition.setText(currentTime);
        streamingManager.onSeekTo(seekBar.getProgress());
        streamingManager.scheduleSeekBarUpdate();
    }

    /**
     * Switches toolbar and song titles to the chosen language when a song is loaded, then reloads
     * the lyrics, which read the stored language.
     */
    @Override
    public void lyricsChanged(LanguageCodes language) {

        if (currentSong != null) {

            if (language.toString().equals(LanguageCodes.ENGLISH.toString())) {
                toolbarTitle.setText(getResources().getString(R.string.AyyappaBhajansInEng));

                songName.setText(currentSong.getMediaTitleInEnglish());
                songName.invalidate();
                songNameInExpandedState.setText(currentSong.getMediaTitleInEnglish());
                songNameInExpState.setText(currentSong.getMediaTitleInEnglish());
                songNameInExpandedState.invalidate();
                toolbarTitle.setTypeface(null);
                songName.setTypeface(null);
                songNameInExpState.setTypeface(null);
                songNameInExpandedState.setTypeface(null);

            } else  {
                toolbarTitle.setText(getResources().getString(R.string.AyyappaBhajansInTel));
                FontUtils.setFontRamabhadra(toolbarTitle);

                songName.setText(currentSong.getMediaTitle());
                songName.invalidate();
                songNameInExpandedState.setText(currentSong.getMediaTitle());
                songNameInExpState.setText(currentSong.getMediaTitle());
                songNameInExpandedState.invalidate();
            }

        }
        loadLyrics();
    }
    /**
     * Measures the view with its width capped at the display width and unlimited height, and
     * returns the measured height, so it does not rely on the view having been laid out.
     */
    public static int getViewHeight(View v) {
        int desiredWidth;
        Display d = ((WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            d.getSize(size);
            desiredWidth = size.x;
        } else {
            desiredWidth = d.getWidth();
        }


        v.measure(View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return v.getMeasuredHeight();
    }

    public void setHandler() {
        currentLineIndex = 0;
        if (intervals != null) {
            intervals.clear();
            intervals.add(lyrics.getSections().get(0).getTimeIntervals().get(0).getStartTime());
        }
        // intervals holds the gap between the start times of consecutive sections
        for (int i = 1; i < lyrics.getSections().size(); i++) {
            LyricsSections lyricsSections = lyrics.getSections().get(i);
            LyricsSections prevLyricsSections = lyrics.getSections().get(i - 1);
            ArrayList<TimeIntervals> timeIntervals = lyricsSections.getTimeIntervals();
            ArrayList<TimeIntervals> prevTimeIntervals = prevLyricsSections.getTimeIntervals();
            // A section with no timings adds no entry, so the table can be shorter than the
            // section list. The section before a timed section must itself have at least one
            // interval, because prevTimeIntervals.get(0) is read.
            if (timeIntervals.size() != 0) {
                Long startTime = timeIntervals.get(0).getStartTime();
                Long prevStartTime = prevTimeIntervals.get(0).getStartTime();
                intervals.add(startTime - prevStartTime);
            }
        }
        final long initialDt = intervals.get(1);
        // Each run highlights one entry and posts itself again with the next delay; dt and
        // timePlayed are the runnable's own bookkeeping.
        lyricsRunnable = new Runnable() {
            long dt = initialDt;
            long timePlayed = initialDt;

            @Override
            public void run() {
                if (!paused) {
                    // Every entry has been shown, so any remaining posts are cleared.
                    if (currentLineIndex == intervals.size()) {
                        handler.removeCallbacksAndMessages(null);
                    } else {
                        timePlayed += intervals.get(currentLineIndex);

                        if (currentLineIndex > 0 && currentLineIndex < dynamicTV.length) {
                            dynamicTV[currentLineIndex - 1].setTextColor(getResources().getColor(R.color.colorBlack));
                        }

                        if (currentLineIndex < dynamicTV.length)
                            dynamicTV[currentLineIndex].setTextColor(getResources().getColor(R.color.colorBlue));
                        if (currentLineIndex > 1)
                            deHighlightAllLines(currentLineIndex - 1);

                        currentLineIndex++;
                        // After the last entry nothing is posted, which ends the chain.
                        if (currentLineIndex < intervals.size()) {
                            dt = intervals.get(currentLineIndex);
                            handler.postDelayed(this, dt);
                        }
                    }
                } else {
                    // after a pause, the remaining lines follow the recalculated intervals
                    if (justResumed) {
                        // Walks the recalculated table from a pause or seek: each run highlights
                        // the next line, then waits the next remaining delay until the table is
                        // used up.
                        index = 0;
                        justResumed = false;
                    }
                    if (index == recalculatedIntervals.size()) {
                        handler.removeCallbacksAndMessages(null);
                    } else {
                        if (currentLineIndex > 0 && currentLineIndex < dynamicTV.length)
                            dynamicTV[currentLineIndex - 1].setTextColor(getResources().getColor(R.color.colorBlack));
                        if (currentLineIndex < dynamicTV.length) {
                            dynamicTV[currentLineIndex].setTextColor(getResources().getColor(R.color.colorBlue));
                            if (currentLineIndex > 0)
                                deHighlightAllLines(currentLineIndex);
                        }
                        currentLineIndex++;
                        index++;
                        if (index < recalculatedIntervals.size()) {
                            dt = recalculatedIntervals.get(index);
                            handler.postDelayed(this, dt);
                        }
                    }
                }
            }
        };
        handler.postDelayed(lyricsRunnable, intervals.get(0));
    }
    /**
     * Replaced by each setHandler call; currentSeekBarPosition reposts whichever instance is
     * current.
     */
    Runnable lyricsRunnable;

    @Override
    public void onSubmitBhajansClicked() {
        loadUploadBhajanFragment();
    }

    /**
     * A forced update gives a non-cancelable dialog with only Update; otherwise a No, thanks
     * button dismisses it. An empty message falls back to a default text, and Update opens the
     * store listing.
     */
    @Override
    public void onUpdateNeeded(String message, boolean isForced) {
        LocalProperties.getInstance(this).setAppOpen(false);
        AlertDialog dialog = isForced ?
            new AlertDialog.Builder(this)
                    .setTitle("New version available")
                    .setMessage(message.isEmpty() ? "Please, update app to new version." : message)
                    .setPositiveButton("Update",
                            (dialog2, which) -> openPlayStore())
                    .setCancelable(false)
                    .create() :
            new AlertDialog.Builder(this)
                    .setTitle("New version available")
                    .setMessage(message.isEmpty() ? "Please, update app to new version." : message)
                    .setPositiveButton("Update",
                            (dialog2, which) -> openPlayStore())
                    .setNegativeButton("No, thanks",
                            (dialog2, which) -> dialog2.dismiss())
                    .create();
        dialog.show();
    }

    /**
     * Opens the store listing with a market URI aimed at the store app's resolved activity. When no
     * resolved activity belongs to the store app, the web listing opens instead.
     */
    private void openPlayStore() {
        String appPackageName = getPackageName();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        boolean uriResolved = false;
        PackageManager packageManager = getPackageManager();
        // Checks each activity able to handle the market URI and targets only the one in the store
        // app's package.
        List<ResolveInfo> apps = packageManager.queryIntentActivities(browserIntent, 0);
        for (ResolveInfo resolveInfo : apps) {

            ActivityInfo activityInfo = resolveInfo.activityInfo;
            String pkg = resolveInfo.activityInfo.applicationInfo.packageName;
            if (pkg.equals("com.android.vending") ) {
                uriResolved = true;
                ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);

                // The flags start the store in its own task, reset that task if needed and clear
                // activities above the target, so the listing opens in front.
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                browserIntent.setComponent(componentName);
                startActivity(browserIntent);
                break;
            }
        }
        // fall back to the web page of the store listing
        if(!uriResolved) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }
}
