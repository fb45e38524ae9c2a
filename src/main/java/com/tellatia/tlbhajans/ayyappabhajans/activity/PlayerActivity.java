/*
 * Plays one song chosen through the launching intent and shows its lyrics as a column of text
 * views, coloring the current line blue on a schedule built from the lyric section start times. A
 * switch on the song's normalized cover name picks the audio, the lyric resources, the cover image
 * and the title. Songs with no audio hide the player layout and only list their lyrics. The lyric
 * schedule lives in the intervals list, with the part left after a pause or seek kept in
 * recalculatedIntervals, and it is stepped by playbackRunnable on a main-thread Handler, whose
 * currentLineIndex, paused, justResumed and index fields are shared with the pause, play and seek
 * paths. A one-second Timer updates the seek bar and time text and detects the end of the track.
 * Back navigation and onDestroy release the player, the timer and all pending lyric steps.
 */
package com.tellatia.tlbhajans.ayyappabhajans.activity;

import android.media.MediaPlayer;
import android.media.TimedText;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.models.LanguageCodes;
import com.tellatia.tlbhajans.ayyappabhajans.models.Lyrics;
import com.tellatia.tlbhajans.ayyappabhajans.models.LyricsSections;
import com.tellatia.tlbhajans.ayyappabhajans.models.Song;
import com.tellatia.tlbhajans.ayyappabhajans.models.TimeIntervals;
import com.tellatia.tlbhajans.ayyappabhajans.parser.LyricsParser;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;
import com.tellatia.tlbhajans.ayyappabhajans.utils.FontUtils;
import com.tellatia.tlbhajans.ayyappabhajans.utils.ImageUtils;
import com.tellatia.tlbhajans.ayyappabhajans.utils.TimeUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnTimedTextListener so that a subtitle track, which playThisSong attaches for one
 * song only, is reported through onTimedText.
 */
public class PlayerActivity extends AppCompatActivity implements MediaPlayer.OnTimedTextListener {
    private Song song;
    /**
     * Filled by showLyrics, keyed by a line's start time text joined directly to its end time
     * text, so an interval of 1200 to 4500 ms is stored under "12004500", with the flat position
     * of that interval as the value; a repeated key keeps the later position.
     */
    HashMap<String, Integer> timeAndCorrespondingTextPosition = new HashMap<>();
    /**
     * Lyrics of the current song, parsed from its Telugu and English resources; setHandler reads
     * its sections, and releaseResource sets it to null.
     */
    private Lyrics lyrics;
    private Lyrics englishLyrics;
    private Lyrics teluguLyrics;
    /**
     * Timer behind the seek bar updates; startTimer replaces it and stopTimer cancels it.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Created while the activity is constructed on the main thread, so the Timer thread can post
     * view updates through it instead of touching views itself.
     */
    private Handler seekHandler = new Handler();

    /**
     * Holds the lyric lines of songs with no audio; playThisSong points textViewLayout here for
     * those songs.
     */
    @BindView(R.id.lyrics_text_view_layout)
    LinearLayout lyricsTextViewLayout;
    /**
     * Default container for lyric lines, used by every song that has a player.
     */
    @BindView(R.id.lyric_with_player_text_view_layout)
    LinearLayout lyricsWithPlayerTVLayout;

    @BindView(R.id.lyrics_scroll_view)
    ScrollView lyricsScrollView;
    @BindView(R.id.lyric_with_player_scroll_view)
    ScrollView playerScrollView;

    /**
     * Set to GONE for songs with no audio, while lyricsScrollView is made visible instead.
     */
    @BindView(R.id.lyric_with_player_layout)
    RelativeLayout lyricWithPlayerLayout;
    /**
     * Shown on the first press of play in onPlayClick.
     */
    @BindView(R.id.seek_bar_layout)
    LinearLayout seekBarLayout;
    /**
     * Its maximum is the track duration in milliseconds, so progress values are player positions.
     */
    @BindView(R.id.player_seek_bar)
    SeekBar playerSeekBar;

    /**
     * Receives the cover image that ImageUtils returns for the normalized cover name.
     */
    @BindView(R.id.god_image_view)
    ImageView godIV;
    @BindView(R.id.back_image_view_layout)
    LinearLayout backIVLayout;

