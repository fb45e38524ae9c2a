/*
 * Holds a song's lyrics as three lists: Telugu lines, English lines and time intervals, each
 * starting empty. Getters return the stored lists themselves, so a caller that adds to one changes
 * this object. Setters replace a whole list and accept null.
 */
package com.tellatia.tlbhajans.ayyappabhajans.models;

import java.util.ArrayList;

public class LyricsSections {
    ArrayList<String> teluguLines = new ArrayList<>();
    ArrayList<String> englishLines = new ArrayList<>();
    ArrayList<TimeIntervals> timeIntervals = new ArrayList<>();

    public  ArrayList<TimeIntervals> getTimeIntervals() {
        return timeIntervals;
    }

    public void setTimeIntervals(ArrayList<TimeIntervals> timeIntervals) {
        this.timeIntervals = timeIntervals;
    }

    public ArrayList<String> getEnglishLines() {
        return englishLines;
    }

    public void setEnglishLines(ArrayList<String> englishLines) {
        this.englishLines = englishLines;
    }

    public ArrayList<String> getTeluguLines() {
        return teluguLines;
    }

    public void setTeluguLines(ArrayList<String> teluguLines) {
        this.teluguLines = teluguLines;
    }
}
