package com.tellatia.tlbhajans.ayyappabhajans.player;

import android.util.Log;

/**
 * Error logging of the player classes.
 */
public class Logger {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
