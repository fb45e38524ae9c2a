package com.tellatia.tlbhajans.ayyappabhajans;

import static com.tellatia.tlbhajans.ayyappabhajans.Screens.choose;
import static com.tellatia.tlbhajans.ayyappabhajans.Screens.ids;
import static com.tellatia.tlbhajans.ayyappabhajans.Screens.name;
import static com.tellatia.tlbhajans.ayyappabhajans.Screens.row;
import static com.tellatia.tlbhajans.ayyappabhajans.Screens.tap;
import static com.tellatia.tlbhajans.ayyappabhajans.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.tellatia.tlbhajans.ayyappabhajans.activity.HomeActivity;
import com.tellatia.tlbhajans.ayyappabhajans.activity.PlayerActivity;
import com.tellatia.tlbhajans.ayyappabhajans.models.Song;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;
import com.tellatia.tlbhajans.ayyappabhajans.player.AudioStreamingManager;
import com.tellatia.tlbhajans.ayyappabhajans.widgets.PlayPauseView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Playlist edits from the Search tab's song list (SongsAdapter's + icon and menus). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlaylistEditsTest {
    // Items of play_options_menu and playlist_play_options_menu as SongsAdapter addresses them.
    private static final int PLAY_NOW = 0, PREVIEW = 1, PLAY_NEXT = 2, ADD_TO_QUEUE = 3;
    private static final int LISTED_PLAY_NEXT = 1, REMOVE = 3;

    private HomeActivity home;
    private RecyclerView songs;
    private AudioStreamingManager player;
    private LocalProperties stored;

    @Before
    public void setUp() {
        AppHost.newProcess();
        home = Screens.startPastGuide();
        songs = Screens.tab(home, R.id.search_layout).findViewById(R.id.all_bhajans_recycler_view);
        player = AudioStreamingManager.getInstance(home);
        stored = LocalProperties.getInstance(home);
    }

    @Test
    public void addPlayNowPlayNextAddToQueueRemoveAndPreview() {
        PlayPauseView playPause = home.findViewById(R.id.play_pause);

        // +, with an empty playlist: the song is added, marked, and plays at once.
        tap(row(songs, 0).findViewById(R.id.favourite_icon_layout));
        assertEquals("0", ids(player.getPlayList()));
        assertTrue(player.isPlaying());
        assertEquals(name(songs, 0), text(home, R.id.txt_bottom_SongName));
        assertTrue(playPause.isPlay());
        assertFavourite(0, true);
        assertTrue(home.getFileStreamPath("lingastakam_eng").exists()); // its English lyrics too

        // +, while a song plays: appended to the queue, which is saved.
        tap(row(songs, 1).findViewById(R.id.favourite_icon_layout));
        assertEquals("0,1", ids(player.getPlayList()));
        assertEquals("0,1", ids(stored.getPlayList()));
        assertFavourite(1, true);

        // Play next from the row's menu, then from the + icon's long-press menu: each goes after
        // the current song and after the one picked before it.
        tap(row(songs, 2).findViewById(R.id.song_name_layout));
        choose(PLAY_NEXT);
        row(songs, 3).findViewById(R.id.favourite_icon_layout).performLongClick();
        choose(PLAY_NEXT);
        assertEquals("0,2,3,1", ids(player.getPlayList()));

        tap(row(songs, 4).findViewById(R.id.song_name_layout));
        choose(ADD_TO_QUEUE);
        assertEquals("0,2,3,1,4", ids(player.getPlayList()));

        // Play now: the song goes right after the current one and plays.
        tap(row(songs, 5).findViewById(R.id.song_name_layout));
        choose(PLAY_NOW);
        assertEquals("0,5,2,3,1,4", ids(player.getPlayList()));
        assertEquals("5", player.getCurrentAudioId());
        assertEquals(name(songs, 5), text(home, R.id.txt_bottom_SongName));
        assertEquals("0,5,2,3,1,4", ids(stored.getPlayList()));
        assertFavourite(5, true);

        // A song of the playlist gets the playlist menu: remove.
        tap(row(songs, 1).findViewById(R.id.song_name_layout));
        choose(REMOVE);
        assertEquals("0,5,2,3,4", ids(player.getPlayList()));
        assertEquals("0,5,2,3,4", ids(stored.getPlayList()));
        assertFavourite(1, false);
        assertTrue(player.isPlaying());

        // Preview pauses the playlist and opens the player screen with the song.
        tap(row(songs, 6).findViewById(R.id.song_name_layout));
        choose(PREVIEW);
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(6, ((Song) preview.getSerializableExtra("song")).getSongId());
        assertFalse(player.isPlaying());
        assertFalse(playPause.isPlay());
        assertEquals("0,5,2,3,4", ids(player.getPlayList()));
    }

    /** Removing the playing song from its row's menu plays the next one, or the one before when it was last. */
    @Test
    public void removingThePlayingSongPlaysAnother() {
        for (int i = 0; i < 3; i++) {
            tap(row(songs, i).findViewById(R.id.favourite_icon_layout));
        }
        tap(row(songs, 0).findViewById(R.id.song_name_layout));
        choose(REMOVE);
        assertEquals("1,2", ids(player.getPlayList()));
        assertEquals("1", player.getCurrentAudioId());
        assertTrue(player.isPlaying());

        tap(home.findViewById(R.id.player_next));
        assertEquals("2", player.getCurrentAudioId());
        tap(row(songs, 2).findViewById(R.id.song_name_layout));
        choose(REMOVE);
        assertEquals("1", ids(player.getPlayList()));
        assertEquals("1", player.getCurrentAudioId());
        assertTrue(player.isPlaying());
    }

    @Test
    public void playNowAndPlayNextOfListedSongsBeforeTheCurrentOne_longPressOnPlusOnlyOpensTheMenu() {
        for (int i = 0; i < 4; i++) {
            tap(row(songs, i).findViewById(R.id.favourite_icon_layout));
        }
        tap(row(songs, 2).findViewById(R.id.song_name_layout));
        choose(PLAY_NOW);
        assertEquals("0,2,1,3", ids(player.getPlayList()));

        // Each lands right after the current song.
        tap(row(songs, 0).findViewById(R.id.song_name_layout));
        choose(PLAY_NOW);
        assertEquals("2,0,1,3", ids(player.getPlayList()));
        assertEquals("0", player.getCurrentAudioId());
        tap(row(songs, 2).findViewById(R.id.song_name_layout));
        choose(LISTED_PLAY_NEXT);
        assertEquals("0,2,1,3", ids(player.getPlayList()));

        // Pressing + long and letting go shows the menu and adds nothing by itself.
        View plus = row(songs, 4).findViewById(R.id.favourite_icon_layout);
        long down = SystemClock.uptimeMillis();
        plus.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        AppHost.idleFor(1000);
        plus.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        AppHost.idle();
        assertEquals("0,2,1,3", ids(player.getPlayList()));
        choose(ADD_TO_QUEUE);
        assertEquals("0,2,1,3,4", ids(player.getPlayList()));
    }

    private void assertFavourite(int songId, boolean favourite) {
        assertEquals(favourite, stored.getSongs().get(songId).isFavourite());
        assertEquals(favourite, stored.getTeluguSongs().get(songId).isFavourite());
    }
}
