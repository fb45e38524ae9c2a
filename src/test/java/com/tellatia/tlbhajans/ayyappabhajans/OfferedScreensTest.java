/*
 * Builds screens and helpers that no app flow opens and drives each of them directly with
 * Robolectric. The tests cover the three-page intro pager, MainActivity's timed lyric highlighting
 * with its seek-bar timer, FavouritesFragment and UploadBhajanFragment hosted in Home,
 * UpdateManager, and the rating dialog's two buttons. Time moves only when the main looper is
 * idled for set spans, so timed steps are checked at chosen offsets. tap() clicks and then idles,
 * so any posted work runs before the next assert.
 */
package com.tellatia.tlbhajans.ayyappabhajans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tellatia.tlbhajans.ayyappabhajans.activity.HomeActivity;
import com.tellatia.tlbhajans.ayyappabhajans.activity.IntroScreen;
import com.tellatia.tlbhajans.ayyappabhajans.activity.MainActivity;
import com.tellatia.tlbhajans.ayyappabhajans.fragments.FavouritesFragment;
import com.tellatia.tlbhajans.ayyappabhajans.fragments.RaterDialogFragment;
import com.tellatia.tlbhajans.ayyappabhajans.fragments.UploadBhajanFragment;
import com.tellatia.tlbhajans.ayyappabhajans.models.Song;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;
import com.tellatia.tlbhajans.ayyappabhajans.utils.UpdateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;

