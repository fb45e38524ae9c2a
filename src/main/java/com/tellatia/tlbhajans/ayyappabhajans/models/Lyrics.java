package com.tellatia.tlbhajans.ayyappabhajans.models;

import java.util.ArrayList;

/**
 * The sections of one song's lyrics, with the song's start and end time in ms.
 */
public class Lyrics {
    ArrayList<LyricsSections> sections = new ArrayList<>();
    long startTime;
    long endTime;

    public ArrayList<LyricsSections> getSections() {
        return sections;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
