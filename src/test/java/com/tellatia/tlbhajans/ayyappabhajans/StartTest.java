/*
 * These tests drive the app's start under Robolectric: the upgrade that TBhajansApp.onCreate runs
 * when the stored app version is older, the splash screen's timed hand-over to HomeActivity, the
 * one-time push-token write and the open counter, and the font of the splash title. Each test
 * first calls AppHost.newProcess. The upgrade test calls it again after seeding LocalProperties,
 * then re-runs onCreate by hand. The splash checks advance the clock with AppHost.idleFor and read
 * the started Intent through Robolectric's shadow.
 */
package com.tellatia.tlbhajans.ayyappabhajans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.tellatia.tlbhajans.ayyappabhajans.activity.HomeActivity;
import com.tellatia.tlbhajans.ayyappabhajans.activity.SplashActivity;
import com.tellatia.tlbhajans.ayyappabhajans.application.TBhajansApp;
import com.tellatia.tlbhajans.ayyappabhajans.models.Song;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;
import com.tellatia.tlbhajans.ayyappabhajans.player.AudioStreamingManager;
import com.tellatia.tlbhajans.ayyappabhajans.player.MediaMetaData;
import com.tellatia.tlbhajans.ayyappabhajans.utils.FontUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The app's start, from TBhajansApp.onCreate to the hand-over to Home. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

    @Before
    public void setUp() {
        AppHost.newProcess();
    }

    @Test
    public void upgradeRestoresPlaylistRegistersTokenOnceAndOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        LocalProperties props = LocalProperties.getInstance(app);
        List<Song> songs = props.getSongs();
        // The Telugu list must be as long as the main list, so index 3 used below exists in both.
        assertFalse(songs.isEmpty());
        assertEquals(songs.size(), props.getTeluguSongs().size());

        // An update from 2.3.3 with a saved playlist: the next process upgrades again.
        MediaMetaData saved = new MediaMetaData();
        // Media id "3" marks the song at index 3 as favourite, as asserted below, while index 2
        // stays unmarked.
        saved.setMediaId("3");
        props.savePlayLists(Collections.singletonList(saved));
        // 2.3.3 is older than the 2.3.4 asserted after the launch, so the following onCreate takes
        // the upgrade path.
        props.setAppVersion("2.3.3");
        AppHost.newProcess();
        ((TBhajansApp) app).onCreate();
        // The instance is fetched again after the new process instead of reusing the earlier
        // reference.
        props = LocalProperties.getInstance(app);
        assertTrue(props.getSongs().get(3).isFavourite());
        assertTrue(props.getTeluguSongs().get(3).isFavourite());
        assertFalse(props.getSongs().get(2).isFavourite());
        List<MediaMetaData> queue = AudioStreamingManager.getInstance(app).getPlayList();
        assertEquals("3", queue.get(0).getMediaId());
        // The restored queue entry gets its audio resource from song 3, so the upgrade resolves
        // ids against the song list.
        assertEquals(songs.get(3).getSongAudioResourceId(), queue.get(0).getAudioResourceId());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After 800 ms nothing has started; after 1000 ms in all Home has, so the hand-over falls
        // between the two.
        AppHost.idleFor(800);
        assertNull(shadowOf(splash).getNextStartedActivity());
        AppHost.idleFor(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The token sits under the token key that LocalProperties holds, and the sent flag is set
        // once it is written.
        String path = "users/pushNotificationTokens/android/" + props.getFCMTokenKey();
        assertEquals(props.getFCMToken(), FirebaseDatabase.getStoredValue(path));
        assertTrue(props.getIsSucessfullyFCMSentToFireBase());
        assertEquals("2.3.4", props.getAppVersion());
        assertEquals(1, props.getAppOpensCount());

        // The next launch counts the open but does not write the token again.
        FirebaseDatabase.getInstance().getReference(path).setValue("written before");
        // On the second launch the sent flag is already set, so the value written just before must
        // survive.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.idleFor(1000);
        assertEquals("written before", FirebaseDatabase.getStoredValue(path));
        assertEquals(2, props.getAppOpensCount());

        // Leaving the splash within its second opens nothing.
        shadowOf(splash).getNextStartedActivity(); // Home, from the launch above
        // This splash is paused and stopped 500 ms in, and the clock then runs 1500 ms in all,
        // past the 1000 ms hand-over, yet it starts nothing.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.idleFor(500);
        left.pause().stop();
        AppHost.idleFor(1000);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    /**
     * The loop runs from 0 to size inclusive, so it saves size + 1 entries; with 10 songs, id 10
     * has no song. The queue must keep every entry, and index 5 needs at least six songs.
     */
    @Test
    public void upgradeKeepsASavedPlaylistLongerThanTheSongList() {
        // The saved playlist holds every song and one that this version no longer lists.
        Application app = RuntimeEnvironment.getApplication();
        LocalProperties props = LocalProperties.getInstance(app);
        List<MediaMetaData> saved = new ArrayList<>();
        for (int id = 0; id <= props.getSongs().size(); id++) {
            saved.add(new MediaMetaData());
            saved.get(id).setMediaId(Integer.toString(id));
        }
        props.savePlayLists(saved);
        props.setAppVersion("2.3.3");
        AppHost.newProcess();
        ((TBhajansApp) app).onCreate();
        assertTrue(LocalProperties.getInstance(app).getSongs().get(5).isFavourite());
        assertEquals(saved.size(), AudioStreamingManager.getInstance(app).getPlayList().size());
    }

    @Test
    public void appNameFontFollowsLanguage() {
        LocalProperties props = LocalProperties.getInstance(RuntimeEnvironment.getApplication());
        props.setLanguage("ENGLISH");
        // With English the title keeps the default typeface, which reads back as null.
        assertNull(appName().getTypeface());

        props.setLanguage("TELUGU");
        TextView ramabhadra = new TextView(RuntimeEnvironment.getApplication());
        FontUtils.setFontRamabhadra(ramabhadra);
        // assertSame needs the very same Typeface object, so the Telugu title and FontUtils must
        // hand out one shared instance.
        assertSame(ramabhadra.getTypeface(), appName().getTypeface());
    }

    /**
     * Each call builds a fresh splash, so it reads the language set just before.
     */
    private static TextView appName() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.app_name);
    }
}