/** The screens and classes that the app offers but nothing in it starts. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OfferedScreensTest {

    @Before
    public void setUp() {
        // Each test builds its own screen, so the reset is the only shared setup.
        AppHost.newProcess();
    }

    @Test
    public void introPagesThroughThreePages() {
        ActivityController<IntroScreen> controller = Robolectric.buildActivity(IntroScreen.class).setup();
        IntroScreen intro = controller.get();
        ViewPager pager = intro.findViewById(R.id.intro_view_pager);
        TextView button = intro.findViewById(R.id.done_button);
        ImageView[] dots = {intro.findViewById(R.id.first_dot), intro.findViewById(R.id.second_dot),
                intro.findViewById(R.id.third_dot)};
        assertEquals("NEXT", button.getText().toString());
        // Three taps give pages 1, 2 and 2: the tap on the last page, while the button reads DONE,
        // does not move the pager past page 2.
        for (int page = 1; page <= 3; page++) {
            tap(button);
            int shown = Math.min(page, 2);
            assertEquals(shown, pager.getCurrentItem());
            assertEquals(shown == 2 ? "DONE" : "NEXT", button.getText().toString());
            // Drawables are compared by ConstantState, because each getDrawable call returns a new
            // object that shares its state for the same resource. The current dot shows oval and
            // the first dot stays oval_copy, since the pager never returns to page 0 here.
            assertSame(intro.getDrawable(R.drawable.oval).getConstantState(), dots[shown].getDrawable().getConstantState());
            assertSame(intro.getDrawable(R.drawable.oval_copy).getConstantState(), dots[0].getDrawable().getConstantState());
        }
        // Back from the background, the pager stays on its page.
        controller.pause().resume();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void mainActivityHighlightsLyricsAndPlays() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View play = main.findViewById(R.id.play_image_view);
        View pause = main.findViewById(R.id.pause_image_view);
        tap(play);
        // Play hides itself once playback starts.
        assertEquals(View.GONE, play.getVisibility());
        RecyclerView lines = main.findViewById(R.id.lyricsRV);
        // Lines of 0-2, 2-4 and 4-6 s, each lit for its own length.
        assertEquals(0, highlighted(lines));
        AppHost.idleFor(2500);
        assertEquals(1, highlighted(lines));
        // Its 1 s timer moves the seek bar with the playback.
        assertTrue(((SeekBar) main.findViewById(R.id.seek_bar)).getProgress() >= 1000);

        // Lyrics paused at 2.5 s: a resume lights line 1 again and line 2 1.5 s later; a second
        // resume starts that again instead of running beside it.
        tap(main.findViewById(R.id.pause_button));
        AppHost.idleFor(1000);
        tap(main.findViewById(R.id.resume_button));
        AppHost.idleFor(500);
        tap(main.findViewById(R.id.resume_button));
        assertEquals(1, highlighted(lines));
        AppHost.idleFor(1400);
        assertEquals(1, highlighted(lines));
        AppHost.idleFor(200);
        assertEquals(2, highlighted(lines));
        AppHost.idleFor(3000); // past the last line: the timer stops there

        tap(pause);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, pause.getVisibility());
        // The seek bar's 1 s loop ends with the screen.
        controller.pause().stop().destroy();
        // A Runnable posted to a Handler is sent with what 0, so this check finds any seek-bar
        // step still left in the queue.
        assertFalse(ReflectionHelpers.<Handler>getField(main, "seekHandler").hasMessages(0));
    }

    @Test
    public void hostedFragmentsAndUpdateManagerWork() {
        LocalProperties props = LocalProperties.getInstance(RuntimeEnvironment.getApplication());
        props.setGuiderShown();
        props.setLanguage("ENGLISH");
        ArrayList<Song> songs = props.getSongs();
        // Song 1 becomes the only favourite and is saved, so the favourites list is expected to
        // hold exactly one song.
        songs.get(1).setFavourite(true);
        props.setSongs(songs);
        HomeActivity home = AppHost.startHome().get();

        new UpdateManager(home).checkForUpdates();
        AppHost.idle();
        // With no newer version available, checkForUpdates starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());

        FavouritesFragment favourites = new FavouritesFragment();
        // FavouritesFragment is added through the platform FragmentManager, so it is a platform
        // Fragment; UploadBhajanFragment below goes through the support manager.
        home.getFragmentManager().beginTransaction().add(R.id.fragmentLayout, favourites).commitNow();
        View view = favourites.getView();
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.favourites_recycler_view)).getAdapter().getItemCount());
        EditText search = view.findViewById(R.id.search_edit_text);
        RecyclerView results = view.findViewById(R.id.search_recycler_view);
        // The first four letters, upper-cased, still find the one song, so the match ignores case.
        search.setText(songs.get(1).getName().substring(0, 4).toUpperCase());
        assertEquals(1, results.getAdapter().getItemCount());
        search.setText("no such bhajan");
        assertEquals(0, results.getAdapter().getItemCount());

        UploadBhajanFragment upload = new UploadBhajanFragment();
        home.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout, upload).commitNow();
        // Only the inflation of the form's fields and its submit button is checked.
        assertNotNull(upload.getView().findViewById(R.id.name_edit_text));
        assertNotNull(upload.getView().findViewById(R.id.submit_button));

        AlertDialog later = showRater(home);
        later.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        // "Later" stores the start of today in the device's time zone, in ms.
        assertEquals(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                props.getRateLaterDate());
        // Rating marks the app rated, clears the "later" date and opens the store listing for this
        // package.
        showRater(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(props.isAppRated());
        assertEquals(0, props.getRateLaterDate());
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=com.tellatia.tlbhajans.ayyappabhajans", store.getDataString());
    }

    /**
     * Shows a new rater dialog, idles so the dialog commits, and returns the latest alert dialog,
     * which must be showing.
     */
    private static AlertDialog showRater(HomeActivity home) {
        new RaterDialogFragment().show(home.getSupportFragmentManager(), "rater");
        AppHost.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The position of the line shown in blue, or -1. */
    private static int highlighted(RecyclerView lines) {
        // The highlighted line is the one whose text is colorBlue.
        int blue = lines.getContext().getColor(R.color.colorBlue);
        // Only child views now attached are scanned, and the adapter position is returned, not the
        // child index.
        for (int i = 0; i < lines.getChildCount(); i++) {
            TextView line = lines.getChildAt(i).findViewById(R.id.line_text_view);
            if (line.getCurrentTextColor() == blue) {
                return lines.getChildAdapterPosition(lines.getChildAt(i));
            }
        }
        return -1;
    }

    private static void tap(View view) {
        view.performClick();
        AppHost.idle();
    }
}
