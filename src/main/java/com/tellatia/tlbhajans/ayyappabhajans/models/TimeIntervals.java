package com.tellatia.tlbhajans.ayyappabhajans.models;

/**
 * Start and end of one lyric line in ms; a new one is 0/0 (a blank time line).
 */
public class TimeIntervals {
    long startTime;
    long endTime;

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
