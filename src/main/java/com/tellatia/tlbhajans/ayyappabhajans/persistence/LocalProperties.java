/*
 * Keeps the app's settings and playback state in one private SharedPreferences file, reached
 * through a single lazily created instance. Each setter opens an editor, puts one key and commits
 * it, and each getter reads that key with a fixed default when it is absent. Song lists and the
 * play queue are stored as Gson JSON strings and parsed back with a TypeToken for the list type.
 * The three play-mode setters each write all three mode booleans, so after any of them one is true
 * and the other two are false. The shouldCloseApp flag is a plain static field, not a preference,
 * so it lasts only as long as the process.
 */
package com.tellatia.tlbhajans.ayyappabhajans.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellatia.tlbhajans.ayyappabhajans.models.Song;
import com.tellatia.tlbhajans.ayyappabhajans.player.MediaMetaData;
import com.tellatia.tlbhajans.ayyappabhajans.utils.AppConstants;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Keys are partly the constants below and partly string literals inside methods; since every value
 * shares the one file, a new key must differ from all of them or it will overwrite another
 * setting.
 */
public class LocalProperties {

    /**
     * Renaming this file would make every getter return its default, because saved values would be
     * looked up in a different file.
     */
    private final static String SHARED_PREFS_FILE = "SharedPreferenceFile";
    private final static String APP_OPENS_COUNT = "app_opens_count";
    private final static String EVENT_COUNT = "event_count";
    private final static String RATE_LATER_DATE = "rate_later_date";
    private final static String INSTALL_OR_LAST_UPDATE_DATE = "install_or_last_update_date";
    private final static String APP_VERSION = "app_version";
    private final static String RATE_NOW_CHECK = "rate_now_Check";
    private final static String UPLOAD_STATUS = "upload_status";

    private final static String FCM_TOKEN = "FCM_Token";
    private final static String IS_FCM_TOKEN_SENT_TO_FIREBASE = "isSucessfullyFCMSentToFireBase";
    private final static String LAST_PLAYED_SONG_ID = "last_played_song_id";
    private final static String NORMAL = "normal";
    private final static String SINGLE_REPEAT = "single_repeat";
    private final static String REPEAT_ALL = "repeat_all";
    private final static String PLAYLIST = "play_list";
    private final static String FCM_TOKEN_KEY = "FCM_Token_Key";
    /**
     * The value getLanguage returns when no language was saved.
     */
    private final static String DEFAULT_LANGUAGE ="TELUGU";
    private final static String LANGUAGE_KEY ="Language";
    private final static String TELUGU_SONGS_KEY ="telugusongs";

    private final static String SONGS_KEY ="englishsongs";
    private final static String FONT_SIZE_KEY ="FontSizeKey";
    /**
     * getFontSize returns this value until setFontSize has stored one.
     */
    private static final int DEFAULT_FONT_SIZE =AppConstants.FONT_MEDIUM;
    private final static String RECENTLY_ADDED_PLAY_NEXT_SONG_KEY ="recently_added_play_next_song_key";


    private final SharedPreferences mSharedPrefs;
    /**
     * Created by the first getInstance call and then kept for the life of the process.
     */
    private static LocalProperties mLocalProperties;
    /**
     * Public, so it can be written directly as well as through setShouldCloseApp; either way,
     * canCloseApp reads the same field.
     */
    public static boolean shouldCloseApp;



    private final static String PLAYLIST_KEY = "Playlist_Songs";
    /**
     * Used only by setSongs and setTeluguSongs; the other JSON methods make their own Gson
     * instance.
     */
    Gson gson = new Gson();