    @BindView(R.id.player_toolbar_back)
    ImageView toolBarBack;
    /**
     * Written together with songNameTV by the setTitle override.
     */
    @BindView(R.id.toolbar_song_title_text_view)
    TextView toolbarSongTitleTV;
    @BindView(R.id.toolbar_singer_name_text_view)
    TextView toolbarSingerNameTV;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.song_name_text_view)
    TextView songNameTV;
    /**
     * Receives the artist name in displayTitles.
     */
    @BindView(R.id.singer_name_text_view)
    TextView singerNameTV;

    /**
     * Current position text, refreshed on each timer tick and on play.
     */
    @BindView(R.id.start_time_text_view)
    TextView startTimeTV;
    /**
     * Duration text written in playThisTrack; the timer also checks it for "0:00" when deciding
     * the track has ended.
     */
    @BindView(R.id.end_time_text_view)
    TextView endTimeTV;

    /**
     * Exactly one of the play and pause views is visible at a time; visiblePlay and visiblePause
     * swap them.
     */
    @BindView(R.id.play_image_view)
    ImageView playIV;
    @BindView(R.id.pause_image_view)
    ImageView pauseIV;
    /**
     * Null for songs with no audio and after releaseResource; the timer, play and pause paths
     * check it before use.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Taken from the "songPosition" extra, 0 when the extra is absent.
     */
    private int songId;
    /**
     * Container that showLyrics adds line views to; it must be chosen in playThisSong before
     * showLyrics runs.
     */
    LinearLayout textViewLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides the new screen in from the right; performBackClick plays the reverse pair when
        // leaving.
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        setContentView(R.layout.activity_player);
        // Must follow setContentView, because the bound fields are looked up in the inflated
        // layout and stay null until this call.
        ButterKnife.bind(this);

        lastLine = new TextView(this);
        currentLine = new TextView(this);

        mLocalProperties = LocalProperties.getInstance(this);
        // Text size in scaled pixels given to every lyric line in showLyrics.
        fontSize = mLocalProperties.getFontSize();

        // Any stored value other than the Telugu name selects English lines, English titles and
        // the default typeface throughout.
        languageCodes = mLocalProperties.getLanguage();
        if(languageCodes == null){
            languageCodes = LanguageCodes.TELUGU.name();
        }

        lyricsThread = getMainLooper().getThread();

        // Parser that playThisSong calls with each song's Telugu and English raw resources.
        lyricsParser = new LyricsParser(PlayerActivity.this);

        // With no "song" extra nothing is loaded: no player, no lyrics, and dynamicTV stays null.
        song = (Song) getIntent().getSerializableExtra("song");
        songId = getIntent().getIntExtra("songPosition", 0);
        // languageCodes and lyricsParser are set above because playThisSong reads both.
        if (song!=null){
            playThisSong(song);
            displayTitles(song);
        }
    }

    /**
     * Normalizes the cover name by lower-casing, trimming and removing all whitespace, so " Digu
     * Digu Digu Naga " becomes "digudigudigunaga", then runs the matching case. A name that
     * matches no case loads nothing. Cases with audio create a player, pass it to playThisTrack
     * and then build the lyric views. Cases without audio keep mediaPlayer null, move the lyrics
     * to the plain scroll view and never attach the seek bar listener.
     */
    private void playThisSong(Song song) {
        String coverId = song.getCoverPhoto().toLowerCase().trim().replaceAll("\\s+","");
        // Set before the switch so that audio cases add lines to the player layout; lyric-only
        // cases overwrite it.
        textViewLayout = lyricsWithPlayerTVLayout;

        switch (coverId){
            case "lingastakam":
                // MediaPlayer.create hands back a prepared player, so playThisTrack can read its
                // duration and track list at once; playback itself waits for onPlayClick.
                mediaPlayer = MediaPlayer.create(this, R.raw.lingastakam_song);
                // The first resource feeds the Telugu lines and the second the English lines;
                // getLines picks one of the two per line.
                lyrics = lyricsParser.getLyrics(R.raw.lingastakam_tel, R.raw.lingastakam_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                // Title strings come in a Telugu and an English form, chosen by the same language
                // check used for the lyric lines.
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.LingastakamInTel);
                }else{
                    setTitle(R.string.LingastakamInEng);
                }
                // playThisTrack only wires the seek bar; the lyric views it refers to in its
                // listener are built by showLyrics just after, before any touch can arrive.
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);
                break;
            case "harivarasanam":
                mediaPlayer = MediaPlayer.create(this, R.raw.harivarasanam_song);
                lyrics = lyricsParser.getLyrics(R.raw.harivarasanam_tel, R.raw.harivarasanam_eng);
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.HarivarasanamInTel);
                }else{
                    setTitle(R.string.HarivarasanamInEng);
                }
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);
                break;
            case "digudigudigunaga":
                mediaPlayer = MediaPlayer.create(this, R.raw.digudigudigunaga_song);
                lyrics = lyricsParser.getLyrics(R.raw.digudigudigunaga_tel, R.raw.digudigudigunaga_eng);
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.DiguDiguDiguNagaInTel);
                }else{
                    setTitle(R.string.DiguDiguDiguNagaInEng);
                }
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);
                break;
            case "aigirinandini":
                mediaPlayer = MediaPlayer.create(this, R.raw.aigirinandini_song);
                lyrics = lyricsParser.getLyrics(R.raw.aigirinandini_tel, R.raw.aigirinandini_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.AyigiriNandiniInTel);
                }else{
                    setTitle(R.string.AyigiriNandiniInEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);
                break;
            case "aadhisesha":
                mediaPlayer = MediaPlayer.create(this, R.raw.aadhisesha_song);
                lyrics = lyricsParser.getLyrics(R.raw.aadhisesha_tel, R.raw.aadhisesha_eng);
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.AadhiseshaInTel);
                }else{
                    setTitle(R.string.AadhiseshaInEng);
                }
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                // The Telugu lyric resource is copied to a file and added as a SubRip timed-text
                // source; this must come before playThisTrack so findTrackIndexFor can see and
                // select the new track.
                try {
                    mediaPlayer.addTimedTextSource(getSubtitleFile(R.raw.aadhisesha_tel), MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
                    mediaPlayer.setOnTimedTextListener(this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "uyyaalalugutunnaadu":
                mediaPlayer = MediaPlayer.create(this, R.raw.uyyaalalugutunnaadu_song);
                lyrics = lyricsParser.getLyrics(R.raw.uyyaalalugutunnaadu_tel, R.raw.uyyaalalugutunnaadu_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.UyyaalalugutunnaaduInTel);
                }else{
                    setTitle(R.string.UyyaalalugutunnaaduInEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);
                break;
            case "bagavansaranam":
                // Both this spelling and "bhagavansaranam" below load the same audio and lyric
                // resources, so either cover name plays the song.
                mediaPlayer = MediaPlayer.create(this, R.raw.bhagavansaranam_song);
                lyrics = lyricsParser.getLyrics(R.raw.bhagavansaranam_tel, R.raw.bhagavansaranam_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.BhagavansaranamInTel);
                }else{
                    setTitle(R.string.BhagavansaranamInEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);
                break;
            case "ennenodeepalu":
                mediaPlayer = MediaPlayer.create(this, R.raw.ennenodeepalu);
                lyrics = lyricsParser.getLyrics(R.raw.ennenodeepalu_tel, R.raw.ennenodeepalu_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.EnnenodepaluInTel);
                }else{
                    setTitle(R.string.EnnenodepaluInEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);
                break;
            case "mallipoolapalaki":
                mediaPlayer = MediaPlayer.create(this, R.raw.mallipoolapalaki_song);
                lyrics = lyricsParser.getLyrics(R.raw.mallipoolapalaki_tel, R.raw.mallipoolapalaki_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.MallipoolapalakiInTel);
                }else{
                    setTitle(R.string.MallipoolapalakiInEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);
                break;
            case "manoharam":
                mediaPlayer = MediaPlayer.create(this, R.raw.manoharam_song);
                lyrics = lyricsParser.getLyrics(R.raw.manoharam_tel, R.raw.manoharam_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.ManoharamInTel);
                }else{
                    setTitle(R.string.ManoharamInEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);
                break;
            case "modakondamma":
                mediaPlayer = MediaPlayer.create(this, R.raw.modakondamma_song);
                lyrics = lyricsParser.getLyrics(R.raw.modakondamma_tel, R.raw.modakondamma_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.ModakondammaInTel);
                }else{
                    setTitle(R.string.ModakondammaInEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);
                break;
            case "pallikattu":
                mediaPlayer = MediaPlayer.create(this, R.raw.pallikattu_song);
                lyrics = lyricsParser.getLyrics(R.raw.pallikattu_tel, R.raw.pallikattu_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.PallikattuInTel);
                }else{
                    setTitle(R.string.PallikattuInEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);
                break;
            case "santasambu":
                mediaPlayer = MediaPlayer.create(this, R.raw.santasambu_song);
                lyrics = lyricsParser.getLyrics(R.raw.santasambu_tel, R.raw.santasambu_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.SantasambuInTel);
                }else{
                    setTitle(R.string.SantasambuInEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);
                break;
            case "saranughosha":
                mediaPlayer = MediaPlayer.create(this, R.raw.saranughosha);
                lyrics = lyricsParser.getLyrics(R.raw.saranughosha_tel, R.raw.saranughosha_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.SaranughoshaInTel);
                }else{
                    setTitle(R.string.SaranughoshaInEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);
                break;
            case "vandanalu":
                // No player is created for this song, so mediaPlayer stays null and the timer,
                // seek and play code skip it.
                lyrics = lyricsParser.getLyrics(R.raw.vandanalu_tel, R.raw.vandanalu_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.VandanaluInTel);
                }else{
                    setTitle(R.string.VandanaluInEng);
                }
                // Reassigned before showLyrics so the lines land in the plain lyrics layout rather
                // than the player layout.
                textViewLayout = lyricsTextViewLayout;
                // Hides the player block and shows the lyrics-only scroll view in its place.
                lyricWithPlayerLayout.setVisibility(View.GONE);
                lyricsScrollView.setVisibility(View.VISIBLE);
                showLyrics(lyrics);

                break;
            case "dimidimi":
                lyrics = lyricsParser.getLyrics(R.raw.dimidimi_tel, R.raw.dimidimi_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.DimidimiInTel);
                }else{
                    setTitle(R.string.DimidimiInEng);
                }
                textViewLayout = lyricsTextViewLayout;
                lyricWithPlayerLayout.setVisibility(View.GONE);
                lyricsScrollView.setVisibility(View.VISIBLE);
                showLyrics(lyrics);

                break;
            case "ganaesasaranam":
                lyrics = lyricsParser.getLyrics(R.raw.ganaesasaranam_tel, R.raw.ganaesasaranam_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.GanaesasaranamInTel);
                }else{
                    setTitle(R.string.GanaesasaranamInEng);
                }
                textViewLayout = lyricsTextViewLayout;
                lyricWithPlayerLayout.setVisibility(View.GONE);
                lyricsScrollView.setVisibility(View.VISIBLE);
                showLyrics(lyrics);

                break;
            case "mangalaharathi":
                // Here playThisTrack runs before setTitle; the order does not matter, since
                // setTitle only writes the two title text views.
                mediaPlayer = MediaPlayer.create(this, R.raw.mangalaharathi);
                lyrics = lyricsParser.getLyrics(R.raw.mangalaharathi_tel, R.raw.mangalaharathi_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                playThisTrack(mediaPlayer);
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.MangalaharathiInTel);
                }else{
                    setTitle(R.string.MangalaharathiInEng);
                }
                showLyrics(lyrics);
                break;
            case "naamambu":
                lyrics = lyricsParser.getLyrics(R.raw.naamambu_tel, R.raw.naamambu_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.NaamambuInTel);
                }else{
                    setTitle(R.string.NaamambuInEng);
                }
                textViewLayout = lyricsTextViewLayout;
                lyricWithPlayerLayout.setVisibility(View.GONE);
                lyricsScrollView.setVisibility(View.VISIBLE);
                showLyrics(lyrics);

                break;
            case "raavaayyappaswammi":
                mediaPlayer = MediaPlayer.create(this, R.raw.raavaayyappaswammi);
                lyrics = lyricsParser.getLyrics(R.raw.raavaayyappaswammi_tel, R.raw.raavaayyappaswammi_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                playThisTrack(mediaPlayer);
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.RaavaayyappaswammiInTel);
                }else{
                    setTitle(R.string.RaavaayyappaswammiInEng);
                }
                showLyrics(lyrics);
                break;
            case "satyamjyothiga":
                lyrics = lyricsParser.getLyrics(R.raw.satyamjyothiga_tel, R.raw.satyamjyothiga_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.SatyamjyothigaInTel);
                }else{
                    setTitle(R.string.SatyamjyothigaInEng);
                }
                textViewLayout = lyricsTextViewLayout;
                lyricWithPlayerLayout.setVisibility(View.GONE);
                lyricsScrollView.setVisibility(View.VISIBLE);
                showLyrics(lyrics);

            break;
            case "vastunnaadostunnaadu":
                lyrics = lyricsParser.getLyrics(R.raw.vastunnaadostunnaadu_tel, R.raw.vastunnaadostunnaadu_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.VastunnaadostunnaaduInTel);
                }else{
                    setTitle(R.string.VastunnaadostunnaaduInEng);
                }
                textViewLayout = lyricsTextViewLayout;
                lyricWithPlayerLayout.setVisibility(View.GONE);
                lyricsScrollView.setVisibility(View.VISIBLE);
                showLyrics(lyrics);

                break;
            case "vealvealvealayya":
                mediaPlayer = MediaPlayer.create(this, R.raw.vealvealvealayya);
                lyrics = lyricsParser.getLyrics(R.raw.vealvealvealayya_tel, R.raw.vealvealvealayya_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                playThisTrack(mediaPlayer);
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.VealvealvealayyaInTel);
                }else{
                    setTitle(R.string.VealvealvealayyaInEng);
                }
                showLyrics(lyrics);
                break;
            case "vruschigattil":
                lyrics = lyricsParser.getLyrics(R.raw.vruschigattil_tel, R.raw.vruschigattil_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.VruschigattilInTel);
                }else{
                    setTitle(R.string.VruschigattilInEng);
                }
                textViewLayout = lyricsTextViewLayout;
                lyricWithPlayerLayout.setVisibility(View.GONE);
                lyricsScrollView.setVisibility(View.VISIBLE);
                showLyrics(lyrics);

                break;
            case "bhagavansaranam":
                mediaPlayer = MediaPlayer.create(this, R.raw.bhagavansaranam_song);
                lyrics = lyricsParser.getLyrics(R.raw.bhagavansaranam_tel, R.raw.bhagavansaranam_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                playThisTrack(mediaPlayer);
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.BhagavansaranamInTel);
                }else{
                    setTitle(R.string.BhagavansaranamInEng);
                }
                showLyrics(lyrics);
                break;
            case "sabarigirivasa":
                lyrics = lyricsParser.getLyrics(R.raw.sabarigirivasa_tel, R.raw.sabarigirivasa_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.SabarigirivasaInTel);
                }else{
                    setTitle(R.string.SabarigirivasaInEng);
                }
                textViewLayout = lyricsTextViewLayout;
                lyricWithPlayerLayout.setVisibility(View.GONE);
                lyricsScrollView.setVisibility(View.VISIBLE);
                showLyrics(lyrics);

                break;
            case "challandibantipuvvulu":
                mediaPlayer = MediaPlayer.create(this, R.raw.chalandibanthipuvullu);
                lyrics = lyricsParser.getLyrics(R.raw.challandibantipuvvulu_tel, R.raw.challandibantipuvvulu_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                playThisTrack(mediaPlayer);
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.ChallandibantipuvvuluInTel);
                }else{
                    setTitle(R.string.ChallandibantipuvvuluInEng);
                }
                showLyrics(lyrics);
                break;

            case "irimelivamanadu":
                mediaPlayer = MediaPlayer.create(this, R.raw.erumelivanarudu);
                lyrics = lyricsParser.getLyrics(R.raw.irimelivamanadu_tel, R.raw.irimelivamanadu_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                playThisTrack(mediaPlayer);
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.IrimelivamanaduInTel);
                }else{
                    setTitle(R.string.IrimelivamanaduInEng);
                }
                showLyrics(lyrics);
                break;
            case "rajarajapandhalaraja":
                mediaPlayer = MediaPlayer.create(this, R.raw.rajarajapandalaraja);
                lyrics = lyricsParser.getLyrics(R.raw.rajarajapandhalaraja_tel, R.raw.rajarajapandhalaraja_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                playThisTrack(mediaPlayer);
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.RajarajapandhalarajaInTel);
                }else{
                    setTitle(R.string.RajarajapandhalarajaInEng);
                }
                showLyrics(lyrics);
                break;
            case "devudochinaduro":
                mediaPlayer = MediaPlayer.create(this, R.raw.devuduvachinaduro);
                lyrics = lyricsParser.getLyrics(R.raw.devudochinaduro_tel, R.raw.devudochinaduro_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                playThisTrack(mediaPlayer);
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.DevudochinaduroInTel);
                }else{
                    setTitle(R.string.DevudochinaduroInEng);
                }
                showLyrics(lyrics);
                break;
            case "gallugallugajjala":
                mediaPlayer = MediaPlayer.create(this, R.raw.gallu_gallu);
                lyrics = lyricsParser.getLyrics(R.raw.gallugallugajjala_tel, R.raw.gallugallugajjala_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                playThisTrack(mediaPlayer);
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.GallugallugajjalaInTel);
                }else{
                    setTitle(R.string.GallugallugajjalaInEng);
                }
                showLyrics(lyrics);
                break;
            case "omshivashankara":
                lyrics = lyricsParser.getLyrics(R.raw.omsivasankara_tel, R.raw.omsivasankara_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.OmshivashankaraInTel);
                }else{
                    setTitle(R.string.OmshivashankaraInEng);
                }
                textViewLayout = lyricsTextViewLayout;
                lyricWithPlayerLayout.setVisibility(View.GONE);
                lyricsScrollView.setVisibility(View.VISIBLE);
                showLyrics(lyrics);

                break;
            case "jaihanuman":
                lyrics = lyricsParser.getLyrics(R.raw.jaihanuman_tel, R.raw.jaihanuman_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.JaihanumanInTel);
                }else{
                    setTitle(R.string.JaihanumanInEng);
                }
                textViewLayout = lyricsTextViewLayout;
                lyricWithPlayerLayout.setVisibility(View.GONE);
                lyricsScrollView.setVisibility(View.VISIBLE);
                showLyrics(lyrics);

                break;
            case "sasthasannidhilo":
                // Resource names need not match the case label; only the normalized cover name has
                // to equal the label.
                lyrics = lyricsParser.getLyrics(R.raw.sastra_tel, R.raw.sastra_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.SasthasannidhiloInTel);
                }else{
                    setTitle(R.string.SasthasannidhiloInEng);
                }
                textViewLayout = lyricsTextViewLayout;
                lyricWithPlayerLayout.setVisibility(View.GONE);
                lyricsScrollView.setVisibility(View.VISIBLE);
                showLyrics(lyrics);

                break;
            case "omomnamoadhisakthi":
                lyrics = lyricsParser.getLyrics(R.raw.omomnamoadhisakthi_tel, R.raw.omomnamoadhisakthi_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.OmomnamoadhisakthiInTel);
                }else{
                    setTitle(R.string.OmomnamoadhisakthiInEng);
                }
                textViewLayout = lyricsTextViewLayout;
                lyricWithPlayerLayout.setVisibility(View.GONE);
                lyricsScrollView.setVisibility(View.VISIBLE);
                showLyrics(lyrics);

                break;
            case "namoparvathipathi":
                lyrics = lyricsParser.getLyrics(R.raw.parvathipathiye_tel, R.raw.parvathipathiye_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.NamoparvathipathiInTel);
                }else{
                    setTitle(R.string.NamoparvathipathiInEng);
                }
                textViewLayout = lyricsTextViewLayout;
                lyricWithPlayerLayout.setVisibility(View.GONE);
                lyricsScrollView.setVisibility(View.VISIBLE);
                showLyrics(lyrics);

                break;
            case "lokhaveeram":
                lyrics = lyricsParser.getLyrics(R.raw.lokavaram_tel, R.raw.lokavaram_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.LokhaveeramInTel);
                }else{
                    setTitle(R.string.LokhaveeramInEng);
                }
                textViewLayout = lyricsTextViewLayout;
                lyricWithPlayerLayout.setVisibility(View.GONE);
                lyricsScrollView.setVisibility(View.VISIBLE);
                showLyrics(lyrics);

                break;
            case "akkadavunnaadayyappa":
                mediaPlayer = MediaPlayer.create(this, R.raw.akkadavunnaadayyappa);
                lyrics = lyricsParser.getLyrics(R.raw.akkadavunnaadayyappa_tel, R.raw.akkadavunnaadayyappa_eng);
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.AkkadaVunnaadayyappaInTel);
                }else{
                    setTitle(R.string.AkkadaVunnaadayyappaInEng);
                }
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "ambaparameswari":
                mediaPlayer = MediaPlayer.create(this, R.raw.ambaparameswari);
                lyrics = lyricsParser.getLyrics(R.raw.ambaparameswari_tel, R.raw.ambaparameswari_eng);
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.AmbaParameswariInTel);
                }else{
                    setTitle(R.string.AmbaParameswariInEng);
                }
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "chinnikaavadi":
                mediaPlayer = MediaPlayer.create(this, R.raw.chinnikaavadi);
                lyrics = lyricsParser.getLyrics(R.raw.chinnikaavadi_tel, R.raw.chinnikaavadi_eng);
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.ChinniKaavadiInTel);
                }else{
                    setTitle(R.string.ChinniKaavadiInEng);
                }
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "mattithisava":
                mediaPlayer = MediaPlayer.create(this, R.raw.mattithisava);
                lyrics = lyricsParser.getLyrics(R.raw.mattithisava_tel, R.raw.mattithisava_eng);
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.MattiThisavaInTel);
                }else{
                    setTitle(R.string.MattiThisavaInEng);
                }
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "metlapaata":
                mediaPlayer = MediaPlayer.create(this, R.raw.metlapaata);
                lyrics = lyricsParser.getLyrics(R.raw.metlapaata_tel, R.raw.metlapaata_eng);
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.MetlaPaataInTel);
                }else{
                    setTitle(R.string.MetlaPaataInEng);
                }
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "omomayyappa":
                mediaPlayer = MediaPlayer.create(this, R.raw.omomayyappa);
                lyrics = lyricsParser.getLyrics(R.raw.omomayyappa_tel, R.raw.omomayyappa_eng);
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.OmOmAyyappaInTel);
                }else{
                    setTitle(R.string.OmOmAyyappaInEng);
                }
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "umamaheswara":
                mediaPlayer = MediaPlayer.create(this, R.raw.umamaheswara);
                lyrics = lyricsParser.getLyrics(R.raw.umamaheswara_tel, R.raw.umamaheswara_eng);
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.UmaMaheswaraInTel);
                }else{
                    setTitle(R.string.UmaMaheswaraInEng);
                }
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "ayyappanamashkaraslokam":
                mediaPlayer = MediaPlayer.create(this, R.raw.ayyappanamashkaraslokam);
                lyrics = lyricsParser.getLyrics(R.raw.ayyappanamashkaraslokam_tel, R.raw.ayyappanamashkaraslokam_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.AyyappaNamashkaraSlokamTel);
                }else{
                    setTitle(R.string.AyyappaNamashkaraSlokamEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "jevithamlookasari":
                mediaPlayer = MediaPlayer.create(this, R.raw.jevithamlookasari);
                lyrics = lyricsParser.getLyrics(R.raw.jevithamlookasari_tel, R.raw.jevithamlookasari_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.JeevithamlookasariTel);
                }else{
                    setTitle(R.string.JeevithamlookasariEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "kondala":
                mediaPlayer = MediaPlayer.create(this, R.raw.kondala);
                lyrics = lyricsParser.getLyrics(R.raw.kondala_tel, R.raw.kondala_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.KondalaTel);
                }else{
                    setTitle(R.string.KondalaEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "kousalyasupraja":
                mediaPlayer = MediaPlayer.create(this, R.raw.kousalyasupraja);
                lyrics = lyricsParser.getLyrics(R.raw.kousalyasupraja_tel, R.raw.kousalyasupraja_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.KousalyaSuprajaTel);
                }else{
                    setTitle(R.string.KousalyaSuprajaEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "neelakantathanaya":
                mediaPlayer = MediaPlayer.create(this, R.raw.neelakantathanaya);
                lyrics = lyricsParser.getLyrics(R.raw.neelakantathanaya_tel, R.raw.neelakantathanaya_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.NeelakantaThanayaTel);
                }else{
                    setTitle(R.string.NeelakantaThanayaEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "ayyappaswaamiki":
                mediaPlayer = MediaPlayer.create(this, R.raw.ayyappaswaamiki);
                lyrics = lyricsParser.getLyrics(R.raw.ayyappaswaamiki_tel, R.raw.ayyappaswaamiki_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.ayyappaswaamikiTel);
                }else{
                    setTitle(R.string.ayyappaswaamikiEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "ayyadarsanam":
                mediaPlayer = MediaPlayer.create(this, R.raw.ayyadarsanam);
                lyrics = lyricsParser.getLyrics(R.raw.ayyadarsanam_tel, R.raw.ayyadarsanam_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.AyyadarsanamTel);
                }else{
                    setTitle(R.string.AyyadarsanamEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "irumudikattu":
                mediaPlayer = MediaPlayer.create(this, R.raw.irumudikattu);
                lyrics = lyricsParser.getLyrics(R.raw.irumudikattu_tel, R.raw.irumudikattu_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.IrumudikattuTel);
                }else{
                    setTitle(R.string.IrumudikattuEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "kanivinierugani":
                mediaPlayer = MediaPlayer.create(this, R.raw.kanivinierugani);
                lyrics = lyricsParser.getLyrics(R.raw.kanivinierugani_tel, R.raw.kanivinierugani_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.KanivinieruganiTel);
                }else{
                    setTitle(R.string.KanivinieruganiEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "karthikamasamulo":
                mediaPlayer = MediaPlayer.create(this, R.raw.karthikamasamulo);
                lyrics = lyricsParser.getLyrics(R.raw.karthikamasamulo_tel, R.raw.karthikamasamulo_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.KarthikamasamuloTel);
                }else{
                    setTitle(R.string.KarthikamasamuloEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "maaladaaranam":
                mediaPlayer = MediaPlayer.create(this, R.raw.maaladaaranam);
                lyrics = lyricsParser.getLyrics(R.raw.maaladaaranam_tel, R.raw.maaladaaranam_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.MaaladaaranamTel);
                }else{
                    setTitle(R.string.MaaladaaranamEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "sebharikondapei":
                lyrics = lyricsParser.getLyrics(R.raw.sebharikondapei_tel, R.raw.sebharikondapei_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.SebharikondapeiTel);
                }else{
                    setTitle(R.string.SebharikondapeiEng);
                }
                textViewLayout = lyricsTextViewLayout;
                lyricWithPlayerLayout.setVisibility(View.GONE);
                lyricsScrollView.setVisibility(View.VISIBLE);
                showLyrics(lyrics);

                break;
            case "pachapachani":
                mediaPlayer = MediaPlayer.create(this, R.raw.pachapachani);
                lyrics = lyricsParser.getLyrics(R.raw.pachapachani_tel, R.raw.pachapachani_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.PachapachaniTel);
                }else{
                    setTitle(R.string.PachapachaniEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "ayyaayyaayyappa":
                mediaPlayer = MediaPlayer.create(this, R.raw.ayyaayyaayyappa_song);
                lyrics = lyricsParser.getLyrics(R.raw.ayyaayyaayyappa_tel, R.raw.ayyaayyaayyappa_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.ayyaayyaayyappaTel);
                }else{
                    setTitle(R.string.ayyaayyaayyappaEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "aatagadharaashiva":
                mediaPlayer = MediaPlayer.create(this, R.raw.aatagadarashiva_song);
                lyrics = lyricsParser.getLyrics(R.raw.aatagadharaashiva_tel, R.raw.aatagadharaashiva_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.aatagadharaashivaTel);
                }else{
                    setTitle(R.string.aatagadharaashivaEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "bujjibujjiganapayya":
                mediaPlayer = MediaPlayer.create(this, R.raw.bujjibujjiganapayya_song);
                lyrics = lyricsParser.getLyrics(R.raw.bujjibujjiganapayya_tel, R.raw.bujjibujjiganapayya_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.bujjibujjiganapayyaTel);
                }else{
                    setTitle(R.string.bujjibujjiganapayyaEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "shasthasannidhiloabhishekam":
                mediaPlayer = MediaPlayer.create(this, R.raw.shasthasannidhiloabhishekam_song);
                lyrics = lyricsParser.getLyrics(R.raw.shasthasannidhiloabhishekam_tel, R.raw.shasthasannidhiloabhishekam_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.shasthasannidhiloabhishekamTel);
                }else{
                    setTitle(R.string.shasthasannidhiloabhishekamEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
            case "aaaidukondala":
                mediaPlayer = MediaPlayer.create(this, R.raw.aaaidukondala_song);
                lyrics = lyricsParser.getLyrics(R.raw.aaaidukondala_tel, R.raw.aaaidukondala_eng);
                godIV.setImageDrawable(ImageUtils.getCoverImage(PlayerActivity.this, coverId));
                if (languageCodes.equals(LanguageCodes.TELUGU.name())){
                    setTitle(R.string.aaaidukondalaTel);
                }else{
                    setTitle(R.string.aaaidukondalaEng);
                }
                playThisTrack(mediaPlayer);
                showLyrics(lyrics);

                break;
        }

    }

    /**
     * Writes only the artist name; the song title on screen comes from setTitle in playThisSong. A
     * null artist name throws on toString.
     */
    private void displayTitles(Song song) {
        song.getName().toString();
        String singerName = song.getArtistName().toString();

        singerNameTV.setText(singerName);
    }

    /**
     * Flattens lines and time intervals in section order, records each interval's flat position,
     * stamps the lyrics with the first start and last end time, then creates one text view per
     * line. The lyrics need at least one interval, since the first entry is read unconditionally
     * and an empty list throws IndexOutOfBoundsException.
     */
    private void showLyrics(Lyrics lyrics) {
        ArrayList<String> lines = getLines(lyrics);
        ArrayList<TimeIntervals> timeIntervals = getTimeIntervals(lyrics);

        for (int j = 0; j < timeIntervals.size(); j++) {
            // Example: an interval from 1200 to 4500 ms at flat position 3 is stored as "12004500"
            // mapped to 3.
            timeAndCorrespondingTextPosition.put(Long.toString(timeIntervals.get(j).getStartTime()).concat(Long.toString(timeIntervals.get(j).getEndTime())), j);
        }
        lyrics.setStartTime(timeIntervals.get(0).getStartTime());
        // The end time comes from the last interval in flat order, which is the last one of the
        // last section.
        lyrics.setEndTime(timeIntervals.get(timeIntervals.size() - 1).getEndTime());

        // Sized by the line count, so a schedule index that playbackRunnable uses directly must
        // stay below this length.
        this.dynamicTV = new TextView[lines.size()];
        for (int i = 0; i < lines.size(); i++) {
            dynamicTV[i] = new TextView(this);
            dynamicTV[i].setAllCaps(false);

            LinearLayout.LayoutParams lP = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Margins and padding here are given in pixels, unlike the text size, which is in
            // scaled pixels.
            lP.setMarginStart(50);
            lP.setMarginEnd(48);
            dynamicTV[i].setLayoutParams(lP);
            // A null line still gets a view in the array but is not added to the layout, so array
            // indices keep matching the flat line order.
            if (lines.get(i) != null) {
                dynamicTV[i].setText("" + lines.get(i));
                // setTextSize with a plain number takes scaled pixels, so the user's font setting
                // follows the system text scale.
                dynamicTV[i].setTextSize(fontSize);
                dynamicTV[i].setTextColor(getResources().getColor(R.color.colorBlack));
                dynamicTV[i].setGravity(Gravity.LEFT);
                dynamicTV[i].setPadding(48, 4, 48, 4);

                // Telugu lines get the Ramabhadra font from FontUtils; otherwise the typeface is
                // reset to the default.
                if (languageCodes.equals(LanguageCodes.TELUGU.name())) {
                    FontUtils.setFontRamabhadra(dynamicTV[i]);
                } else {
                    dynamicTV[i].setTypeface(null);
                }
                textViewLayout.addView(dynamicTV[i]);
            }
        }
        // An empty view is appended after all lyric lines, so it is always the last child of the
        // container.
        TextView blankLine = new TextView(this);
        textViewLayout.addView(blankLine);
    }

    /**
     * Walks every section and, for each index of its Telugu line list, adds either that Telugu
     * line or the English line at the same index. The Telugu list sets the count, so the English
     * list must have at least as many entries, or get throws IndexOutOfBoundsException.
     */
    private ArrayList<String> getLines(Lyrics lyrics) {
        ArrayList<String> linesList = new ArrayList<>();
        ArrayList<LyricsSections> sections = lyrics.getSections();
        for (int i = 0; i < sections.size(); i++) {
            LyricsSections sec = sections.get(i);
            for (int j = 0; j < sec.getTeluguLines().size(); j++) {
                if (languageCodes.equals(LanguageCodes.TELUGU.name())) {
                    linesList.add(sec.getTeluguLines().get(j));
                } else {
                    linesList.add(sec.getEnglishLines().get(j));
                }

            }
        }
        return linesList;
    }

    /**
     * Concatenates the intervals of all sections in order; showLyrics relies on this order
     * matching getLines.
     */
    private ArrayList<TimeIntervals> getTimeIntervals(Lyrics lyrics) {
        ArrayList<TimeIntervals> timeIntervals = new ArrayList<>();
        ArrayList<LyricsSections> sections = lyrics.getSections();
        for (int i = 0; i < sections.size(); i++) {
            LyricsSections sec = sections.get(i);
            for (int j = 0; j < sec.getTimeIntervals().size(); j++) {
                timeIntervals.add(sec.getTimeIntervals().get(j));
            }
        }
        return timeIntervals;
    }

    /**
     * Prepares the UI for a loaded track without starting it: selects the first timed-text track
     * if one exists, shows the duration, sizes the seek bar and attaches the drag listener. The
     * listener captures this parameter rather than the field, so its null check tests the captured
     * player.
     */
    private void playThisTrack(MediaPlayer mediaPlayer){
        final int duration = mediaPlayer.getDuration();

        // findTrackIndexFor returns -1 when no timed-text track exists, which is the case for
        // every song except the one that adds a subtitle source.
        int index = findTrackIndexFor(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT,
                mediaPlayer.getTrackInfo());
        if (index >= 0) {
            mediaPlayer.selectTrack(index);
        }
        endTimeTV.setText("" + TimeUtils.milliSecondsToTimer(duration));
        // Progress and maximum are both in milliseconds, so a drag value passes straight to
        // seekTo.
        playerSeekBar.setMax(duration);
        playerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                Log.d("onProgressChanged", "onProgressChanged");

                // While the play view shows, a drag moves only the bar; the player keeps its
                // position until play is pressed.
                if(playIV.getVisibility() == View.VISIBLE && b == true){

                }else{
                    if (mediaPlayer != null && b == true){

                        mediaPlayer.seekTo(i);
                        // The player is paused while the schedule is rebuilt and restarted at the
                        // end of this block.
                        pausePlaying();

                        // The seek target and the duration are compared as formatted text; when
                        // they format the same, the track counts as finished and only the play
                        // view is shown.
                        if (!(TimeUtils.milliSecondsToTimer(i).equals(TimeUtils.milliSecondsToTimer(mediaPlayer.getDuration())))) {

                            {
                                // Switches playbackRunnable to its recalculatedIntervals branch,
                                // which stays in use until the timer detects the end.
                                paused = true;
                                // Clears every pending step of the old schedule, so the old and
                                // new schedules never both advance.
                                handler.removeCallbacksAndMessages(null);
                                // Returns the previously current line to black before a new
                                // current line is chosen.
                                if(currentLineIndex > 0 && currentLineIndex <= dynamicTV.length){
                                    dynamicTV[currentLineIndex-1].setTextColor(getResources().getColor(R.color.colorBlack));
                                }

                                // Splits the flat schedule at the seek position. Summing entries
                                // until the next one would pass currentTime locates entry k. The
                                // time left in entry k becomes the new first delay, and every
                                // later entry is kept.
                                //currentTime is the point from where you need to start your playback
                                long currentTime = mediaPlayer.getCurrentPosition();
                                //Find the interval containing currentTime and rebuild the remaining intervals from there
                                long accumulated = 0;
                                // Example: intervals [2000, 7000, 6000] with the position at 5000
                                // ms. 2000 ≤ 5000 is consumed, then 2000 + 7000 > 5000 gives k =
                                // 1, recalculatedIntervals [4000, 6000] and currentLineIndex 1. A
                                // position at or past the sum of all entries matches nothing, so
                                // no line is left to schedule.
                                recalculatedIntervals.clear();
                                for (int k = 0; k < intervals.size(); k++) {
                                    // The test is ≤, so a position exactly on a boundary counts as
                                    // past it: at 2000 ms with [2000, 7000, 6000] entry 0 is
                                    // consumed and k is 1 with 7000 ms left.
                                    if (accumulated + intervals.get(k) <= currentTime) {
                                        accumulated += intervals.get(k);
                                    } else {
                                        recalculatedIntervals.clear();
                                        recalculatedIntervals.add(accumulated + intervals.get(k) - currentTime);
                                        for (int j = k + 1; j < intervals.size(); j++) {
                                            recalculatedIntervals.add(intervals.get(j));
                                        }
                                        currentLineIndex = k;
                                        break;
                                    }
                                }
                                // Entry k fires when section k starts, so after the split the line
                                // before it, at currentLineIndex − 1, is the one being sung and is
                                // colored blue at once.
                                if(currentLineIndex > 0 && currentLineIndex <= dynamicTV.length){
                                    dynamicTV[currentLineIndex-1].setTextColor(getResources().getColor(R.color.colorBlue));
                                    if (currentLineIndex>1){
                                        deHighlightAllLines(currentLineIndex - 1);
                                    }
                                }
                                // Makes the next playbackRunnable run reset index to 0, so it
                                // reads recalculatedIntervals from its first entry.
                                justResumed = true;
                                // Past the last line's start nothing is left to schedule.
                                if (!recalculatedIntervals.isEmpty())
                                    handler.postDelayed(playbackRunnable, recalculatedIntervals.get(0));
                                // Playback resumes from the seek target with the rebuilt schedule
                                // already posted.
                                mediaPlayer.start();
                            }
                        }else{
                            // At the end position the player stays paused and the play view is
                            // offered instead.
                            visiblePlay();
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * The task fires first after one second and then every second on the Timer thread; each tick
     * posts its view work to seekHandler. A tick moves the bar and time text, and once the
     * position text equals the duration text, or the duration text contains "0:00", it resets the
     * UI for a replay and stops the timer.
     */
    private void startTimer() {
            // The Timer of an earlier call is cancelled first, so only one ever runs.
            stopTimer();
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    seekHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mediaPlayer!=null) {
                                final int duration = mediaPlayer.getDuration();
                                int currentPosition = mediaPlayer.getCurrentPosition();
                                Log.d("onProgressChanged", "SeekTime");
                                playerSeekBar.setProgress(currentPosition);
                                startTimeTV.setText("" + TimeUtils.milliSecondsToTimer(currentPosition));
                                final int maxDuration = duration;

                                if (TimeUtils.milliSecondsToTimer(currentPosition).equals(TimeUtils.milliSecondsToTimer(maxDuration))
                                        || endTimeTV.getText().toString().contains("0:00")) {
                                    // Clearing paused makes the next onPlayClick build a fresh
                                    // schedule through setHandler instead of resuming a split one.
                                    paused = false;
                                    visiblePlay();
                                    // Only the bar is reset to 0; the player position is not
                                    // changed here.
                                    playerSeekBar.setProgress(0);
                                    if(currentLineIndex > 0 && currentLineIndex < dynamicTV.length){
                                        dynamicTV[currentLineIndex-1].setTextColor(getResources().getColor(R.color.colorBlack));
                                    }
                                    // Cancelling from inside a running task is allowed by Timer,
                                    // so the current tick ends and no later one is run.
                                    stopTimer();
                                }
                            }
                        }
                    });
                }
            };
            // Delay and period are both 1000 ms, which is why onPlayClick writes the first
            // position itself.
            mTimer.schedule(mTimerTask, 1000, 1000);
        }



    /**
     * Remaining schedule after a split: its first entry is the time left until the next entry
     * fires, and the rest are copied unchanged from intervals. The same list object is cleared and
     * refilled by each split.
     */
    final ArrayList<Long> recalculatedIntervals = new ArrayList<>();
    /**
     * Full schedule from setHandler: entry 0 is the first section's start time and entry i is the
     * gap between the starts of sections i − 1 and i, so starts of 2000, 9000 and 15000 ms give
     * [2000, 7000, 6000].
     */
    final ArrayList<Long> intervals = new ArrayList<>();

    /**
     * The field is not cleared, so calling this again, as releaseResource and startTimer do, is
     * harmless because a cancelled Timer accepts repeat cancel and purge calls.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }
    }

    /**
     * Chooses the schedule playbackRunnable follows: false uses intervals from the start, true
     * uses recalculatedIntervals after a pause or seek.
     */
    Boolean paused = false;
    /**
     * Set whenever a split schedule is posted, so the runnable restarts its index at 0.
     */
    Boolean justResumed = false;
    /**
     * Set by performBackClick before finish, so the onPause that follows skips highlighting and
     * schedule splitting.
     */
    Boolean backPressed = false;
    TextView currentLine;
    TextView lastLine;
    TextView lastTextviewHighlighted;

    /**
     * pause is only called on a playing player, so a track that was never started or has finished
     * is left alone.
     */
    private void pausePlaying() {
        if(mediaPlayer != null){
            if(mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    private void visiblePlay() {
        playIV.setVisibility(View.VISIBLE);
        pauseIV.setVisibility(View.GONE);
    }

    private void visiblePause() {
        playIV.setVisibility(View.GONE);
        pauseIV.setVisibility(View.VISIBLE);
    }
    /**
     * Starts or resumes playback and the lyric schedule. The first start, or any start after the
     * end, builds a new schedule with setHandler; after a pause or seek it colors the current line
     * again and posts the saved remainder. A press while already playing only makes sure the pause
     * view shows, and with no player the click does nothing beyond the flag and seek bar.
     */
    @OnClick(R.id.play_image_view)
    public void onPlayClick(){
        // Marks a song as playing in the shared properties; onPauseClick and performBackClick set
        // it back to false.
        LocalProperties.getInstance(getApplicationContext()).setIsPreviewSongPlaying(true);
        seekBarLayout.setVisibility(View.VISIBLE);
        if(mediaPlayer!=null&&!mediaPlayer.isPlaying()) {

            // startTimer cancels any earlier timer first, so repeated presses leave a single
            // ticking timer.
            startTimer();
            if (paused){
                // The upper bound is strict here, so when currentLineIndex equals the line count
                // no line is colored.
                if(currentLineIndex > 0 && currentLineIndex < dynamicTV.length){
                    dynamicTV[currentLineIndex-1].setTextColor(getResources().getColor(R.color.colorBlue));
                    if (currentLineIndex>1){
                        deHighlightAllLines(currentLineIndex - 1);
                    }
                }

                justResumed = true;
                // An empty remainder, as when the pause came after the last entry had fired, posts
                // nothing and the lines stay as they are.
                if (recalculatedIntervals!=null&&recalculatedIntervals.size()>0&&recalculatedIntervals.get(0)!=null) {
                    handler.postDelayed(playbackRunnable, recalculatedIntervals.get(0));
                }
            }else{
                setHandler();
            }
            mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
            mediaPlayer.start();


            visiblePause();
            // Written right away because the first timer tick only comes one second later.
            int currentPosition = mediaPlayer.getCurrentPosition();
            playerSeekBar.setProgress(currentPosition);
            startTimeTV.setText("" + TimeUtils.milliSecondsToTimer(currentPosition));

        }else{
            if(mediaPlayer!=null){
                if(mediaPlayer.isPlaying()){
                    visiblePause();
                }
            }
        }
    }

    /**
     * Stops and releases the player, then clears the field, so a second call skips the player. It
     * is reached from both back navigation and onDestroy, and drops any pending lyric step.
     */
    private void releaseResource() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(lyrics!=null){
            lyrics = null;
        }
        // Stops the seek bar ticks along with the player.
        stopTimer();
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Pauses the player, marks the current line red and stops the lyric schedule, then saves the
     * rest of the schedule from the paused position for onPlayClick. paused stays true until the
     * timer detects the end, so later resumes keep using the saved remainder.
     */
    @OnClick(R.id.pause_image_view)
    public void onPauseClick(){
        LocalProperties.getInstance(getApplicationContext()).setIsPreviewSongPlaying(false);
        visiblePlay();
        pausePlaying();
        if(currentLineIndex > 0 && currentLineIndex < dynamicTV.length){
            dynamicTV[currentLineIndex-1].setTextColor(getResources().getColor(R.color.colorRed));
        }
        paused = true;
        handler.removeCallbacksAndMessages(null);

        // Same split as in the seek listener, taken at the paused position, so a later resume in
        // onPlayClick can post the rest of the schedule. Example: [2000, 7000, 6000] paused at
        // 5000 ms gives [4000, 6000].
        //currentTime is the point from where you need to start your playback
        long currentTime = mediaPlayer.getCurrentPosition();
        //Find the interval containing currentTime and rebuild the remaining intervals from there
        long accumulated = 0;
        // A position at or past the sum of all entries matches no entry, so the loop ends without
        // changing recalculatedIntervals.
        for (int i = 0; i < intervals.size(); i++)
        {
            if (accumulated + intervals.get(i) <= currentTime)
            {
                accumulated += intervals.get(i);
            }
            else
            {
                recalculatedIntervals.clear();
                recalculatedIntervals.add(accumulated + intervals.get(i) - currentTime);
                for (int j = i+1;j<intervals.size();j++){
                    recalculatedIntervals.add(intervals.get(j));
                }
                break;
            }
        }

    }


    /**
     * Rebuilds the full schedule with setHandler, which also resets currentLineIndex and posts a
     * fresh first step, then computes the remainder from timeSeek. The > test is the same split as
     * the ≤ test used elsewhere: with [2000, 7000, 6000] and timeSeek 9000, entries 0 and 1 are
     * consumed and the result is [6000].
     */
    public void reCalculate(long timeSeek){
        setHandler();
        long accumulated = 0;
        for (int i = 0; i < intervals.size();i++){
            if (accumulated + intervals.get(i) > timeSeek){
                recalculatedIntervals.clear();
                // Calculate the remainder of the set
                recalculatedIntervals.add(accumulated + intervals.get(i) - timeSeek);

                for (int j = i+1;j<intervals.size();j++){
                    recalculatedIntervals.add(intervals.get(j));
                }

                return;
            }
            accumulated+= intervals.get(i);
        }
    }

    /**
     * Every pause of the activity shows the play view and pauses the player, so leaving the screen
     * always stops audio.
     */
    @Override
    protected void onPause() {
        super.onPause();
        visiblePlay();
        pausePlaying();
        if (!backPressed) {
            // With currentLineIndex still 0 the length check is never reached, so a screen whose
            // lyric views were never built passes here.
            if (currentLineIndex > 0 && currentLineIndex < dynamicTV.length) {
                dynamicTV[currentLineIndex - 1].setTextColor(getResources().getColor(R.color.colorRed));
            }
            paused = true;
            handler.removeCallbacksAndMessages(null);
            if (mediaPlayer != null) {
                // Repeats the pause split so the activity can resume highlighting after returning
                // to the foreground. It is skipped when the activity is closing through back, or
                // when the player is already gone.
                //currentTime is the point from where you need to start your playback
                long currentTime = mediaPlayer.getCurrentPosition();
                //Find the interval containing currentTime and rebuild the remaining intervals from there
                long accumulated = 0;
                for (int i = 0; i < intervals.size(); i++) {
                    if (accumulated + intervals.get(i) <= currentTime) {
                        accumulated += intervals.get(i);
                    } else {
                        recalculatedIntervals.clear();
                        recalculatedIntervals.add(accumulated + intervals.get(i) - currentTime);
                        for (int j = i + 1; j < intervals.size(); j++) {
                            recalculatedIntervals.add(intervals.get(j));
                        }
                        break;
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After a back navigation this is the second release; the player and lyrics are already
        // null, so only the timer and handler calls run again.
        releaseResource();
    }

    /**
     * The toolbar back view and the system back key both leave through performBackClick.
     */
    @OnClick(R.id.back_image_view_layout)
    public void onBackIVLayoutClick(){
        performBackClick();
    }

    @Override
    public void onBackPressed() {
        performBackClick();
    }

    /**
     * Releases the player, timer and pending steps before finish, and sets backPressed so the
     * onPause that finish triggers does not try to save a schedule.
     */
    private void performBackClick() {
        releaseResource();

        backPressed = true;
        LocalProperties.getInstance(getApplicationContext()).setIsPreviewSongPlaying(false);
        finish();
        // Called after finish so the screen slides out to the right, mirroring the entry animation
        // in onCreate.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Position in recalculatedIntervals of the next step when playbackRunnable follows a split
     * schedule.
     */
    private int index;


    /**
     * Bound to the main thread, so lyric steps can recolor views directly;
     * removeCallbacksAndMessages(null) drops every pending step at once.
     */
    final Handler handler = new Handler();
    /**
     * Index of the next schedule entry and line to be colored; the line at currentLineIndex − 1 is
     * the one shown as current.
     */
    int currentLineIndex = 0;
    /**
     * Replaced on every setHandler call; the pause, seek and play paths repost whichever instance
     * is current.
     */
    Runnable playbackRunnable;

    private int fontSize;
    private String languageCodes;
    private LyricsParser lyricsParser;
    private LocalProperties mLocalProperties;
    /**
     * Null until showLyrics runs, then one view per lyric line in flat order.
     */
    TextView[] dynamicTV;

    Thread lyricsThread;

    /**
     * Resets currentLineIndex, rebuilds intervals from the section start times, creates a new
     * playbackRunnable and posts its first step after intervals[0]. It needs lyrics present, a
     * first section with an interval, and at least two schedule entries, since entry 1 is read to
     * seed the runnable.
     */
    public void setHandler(){
        currentLineIndex = 0;
        intervals.clear();
        // Entry 0 is an absolute start time, so the first line is colored after that many
        // milliseconds from this call.
        intervals.add(lyrics.getSections().get(0).getTimeIntervals().get(0).getStartTime());
        for (int i = 1; i < lyrics.getSections().size(); i++) {
            LyricsSections mLyricsSectionsCurrent = lyrics.getSections().get(i);
            LyricsSections mLyricsSectionsPrevious = lyrics.getSections().get(i - 1);

            ArrayList<TimeIntervals> timeIntervalsCurrent = mLyricsSectionsCurrent.getTimeIntervals();
            ArrayList<TimeIntervals> timeIntervalsPrevious = mLyricsSectionsPrevious.getTimeIntervals();

            // Only the first interval of each section is used, so one step is produced per
            // section, not per line.
            if (timeIntervalsCurrent.size() != 0) {
                Long startTimeCurrent = timeIntervalsCurrent.get(0).getStartTime();
                Long startTimePrevious = timeIntervalsPrevious.get(0).getStartTime();
                intervals.add(startTimeCurrent - startTimePrevious);
            }
        }
        // Seeds both dt and timePlayed; dt is overwritten before every later post.
        final long initialDt = intervals.get(1);
        playbackRunnable = new Runnable() {
            long timePlayed = initialDt;
            long dt = initialDt;

            @Override
            public void run() {
                // Plain branch, used for a run from the beginning: it follows intervals by
                // currentLineIndex.
                if (!paused) {
                    // Once every entry has fired, the remaining callbacks are removed and the
                    // schedule ends.
                    if (currentLineIndex == intervals.size()) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    else {
                        timePlayed += intervals.get(currentLineIndex);

                        if(currentLineIndex > 0 && currentLineIndex < dynamicTV.length) {
                            dynamicTV[currentLineIndex - 1].setTextColor(getResources().getColor(R.color.colorBlack));
                        }
                        // Indexed without a bound check, so this branch relies on there being at
                        // least as many line views as schedule entries.
                        dynamicTV[currentLineIndex].setTextColor(getResources().getColor(R.color.colorBlue));
                        if(currentLineIndex > 1){
                            deHighlightAllLines(currentLineIndex - 1);
                        }

                        currentLineIndex++;
                        if (currentLineIndex > 0 && currentLineIndex < intervals.size()) {
                            dt = intervals.get(currentLineIndex);
                            handler.postDelayed(this, dt);
                        }
                    }
                } else {
                    if (justResumed) {
                        justResumed = false;
                        index = 0;
                    }
                    // When every entry of the remainder has fired, pending callbacks are cleared
                    // and stepping stops.
                    if (index == recalculatedIntervals.size()) {
                        handler.removeCallbacksAndMessages(null);
                    } else {
                        if (currentLineIndex > 0 && currentLineIndex < dynamicTV.length) {
                            dynamicTV[currentLineIndex - 1].setTextColor(getResources().getColor(R.color.colorBlack));
                        }
                        // Guarded here, unlike the plain branch, so a remainder that reaches past
                        // the last line only stops coloring.
                        if (currentLineIndex < dynamicTV.length) {
                            dynamicTV[currentLineIndex].setTextColor(getResources().getColor(R.color.colorBlue));
                            if (currentLineIndex > 0) {
                                // Blackens every line before the current one, so only one line
                                // stays blue after the seek jump.
                                deHighlightAllLines(currentLineIndex);
                            }
                        }
                        currentLineIndex++;

                        index++;
                        if (index < recalculatedIntervals.size()) {
                            dt = recalculatedIntervals.get(index);
                            handler.postDelayed(this, dt);
                        }

                    }
                }
            }
        };
        handler.postDelayed(playbackRunnable, intervals.get(0));    }

    /**
     * Does not call the superclass, so only the toolbar title and the song name view receive the
     * string.
     */
    @Override
    public void setTitle(int titleId) {
        toolbarSongTitleTV.setText(getResources().getString(titleId));
        songNameTV.setText(getResources().getString(titleId));
    }

    private void deHighlightAllLines(int currentLineIndex) {

        for (int i = currentLineIndex - 1; i >= 0; i--) {
            if(i<dynamicTV.length) {
                dynamicTV[i].setTextColor(getResources().getColor(R.color.colorBlack));
            }
        }

    }

    /**
     * Copies a raw resource into the app's files directory under its resource entry name and
     * returns the absolute path, reusing an existing file without copying again. The path is what
     * addTimedTextSource needs, since it takes a file path.
     */
    private String getSubtitleFile(int resId) {

        String fileName = getResources().getResourceEntryName(resId);
        // getFileStreamPath only builds the path; the file exists only after a copy has succeeded
        // at least once.
        File subtitleFile = getFileStreamPath(fileName);
        if (subtitleFile.exists()) {
            Log.d("TimedTextTest", "Subtitle already exists");
            return subtitleFile.getAbsolutePath();
        }
        Log.d("TimedTextTest", "Subtitle does not exists, copy it from res/raw");

        // Copy the file from the res/raw folder into the app's files directory
        InputStream is = null;
        OutputStream os = null;

        try {
            is = getResources().openRawResource(resId);
            // false opens the file for overwriting rather than appending.
            os = new FileOutputStream(subtitleFile, false);
            copyFile(is, os);

            return subtitleFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after the return above as well, so both streams are closed on success and on
            // failure.
            closeStreams(is, os);
        }
        return "";
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes read, so a
     * 2500-byte resource is written as 1024, 1024 and 452 bytes. Neither stream is closed here;
     * the caller does that.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Null entries are skipped, and a failing close is logged without stopping the closing of the
     * others.
     */
    private void closeStreams(Closeable... closeables) {
        if (closeables != null) {
            for (Closeable stream : closeables) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Shows each cue as a long toast prefixed by the player position in hours, minutes and
     * seconds, and also logs the text; a null cue is ignored.
     */
    @Override
    public void onTimedText(MediaPlayer mediaPlayer, TimedText text) {
        if (text != null) {
            Toast.makeText(this, "[" + secondsToDuration(mediaPlayer.getCurrentPosition() / 1000) + "] " + text.getText(),
                    Toast.LENGTH_LONG).show();
            Log.d("subs", text.getText());
        }
    }

    /**
     * Splits whole seconds into hours, minutes and seconds with two digits each, so 3725 gives
     * 3725 / 3600 = 1, (3725 % 3600) / 60 = 2 and 3725 % 60 = 5, which is "01:02:05"; the US
     * locale keeps the digits ASCII.
     */
    public String secondsToDuration(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d",
                seconds / 3600,
                (seconds % 3600) / 60,
                (seconds % 60));
    }

    /**
     * Returns the position of the first track of the given type, or -1 when no track matches or
     * the array is empty.
     */
    private int findTrackIndexFor(int mediaTrackType, MediaPlayer.TrackInfo[] trackInfo) {
        int index = -1;
        for (int i = 0; i < trackInfo.length; i++) {
            if (trackInfo[i].getTrackType() == mediaTrackType) {
                return i;
            }
        }
        return index;
    }

    private void highlightText(int index) {
    }
}
