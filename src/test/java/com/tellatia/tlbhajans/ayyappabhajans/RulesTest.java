/*
 * Checks the app's rules apart from any screen, one area per test. These areas are the
 * LyricsParser on subtitle-style text, TimeUtils formatting, the ConfigParser song list against
 * LocalProperties' Telugu list, the stored play mode and upload state, and ForceUpdateChecker.
 * ForceUpdateChecker reads a remote config from a temp file named by the remote.config.file system
 * property. setUp calls AppHost.newProcess before each test, and tearDown clears that property
 * afterwards.
 */
package com.tellatia.tlbhajans.ayyappabhajans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tellatia.tlbhajans.ayyappabhajans.models.Lyrics;
import com.tellatia.tlbhajans.ayyappabhajans.models.LyricsSections;
import com.tellatia.tlbhajans.ayyappabhajans.models.Song;
import com.tellatia.tlbhajans.ayyappabhajans.parser.ConfigParser;
import com.tellatia.tlbhajans.ayyappabhajans.parser.LyricsParser;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;
import com.tellatia.tlbhajans.ayyappabhajans.utils.ForceUpdateChecker;
import com.tellatia.tlbhajans.ayyappabhajans.utils.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The rules that the app rests on: lyrics timing, song list audio mapping, stored modes, updates. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RulesTest {

    /**
     * Gives each updateAsked call its own new file and deletes them all after the test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppHost.newProcess();
    }

    @After
    public void tearDown() {
        // updateAsked sets this property for the whole JVM, so it is cleared after every test to
        // keep later tests from reading a stale file.
        System.clearProperty("remote.config.file");
    }

    /** Sections of index, time, text, separator; the first stream gives the Telugu lines, as callers pass it. */
    @Test
    public void lyricsParserReadsTimedSections() {
        // Four sections: the first has a full interval, the second no time line, the third
        // minutes, hours and millis, and the fourth a time but no text; %s takes a language tag so
        // the two streams' lines can be told apart.
        String timed = "1\n00:00:01,359 --> 00:00:04,000\n%s one\n\n"
                + "2\n\n%s two\n\n"
                + "3\n00:01:02,500 --> 01:00:00,001\n%s three\n\n"
                + "4\n00:00:09,000 --> 00:00:10,000\n";
        // Telugu stream first and English second, the parameter order that Telugu and English
        // lines come out of below.
        Lyrics lyrics = new LyricsParser(RuntimeEnvironment.getApplication())
                .readLyricsFromFile(stream(String.format(timed, "te", "te", "te")), stream(String.format(timed, "en", "en", "en")));

        // The unfinished last section has no text and is dropped.
        assertEquals(3, lyrics.getSections().size());
        LyricsSections first = lyrics.getSections().get(0);
        assertEquals("te one", first.getTeluguLines().get(0));
        assertEquals("en one", first.getEnglishLines().get(0));
        // 00:00:01,359 becomes 1359 ms: 1 s plus the 359 millis after the comma.
        assertInterval(1359, 4000, first);
        assertEquals("te two", lyrics.getSections().get(1).getTeluguLines().get(0));
        // A section with no time line still carries one interval, running from 0 to 0.
        assertInterval(0, 0, lyrics.getSections().get(1));
        // 1 min 2.5 s is 62500 ms, and 1 h plus 1 ms is 3600001 ms.
        assertInterval(62500, 3600001, lyrics.getSections().get(2));
    }

    @Test
    public void timerShowsHoursOnlyWhenThereAreAny() {
        // 999 ms truncates to 0 s; 65000 ms is 1 min 5 s, with the seconds padded to two digits.
        assertEquals("0:00", TimeUtils.milliSecondsToTimer(999));
        assertEquals("1:05", TimeUtils.milliSecondsToTimer(65000));
        // 3599999 ms stays under an hour, so no hour part is shown; 3725000 ms is 1 h 2 min 5 s,
        // shown as 1:2:05 with the minutes unpadded after the hours.
        assertEquals("59:59", TimeUtils.milliSecondsToTimer(3599999));
        assertEquals("1:2:05", TimeUtils.milliSecondsToTimer(3725000));
    }

    /** Both lists from res/raw: same order, ids 0..n-1, raw audio for songs with audio, -1 for lyrics-only. */
    @Test
    public void songListsMapAudioAndNumberIds() {
        Context app = RuntimeEnvironment.getApplication();
        // getName on this list matches getSongNameInEnglish on the Telugu list, so the two lists
        // are compared index by index.
        ArrayList<Song> songs = ConfigParser.readSongDetailsFromFile(app);
        ArrayList<Song> teluguSongs = LocalProperties.getInstance(app).getTeluguSongs();

        assertEquals(songs.size(), teluguSongs.size());
        for (int i = 0; i < songs.size(); i++) {
            Song song = songs.get(i);
            assertEquals(i, song.getSongId());
            assertEquals(i, teluguSongs.get(i).getSongId());
            assertEquals(song.getName(), teluguSongs.get(i).getSongNameInEnglish());
            assertEquals(song.getSongAudioResourceId(), teluguSongs.get(i).getSongAudioResourceId());
            // hasAudio must agree with a resource id other than -1; the song's name serves as the
            // failure message.
            assertEquals(song.getName(), song.isHasAudio(), song.getSongAudioResourceId() != -1);
            assertEquals(song.isHasAudio(), teluguSongs.get(i).isHasAudio());
        }
        // The raw file names differ in spelling from these song names, so these lines pin the
        // mapping for two known songs.
        assertEquals(R.raw.harivarasanam_song, find(songs, "Hari Varasanam").getSongAudioResourceId());
        assertEquals(R.raw.chalandibanthipuvullu, find(songs, "Challandi Banti Puvvulu").getSongAudioResourceId());
        // A lyrics-only song: no audio, and -1 as its resource id.
        assertFalse(find(songs, "Vandanalu").isHasAudio());
        assertEquals(-1, find(songs, "Vandanalu").getSongAudioResourceId());
    }

    @Test
    public void storedPlayModeIsExactlyOneAndUploadStateStaysInRange() {
        LocalProperties properties = LocalProperties.getInstance(RuntimeEnvironment.getApplication());
        // The digits stand for normal, single repeat and repeat all; a fresh store reports none of
        // them set.
        assertEquals("000", playModes(properties));
        // Each setter leaves exactly one flag set and clears whichever was set before, so 010
        // becomes 001 and then 100.
        properties.setSingleRepeatPlayMode();
        assertEquals("010", playModes(properties));
        properties.setRepeatAllPlayMode();
        assertEquals("001", playModes(properties));
        properties.setNormalPlayMode();
        assertEquals("100", playModes(properties));

        // 3 is kept, while 4, and -1 written after a valid 2, both read back as 0 rather than
        // keeping the earlier value.
        properties.setUploadingState(3);
        assertEquals(3, properties.getUploadState());
        properties.setUploadingState(4);
        assertEquals(0, properties.getUploadState());
        properties.setUploadingState(2);
        properties.setUploadingState(-1);
        assertEquals(0, properties.getUploadState());
    }

    /** Installed version 2.3.4 (manifest); only a strictly newer required version asks for an update. */
    @Test
    public void forceUpdateOnlyForNewerRequiredVersion() throws Exception {
        // When an update is not required nothing is asked, even for a much higher version; equal
        // or older required versions ask nothing either.
        assertEquals("", updateAsked("force_update_required=false\nforce_update_current_version=9.9.9\n"));
        assertEquals("", updateAsked("force_update_required=true\nforce_update_current_version=2.3.4\n"));
        assertEquals("", updateAsked("force_update_required=true\nforce_update_current_version=2.3.3\n"));
        // The callback gets the message with its quotes stripped and the mandatory flag, and
        // updateAsked joins them with a space.
        assertEquals("Update now true", updateAsked("force_update_required=true\nforce_update_current_version=2.3.5\n"
                + "force_update_dialog_msg=\"Update now\"\nmandatory_update=true\n"));
        // With no message or mandatory key the callback gets an empty message and false; quotes
        // around the version are stripped too.
        assertEquals(" false", updateAsked("force_update_required=true\nforce_update_current_version=\"2.4.0\"\n"));
        // Parts compare as numbers, a missing part as 0.
        assertEquals(" false", updateAsked("force_update_required=true\nforce_update_current_version=2.10\n"));
        // 2.4 counts as 2.4.0, which beats 2.3.4 at the second part; likewise 2.10 wins because 10
        // > 3 as numbers.
        assertEquals(" false", updateAsked("force_update_required=true\nforce_update_current_version=2.4\n"));
        assertEquals("", updateAsked("force_update_required=true\nforce_update_current_version=1.10.0\n"));
        assertEquals("", updateAsked("force_update_required=true\nforce_update_current_version=2.3.4.0\n"));
    }

    /**
     * Writes the config to a new temp file and points the property at it, then runs check. Returns
     * what onUpdateNeeded received, or an empty string if it was never called; the result is read
     * as soon as check returns.
     */
    private String updateAsked(String remoteConfig) throws Exception {
        File file = temp.newFile();
        Files.write(file.toPath(), remoteConfig.getBytes(StandardCharsets.UTF_8));
        System.setProperty("remote.config.file", file.getPath());
        StringBuilder asked = new StringBuilder();
        ForceUpdateChecker.with(RuntimeEnvironment.getApplication())
                .onUpdateNeeded((message, mandatory) -> asked.append(message).append(' ').append(mandatory))
                .check();
        return asked.toString();
    }

    private static String playModes(LocalProperties properties) {
        // The three flags as one string, for example 010 when only single repeat is set.
        return (properties.isNormalPlayMode() ? "1" : "0") + (properties.isSingleRepeatPlayMode() ? "1" : "0")
                + (properties.isRepeatAllPlayMode() ? "1" : "0");
    }

    private static Song find(List<Song> songs, String name) {
        for (Song song : songs) {
            if (song.getName().equals(name)) {
                return song;
            }
        }
        // Fails the test rather than returning null when no song has that name.
        throw new AssertionError("no song " + name);
    }

    private static void assertInterval(long start, long end, LyricsSections section) {
        // Each parsed section is expected to carry exactly one interval.
        assertEquals(1, section.getTimeIntervals().size());
        assertEquals(start, section.getTimeIntervals().get(0).getStartTime());
        assertEquals(end, section.getTimeIntervals().get(0).getEndTime());
    }

    private static InputStream stream(String text) {
        // Encoded as UTF-8, the charset the text's bytes are built with here.
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }
}