    private LocalProperties(Context context) {
        // MODE_PRIVATE limits the file to this app.
        mSharedPrefs = context.getSharedPreferences(SHARED_PREFS_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Only the context of the first call is used; the contexts passed to later calls are ignored.
     */
    public static LocalProperties getInstance(Context context) {

        if (mLocalProperties == null) {
            mLocalProperties = new LocalProperties(context);
        }
        return mLocalProperties;
    }

    public void setLanguage(String language){
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putString(LANGUAGE_KEY, language);
        // commit() writes to storage on the calling thread before returning, so these setters
        // block until the value is saved.
        editor.commit();
        editor.apply();
    }
    public String getLanguage(){
        String language = mSharedPrefs.getString(LANGUAGE_KEY,DEFAULT_LANGUAGE);
        return language;
    }



    public void setRecentlyAddedPlayNextSong(int mediaId){
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putInt(RECENTLY_ADDED_PLAY_NEXT_SONG_KEY, mediaId);
        editor.commit();
        editor.apply();
    }
    public int getRecentlyAddedPlayNextSong(){
        // -1 means no song has been recorded.
        int mediaId = mSharedPrefs.getInt(RECENTLY_ADDED_PLAY_NEXT_SONG_KEY,-1);
        return mediaId;
    }


    public void setFontSize(int fontsize){
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putInt(FONT_SIZE_KEY, fontsize);
        editor.commit();
        editor.apply();
    }
    public int getFontSize(){
        int fontSize = mSharedPrefs.getInt(FONT_SIZE_KEY,DEFAULT_FONT_SIZE);
        return fontSize;
    }

    /**
     * One editor collects all three puts, and each commit saves what has been put so far; the
     * final state is NORMAL true, SINGLE_REPEAT false, REPEAT_ALL false.
     */
    public void setNormalPlayMode(){
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putBoolean(NORMAL, true);
        editor.commit();
        editor.apply();
        editor.putBoolean(SINGLE_REPEAT,false);
        editor.commit();
        editor.apply();
        editor.putBoolean(REPEAT_ALL,false);
        editor.commit();
        editor.apply();


    }

    /**
     * All three mode getters default to false, so on a fresh install none of them returns true
     * until one of the mode setters runs.
     */
    public boolean isNormalPlayMode(){
        return mSharedPrefs.getBoolean(NORMAL, false);
    }

    /**
     * Same pattern as setNormalPlayMode, leaving only SINGLE_REPEAT true.
     */
    public void setSingleRepeatPlayMode(){
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putBoolean(NORMAL, false);
        editor.commit();
        editor.apply();
        editor.putBoolean(SINGLE_REPEAT,true);
        editor.commit();
        editor.apply();
        editor.putBoolean(REPEAT_ALL,false);
        editor.commit();
        editor.apply();


    }

    public boolean isSingleRepeatPlayMode(){
        return mSharedPrefs.getBoolean(SINGLE_REPEAT, false);
    }

    /**
     * Same pattern again, leaving only REPEAT_ALL true.
     */
    public void setRepeatAllPlayMode(){
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putBoolean(NORMAL, false);
        editor.commit();
        editor.apply();
        editor.putBoolean(SINGLE_REPEAT,false);
        editor.commit();
        editor.apply();
        editor.putBoolean(REPEAT_ALL,true);
        editor.commit();
        editor.apply();

    }

    public boolean isRepeatAllPlayMode(){
        return mSharedPrefs.getBoolean(REPEAT_ALL, false);
    }


    public void setFirstSongInPlaylistAdded(boolean isAdded) {

        SharedPreferences.Editor editor = mSharedPrefs.edit();
        // This key is a literal rather than a constant, so the getter below must spell it the same
        // way.
        editor.putBoolean("FIRST_SONG_ADDED", isAdded);
        editor.commit();
        editor.apply();
    }

    public boolean isFirstSongInPlaylistIsAlreadyAdded() {
        return mSharedPrefs.getBoolean("FIRST_SONG_ADDED", false);
    }

    public void setPlaylistCleared(boolean isCleared) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putBoolean("PLAY_LIST_CLEARED", isCleared);
        editor.commit();
        editor.apply();
    }

    public boolean isPlayListCleared() {
        return mSharedPrefs.getBoolean("PLAY_LIST_CLEARED", false);

    }

    public void setFCMToken(String fcmToken) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putString(FCM_TOKEN, fcmToken);
        editor.commit();
        editor.apply();
    }

    public String getFCMToken() {
        // The fallback "emptyToken" is returned when no token was stored, so callers can compare
        // against it instead of checking for null.
        String fcmToken = mSharedPrefs.getString(FCM_TOKEN, "emptyToken");
        return fcmToken;
    }


    public void setFCMTokenKey(String fcmTokenKey){
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putString(FCM_TOKEN_KEY, fcmTokenKey);
        editor.commit();
        editor.apply();
    }
    public String getFCMTokenKey(){

        // Unlike getFCMToken, this returns null when nothing was stored.
        String token = mSharedPrefs.getString(FCM_TOKEN_KEY,null);
        return token;
    }

    public void setIsSucessfullyFCMSentToFireBase(Boolean isSendtoFireBase){
        SharedPreferences.Editor editer = mSharedPrefs.edit();
        // putBoolean takes a primitive, so the Boolean argument is unboxed here and must not be
        // null.
        editer.putBoolean(IS_FCM_TOKEN_SENT_TO_FIREBASE,isSendtoFireBase);
        editer.commit();
        editer.apply();
    }
    public Boolean getIsSucessfullyFCMSentToFireBase(){
        return mSharedPrefs.getBoolean(IS_FCM_TOKEN_SENT_TO_FIREBASE,false);
    }

