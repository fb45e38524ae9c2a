/*
 * A plain Serializable holder of one song's fields, with a getter and setter for each field and no
 * checks or links between them.
 */
package com.tellatia.tlbhajans.ayyappabhajans.models;

import java.io.Serializable;

/**
 * A song of the song lists. The name is one value: ConfigParser sets it with setName and the
 * lists read it with getName or getSongName.
 */
public class Song implements Serializable {
    /**
     * Null until setName is called, so both getName and getSongName return null before then.
     */
    private String name;
    private String songNameInEnglish;
    private String artistName;
    private String coverPhoto;
    /**
     * 0 until setSongId is called.
     */
    private int songId;
    /**
     * Not tied to songAudioResourceId in this class; whoever fills the song sets each one.
     */
    private boolean hasAudio;
    private int songAudioResourceId;
    /**
     * false until setFavourite(true) is called, and like every field it travels with the object
     * when it is serialized.
     */
    private boolean favourite;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSongName() {
        return name;
    }

    public String getSongNameInEnglish() {
        return songNameInEnglish;
    }

    public void setSongNameInEnglish(String songNameInEnglish) {
        this.songNameInEnglish = songNameInEnglish;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public int getSongAudioResourceId() {
        return songAudioResourceId;
    }

    public void setSongAudioResourceId(int songAudioResourceId) {
        this.songAudioResourceId = songAudioResourceId;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
