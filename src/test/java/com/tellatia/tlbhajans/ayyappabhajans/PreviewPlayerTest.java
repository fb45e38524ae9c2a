/*
 * Drives PlayerActivity the way a user reaches it from a Search row's popup menu. setUp starts the
 * app past the first-run guide and opens the Search tab. Each test taps a row, picks the preview
 * item where the row shows a menu, then builds the activity from the intent Home was asked to
 * start. The checks read the blue lyric line through highlightedLine and the play and pause icons.
 * They also read the private fields mTimer, mediaPlayer and mOnTimedTextListener by reflection, so
 * renaming those fields breaks these tests.
 */
package com.tellatia.tlbhajans.ayyappabhajans;

import static com.tellatia.tlbhajans.ayyappabhajans.Screens.name;
import static com.tellatia.tlbhajans.ayyappabhajans.Screens.row;
import static com.tellatia.tlbhajans.ayyappabhajans.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellatia.tlbhajans.ayyappabhajans.activity.HomeActivity;
import com.tellatia.tlbhajans.ayyappabhajans.activity.PlayerActivity;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;

import java.util.Timer;
import java.util.TimerTask;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * PlayerActivity, opened from the Search tab as SongsAdapter opens it. Songs last 6 s; their
 * lyric lines start at 0, 2 and 4 s.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PreviewPlayerTest {
    /**
     * Passed to Screens.choose, which taps menu.getItem(index), so this is a position in the menu
     * and not a resource id.
     */
    private static final int PREVIEW = 1;  // item of play_options_menu as SongsAdapter addresses it

    private HomeActivity home;
    private View search;
    /**
     * Set only by open(); text, lyrics and highlightedLine read from it, so they need open to have
     * run first.
     */
    private PlayerActivity preview;

    @Before
    public void setUp() {
        AppHost.newProcess();
        home = Screens.startPastGuide();
        // The Search tab's fragment view; every test takes its song lists from it.
        search = Screens.tab(home, R.id.search_layout);
    }

    @Test
    public void audioSongPlaysWithTimedLyrics_pause_seek_back() {
        RecyclerView songs = search.findViewById(R.id.all_bhajans_recycler_view);
        // Read from the row's song_name before the tap, so it can be compared with the player's
        // title once the player opens.
        String song = name(songs, 1);
        tap(row(songs, 1).findViewById(R.id.song_name_layout));
        Screens.choose(PREVIEW);
        open();
        assertEquals(song, text(R.id.song_name_text_view));
        // Row 1 of the Search list is expected to be entry 1 of getTeluguSongs, since its artist
        // is the one shown.
        assertEquals(LocalProperties.getInstance(home).getTeluguSongs().get(1).getArtistName(),
                text(R.id.singer_name_text_view));
        // 6 s formats as 0:06: minutes unpadded and seconds padded to two digits, as
        // timerShowsHoursOnlyWhenThereAreAny also checks.
        assertEquals("0:06", text(R.id.end_time_text_view));
        // Three lyric lines plus one further child view, which is why highlightedLine looks only
        // at the first 3.
        assertEquals(3 + 1, lyrics(R.id.lyric_with_player_text_view_layout).getChildCount());
        assertEquals(-1, highlightedLine());

        tap(preview.findViewById(R.id.play_image_view));
        assertTrue(preview.findViewById(R.id.pause_image_view).isShown());
        assertEquals(0, highlightedLine());
        // 2500 ms passes the 2 s start of the second line, so index 1 is expected to turn blue.
        AppHost.idleFor(2500);
        assertEquals(1, highlightedLine());

        // Captured while playing, so that after the resume the test can show this Timer was
        // cancelled rather than left running beside a new one.
        Timer firstTimer = ReflectionHelpers.getField(preview, "mTimer");
        tap(preview.findViewById(R.id.pause_image_view));
        assertTrue(preview.findViewById(R.id.play_image_view).isShown());
        // On pause the current line turns red instead of blue, so highlightedLine reports -1
        // although that line stays marked.
        assertEquals(preview.getColor(R.color.colorRed), ((TextView) lyrics(R.id.lyric_with_player_text_view_layout).getChildAt(1)).getCurrentTextColor());
        // 3000 ms while paused must leave the highlight unchanged, so no timer is moving it.
        AppHost.idleFor(3000);
        assertEquals(-1, highlightedLine());

        tap(preview.findViewById(R.id.play_image_view));
        assertEquals(1, highlightedLine());
        assertTrue("one position timer", cancelled(firstTimer));
        AppHost.idleFor(1600);
        assertEquals(2, highlightedLine());

        // A drag on the seek bar back to 1 s: its progress steps arrive frame by frame.
        SeekBar seekBar = preview.findViewById(R.id.player_seek_bar);
        for (int progress : new int[] {1100, 1000}) {
            shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, progress, true);
            AppHost.idle();
        }
        assertEquals(0, highlightedLine());
        // 1100 ms from 1 s crosses the 2 s cue, which shows the highlight timing restarted from
        // the seek position.
        AppHost.idleFor(1100);
        assertEquals(1, highlightedLine());

        // Back is expected to finish the activity and clear the preview-playing flag in
        // LocalProperties.
        tap(preview.findViewById(R.id.back_image_view_layout));
        assertTrue(preview.isFinishing());
        assertFalse(LocalProperties.getInstance(home).getIsPreviewSongPlaying());
        // From about 2.1 s, 3000 more ms would pass the 4 s cue if playback went on; the highlight
        // staying on 1 shows that it stopped.
        AppHost.idleFor(3000);
        assertEquals("nothing lit after back", 1, highlightedLine());
        // The mTimer read after back must be cancelled as well.
        assertTrue(cancelled(ReflectionHelpers.getField(preview, "mTimer")));
    }

    @Test
    public void subtitledSongListensForItsCues_andASeekPastTheLastLineOnFirstPlayKeepsPlaying() {
        RecyclerView songs = search.findViewById(R.id.all_bhajans_recycler_view);
        // Finds the displayed name of the song whose English name is Aadhisesha, then scans the
        // Search rows for it; the loop has no bound and assumes that song is listed.
        String aadhisesha = LocalProperties.getInstance(home).getTeluguSongs().stream()
                .filter(song -> song.getSongNameInEnglish().equals("Aadhisesha")).findFirst().get().getName();
        int position = 0;
        while (!name(songs, position).equals(aadhisesha)) {
            position++;
        }
        tap(row(songs, position).findViewById(R.id.song_name_layout));
        Screens.choose(PREVIEW);
        open();
        MediaPlayer player = ReflectionHelpers.getField(preview, "mediaPlayer");
        // The activity itself is expected to be the MediaPlayer's timed-text listener for this
        // subtitled song.
        assertSame(preview, ReflectionHelpers.getField(player, "mOnTimedTextListener"));

        tap(preview.findViewById(R.id.play_image_view));
        // 4500 ms into the first play, the seek to 5000 lands after the last cue at 4 s; the pause
        // icon still showing means playback carried on.
        AppHost.idleFor(4500);
        SeekBar seekBar = preview.findViewById(R.id.player_seek_bar);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 5000, true);
        AppHost.idle();
        assertTrue(preview.findViewById(R.id.pause_image_view).isShown());
    }

    @Test
    public void lyricsOnlySongShowsItsLyricsWithoutThePlayer() {
        // Lyrics-only songs have their own list, and a tap opens the player with no popup choice
        // in between.
        RecyclerView lyricsOnly = search.findViewById(R.id.songs_with_only_lyrics_recycler_view);
        String song = name(lyricsOnly, 0);
        tap(row(lyricsOnly, 0).findViewById(R.id.song_name_layout));
        open();
        assertEquals(song, text(R.id.song_name_text_view));
        // The timed-lyrics layout is hidden and the plain scrolling lyrics are shown instead.
        assertFalse(preview.findViewById(R.id.lyric_with_player_layout).isShown());
        assertTrue(preview.findViewById(R.id.lyrics_scroll_view).isShown());
        LinearLayout lyrics = lyrics(R.id.lyrics_text_view_layout);
        assertEquals(3 + 1, lyrics.getChildCount());
        // The first child is expected to hold text that contains the song's name.
        assertTrue(((TextView) lyrics.getChildAt(0)).getText().toString().contains(song));

        tap(preview.findViewById(R.id.back_image_view_layout));
        assertTrue(preview.isFinishing());
    }

    /** Opens the screen that Home was asked to start. */
    private void open() {
        // Built from the intent Home recorded, so the extras Home put in it reach PlayerActivity;
        // setup runs the lifecycle through to resume.
        preview = Robolectric.buildActivity(PlayerActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        AppHost.idle();
    }

    private String text(int id) {
        return Screens.text(preview, id);
    }

    private LinearLayout lyrics(int id) {
        return preview.findViewById(id);
    }

    /** Whether the Timer has been cancelled: a cancelled Timer refuses a new task. */
    private static boolean cancelled(Timer timer) {
        // Scheduling a no-op with delay 0 works on a live Timer and returns false, while
        // Timer.schedule throws IllegalStateException once cancel has run; a live timer therefore
        // gets one extra empty task.
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            return false;
        } catch (IllegalStateException cancelled) {
            return true;
        }
    }

    private int highlightedLine() {
        // 3 is the number of lyric lines in these songs; the extra child view is never looked at.
        return Screens.highlightedLine(lyrics(R.id.lyric_with_player_text_view_layout), 3);
    }
}