    public void setUpgradeDone(boolean isUpgradeDone) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putBoolean("UPGRADE_DONE", isUpgradeDone);
        editor.commit();
        editor.apply();
    }

    public boolean isUpgradeDone() {
        return mSharedPrefs.getBoolean("UPGRADE_DONE", false);
    }

     public void setSongs(ArrayList <Song> songsList){
         SharedPreferences.Editor editor = mSharedPrefs.edit();
         // The whole list is serialized to one JSON array string and replaces any earlier value
         // under this key.
         editor.putString(SONGS_KEY,gson.toJson(songsList));
         editor.commit();
         editor.apply();
     }

     public ArrayList <Song> getSongs (){

         // With nothing saved the empty string is parsed; Gson returns null for empty input, so
         // the check below turns that into an empty list.
         String json =  mSharedPrefs.getString(SONGS_KEY, "");
         Gson gson = new Gson();
         Type type = new TypeToken<List<Song>>(){}.getType();
         // The JSON is parsed twice, once for the null check and once for the result; Gson builds
         // an ArrayList for a List type, which is what lets the result be returned as ArrayList.
         if(gson.fromJson(json, type)==null){
             return new ArrayList<Song>();
         }
         return gson.fromJson(json,type);
     }


    /**
     * Linear scan that returns the index of the first match, or -1. For recents [5, 9, 5], a
     * search for 5 gives 0 and a search for 7 gives -1; each Integer is unboxed for the
     * comparison, so values are compared, not references.
     */
    public int checkExistenceofSonginRecents(ArrayList<Integer> recents,int Songlinknumber){
        int i;
        for(i=0;i<recents.size();i++){
            if(recents.get(i) ==Songlinknumber)
                return i;
        }
        return -1;
    }
    public void setTeluguSongs(ArrayList <Song> songsList){
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putString(TELUGU_SONGS_KEY,gson.toJson(songsList));
        editor.commit();
        editor.apply();
    }

    /**
     * Same parsing as getSongs, but for the list stored under TELUGU_SONGS_KEY.
     */
    public ArrayList <Song> getTeluguSongs (){

        String json =  mSharedPrefs.getString(TELUGU_SONGS_KEY, "");
        Gson gson = new Gson();
        Type type = new TypeToken<List<Song>>(){}.getType();
        if(gson.fromJson(json, type)==null){
            return new ArrayList<Song>();
        }
        return gson.fromJson(json,type);
    }

    public void savePlayLists(List<MediaMetaData> playList) {
        Gson gson = new Gson();
        String json = gson.toJson(playList);
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        // Stored under PLAYLIST ("play_list"), not PLAYLIST_KEY.
        editor.putString(PLAYLIST,json);
        editor.commit();
        editor.apply();

    }

    public List<MediaMetaData> getPlayList() {
        Gson gson = new Gson();
        String json = mSharedPrefs.getString(PLAYLIST,"");
        Type type = new TypeToken<List<MediaMetaData>>(){}.getType();
        // Unlike getSongs, there is no empty-list fallback, so callers get null when no play list
        // was saved.
        List<MediaMetaData> playList =  gson.fromJson(json, type);
        return playList;
    }

    public void setLastPlayedSongId(String songId) {

        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putString(LAST_PLAYED_SONG_ID, songId);
        editor.commit();
        editor.apply();
    }


    public String getLastPlayedSongId() {
        // Returns the empty string when no song id was stored.
        String songId = mSharedPrefs.getString(LAST_PLAYED_SONG_ID, "");
        return songId;
    }

    public void setFriendGuiderFlag(){
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        // Only whether the key exists matters to checkFriendGuiderFlag; the value "yes" is never
        // read back.
        editor.putString("FriendGuider", "yes");
        editor.commit();
    }

    public boolean checkFriendGuiderFlag( ){
    // True once setFriendGuiderFlag has run, whatever value is stored.
    if(mSharedPrefs.contains("FriendGuider")){
        return true;
    }
    else
        return false;
    }

    public void setIsPreviewSongPlaying(boolean isPlaying) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putBoolean("PREVIEW_SONG_PLAYING", isPlaying);
        editor.commit();
    }

    public boolean getIsPreviewSongPlaying() {
        return mSharedPrefs.getBoolean("PREVIEW_SONG_PLAYING", false);

    }

    public void updateAppOpensCount() {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        // Read, add one, write. A stored 4 becomes 5, and a missing count is read as 0, so it
        // becomes 1.
        editor.putInt(APP_OPENS_COUNT, getAppOpensCount() + 1);
        editor.commit();
    }

    public void setAppOpenCount(int appOpenCount) {
        // Overwrites the counter directly, for example to reset it, without reading the old value.
        mSharedPrefs.edit().putInt(APP_OPENS_COUNT, appOpenCount).commit();
    }

    public int getAppOpensCount() {
        return mSharedPrefs.getInt(APP_OPENS_COUNT, 0);
    }


    public void updateEventCount() {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        // Same read-and-add-one step as updateAppOpensCount, with 0 used when the count is
        // missing.
        editor.putInt(EVENT_COUNT, getEventCount() + 1);
        editor.commit();
    }

    public void setEventCount(int eventCount) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putInt(EVENT_COUNT, eventCount);
        editor.commit();
    }

    public int getEventCount() {
        return mSharedPrefs.getInt(EVENT_COUNT, 0);
    }

    public void setInstallOrLastUpdateDate(long updateDate) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putLong(INSTALL_OR_LAST_UPDATE_DATE, updateDate);
        editor.commit();
    }

    public long getInstallOrLastUpdateDate() {
        // Returns 0 when no date was stored, so callers can tell that case from a real stored
        // value.
        return mSharedPrefs.getLong(INSTALL_OR_LAST_UPDATE_DATE, 0);
    }

    public void setAppVersion(String appVersion) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putString(APP_VERSION, appVersion);
        editor.commit();
    }

    public String getAppVersion() {
        return mSharedPrefs.getString(APP_VERSION, "");
    }

    public void setRateLaterDate(long updateDate) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putLong(RATE_LATER_DATE, updateDate);
        editor.commit();
    }

    public long getRateLaterDate() {
        // Also 0 when unset.
        return mSharedPrefs.getLong(RATE_LATER_DATE, 0);
    }

    public void setAppRatedCheck(boolean appRatedCheach){
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putBoolean(RATE_NOW_CHECK, appRatedCheach);
        editor.commit();
    }
    /**
     * Reads the flag written by setAppRatedCheck.
     */
    public boolean isAppRated(){
        return mSharedPrefs.getBoolean(RATE_NOW_CHECK, false);
    }

    public void setGuiderShown(){
        SharedPreferences.Editor editor =mSharedPrefs.edit();
        editor.putBoolean("guider",true);
        editor.commit();
    }
    public boolean isGuiderShown() {
        return  mSharedPrefs.getBoolean("guider",false);
    }

    public void setSongInterrupt(boolean isInterrupted){
        SharedPreferences.Editor editor =mSharedPrefs.edit();
        editor.putBoolean("interrupted",isInterrupted);
        editor.commit();
    }
    public boolean isSongInterrupted(){
        return mSharedPrefs.getBoolean("interrupted",false);
    }
    /**
     * Reads the static field rather than preferences, so a new process starts with false until
     * setShouldCloseApp or a direct write sets it.
     */
    public static boolean canCloseApp() {
        return shouldCloseApp;
    }

    public static void setShouldCloseApp(boolean shouldClose) {
        shouldCloseApp = shouldClose;
    }

    public void setUploadingState(int state){
        // Only 0 to 3 are stored as given; anything else, for example 5 or -1, is saved as 0.
        if (state < 0 || state > 3){
            state = 0;
        }
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putInt(UPLOAD_STATUS, state);
        editor.commit();
    }
    public int getUploadState(){
        // Returns 0 when unset, the same value an out-of-range setUploadingState call stores.
        return mSharedPrefs.getInt(UPLOAD_STATUS,0);
    }

    public void setBannerState(boolean bannerVisible){
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putBoolean("banner_state", bannerVisible);
        editor.commit();
    }

    public  boolean getBannerState(){
        // Returns false until setBannerState has stored a value.
        return mSharedPrefs.getBoolean("banner_state", false);
    }

    public  void setSongNameBeingUploaded(String songName){
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putString("song_name",songName);
        editor.commit();
    }

    public String getSongNameBeingUploaded(){
        // Returns the empty string when no name was stored.
        return mSharedPrefs.getString("song_name","");
    }


    public void setAppOpen(boolean appnOPEN){
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putBoolean("app_open",appnOPEN);
        editor.commit();
    }

    public boolean isAppOpen(){
        // Returns false until setAppOpen has stored a value.
        return mSharedPrefs.getBoolean("app_open", false);
    }
}
