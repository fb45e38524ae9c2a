/*
 * Drives the Search tab as a user would: each test starts a fresh process, gets Home past the
 * guide, opens the search tab and keeps its two lists, songs with audio and songs with lyrics
 * only. The first test types queries and checks that both lists filter together, that the
 * no-results view shows only when both are empty, and that clearing or cancelling the query
 * restores them. The second test checks that the upload banner opens the form and stays hidden
 * once closed.
 */
package com.tellatia.tlbhajans.ayyappabhajans;

import static com.tellatia.tlbhajans.ayyappabhajans.Screens.count;
import static com.tellatia.tlbhajans.ayyappabhajans.Screens.name;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tellatia.tlbhajans.ayyappabhajans.activity.HomeActivity;
import com.tellatia.tlbhajans.ayyappabhajans.activity.UploadBhajanActivity;
import com.tellatia.tlbhajans.ayyappabhajans.models.Song;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/** The Search tab (SearchFragment, SongsAdapter). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BrowseTest {
    private HomeActivity home;
    private View screen;
    private RecyclerView withAudio;
    private RecyclerView lyricsOnly;

    @Before
    public void setUp() {
        AppHost.newProcess();
        home = Screens.startPastGuide();
        // tab returns the root view of the tab now shown; the lists are looked up inside it.
        screen = Screens.tab(home, R.id.search_layout);
        withAudio = screen.findViewById(R.id.all_bhajans_recycler_view);
        lyricsOnly = screen.findViewById(R.id.songs_with_only_lyrics_recycler_view);
    }

    @Test
    public void searchFiltersBothListsByNameOrArtist_noResults_cancelRestores() {
        // The first start is in Telugu: the lists show the stored Telugu songs.
        List<Song> songs = LocalProperties.getInstance(home).getTeluguSongs();
        // Expected counts come from the stored songs, not fixed numbers, so the test follows the
        // seed data: songs with audio go to withAudio and the rest go to lyricsOnly.
        long audioSongs = songs.stream().filter(Song::isHasAudio).count();
        assertEquals(audioSongs, count(withAudio));
        assertEquals(songs.size() - audioSongs, count(lyricsOnly));
        // Checking the first row of each list also fixes the list order, not only the split.
        assertEquals("లింగాష్టకం", name(withAudio, 0));
        assertEquals("వందనాలు", name(lyricsOnly, 0));

        Screens.tap(screen.findViewById(R.id.search_text_view));
        EditText box = screen.findViewById(R.id.search_edit_text);
        assertTrue(box.isShown());
        View noResults = screen.findViewById(R.id.no_results_found);

        // The query is upper-case Latin and each match shows a Telugu name, so a match does not
        // depend on the shown title alone.
        box.setText("SARANAM");
        assertEquals(1, count(withAudio));
        assertEquals("భగవాన్ శరణం", name(withAudio, 0));
        assertEquals(1, count(lyricsOnly));
        assertEquals("గణేశ శరణం", name(lyricsOnly, 0));
        assertEquals(View.GONE, noResults.getVisibility());

        box.setText("శబరి");
        List<Song> bySabari = songs.stream().filter(s -> s.getArtistName().contains("శబరి")).toList();
        long bySabariWithAudio = bySabari.stream().filter(Song::isHasAudio).count();
        // This guard makes sure the artist has songs in both lists, so the split is really tested
        // and the test cannot pass with one list empty.
        assertTrue(bySabariWithAudio > 0 && bySabariWithAudio < bySabari.size());
        assertEquals(bySabariWithAudio, count(withAudio));
        assertEquals(bySabari.size() - bySabariWithAudio, count(lyricsOnly));

        box.setText("no such bhajan");
        assertEquals(View.VISIBLE, noResults.getVisibility());
        assertEquals(0, count(withAudio));
        assertEquals(0, count(lyricsOnly));
        // Deleting the query by hand shows the full lists again.
        box.setText("");
        assertEquals(View.GONE, noResults.getVisibility());
        assertEquals(audioSongs, count(withAudio));
        assertEquals(songs.size() - audioSongs, count(lyricsOnly));
        // The no-match query is typed again so that the cancel tap starts from a filtered, empty
        // state and not from the full lists.
        box.setText("no such bhajan");

        // Cancel has to do four things: empty the box, keep the search layout shown, hide
        // no-results and give back both full lists.
        Screens.tap(screen.findViewById(R.id.cancel_text_view));
        assertEquals("", box.getText().toString());
        assertTrue(screen.findViewById(R.id.search_layout).isShown());
        assertEquals(View.GONE, noResults.getVisibility());
        assertEquals(audioSongs, count(withAudio));
        assertEquals(songs.size() - audioSongs, count(lyricsOnly));
    }

    @Test
    public void uploadBannerOpensTheFormAndOnceClosedStaysClosed() {
        View banner = screen.findViewById(R.id.banner_layout);
        assertTrue(banner.isShown());
        Screens.tap(banner);
        assertEquals(UploadBhajanActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Closing the banner hides it at once.
        Screens.tap(screen.findViewById(R.id.clear));
        assertEquals(View.GONE, banner.getVisibility());
        Screens.tab(home, R.id.favourites_layout);
        // Switching tabs builds the search view again, so screen is looked up anew; the banner is
        // still gone, so its closed state outlives the view.
        screen = Screens.tab(home, R.id.search_layout);
        assertEquals(View.GONE, screen.findViewById(R.id.banner_layout).getVisibility());
    }
}
