/*
 * Converts an "HH:MM:SS,mmm" timestamp string into milliseconds.
 */
package com.tellatia.tlbhajans.ayyappabhajans.utils;

import android.util.Log;

public class Formatter {

    public static long getTimeInMilliSeconds(String time){
        Log.d("CRASH",time);
        //Eg: 00:00:01,359
        long timeInMilis = 0;
        String[] data = time.split(",");

        String[] timeData = data[0].split(":");

        long millis = Long.valueOf(data[1]);

        // Only the hours part is trimmed. Example: "01:02:03,450" gives 3600000 + 120000 + 3000 +
        // 450 = 3723450.
        timeInMilis = Long.valueOf(timeData[0].trim()) * 60 * 60 * 1000 +
                Long.valueOf(timeData[1]) * 60 * 1000 +
                Long.valueOf(timeData[2]) * 1000 +
                millis
        ;

        return timeInMilis;
    }
}
