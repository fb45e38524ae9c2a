/*
 * Sets up app-wide state when the process starts. It keeps a static reference to itself, runs a
 * song data upgrade when needed, restores the saved playlist into the AudioStreamingManager queue
 * and registers itself as that manager's listener. The upgrade reads songs from the config file,
 * refreshes the audio and image ids of saved playlist items from them, marks songs found in the
 * playlist as favourites in both the English and Telugu lists, and saves both lists. As a listener
 * it only stores the current song id as the last played one; the other callbacks log or do
 * nothing.
 */
package com.tellatia.tlbhajans.ayyappabhajans.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.tellatia.tlbhajans.ayyappabhajans.models.Song;
import com.tellatia.tlbhajans.ayyappabhajans.parser.ConfigParser;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;
import com.tellatia.tlbhajans.ayyappabhajans.player.AudioStreamingManager;
import com.tellatia.tlbhajans.ayyappabhajans.player.MediaMetaData;

import java.util.ArrayList;
import java.util.List;

public class TBhajansApp extends Application implements AudioStreamingManager.StreamingManagerListener{

    private LocalProperties mLocalProperties;

    public static Application getInstance() {
        return instance;
    }

    /**
     * Assigned in onCreate, so getInstance returns null and getAppContext throws a
     * NullPointerException if either is called earlier.
     */
    private static TBhajansApp instance;

    int MY_REQUEST_CODE = 100;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mLocalProperties = LocalProperties.getInstance(getApplicationContext());

        // Upgrade when not done yet or when the stored app version differs.
        if( !mLocalProperties.isUpgradeDone() || !mLocalProperties.getAppVersion().equals( "2.3.4" )) {
            performUpgrade();
        }

        // set the player queue.
        if (LocalProperties.getInstance(this).getPlayList()!=null && LocalProperties.getInstance(this).getPlayList().size()>0) {
            AudioStreamingManager.getInstance(this).setMediaList(LocalProperties.getInstance(this).getPlayList());
        }

        // From here on the manager's callbacks reach this class, and currentSong stores each
        // reported id as the last played song.
        AudioStreamingManager.getInstance(this).setStreamingManagerListener(this);
    }

    /**
    * Reads the songs from the config file, marks the ones in the playlist as favourites
    * and saves them.
    */
    private void performUpgrade(){
        List<MediaMetaData> playlist;
        //First read all songs from the static config file
        ArrayList<Song> songs = ConfigParser.readSongDetailsFromFile(instance);
        // The Telugu list is matched to the config list by index, so the i-th entry of each is
        // taken to be the same song.
        ArrayList<Song> teluguSongs = mLocalProperties.getTeluguSongs();
        // Runs before the favourite marking, so saved playlist items first get their resource ids
        // from the freshly read config songs.
        updatePlaylist(songs);
        //Mark the songs that are in the playlist as favourites.
        for (int i = 0; i < songs.size(); i++) {
            // The playlist is read again for each song; if it is null, every song stays unmarked.
            playlist = mLocalProperties.getPlayList();
            if (playlist != null) {
                for (int j = 0; j < playlist.size(); j++) {
                    // Any exception while comparing or marking is swallowed and the scan moves on
                    // to the next playlist item. One example is a Telugu list shorter than the
                    // config list.
                    try {
                        if (Integer.toString(songs.get(i).getSongId()).equals(playlist.get(j).getMediaId())) {
                            songs.get(i).setFavourite(true);
                            teluguSongs.get(i).setFavourite(true);
                            break;
                        }
                    } catch (Exception e) {
                    }

                }
            }
        }

        //Save songs list
        mLocalProperties.setSongs(songs);
        mLocalProperties.setTeluguSongs(teluguSongs);
        // The flag is set only after both lists are saved, so if an earlier step throws, the
        // upgrade runs again on the next start.
        mLocalProperties.setUpgradeDone(true);
    }

    /**
     * Refreshes the audio and cover image resource ids of the saved playlist items from the given songs.
     */
    public void updatePlaylist(ArrayList<Song> songs){
        if( mLocalProperties != null && mLocalProperties.getPlayList() != null ){
            List<MediaMetaData> playList = new ArrayList<>();
            playList.addAll( mLocalProperties.getPlayList());
            // Works on a copy of the saved playlist and saves it back once at the end; items with
            // no matching song keep their old ids.
            for( int i = 0; i < playList.size(); ++i ){
                for( int j = 0; j < songs.size(); ++j ){
                    Song currentSong = songs.get( j );
                    // The cover photo name is lower-cased, trimmed and stripped of whitespace
                    // before the comparison, so case and spacing in the config do not matter.
                    if( currentSong.getCoverPhoto().toLowerCase().trim().replaceAll("\\s+", "").equals( "sebharikondapei" )){
                        ConfigParser.setSongAudio( currentSong, true);
                    }
                    // Media ids must be decimal integer strings, because Integer.parseInt throws
                    // on anything else and nothing here catches it.
                    if( Integer.parseInt( playList.get( i ).getMediaId()) == songs.get( j ).getSongId()){
                        // Update the audio resource id.
                        playList.get( i ).setAudioResourceId( songs.get( j ).getSongAudioResourceId());
                        // Update the cover photo id as well.
                        int identifier = getResources().getIdentifier(
                                songs.get( j )
                                        .getCoverPhoto()
                                        .toLowerCase()
                                        .replaceAll("\\s+", ""),
                                "drawable", getPackageName() );
                        playList.get( i ).setImage( identifier );
                        break;
                    }
                }
            }
            mLocalProperties.savePlayLists( playList );
        }
    }

    public static Context getAppContext() {
        return TBhajansApp.instance.getApplicationContext();
    }

    @Override
    public void currentSong(String songId) {
        LocalProperties.getInstance(this).setLastPlayedSongId(songId);
    }

    @Override
    public void songPaused(String songId) {
        Log.d("Song Id",songId);

    }

    @Override
    public void songCompleted(String songId) {
        Log.d("Song Id",songId);

    }

    @Override
    public void songPlaying(String songId) {
        Log.d("Song Id",songId);

    }

    @Override
    public void songPause(String songId) {
    }
}
