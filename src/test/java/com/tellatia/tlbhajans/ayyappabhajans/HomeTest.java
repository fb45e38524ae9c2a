/*
 * Starts Home through Splash for each test with the guide already marked shown, then checks four
 * things: the bottom tabs and the toolbar title, the force-update dialog that a remote config file
 * turns on through the remote.config.file property, what happens to player states before any song
 * is shown, and the review prompt's thresholds. The review checks use isAppRated to tell whether
 * the prompt ran: prompts() clears the flag, writes the inputs, then pauses and resumes Home so
 * the check runs again.
 */
package com.tellatia.tlbhajans.ayyappabhajans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tellatia.tlbhajans.ayyappabhajans.activity.HomeActivity;
import com.tellatia.tlbhajans.ayyappabhajans.fragments.PlayListFragment;
import com.tellatia.tlbhajans.ayyappabhajans.fragments.SearchFragment;
import com.tellatia.tlbhajans.ayyappabhajans.fragments.SettingsFragment;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;
import com.tellatia.tlbhajans.ayyappabhajans.utils.FontUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** Home's title, bottom navigation, force-update check and review prompt rules. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeTest {
    /**
     * Offsets of one MINUTE around whole DAY counts put each case clearly on one side of a day
     * boundary, whatever the time is while the test runs.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    private static final long MINUTE = TimeUnit.MINUTES.toMillis(1);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalProperties props;
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        AppHost.newProcess();
        // Settings are written through the application's LocalProperties before Home starts, so
        // Home reads these values.
        props = LocalProperties.getInstance(RuntimeEnvironment.getApplication());
        props.setGuiderShown();
    }

    @After
    public void tearDown() {
        // The property outlives the test in the JVM, so later starts would otherwise see a config
        // file.
        System.clearProperty("remote.config.file");
    }

    @Test
    public void bottomNavigationSwitchesScreenAndTitle() {
        HomeActivity activity = AppHost.startHome().get();
        TextView title = activity.findViewById(R.id.toolbar_title);
        // The Playlist tab is the first one shown.
        assertTrue(shown(activity) instanceof PlayListFragment);
        assertEquals("Playlist", title.getText().toString());

        // The app's default language is Telugu: the song list shows the Telugu title and font.
        Screens.tab(activity, R.id.search_layout);
        assertTrue(shown(activity) instanceof SearchFragment);
        assertEquals(activity.getString(R.string.AyyappaBhajansInTel), title.getText().toString());
        TextView ramabhadra = new TextView(activity);
        FontUtils.setFontRamabhadra(ramabhadra);
        // assertSame passes only when FontUtils gives out the same Typeface object for each view
        // it styles.
        assertSame(ramabhadra.getTypeface(), title.getTypeface());

        Screens.tab(activity, R.id.settings_layout);
        assertTrue(shown(activity) instanceof SettingsFragment);
        assertEquals("Settings", title.getText().toString());

        Screens.tab(activity, R.id.favourites_layout);
        assertTrue(shown(activity) instanceof PlayListFragment);
        assertEquals("Playlist", title.getText().toString());
    }

    @Test
    public void forceUpdateDialogOnlyWhenRemoteConfigAsksForANewerVersion() throws Exception {
        AppHost.startHome();
        // With no config file, Home shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        File config = folder.newFile("remote.properties");
        // The config asks for a mandatory update to a named version, with the message to show.
        Files.write(config.toPath(), ("force_update_required=true\nforce_update_current_version=2.4.0\n"
                + "force_update_dialog_msg=Please get 2.4.0\nmandatory_update=true\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("remote.config.file", config.getPath());
        HomeActivity activity = AppHost.startHome().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New version available",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Please get 2.4.0", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Update opens the store app's listing when the store app is there.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreDetailsActivity";
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())), store);
        // button1 is the dialog's positive button, the one labelled Update.
        dialog.findViewById(android.R.id.button1).performClick();
        AppHost.idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", opened.getComponent().getPackageName());
        assertEquals("market", opened.getData().getScheme());
    }

    @Test
    public void playerStatesBeforeHomeShowsAnySong() {
        HomeActivity activity = AppHost.startHome().get();
        activity.updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
        activity.updatePlaybackState(PlaybackStateCompat.STATE_NONE);
        // Player states that arrive before any song is current leave the last-played id at its
        // empty default.
        assertEquals("", props.getLastPlayedSongId());
    }

    @Test
    public void reviewPromptRules() {
        // Eligible: not rated, no "later" date, 5 days since install, the 5th open, 18 events.
        props.setAppVersion("2.3.4");
        props.setInstallOrLastUpdateDate(daysAgo(5) - MINUTE);
        // The open count is 4 here, yet 4 in prompts() does not pass: starting from Splash counts
        // this open, while the pause and resume in prompts() do not.
        props.setAppOpenCount(4);
        props.setEventCount(18);
        home = AppHost.startHome();
        // All inputs are eligible, so the prompt ran and marked the app rated.
        assertTrue(props.isAppRated());

        // Each call makes one input fail. Here the install date is a minute short of 5 days, which
        // counts as 4 whole days.
        assertFalse(prompts(daysAgo(5) + MINUTE, 5, 18, 0));
        // Four opens, one short of five.
        assertFalse(prompts(daysAgo(5) - MINUTE, 4, 18, 0));
        // Seventeen events, one short of eighteen.
        assertFalse(prompts(daysAgo(5) - MINUTE, 5, 17, 0));
        // A "later" date blocks the first prompt and brings it back once 2 days old.
        assertFalse(prompts(daysAgo(5) - MINUTE, 5, 18, daysAgo(2) + MINUTE));
        // With every other input at zero, a "later" date just over 2 days old still brings the
        // prompt, and showing it clears that date.
        assertTrue(prompts(0, 0, 0, daysAgo(2) - MINUTE));
        assertEquals(0, props.getRateLaterDate());
    }

    /** Stores the state, brings Home back to the front and tells whether the prompt ran. */
    private boolean prompts(long installDate, int opens, int events, long rateLaterDate) {
        // The rated flag is cleared first, so a true result can only come from this resume.
        props.setAppRatedCheck(false);
        props.setInstallOrLastUpdateDate(installDate);
        props.setAppOpenCount(opens);
        props.setEventCount(events);
        props.setRateLaterDate(rateLaterDate);
        // The check runs again when Home comes back to the front.
        home.pause().resume();
        AppHost.idle();
        return props.isAppRated();
    }

    private static long daysAgo(int days) {
        // days * DAY is a long product, so large day counts do not overflow int.
        return new Date().getTime() - days * DAY;
    }

    private static Fragment shown(HomeActivity activity) {
        // The fragment in fragmentLayout is the tab now shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
    }
}
