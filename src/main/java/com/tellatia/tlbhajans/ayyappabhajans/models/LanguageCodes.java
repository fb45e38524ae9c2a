/*
 * Names the two lyric languages, Telugu and English, as enum constants.
 */
package com.tellatia.tlbhajans.ayyappabhajans.models;

public enum LanguageCodes {
    TELUGU, ENGLISH
}
