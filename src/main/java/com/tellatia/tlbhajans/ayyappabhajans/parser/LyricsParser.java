/*
 * Turns a pair of raw lyric resources, one Telugu and one English, into a Lyrics object made of
 * timed sections. Both files are read in step, four lines per section. The interval line is parsed
 * from the Telugu file, and the text line is taken from each file. After reading, sections with no
 * text in either language are removed before the result is returned. The Context given at
 * construction is used only to open the raw resources.
 */
package com.tellatia.tlbhajans.ayyappabhajans.parser;

import android.content.Context;
import android.util.Log;

import com.tellatia.tlbhajans.ayyappabhajans.models.Lyrics;
import com.tellatia.tlbhajans.ayyappabhajans.models.LyricsSections;
import com.tellatia.tlbhajans.ayyappabhajans.models.TimeIntervals;
import com.tellatia.tlbhajans.ayyappabhajans.utils.Formatter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LyricsParser  {
    Context mContext;
    public LyricsParser(Context context){
        mContext = context;
    }
    /**
     * Takes the Telugu resource id first and the English one second, which is the reverse of the
     * order this method later passes to readLyricsFromFile for reading.
     */
    public Lyrics getLyrics(int teluguLyricsId, int englishLyricsId){

        InputStream teluguStream = mContext.getResources().openRawResource(teluguLyricsId);
        InputStream englishStream = mContext.getResources().openRawResource(englishLyricsId);

        return readLyricsFromFile(teluguStream, englishStream);
    }

    /**
     * Each section is four lines: index (ignored), time interval, text, separator. The Telugu
     * file alone decides when reading stops.
     */
    public Lyrics readLyricsFromFile(InputStream teluguStream, InputStream englishStream){

        Lyrics lyrics= new Lyrics();

        String lineTelugu, lineEng;
        // Each section takes four lines: index, time interval, text, separator
        int i = 0;

        LyricsSections lyricsSections = new LyricsSections();

        // Both readers, and with them both streams, are closed when reading ends or fails.
        try (BufferedReader teluguReader = new BufferedReader(
                new InputStreamReader(teluguStream));
             BufferedReader englishReader = new BufferedReader(
                new InputStreamReader(englishStream))) {
            while ((lineTelugu = teluguReader.readLine()) != null){

                lineEng = englishReader.readLine();

                // The first line of each section is skipped.
                if(i==0){
                    //Do nothing
                }
                else if(i==1){
                    // An empty interval line still adds a default TimeIntervals, so each section
                    // built from a full block keeps one interval entry.
                    if(lineTelugu.equals("")){
                        lyricsSections.getTimeIntervals().add(new TimeIntervals());
                    }
                    else {
                        lyricsSections.getTimeIntervals().add(getTimeInterval(lineTelugu));
                    }
                }
                else if(i==2) {
                    // The English line comes from the same position in the English file. If that
                    // file is shorter, lineEng is null and is stored as null. The section is then
                    // stored and replaced, so each section holds one line per language.
                    lyricsSections.getTeluguLines().add(lineTelugu);
                    lyricsSections.getEnglishLines().add(lineEng);
                    lyrics.getSections().add(lyricsSections);
                    lyricsSections = new LyricsSections();
                }
                else if(i==3){
                    i=-1;
                }
                i++;
            }
            // This adds the section that was being built when the file ended. It is usually empty
            // and is then dropped by removeEmptyLines. If the file ended right after an interval
            // line, it holds only that interval and is dropped as well.
            lyrics.getSections().add(lyricsSections);
        }
    catch (IOException e) {

        }

       // After an IOException, the sections gathered before the failure are still filtered and
       // returned.
       return removeEmptyLines(lyrics);
    }

    /**
     * Relies on fixed positions: start is chars 0–11 and end is chars 18–28. A string shorter than
     * 29 chars throws StringIndexOutOfBoundsException.
     */
    public TimeIntervals getTimeInterval(String timeInterval){
        Log.d("CRASH",timeInterval);
        TimeIntervals timeIntervals = new TimeIntervals();
         // The end time is parsed before the start time. Both are set on the same new object, so
         // the order makes no difference to the result.
         timeIntervals.setEndTime(Formatter.getTimeInMilliSeconds(timeInterval.substring(18,29)));
         timeIntervals.setStartTime(Formatter.getTimeInMilliSeconds(timeInterval.substring(0,12)));
        return timeIntervals;
    }

    /**
     * Modifies the given Lyrics in place and returns it. A section counts as empty when both its
     * Telugu and English line lists are empty, whatever its time intervals hold.
     */
    public Lyrics removeEmptyLines(Lyrics lyrics){

        for(int j=0; j<lyrics.getSections().size(); j++){
            if(lyrics.getSections().get(j).getEnglishLines().size()==0 && lyrics.getSections().get(j).getTeluguLines().size()==0){
                lyrics.getSections().remove(j);
            }

        }
        return lyrics;
    }
}
