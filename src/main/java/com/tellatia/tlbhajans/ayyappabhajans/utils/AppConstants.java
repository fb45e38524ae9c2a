/*
 * Holds shared constants: a voice-search request code, two app-name strings, and three font sizes
 * ordered from small to large.
 */
package com.tellatia.tlbhajans.ayyappabhajans.utils;

public class AppConstants {

    public static final int VOICE_SEARCH_REQUEST_CODE  = 101;

    public static final String APP_NAME_EMAIL = "AYYAPPA_BHAJANS_AND";
    public static final String APP_NAME_UPLOAD = "AYYAPPA_BHAJANS_UPLOADS";

    //Fonts
    public static final int FONT_SMALL = 16;
    public static final int FONT_MEDIUM = 18;
    public static final int FONT_LARGE = 20;
}
