/*
 * Plays one bundled song with a seek bar, position and duration labels, and a RecyclerView of
 * Telugu lyric lines that are highlighted one by one on a timer. onCreate builds the player and
 * the seek bar, starts a once-a-second refresh loop on seekHandler, parses the lyric resources and
 * hands the flattened lines to the adapter. setHandler builds a list of per-line delays and a
 * self-reposting Runnable that lights each line in turn. That Runnable shares currentLineIndex,
 * paused, justResumed and completedLinesCount with the pause and resume button listeners. The
 * pause button rebuilds the remaining delays from the player's position, and resume reposts the
 * same Runnable to walk them, while the play and pause icons start or pause the player and swap
 * which icon shows.
 */
package com.tellatia.tlbhajans.ayyappabhajans.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.adapters.LyricsAdapter;
import com.tellatia.tlbhajans.ayyappabhajans.models.Lyrics;
import com.tellatia.tlbhajans.ayyappabhajans.models.LyricsSections;
import com.tellatia.tlbhajans.ayyappabhajans.models.TimeIntervals;
import com.tellatia.tlbhajans.ayyappabhajans.parser.LyricsParser;
import com.tellatia.tlbhajans.ayyappabhajans.utils.TimeUtils;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.current_position_time_text_view)
    TextView currentPositionTimeTV;
    /**
     * Built with the no-argument Handler in the constructor, so it posts to the looper of the
     * thread creating the activity; it carries only the progress-refresh loop.
     */
    Handler seekHandler;
    @BindView(R.id.duration_text_view)
    TextView durationTV;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.play_image_view)
    ImageView playIV;
    @BindView(R.id.pause_image_view)
    ImageView pauseIV;
    /**
     * Created by setLyricsAdapter; setHandler reads its item count and calls setCurrentLine to
     * highlight a line.
     */
    LyricsAdapter lyricsAdapter;
    RecyclerView lyricsRV;
    Lyrics lyrics;
    LyricsParser lyricsParser;
    LinearLayoutManager linearLayoutManager;
    /**
     * Standalone TextViews made in onCreate; the pause button recolours currentLine.
     */
    TextView lastLine, currentLine;
    /**
     * These are boxed, so the constructor must set both before the lyric Runnable unboxes them;
     * paused switches that Runnable to recalculatedIntervals, and justResumed makes its next run
     * restart the index.
     */
    Boolean paused, justResumed;
    /**
     * currentLineIndex indexes the line list while not paused and recalculatedIntervals
     * afterwards; completedLinesCount is set by the pause button to the intervals index that was
     * due.
     */
    int currentLineIndex, completedLinesCount;
    private MediaPlayer mediaPlayer;

    /**
     * completedLinesCount keeps its default 0 until the first pause.
     */
    public MainActivity() {
        paused = false;
        justResumed = false;
        currentLineIndex = 0;
        seekHandler = new Handler();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because the binding looks its views up in the inflated
        // layout.
        ButterKnife.bind(this);

        lastLine = new TextView(this);
        currentLine = new TextView(this);

        // MediaPlayer.create returns an already prepared player, so its duration can be read on
        // the next line.
        mediaPlayer = MediaPlayer.create(this, R.raw.harivarasanam_song);
        int duration = mediaPlayer.getDuration();
        durationTV.setText("" + TimeUtils.milliSecondsToTimer(duration));

        // Progress uses the same milliseconds as the player position, so a bar value can be passed
        // straight to seekTo.
        seekBar.setMax(duration);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (mediaPlayer != null) {
                    // Only user drags seek; the refresh loop's setProgress also lands here with b
                    // false and must not seek back.
                    if (b) {
                        mediaPlayer.seekTo(i);
                        String positionTime = TimeUtils.milliSecondsToTimer(i);
                        String durationTime = TimeUtils.milliSecondsToTimer(mediaPlayer.getDuration());
                        // Compares formatted text, not milliseconds, so any position that formats
                        // the same as the duration counts as the end and shows the play icon.
                        if (positionTime.equals(durationTime)) {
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

        // This runs once immediately, then reposts itself on seekHandler every 1000 ms until
        // onDestroy stops the loop.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    int position = mediaPlayer.getCurrentPosition();
                    // Fires the listener above with fromUser false, so the thumb moves without
                    // seeking.
                    seekBar.setProgress(position);
                    currentPositionTimeTV.setText("" + TimeUtils.milliSecondsToTimer(position));
                    String positionTime = TimeUtils.milliSecondsToTimer(position);
                    String durationTime = TimeUtils.milliSecondsToTimer(mediaPlayer.getDuration());
                    if (positionTime.equals(durationTime)) {
                        visiblePlay();
                    }
                }
                seekHandler.postDelayed(this, 1000);
            }
        });

        lyricsParser = new LyricsParser(this);
        lyrics = lyricsParser.getLyrics(R.raw.harivarasanam_tel, R.raw.harivarasanam_eng);
        // Both lists are flat across sections in section order; setHandler later builds its own
        // copy of the intervals.
        ArrayList<String> strings = getLines(lyrics);
        ArrayList<TimeIntervals> timeIntervals = getTimeIntervals(lyrics);
        // The whole lyric span runs from the first interval's start to the last interval's end;
        // get(0) throws IndexOutOfBoundsException if no section has an interval.
        lyrics.setStartTime(timeIntervals.get(0).getStartTime());
        lyrics.setEndTime(timeIntervals.get(timeIntervals.size() - 1).getEndTime());

        // Looked up directly rather than through ButterKnife, and must be set before
        // setLyricsAdapter uses it.
        lyricsRV = findViewById(R.id.lyricsRV);
        // The adapter starts the lyric timer (setHandler) once it has bound the last line.
        setLyricsAdapter(strings);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, which ends the refresh loop;
        // the lyric Handler in setHandler is a separate object.
        seekHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each call installs a fresh layout manager and a fresh adapter over the given lines.
     */
    public void setLyricsAdapter(ArrayList<String> lines) {
        linearLayoutManager = new LinearLayoutManager(this);
        lyricsRV.setLayoutManager(linearLayoutManager);
        lyricsAdapter = new LyricsAdapter(this, lines);
        lyricsRV.setAdapter(lyricsAdapter);
    }

    /**
     * Concatenates each section's Telugu lines, so sections of 2 and 3 lines give 5 strings in
     * order; list position k is the line the lyric timer lights with the k-th interval.
     */
    public ArrayList<String> getLines(Lyrics lyrics) {
        ArrayList<String> stringArrayList = new ArrayList<>();
        ArrayList<LyricsSections> lyricsSections = lyrics.getSections();
        for (int i = 0; i < lyricsSections.size(); i++) {
            LyricsSections lyricsSection = lyricsSections.get(i);
            for (int j = 0; j < lyricsSection.getTeluguLines().size(); j++) {
                stringArrayList.add(lyricsSection.getTeluguLines().get(j));
            }
        }
        return stringArrayList;
    }

    /**
     * Flattens the intervals the same way; setHandler reads one entry past each line index, so
     * there must be at least as many intervals as lines.
     */
    public ArrayList<TimeIntervals> getTimeIntervals(Lyrics lyrics) {
        ArrayList<TimeIntervals> intervalsArrayList = new ArrayList<>();
        ArrayList<LyricsSections> lyricsSections = lyrics.getSections();
        for (int i = 0; i < lyricsSections.size(); i++) {
            LyricsSections lyricsSection = lyricsSections.get(i);
            for (int j = 0; j < lyricsSection.getTimeIntervals().size(); j++) {
                intervalsArrayList.add(lyricsSection.getTimeIntervals().get(j));
            }
        }
        return intervalsArrayList;
    }

    /**
     * Pauses only a playing player; otherwise it does nothing.
     */
    private void pausePlaying() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * The two icons are kept exclusive: one VISIBLE, the other GONE.
     */
    private void visiblePlay() {
        playIV.setVisibility(View.VISIBLE);
        pauseIV.setVisibility(View.GONE);
    }

    private void visiblePause() {
        playIV.setVisibility(View.GONE);
        pauseIV.setVisibility(View.VISIBLE);
    }

    /**
     * A player that is already playing is not restarted; the bar and label are refreshed at once
     * rather than waiting up to a second for the loop.
     */
    @OnClick(R.id.play_image_view)
    public void onPlayClick() {
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                visiblePause();
                mediaPlayer.start();
                int position = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(position);
                currentPositionTimeTV.setText("" + TimeUtils.milliSecondsToTimer(position));
            }
        }
    }

    @OnClick(R.id.pause_image_view)
    public void onPauseClick() {
        // The icon swaps first; pausePlaying then does nothing if the player was not playing.
        visiblePlay();
        pausePlaying();
    }

    /**
     * Builds a delay list of a leading 0 followed by each line's length (end minus start time).
     * For example, lines of 0-2000 and 2000-5000 give [0, 2000, 3000]: line i is lit once the
     * entries before it, up to entry i, have passed.
     */
    public void setHandler() {

        // intervals holds millisecond lengths in line order after the leading 0;
        // recalculatedIntervals is filled by the pause button and read by the Runnable after a
        // pause.
        ArrayList<Long> intervals = new ArrayList<>();
        ArrayList<Long> recalculatedIntervals = new ArrayList<>();
        intervals.add(Long.valueOf(0));

        ArrayList<LyricsSections> lyricsSections = lyrics.getSections();
        for (LyricsSections section : lyricsSections) {
            for (TimeIntervals timeInterval : section.getTimeIntervals()) {
                intervals.add(Long.valueOf(timeInterval.getEndTime() - timeInterval.getStartTime()));
            }
        }

        // Always the leading 0, so the first run is posted without delay.
        long initialDt = intervals.get(0);

        lyrics.getEndTime();
        // A new Handler on the calling thread's looper; each call to setHandler makes a fresh
        // Handler, Runnable and pair of button listeners.
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            long timePlayed = initialDt;
            long dt = initialDt;

            public void run() {
                if (paused == false) {
                    // intervals has one entry more than there are lines (the leading 0).
                    if (currentLineIndex == lyricsAdapter.getItemCount()) {
                        Log.e("RUN", "Stopped");
                        // Nothing is reposted on this path, so the chain ends.
                        handler.removeCallbacksAndMessages(null);
                    } else {
                        // The line stays lit for its own length, the entry after its index.
                        dt = intervals.get(currentLineIndex + 1);
                        timePlayed += dt;
                        Log.e("RUN", "Running interval of " + dt / 1000 + " sec where currentLineIndex = " + currentLineIndex);
                        lyricsAdapter.setCurrentLine(currentLineIndex);
                        handler.postDelayed(this, dt);
                    }
                    // The index advances even on the stopping run, so after a stop it is one past
                    // the line count.
                    currentLineIndex++;
                } else {
                    // On the first run after a resume, indexing restarts at 0 over
                    // recalculatedIntervals. completedLinesCount, set by the pause, is the line
                    // that was due next, so run 0 lights again the line lit at the pause.
                    if (justResumed) {
                        currentLineIndex = 0;
                        justResumed = false;
                    }
                    // Reaching the list's size means the last remaining line has run its time.
                    if (currentLineIndex == recalculatedIntervals.size()) {
                        Log.e("RUN", "Stopped");
                        handler.removeCallbacksAndMessages(null);
                    } else {
                        dt = recalculatedIntervals.get(currentLineIndex);
                        timePlayed += recalculatedIntervals.get(currentLineIndex);
                        Log.e("RUN", "Running interval of " + recalculatedIntervals.get(currentLineIndex) / 1000 + " sec where currentLineIndex = " + currentLineIndex);
                        lastLine = currentLine;
                        lyricsAdapter.setCurrentLine(completedLinesCount - 1 + currentLineIndex);
                        handler.postDelayed(this, dt);
                    }
                    currentLineIndex++;
                }
            }
        };

        handler.postDelayed(r, initialDt);

        // These buttons drive only the lyric timer: the pause listener reads the player's position
        // but never pauses the player.
        Button pause = findViewById(R.id.pause_button);
        pause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                currentLine.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                paused = true;
                Log.e("RUN", "Paused");
                // Drops the pending run so no further line is lit while paused.
                handler.removeCallbacksAndMessages(null);

                // Accumulate intervals up to the playback position, then rebuild the remaining intervals from there
                long currentTime = mediaPlayer.getCurrentPosition();
                int accumulated = 0;
                for (int i = 0; i < intervals.size(); i++) {

                    // Example: [0, 2000, 3000] at 3250 ms sums to 2000, and adding 3000 passes
                    // 3250, so the list becomes [5000 - 3250 = 1750] and line 2 is due next. If
                    // the running sum never passes the position, recalculatedIntervals is left as
                    // it was, which is still empty on a first pause.
                    if (accumulated + intervals.get(i) <= currentTime) {
                        accumulated = (int) (accumulated + intervals.get(i));

                    } else {
                        // i is the intervals index of the first entry whose end passes the
                        // position.
                        completedLinesCount = i;
                        recalculatedIntervals.clear();
                        // The first entry becomes the time left in entry i; later entries are
                        // copied unchanged.
                        recalculatedIntervals.add(accumulated + intervals.get(i) - currentTime);
                        for (int j = i + 1; j < intervals.size(); j++) {
                            recalculatedIntervals.add(intervals.get(j));
                        }
                        break;
                    }

                }

            }
        });

        Button resume = findViewById(R.id.resume_button);
        resume.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Only a pause is resumed, and a repeated resume replaces the running schedule.
                if (!paused)
                    return;
                handler.removeCallbacksAndMessages(null);
                justResumed = true;
                // justResumed makes this run restart at index 0 of recalculatedIntervals, and
                // initialDt of 0 posts it at once.
                handler.postDelayed(r, initialDt);

            }
        });
    }

}
