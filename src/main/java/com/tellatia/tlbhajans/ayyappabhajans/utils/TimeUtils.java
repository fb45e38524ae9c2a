package com.tellatia.tlbhajans.ayyappabhajans.utils;

public class TimeUtils {

    /**
     * Formats as [h:]m:ss. For example, 3,725,000 ms is 1 h, 2 min, 5 s, which gives "1:2:05".
     * Minutes are not zero-padded, and leftover milliseconds are dropped.
     */
    public static String milliSecondsToTimer(int milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        // Convert total duration into time
        int hours = (milliseconds / (1000 * 60 * 60));
        int minutes = (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (milliseconds % (1000 * 60 * 60) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            // Hours appear only when nonzero, so 65,000 ms gives "1:05".
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }
}
