/*
 * Tests the Settings screen inside HomeActivity, together with the Lyrics mode, Font size and
 * About screens it opens. setUp calls AppHost.newProcess and marks the first-run guide as shown in
 * LocalProperties. A test may store a language or font size before openSettings starts Home and
 * switches to the Settings tab. Row taps go through the local tap, which idles and then returns
 * the next activity intent that Robolectric recorded. That intent is null when the tap only swaps
 * the fragment in fragmentLayout.
 */
package com.tellatia.tlbhajans.ayyappabhajans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellatia.tlbhajans.ayyappabhajans.activity.AboutTellatia;
import com.tellatia.tlbhajans.ayyappabhajans.activity.FeedBackActivity;
import com.tellatia.tlbhajans.ayyappabhajans.activity.HomeActivity;
import com.tellatia.tlbhajans.ayyappabhajans.activity.UploadBhajanActivity;
import com.tellatia.tlbhajans.ayyappabhajans.fragments.FontSizeFragment;
import com.tellatia.tlbhajans.ayyappabhajans.fragments.LyricsModeFragment;
import com.tellatia.tlbhajans.ayyappabhajans.models.Song;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;

/** Settings, its Lyrics mode and Font size screens, and About. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest {
    /**
     * Taken from the application context before Home starts; tests write choices into it and read
     * back what the screens saved.
     */
    private LocalProperties props;
    private HomeActivity home;

    @Before
    public void setUp() {
        AppHost.newProcess();
        props = LocalProperties.getInstance(RuntimeEnvironment.getApplication());
        // Home should then open straight to its tabs, unlike Screens.startPastGuide, which taps
        // through the guide.
        props.setGuiderShown();
    }

    /**
     * Called after any props are set, so those values are what Settings first shows.
     */
    private void openSettings() {
        home = AppHost.startHome().get();
        Screens.tab(home, R.id.settings_layout);
    }

    @Test
    public void settingsShowsChoicesAndOpensEachRow() {
        props.setLanguage("ENGLISH");
        // 16 is the size labelled Small, the same pairing that fontSizeDoneSavesSmallMediumLarge
        // uses.
        props.setFontSize(16);
        openSettings();
        assertEquals("English", text(R.id.lyrics_setting_mode));
        assertEquals("Small", text(R.id.font_size_setting));

        // Each launching row is checked through the intent that tap returns; the started activity
        // is never built, so Home stays on Settings.
        assertEquals(AboutTellatia.class.getName(), tap(R.id.about_tellatia_layout).getComponent().getClassName());
        Intent feedback = tap(R.id.feedback_layout);
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback form receives the installed version text in its version extra.
        assertTrue(feedback.getStringExtra("version").contains("AppVersion: AyyappaBhajans Version 2.3.4"));
        Intent share = tap(R.id.invite_friends_layout);
        // Invite wraps an ACTION_SEND intent in a chooser, and the inner intent is read from the
        // chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.tellatia.tlbhajans.ayyappabhajans"));
        Intent rate = tap(R.id.love_our_app_layout);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.tellatia.tlbhajans.ayyappabhajans", rate.getDataString());
        assertEquals(UploadBhajanActivity.class.getName(), tap(R.id.upload_bhajan_layout).getComponent().getClassName());

        // Lyrics mode starts no activity, so tap returns null; it is expected to swap the fragment
        // and change the toolbar title instead.
        assertNull(tap(R.id.lyrics_mode_layout));
        assertTrue(shown() instanceof LyricsModeFragment);
        assertEquals("Lyrics Mode", text(R.id.toolbar_title));
        // Switches back to the Settings tab first, because font_size_layout is on the Settings
        // screen and not on Lyrics mode.
        Screens.tab(home, R.id.settings_layout);
        tap(R.id.font_size_layout);
        assertTrue(shown() instanceof FontSizeFragment);
        assertEquals("Font Size", text(R.id.toolbar_title));
    }

    /** Turned while on Lyrics mode: back brings the Settings screen that the framework re-created. */
    @Test
    public void recreatedSettingsStillOpensTheSubmitForm() {
        ActivityController<HomeActivity> controller = AppHost.startHome();
        home = controller.get();
        Screens.tab(home, R.id.settings_layout);
        tap(R.id.lyrics_mode_layout);
        // recreate destroys and rebuilds Home while Lyrics mode is showing; back must then bring
        // up a re-created Settings fragment whose rows still respond to clicks.
        home = controller.recreate().get();
        AppHost.idle();
        home.onBackPressed();
        AppHost.idle();
        assertEquals(UploadBhajanActivity.class.getName(), tap(R.id.upload_bhajan_layout).getComponent().getClassName());
    }

    @Test
    public void lyricsModeDoneSavesEnglishAndSwitchesTitles() {
        openSettings();
        // Telugu is shown when no language has been stored.
        assertEquals("Telugu", text(R.id.lyrics_setting_mode));
        tap(R.id.lyrics_mode_layout);
        // Picks English, then done; after that the store holds ENGLISH and the title is back to
        // Settings.
        tap(R.id.english_text_view_layout);
        tap(R.id.done_image_view_layout);
        assertEquals("ENGLISH", props.getLanguage());
        assertEquals("Settings", text(R.id.toolbar_title));
        assertEquals("English", text(R.id.lyrics_setting_mode));

        Screens.tab(home, R.id.search_layout);
        // The Search tab's title switches to the English string.
        assertEquals(home.getString(R.string.AyyappaBhajansInEng), text(R.id.toolbar_title));
        RecyclerView list = home.findViewById(R.id.all_bhajans_recycler_view);
        // getChildAt(0) reads the first laid-out row directly, without the layout pass that
        // Screens.row runs.
        TextView firstRow = list.getChildAt(0).findViewById(R.id.song_name);
        // The first row is expected to show the first song with audio from props.getSongs.
        assertEquals(firstWithAudio(props.getSongs()).getName(), firstRow.getText().toString());
    }

    @Test
    public void fontSizeDoneSavesSmallMediumLarge() {
        openSettings();
        // Pairs of a choice's view and its stored size; each choice differs from the one before
        // it, so every pass checks a fresh save.
        int[][] choices = {{R.id.small_font_layout, 16}, {R.id.large_font_layout, 20}, {R.id.medium_font_layout, 18}};
        String[] labels = {"Small", "Large", "Medium"};
        for (int i = 0; i < choices.length; i++) {
            // Font size is reopened on each pass, because done returns to Settings.
            tap(R.id.font_size_layout);
            tap(choices[i][0]);
            tap(R.id.done_image_view_layout);
            assertEquals(choices[i][1], props.getFontSize());
            assertEquals(labels[i], text(R.id.font_size_setting));
        }
    }

    @Test
    public void aboutShowsNameAndVersionAndBackCloses() {
        openSettings();
        // The About intent from the tap is built into a real activity so its contents can be
        // checked.
        AboutTellatia about = Robolectric.buildActivity(AboutTellatia.class, tap(R.id.about_tellatia_layout))
                .setup().get();
        for (String shown : new String[] {"Ayyappa Bhajans", "Version 2.3.4"}) {
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches text that contains the string, ignoring case, so the
            // version may sit inside a longer label.
            about.getWindow().getDecorView().findViewsWithText(found, shown, View.FIND_VIEWS_WITH_TEXT);
            assertFalse(shown, found.isEmpty());
        }
        // Clicked with no idle afterwards, so finishing must already be set when the click
        // returns.
        about.findViewById(R.id.back_layout).performClick();
        assertTrue(about.isFinishing());
    }

    private static Song firstWithAudio(ArrayList<Song> songs) {
        for (Song song : songs) {
            if (song.isHasAudio()) {
                return song;
            }
        }
        // Fails rather than returning null when the list has no song with audio.
        throw new AssertionError("no song with audio");
    }

    /**
     * The fragment now in fragmentLayout, used to tell which settings screen is up.
     */
    private Object shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Taps a view of the screen shown; returns the activity intent that the tap started, if any. */
    private Intent tap(int id) {
        // Idles before reading so that work posted by the click runs first; getNextStartedActivity
        // also consumes the intent, so each tap sees only its own launch.
        home.findViewById(id).performClick();
        AppHost.idle();
        return shadowOf(home).getNextStartedActivity();
    }
}
