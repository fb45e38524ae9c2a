/*
 * These Robolectric tests cover the Playlist tab: the first-run guide, the empty state that leads
 * to Browse, tapping and Play all, drag and swipe gestures, the row menu, and the guide shown over
 * a playlist saved before an update. setUp only resets the process, so each test chooses how
 * HomeActivity starts. AppHost.startHome shows the guide on a first run, while addFromSearch gets
 * past it and fills the shared fields. The gestures are called directly on the ItemTouchHelper
 * callback that the list registers, read out by reflection. Most edits are checked against both
 * the player's queue and the copy saved in LocalProperties, to show that the two stay in step.
 */
package com.tellatia.tlbhajans.ayyappabhajans;

import static com.tellatia.tlbhajans.ayyappabhajans.Screens.choose;
import static com.tellatia.tlbhajans.ayyappabhajans.Screens.holder;
import static com.tellatia.tlbhajans.ayyappabhajans.Screens.ids;
import static com.tellatia.tlbhajans.ayyappabhajans.Screens.name;
import static com.tellatia.tlbhajans.ayyappabhajans.Screens.row;
import static com.tellatia.tlbhajans.ayyappabhajans.Screens.tap;
import static com.tellatia.tlbhajans.ayyappabhajans.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tellatia.tlbhajans.ayyappabhajans.activity.HomeActivity;
import com.tellatia.tlbhajans.ayyappabhajans.application.TBhajansApp;
import com.tellatia.tlbhajans.ayyappabhajans.fragments.PlayListFragment;
import com.tellatia.tlbhajans.ayyappabhajans.fragments.SearchFragment;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;
import com.tellatia.tlbhajans.ayyappabhajans.player.AudioStreamingManager;
import com.tellatia.tlbhajans.ayyappabhajans.player.MediaMetaData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** The Playlist tab (PlayListFragment, PlaylistAdapter, ItemMoveCallback). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlaylistTest {
    // Items of playlist_play_options_menu as PlaylistAdapter addresses them.
    private static final int PLAY_NOW = 0, PLAY_NEXT = 1;

    /**
     * These three fields are assigned only by addFromSearch, so they are null in tests that never
     * call it.
     */
    private HomeActivity home;
    private AudioStreamingManager player;
    private LocalProperties stored;

    @Before
    public void setUp() {
        // No activity starts here, because the guide tests need a first run.
        AppHost.newProcess();
    }

    @Test
    public void firstRunGuideShowsOnce_emptyPlaylistLeadsToBrowse() {
        // On a first run the guide covers the playlist: first the remove page, then the drag page,
        // with the button text changing from NEXT to OK.
        home = AppHost.startHome().get();
        View navBar = home.findViewById(R.id.nav_bar_layout);
        View screen = Screens.screen(home);
        TextView nextOk = screen.findViewById(R.id.friendguider_ok);
        assertFalse(navBar.isShown());
        assertTrue(screen.findViewById(R.id.remove_from_playlist_guider).isShown());
        assertEquals("NEXT", nextOk.getText().toString());
        tap(nextOk);
        assertFalse(screen.findViewById(R.id.remove_from_playlist_guider).isShown());
        assertTrue(screen.findViewById(R.id.drag_guider).isShown());
        assertEquals("OK", nextOk.getText().toString());
        tap(nextOk);
        assertFalse(screen.findViewById(R.id.guider_layout).isShown());
        assertTrue(navBar.isShown());

        // With the guide closed and no songs, the empty-playlist message and the Browse button
        // show.
        assertTrue(screen.findViewById(R.id.no_playlist_layout).isShown());
        assertEquals("Go to Browse section\nand tap on to add bhajans",
                ((TextView) screen.findViewById(R.id.desc_text)).getText().toString());
        tap(screen.findViewById(R.id.browse));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout) instanceof SearchFragment);

        // The next start opens the playlist at once.
        home = AppHost.startHome().get();
        // Finishing the guide persists past this activity, so the navigation shows with no guide.
        assertTrue(home.findViewById(R.id.nav_bar_layout).isShown());
        assertFalse(Screens.screen(home).findViewById(R.id.guider_layout).isShown());
        assertTrue(Screens.screen(home).findViewById(R.id.playlist_layout).isShown());
    }

    @Test
    public void savedPlaylist_tapPlays_playAll_drag_swipe_rowMenu() {
        // Four songs, listed in the order they were added.
        String[] names = addFromSearch(4);
        View screen = Screens.tab(home, R.id.favourites_layout);
        RecyclerView list = screen.findViewById(R.id.playlist_recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], name(list, i));
        }

        tap(row(list, 2).findViewById(R.id.song_name_layout));
        assertEquals("2", player.getCurrentAudioId());
        assertEquals(names[2], text(home, R.id.txt_bottom_SongName));
        // Play all restarts from the first song, whichever one is playing now.
        tap(screen.findViewById(R.id.play_all));
        assertEquals("0", player.getCurrentAudioId());
        assertEquals(names[0], text(home, R.id.txt_bottom_SongName));
        assertTrue(player.isPlaying());

        // The gestures arrive through the ItemTouchHelper callback that the screen registers.
        ItemTouchHelper.Callback gestures = ReflectionHelpers.getField(list.getItemDecorationAt(0), "mCallback");
        // Moving row 3 to position 1 turns 0,1,2,3 into 0,3,1,2 in the player, in storage and in
        // the list shown.
        gestures.onMove(list, holder(list, 3), holder(list, 1));
        assertEquals("0,3,1,2", ids(player.getPlayList()));
        assertEquals("0,3,1,2", ids(stored.getPlayList()));
        assertEquals(names[3], name(list, 1));

        // Row 1 now holds song 3. Swiping it removes the song from the queue and from storage, and
        // clears its favourite mark.
        gestures.onSwiped(holder(list, 1), ItemTouchHelper.START);
        assertEquals("0,1,2", ids(player.getPlayList()));
        assertEquals("0,1,2", ids(stored.getPlayList()));
        assertFalse(stored.getSongs().get(3).isFavourite());
        assertEquals(3, list.getAdapter().getItemCount());

        tap(row(list, 2).findViewById(R.id.play_options));
        // Row 2 is song 2, and the current song is 0, so play next gives 0,2,1.
        choose(PLAY_NEXT);
        assertEquals("0,2,1", ids(player.getPlayList()));
        tap(row(list, 2).findViewById(R.id.play_options));
        // Row 2 is now song 1. Play now moves it right after song 0 and plays it, giving 0,1,2.
        choose(PLAY_NOW);
        assertEquals("0,1,2", ids(player.getPlayList()));
        assertEquals("1", player.getCurrentAudioId());
        assertEquals(names[1], text(home, R.id.txt_bottom_SongName));
        assertTrue(player.isPlaying());
    }

    @Test
    public void swipingThePlayingSongPlaysTheNext_swipingTheLastEmptiesThePlaylist() {
        String[] names = addFromSearch(2);
        View screen = Screens.tab(home, R.id.favourites_layout);
        RecyclerView list = screen.findViewById(R.id.playlist_recycler_view);
        ItemTouchHelper.Callback gestures = ReflectionHelpers.getField(list.getItemDecorationAt(0), "mCallback");
        assertEquals("0", player.getCurrentAudioId());

        // Swiping away the playing song plays the song after it.
        gestures.onSwiped(holder(list, 0), ItemTouchHelper.START);
        assertEquals("1", ids(stored.getPlayList()));
        assertEquals("1", player.getCurrentAudioId());
        assertTrue(player.isPlaying());
        assertEquals(names[1], text(home, R.id.txt_bottom_SongName));

        // Removing the last song stops playback, hides the sliding panel and swaps the list for
        // the empty message.
        gestures.onSwiped(holder(list, 0), ItemTouchHelper.START);
        assertEquals("", ids(stored.getPlayList()));
        assertFalse(player.isPlaying());
        assertEquals(SlidingUpPanelLayout.PanelState.HIDDEN,
                ((SlidingUpPanelLayout) home.findViewById(R.id.sliding_layout)).getPanelState());
        assertTrue(screen.findViewById(R.id.no_playlist_layout).isShown());
        assertFalse(list.isShown());
    }

    /** An update from a version without the guide: the guide over the saved playlist ends with Play all. */
    @Test
    public void guideOverASavedPlaylistEndsWithPlayAll() {
        // Builds the state of an earlier install. A saved playlist holds only song 3, with its
        // media id and English title taken from the stored song list, and an older app version is
        // stored.
        Application app = RuntimeEnvironment.getApplication();
        MediaMetaData saved = new MediaMetaData();
        saved.setMediaId("3");
        saved.setMediaTitleInEnglish(LocalProperties.getInstance(app).getSongs().get(3).getSongNameInEnglish());
        LocalProperties.getInstance(app).savePlayLists(Collections.singletonList(saved));
        LocalProperties.getInstance(app).setAppVersion("2.3.3");
        // Recreating the app runs its start-up over that saved state. The guide appears even
        // though a playlist exists.
        AppHost.newProcess();
        ((TBhajansApp) app).onCreate();
        View screen = Screens.screen(AppHost.startHome().get());
        tap(screen.findViewById(R.id.friendguider_ok));
        tap(screen.findViewById(R.id.friendguider_ok));
        // With songs saved, the guide ends on the Play all bar, not the empty message.
        assertTrue(screen.findViewById(R.id.play_all_layout).isShown());
    }

    /** A playlist screen made without a listener (newInstance, or the framework's re-creation) still ends the guide. */
    @Test
    public void guideOfAPlaylistScreenMadeByNewInstanceShowsTheNavigation() {
        home = AppHost.startHome().get();
        // A fragment made by newInstance replaces the one HomeActivity set up.
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentLayout, PlayListFragment.newInstance("", "")).commitNow();
        tap(Screens.screen(home).findViewById(R.id.friendguider_ok));
        tap(Screens.screen(home).findViewById(R.id.friendguider_ok));
        // The navigation returns after the guide even with no listener set.
        assertTrue(home.findViewById(R.id.nav_bar_layout).isShown());
    }

    /** Each resume rebuilds the list; its gestures stay with one helper on the list shown. */
    @Test
    public void resumedPlaylistKeepsOneGestureHelper() {
        ActivityController<HomeActivity> controller = AppHost.startHome();
        home = controller.get();
        tap(home.findViewById(R.id.friendguider_ok));
        tap(home.findViewById(R.id.friendguider_ok));
        Screens.addFromSearch(home, 2);
        RecyclerView list = Screens.tab(home, R.id.favourites_layout).findViewById(R.id.playlist_recycler_view);
        // A pause and resume rebuild the list on the same RecyclerView.
        controller.pause().resume();
        AppHost.idle();
        // Exactly one decoration: the resume replaced the helper rather than adding a second.
        assertEquals(1, list.getItemDecorationCount());
        ItemTouchHelper.Callback gestures = ReflectionHelpers.getField(list.getItemDecorationAt(0), "mCallback");
        // The remaining helper still acts on the shown list, so the count drops from 2 to 1.
        gestures.onSwiped(holder(list, 1), ItemTouchHelper.START);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void playNowAndPlayNextOfRowsAboveTheCurrentSong_playNextAfterTheQueuedSongIsRemoved() {
        addFromSearch(4);
        RecyclerView list = Screens.tab(home, R.id.favourites_layout).findViewById(R.id.playlist_recycler_view);
        ItemTouchHelper.Callback gestures = ReflectionHelpers.getField(list.getItemDecorationAt(0), "mCallback");
        // Song 2 becomes current, in a queue of 0,1,2,3.
        tap(row(list, 2).findViewById(R.id.song_name_layout));

        // Each lands right after the current song.
        tap(row(list, 0).findViewById(R.id.play_options));
        choose(PLAY_NEXT);
        // Row 0 (song 0) is taken out from before the current song and put right after it, giving
        // 1,2,0,3.
        assertEquals("1,2,0,3", ids(player.getPlayList()));
        tap(row(list, 0).findViewById(R.id.play_options));
        choose(PLAY_NOW);
        // Row 0 is now song 1. Play now puts it right after song 2 and plays it, giving 2,1,0,3.
        assertEquals("2,1,0,3", ids(player.getPlayList()));
        assertEquals("1", player.getCurrentAudioId());

        // With the song queued before swiped away, the next pick goes right after the current one.
        gestures.onSwiped(holder(list, 2), ItemTouchHelper.START);
        tap(row(list, 0).findViewById(R.id.play_options));
        choose(PLAY_NEXT);
        // Row 0 (song 2) goes right after the current song 1.
        assertEquals("1,2,3", ids(player.getPlayList()));
    }

    private String[] addFromSearch(int count) {
        // Starts HomeActivity past the guide and fills the fields the tests share. It returns the
        // names of the added songs in queue order.
        home = Screens.startPastGuide();
        player = AudioStreamingManager.getInstance(home);
        stored = LocalProperties.getInstance(home);
        return Screens.addFromSearch(home, count);
    }
}
