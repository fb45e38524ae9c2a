package com.tellatia.tlbhajans.ayyappabhajans.models;

/**
 * To maintain a linked list of songs in a playlist
 */
public class PlayListSong {
    /**
     * Id of the song
     */
    int songId;
    /**
     * Id of the next song to be played
     */
    int nextSongId;
    /**
     * To get the songs position, in a playlist
     */
    int songPositionInPlayList;
}
