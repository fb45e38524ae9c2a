/*
 * These Robolectric tests drive HomeActivity's mini player, its expanded panel and the lyric view
 * against the AudioStreamingManager singleton. Playback time moves forward only when
 * AppHost.idleFor advances the clock. setUp builds the same queue for every test, and the queue
 * depends on the order of its steps. Each test checks two things together: the player's state
 * (current id, isPlaying, lastSeekPosition) and the labels, play/pause icon and lyric highlight on
 * screen. The play mode saved in LocalProperties decides what follows the end of a song. The
 * private helpers are short lookups by view id on the current activity.
 */
package com.tellatia.tlbhajans.ayyappabhajans;

import static com.tellatia.tlbhajans.ayyappabhajans.Screens.ids;
import static com.tellatia.tlbhajans.ayyappabhajans.Screens.name;
import static com.tellatia.tlbhajans.ayyappabhajans.Screens.row;
import static com.tellatia.tlbhajans.ayyappabhajans.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tellatia.tlbhajans.ayyappabhajans.activity.HomeActivity;
import com.tellatia.tlbhajans.ayyappabhajans.application.TBhajansApp;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;
import com.tellatia.tlbhajans.ayyappabhajans.player.AudioStreamingManager;
import com.tellatia.tlbhajans.ayyappabhajans.widgets.PlayPauseView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The playlist player (AudioStreamingManager) as HomeActivity's mini player and panel show
 * it. Each song lasts AppHost.SONG_MILLIS (6 s); its lyric lines start at 0, 2 and 4 s.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlaybackTest {
    /**
     * The third test reassigns home and player after a simulated restart, so every helper reads
     * whichever activity is current.
     */
    private HomeActivity home;
    private AudioStreamingManager player;
    /**
     * Song names in queue order; names[i] belongs to audio id "i", which the assertions rely on.
     */
    private String[] names;

    @Before
    public void setUp() {
        // Drops the app's singletons so that no player state carries over from another test.
        AppHost.newProcess();
        // Three songs added from the Search tab; the first plays at once. Then the Playlist tab.
        home = Screens.startPastGuide();
        names = Screens.addFromSearch(home, 3);
        Screens.tab(home, R.id.favourites_layout);
        // Taken after the songs are queued, so this is the same instance that the screen drives.
        player = AudioStreamingManager.getInstance(home);
    }

    @Test
    public void playPauseSeekNextPreviousPanel_labelsAndLyricHighlightFollowThePosition() {
        RecyclerView list = Screens.screen(home).findViewById(R.id.playlist_recycler_view);
        tap(row(list, 0).findViewById(R.id.song_name_layout));
        assertEquals(names[0], text(R.id.txt_bottom_SongName));
        assertTrue(playPause().isPlay());
        // SONG_MILLIS is 6000 ms, so the total time label reads 00:06.
        assertEquals("00:06", text(R.id.max_time));
        // Three lyric lines, plus one further child of the layout.
        assertEquals(3 + 1, lyrics().getChildCount());
        assertEquals(0, highlightedLine());

        AppHost.idleFor(2500);
        assertEquals("00:02", text(R.id.current_position_time));
        assertEquals(2f, ((CircularProgressBar) home.findViewById(R.id.circularProgressBar)).getProgress(), 0f);
        assertEquals(1, highlightedLine());

        tap(playPause());
        assertFalse(player.isPlaying());
        assertFalse(playPause().isPlay());
        // When paused, the highlighted line keeps its red colour.
        assertEquals(home.getColor(R.color.colorRed), ((TextView) lyrics().getChildAt(1)).getCurrentTextColor());
        // Roughly 2500 ms. It must not move while the clock runs for 3 s with playback paused.
        int pausedAt = player.lastSeekPosition();
        AppHost.idleFor(3000);
        assertEquals(pausedAt, player.lastSeekPosition());

        tap(playPause());
        assertTrue(player.isPlaying());
        AppHost.idleFor(2200);
        assertEquals(4700, player.lastSeekPosition(), 100);
        assertEquals("00:04", text(R.id.current_position_time));
        assertEquals(2, highlightedLine());

        // Seeking back with the seek bar, as a drag ends on it.
        SeekBar seekBar = home.findViewById(R.id.audio_progress_control);
        // setProgress alone does not seek. The player moves only when the listener's stop-tracking
        // callback runs, as it does after a drag.
        seekBar.setProgress(1000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Lets the seek posted by the callback run before the position is read.
        AppHost.idle();
        assertEquals(1000, player.lastSeekPosition(), 100);
        assertEquals("00:01", text(R.id.current_position_time));
        assertEquals(0, highlightedLine());
        AppHost.idleFor(1500);
        assertEquals(1, highlightedLine());

        tap(home.findViewById(R.id.player_next));
        assertEquals("1", player.getCurrentAudioId());
        assertEquals(names[1], text(R.id.txt_bottom_SongName));
        assertEquals(0, highlightedLine());
        tap(home.findViewById(R.id.player_previous));
        assertEquals("0", player.getCurrentAudioId());
        assertEquals(names[0], text(R.id.txt_bottom_SongName));
        assertTrue(player.isPlaying());

        // The mini player opens the panel; its header closes it again.
        tap(home.findViewById(R.id.slideBottomView));
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel().getPanelState());
        // While the panel is expanded, the bottom navigation is hidden.
        assertFalse(home.findViewById(R.id.nav_bar_layout).isShown());
        assertEquals(names[0], text(R.id.txt_bottom_SongName_expanded_view));
        tap(home.findViewById(R.id.layout_media_info));
        // Gives the collapse time to finish before its state is read.
        AppHost.idleFor(100);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel().getPanelState());
        assertTrue(home.findViewById(R.id.nav_bar_layout).isShown());
        assertTrue(home.findViewById(R.id.slideBottomView).isShown());
    }

    @Test
    public void repeatModes_cycleIsStored_andDecidesWhatFollowsTheEndOfASong() {
        LocalProperties stored = LocalProperties.getInstance(home);
        View toggle = home.findViewById(R.id.btn_toggle);
        // Repeat-all is the starting mode. Each tap then cycles to normal, single repeat, and back
        // to repeat-all.
        assertTrue(stored.isRepeatAllPlayMode());

        tap(toggle);
        assertTrue(stored.isNormalPlayMode());
        // Song 0 ends at 6000 ms, and normal mode moves on to song 1.
        AppHost.idleFor(AppHost.SONG_MILLIS + 500);
        assertEquals("1", player.getCurrentAudioId());
        assertEquals(names[1], text(R.id.txt_bottom_SongName));
        tap(home.findViewById(R.id.player_next));
        AppHost.idleFor(AppHost.SONG_MILLIS + 500);
        // After the last song: stopped, the last song still shown, paused.
        assertEquals("2", player.getCurrentAudioId());
        assertFalse(player.isPlaying());
        assertFalse(playPause().isPlay());
        assertEquals(names[2], text(R.id.txt_bottom_SongName));
        // In normal mode, the end of the last song stops playback and resets the seek bar to 0.
        assertEquals(0, ((SeekBar) home.findViewById(R.id.audio_progress_control)).getProgress());

        tap(toggle);
        assertTrue(stored.isSingleRepeatPlayMode());
        tap(playPause());
        AppHost.idleFor(AppHost.SONG_MILLIS + 500);
        assertEquals("2", player.getCurrentAudioId());
        assertTrue(player.isPlaying());
        // Single repeat restarts song 2, and 6500 − 6000 leaves the position at about 500 ms.
        assertEquals(500, player.lastSeekPosition(), 100);

        tap(toggle);
        assertTrue(stored.isRepeatAllPlayMode());
        // Starting from about 500 ms, song 2 ends within 6000 ms, and repeat-all wraps round to
        // the first song.
        AppHost.idleFor(AppHost.SONG_MILLIS);
        assertEquals("0", player.getCurrentAudioId());
        assertTrue(player.isPlaying());
        assertEquals(names[0], text(R.id.txt_bottom_SongName));
    }

    @Test
    public void queueLastPlayedSongAndRepeatModeComeBackWhenTheAppIsCreatedAgain() {
        // This saves song 1 as the current one, normal mode as the play mode, and a paused state,
        // all to be checked after the restart.
        tap(home.findViewById(R.id.player_next));
        tap(home.findViewById(R.id.btn_toggle));
        tap(playPause());

        // A new process: the app's singletons are gone, what it saved is not.
        AppHost.newProcess();
        ((TBhajansApp) RuntimeEnvironment.getApplication()).onCreate();
        home = AppHost.startHome().get();
        player = AudioStreamingManager.getInstance(home);

        // The queue order comes back from storage, and the player stays paused until tapped.
        assertEquals("0,1,2", ids(player.getPlayList()));
        assertEquals(names[1], text(R.id.txt_bottom_SongName));
        assertFalse(playPause().isPlay());
        assertTrue(LocalProperties.getInstance(home).isNormalPlayMode());
        RecyclerView list = Screens.screen(home).findViewById(R.id.playlist_recycler_view);
        assertEquals(names[2], name(list, 2));

        tap(playPause());
        assertTrue(player.isPlaying());
        assertEquals("1", player.getCurrentAudioId());
        // Normal mode came back too: the last song ends playback.
        AppHost.idleFor(2 * AppHost.SONG_MILLIS + 500);
        assertEquals("2", player.getCurrentAudioId());
        assertFalse(player.isPlaying());
    }

    private SlidingUpPanelLayout panel() {
        return home.findViewById(R.id.sliding_layout);
    }

    private PlayPauseView playPause() {
        return home.findViewById(R.id.play_pause);
    }

    private String text(int id) {
        return Screens.text(home, id);
    }

    private LinearLayout lyrics() {
        return home.findViewById(R.id.lyrics_layout);
    }

    private int highlightedLine() {
        // 3 is the number of lyric lines in each test song.
        return Screens.highlightedLine(lyrics(), 3);
    }
}
