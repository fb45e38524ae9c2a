/*
 * Shows the bhajan list in two sections, songs with audio and songs with only lyrics, taken from
 * LocalProperties in the app language, and filters both as the user types. onCreate splits the
 * stored songs into the two field lists. onCreateView binds the views and fills the audio section.
 * onResume fills the lyrics section and sets up the upload banner. Typing filters both sections by
 * cover photo or artist name, and an empty field restores the full lists. The fragment also
 * listens to its song adapters: it forwards preview playback to its listener and pushes a
 * reordered playlist to AudioStreamingManager and LocalProperties. It also builds width animators
 * for the search field and its cancel label.
 */
package com.tellatia.tlbhajans.ayyappabhajans.fragments;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.activity.HomeActivity;
import com.tellatia.tlbhajans.ayyappabhajans.adapters.PlaylistAdapter;
import com.tellatia.tlbhajans.ayyappabhajans.adapters.SongsAdapter;
import com.tellatia.tlbhajans.ayyappabhajans.models.LanguageCodes;
import com.tellatia.tlbhajans.ayyappabhajans.models.Song;
import com.tellatia.tlbhajans.ayyappabhajans.parser.ConfigParser;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;
import com.tellatia.tlbhajans.ayyappabhajans.player.AudioStreamingManager;
import com.tellatia.tlbhajans.ayyappabhajans.player.MediaMetaData;
import com.tellatia.tlbhajans.ayyappabhajans.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself with the adapters it builds as preview listener, and with the audio adapter as
 * play-list listener, so adapter callbacks arrive in onSongPlayed, songListChanged and
 * playListOrderChanged.
 */
public class SearchFragment extends Fragment implements SongsAdapter.PreviewSongsListener, PlaylistAdapter.PlayListItemListener {

    /**
     * Host activity, taken in onAttach and again in onCreateView; the keyboard helpers in the
     * click handlers use it.
     */
    private Activity activity;

    @BindView(R.id.search_edit_text) EditText searchET;
    @BindView(R.id.search_layout) LinearLayout searchLayout;
    @BindView(R.id.search_edit_text_layout) LinearLayout searchETLayout;
    @BindView(R.id.search_bhajans_layout) LinearLayout searchBhajansLayout;
    @BindView(R.id.no_results_found) TextView noResultsFoundTV;
    @BindView(R.id.cancel_text_view) TextView cancelTV;
    @BindView(R.id.search_text_view) TextView searchTV;
    @BindView(R.id.all_bhajans_layout) LinearLayout allBhajansLayout;
    @BindView(R.id.all_bhajans_text_view) TextView allBhajansTV;
    @BindView(R.id.lyrics_text_view) TextView lyricsHeading;
    @BindView(R.id.search_recycler_view) RecyclerView searchRV;
    @BindView(R.id.all_bhajans_recycler_view) RecyclerView allBhajansRV;
    @BindView(R.id.songs_with_only_lyrics_recycler_view) RecyclerView lyricsRV;
    @BindView(R.id.nested_scroll_view) NestedScrollView nestedScrollView;
    @BindView(R.id.banner_layout) RelativeLayout bannerLayout;
    @BindView(R.id.clear) ImageView clearIV;
    @BindView(R.id.upload_bhajan_banner_description) TextView bannerDescriptionTV;
    @BindView(R.id.banner_heading) TextView bannerHeadingTV;

    /**
     * Current-language song list from getSongsList, reloaded in onCreate, onCancelTVClick and
     * songListChanged; songs and lyrics below are split from it by the audio flag.
     */
    ArrayList<Song> allBhajansList = new ArrayList<>();
    ArrayList<Song> songs = new ArrayList<>();//songs with audio
    ArrayList<Song> lyrics = new ArrayList<>();//songs with only lyrics
    /**
     * Adapter of the audio section, replaced by each populateBhajansWithLyrics call and by a
     * search with audio hits; populateBhajansWithOnlyLyrics reads it, so it must be built before
     * that method runs.
     */
    private SongsAdapter songsAdapter;
    private SongsAdapter songsWithOnlyLyricsAdapter;
    LocalProperties mLocalProperties;
    /**
     * Passed to the audio adapters as their song-list listener, and told playListCompleted when a
     * reorder leaves the playlist empty; it must be set through setSongListListener before that
     * can happen, since that call is made without a null check.
     */
    PlayListFragment.PlayListListener playListListener;
    SearchFragmentInteractionListener listener;
    /**
     * Pixel widths of the search field and the cancel label, used as endpoints by the four
     * animators; ofInt takes the values when an animator is built, so they must hold measured
     * widths, for example from getViewWidth, before the getters are called.
     */
    int searchETWidth = 0, cancelBTWidth = 0;


    /**
     * Told each time a preview song has played, through onSongPlayed.
     */
    public interface SearchFragmentInteractionListener{
        void previewSongPlayed();
    }

    public interface SongListListener {
        void playNow(String mediaId);
    }

    /**
     * Runs before onCreateView, so mLocalProperties is ready when the view is built; getActivity
     * must be non-null here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocalProperties = LocalProperties.getInstance(getActivity().getApplicationContext());
        allBhajansList = getSongsList();

        for(Song song: allBhajansList){
            // A song whose cover photo, lowercased and with every whitespace run removed, equals
            // the fixed name is marked as having no audio, so it falls into the lyrics list; case
            // and spacing differences in the stored value do not stop the match.
            if(song.getCoverPhoto().toLowerCase().trim().replaceAll("\\s+", "").equals("sebharikondapei"))
                ConfigParser.setSongAudio(song, false);
            if(song.isHasAudio())
                songs.add(song);
            else
                lyrics.add(song);
        }
    }

    /**
     * Rebuilds the lyrics section on each resume and sets up the banner from the stored dismiss
     * flag; the audio section stays as onCreateView built it.
     */
    @Override
    public void onResume() {
        super.onResume();
        populateBhajansWithOnlyLyrics(lyrics);
        if(LocalProperties.getInstance(getActivity()).getBannerState()) { //state = true, banner is closed
            bannerLayout.setVisibility(View.GONE);
        }
        else { //state= false, banner is open

            bannerLayout.setVisibility(View.VISIBLE);
            // Opening the upload screen goes through HomeActivity, so the host must be that
            // activity.
            bannerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((HomeActivity) getActivity()).loadUploadBhajanFragment();
                }
            });

            clearIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dismissal is stored, so later resumes take the first branch and hide the
                    // banner at once.
                    LocalProperties.getInstance(getActivity()).setBannerState(true);
                    bannerLayout.setVisibility(View.GONE);
                }
            });

            String description = getResources().getString(R.string.banner_description);
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(description);
            StyleSpan bss = new StyleSpan(Typeface.BOLD);
            // The end index is exclusive, so the span covers indices 18 through 32; the
            // description string must be at least 33 characters long, or setSpan throws
            // IndexOutOfBoundsException.
            spannableBuilder.setSpan(bss, 18, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // make characters 18 to 33 bold
            bannerDescriptionTV.setText(spannableBuilder);

            String headingText = getResources().getString(R.string.banner_heading);
            SpannableStringBuilder spannableBuilderHeading = new SpannableStringBuilder(headingText);
            StyleSpan bssHeading = new StyleSpan(Typeface.BOLD);
            // The heading must be non-empty, because an empty one gives an end of -1 and setSpan
            // throws; for a 10-character heading the span covers indices 0 to 8.
            spannableBuilderHeading.setSpan(bssHeading, 0, headingText.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // make all but the last character bold
            bannerHeadingTV.setText(spannableBuilderHeading);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Binding must come before any use of the BindView fields, including the ones used in
        // populateBhajansWithLyrics below.
        ButterKnife.bind(this, view);

        // The cast below needs the fragment to be hosted by HomeActivity, or it throws
        // ClassCastException.
        activity = getActivity();
        //apply the selected app language to the UI
        ((HomeActivity) activity).updateUIWithAppLanguage(mLocalProperties.getLanguage());

        populateBhajansWithLyrics();

        searchET.addTextChangedListener(searchTextWatcher);
        setEditorActionListener();

        return view;
    }

    /**
     * Runs a search with the lowercased text on every change; the keyboard's done action in
     * setEditorActionListener runs the same search again.
     */
    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // An empty field triggers no search; it shows the full lists again, also when the
            // query is deleted by hand.
            if(!charSequence.toString().equals(null) && !charSequence.toString().equals("")){
                performSearch(charSequence.toString().toLowerCase());
            } else {
                populateBhajansWithLyrics();
                populateBhajansWithOnlyLyrics(lyrics);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {}
    };

    public  void setListener(SearchFragmentInteractionListener fragmentInteractionListener){
        this.listener = fragmentInteractionListener;
    }

    public void setSongListListener(PlayListFragment.PlayListListener songListListener) {
        this.playListListener = songListListener;
    }

    /**
     * Handles only IME_ACTION_DONE. It returns true when a search ran, which marks the event as
     * consumed. With an empty field it only hides the keyboard and returns false, as it does for
     * any other action, leaving the default handling to the editor.
     */
    private void setEditorActionListener() {
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String userQuery = searchET.getText().toString().toLowerCase();
                    if (!userQuery.equals(null) && !userQuery.equals("")) {
                        performSearch(userQuery);
                        Utils.hideKeyboard(getActivity());
                        return true;
                    }
                    else{
                        Utils.hideKeyboard(getActivity());
                    }
                }
                return false;
            }
        });
    }

    /**
     * Picks each song of the current-language list whose cover photo or artist name, lowercased in
     * the default locale, contains the query; callers pass the query already lowercased. For
     * example, query "ram" matches an artist name "Sri Rama". Hits with audio fill the audio
     * section and the other hits fill the lyrics section.
     */
    private void performSearch(String userQuery) {
        searchRV.setVisibility(View.VISIBLE);

        // New layout managers are set on each search; searchRV is made visible, but the results
        // are shown in allBhajansRV.
        searchRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        allBhajansRV.setLayoutManager(new LinearLayoutManager(getActivity()));

        if(!userQuery.equals(null) && !userQuery.equalsIgnoreCase("")) {

            // This local list hides the songs field, so the full audio list stays intact for the
            // restore when the query is emptied.
            List<Song> songs = getSongsList();

            ArrayList<Song> searchResults = new ArrayList<>(); // search results list
            ArrayList<Song> lyricsList = new ArrayList<>(); // songs with only lyrics

            List<Song> teluguSongsList = mLocalProperties.getTeluguSongs();

            for(int i = 0; i < songs.size(); i ++) {

                if (songs.get(i).getCoverPhoto().toLowerCase(Locale.getDefault()).contains(userQuery) ||
                        songs.get(i).getArtistName().toLowerCase(Locale.getDefault()).contains(userQuery)) {

                    // For any language other than English, the hit is taken from the Telugu list
                    // at the same index i. That list must be at least as long as the searched list
                    // and in the same order. With Telugu selected, both are the same list.
                    if(songs.get(i).isHasAudio()){
                        if(mLocalProperties.getLanguage().equals(LanguageCodes.ENGLISH.name()))
                            searchResults.add(songs.get(i));
                        else
                            searchResults.add(teluguSongsList.get(i));
                    }
                    else {
                        if(mLocalProperties.getLanguage().equals(LanguageCodes.ENGLISH.name()))
                            lyricsList.add(songs.get(i)); // adding only lyrics song
                        else
                            lyricsList.add(teluguSongsList.get(i));
                    }
                }
            }

            // With audio hits, the results replace the audio section's adapter and the lyrics
            // section is hidden for now. Without audio hits, the no-results label shows, even when
            // lyrics-only songs matched.
            if (searchResults.size() > 0) {
                noResultsFoundTV.setVisibility(View.GONE);
                allBhajansRV.setVisibility(View.VISIBLE);
                allBhajansRV.setVisibility(View.VISIBLE);
                lyricsHeading.setVisibility(View.GONE);

                allBhajansTV.setVisibility(View.GONE);
                if(searchResults.size() > 0)
                    allBhajansTV.setVisibility(View.VISIBLE);
                else
                    allBhajansTV.setVisibility(View.GONE);

                lyricsRV.setVisibility(View.GONE);

                // The fresh adapter gets this fragment as preview and play-list listener and the
                // shared song-list listener, as the full audio list does.
                songsAdapter = new SongsAdapter(getActivity(), searchResults, false);
                songsAdapter.setListener(this);
                allBhajansRV.setAdapter(songsAdapter);
                allBhajansRV.setNestedScrollingEnabled(false);
                songsAdapter.setSongListListener(playListListener);
                songsAdapter.setPlayListListener(SearchFragment.this);
            }
            else {
                noResultsFoundTV.setVisibility(View.VISIBLE);
                allBhajansRV.setVisibility(View.GONE);
                allBhajansTV.setVisibility(View.GONE);
            }

            // This step must run after the audio step: populateBhajansWithOnlyLyrics makes
            // lyricsRV and its heading visible again after the audio step hid them, and it reads
            // songsAdapter.
            if(lyricsList.size() > 0) {
                populateBhajansWithOnlyLyrics(lyricsList); // populate it with search results
            }
            else {
                lyricsHeading.setVisibility(View.GONE);
                lyricsRV.setVisibility(View.GONE);
            }

        }
    }

    public void populateRecentBhajans(){

    }

    /**
     * Shows the given songs in the lyrics section with a new adapter on each call. Vertical
     * scrolling of the list is turned off so it lays out in full and the NestedScrollView does the
     * scrolling.
     */
    public void populateBhajansWithOnlyLyrics(ArrayList<Song> lyricsList){

        lyricsRV.setVisibility(View.VISIBLE);
        lyricsHeading.setVisibility(View.VISIBLE);

        lyricsRV.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        songsWithOnlyLyricsAdapter = new SongsAdapter(getActivity(), lyricsList, false);
        songsWithOnlyLyricsAdapter.setListener(this);
        lyricsRV.setAdapter(songsWithOnlyLyricsAdapter);

        lyricsRV.setNestedScrollingEnabled(false);
        // Sets the play-list listener on the audio adapter, not on the one just built, so
        // songsAdapter must already exist; onCreateView builds it before onResume calls this
        // method.
        songsAdapter.setPlayListListener(SearchFragment.this);

    }

    /**
     * Restores the full audio section from the songs field and hides the no-results label left by
     * a search; like the lyrics list, it does not scroll on its own.
     */
    public void populateBhajansWithLyrics(){

        nestedScrollView.setVisibility(View.VISIBLE);

        allBhajansRV.setVisibility(View.VISIBLE);
        allBhajansTV.setVisibility(View.VISIBLE);
        noResultsFoundTV.setVisibility(View.GONE);

        allBhajansRV.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        songsAdapter = new SongsAdapter(getActivity(), songs, false);
        songsAdapter.setListener(this);
        allBhajansRV.setAdapter(songsAdapter);

        allBhajansRV.setNestedScrollingEnabled(false);
        songsAdapter.setSongListListener(playListListener);
    }

    /**
     * A Telugu selection returns the Telugu list; any other stored language falls back to the
     * default list.
     */
    private ArrayList<Song> getSongsList(){

        if(mLocalProperties.getLanguage().equals(LanguageCodes.TELUGU.name()))
            return mLocalProperties.getTeluguSongs();
        else
            return mLocalProperties.getSongs();
    }


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public SearchFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taking the activity here as well means the click handlers have it from attachment on.
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Swaps the collapsed search row for the editable field, and focuses the field before showing
     * the keyboard so input goes to it.
     */
    @OnClick(R.id.search_layout)
    public void onSearchLayoutClick() {
        searchETLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        searchET.requestFocus();
        Utils.showKeyboard(activity);

    }

    /**
     * Reverses onSearchLayoutClick, hides the keyboard and brings back both sections in full.
     */
    @OnClick(R.id.cancel_text_view)
    public void onCancelTVClick(){

        Utils.hideKeyboard(activity);

        nestedScrollView.setVisibility(View.VISIBLE);

        searchETLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        searchET.clearFocus();
        // Clearing the text fires the TextWatcher, which shows the full lists as they are. The
        // code below rebuilds them for the current language and shows them again.
        searchET.setText("");
        noResultsFoundTV.setVisibility(View.GONE);

        allBhajansRV.setVisibility(View.VISIBLE);
        lyricsHeading.setVisibility(View.VISIBLE);
        allBhajansTV.setVisibility(View.VISIBLE);
        lyricsRV.setVisibility(View.VISIBLE);
        // Unlike onCreate, this split applies no cover-photo check, so each song goes by
        // isHasAudio alone.
        allBhajansList = getSongsList();
        songs = new ArrayList<>();
        lyrics = new ArrayList<>();

        for(Song song: allBhajansList){
            if(song.isHasAudio())
                songs.add(song);
            else
                lyrics.add(song);
        }

        populateBhajansWithLyrics();
        populateBhajansWithOnlyLyrics(lyrics);
    }

    private void setFonts() {}

    @Override
    public void itemClicked() {

    }

    /**
     * Forwards preview playback to the listener; with none set, nothing happens.
     */
    @Override
    public void onSongPlayed() {
        if(listener != null)
            listener.previewSongPlayed();
    }

    /**
     * Reloads and splits the lists but does not redraw. The new lyrics list shows on the next
     * onResume, and both lists show when the query is emptied.
     */
    @Override
    public void songListChanged() {
        allBhajansList = getSongsList();
        songs = new ArrayList<>();//songs with audio
        lyrics = new ArrayList<>();//songs with only lyrics

        for(Song song: allBhajansList){
            if(song.isHasAudio())
                songs.add(song);
            else
                lyrics.add(song);
        }
    }

    /**
     * Applies a new playlist order. It copies mediaList into the manager's list, hands mediaList
     * to the manager as its media list, refreshes the current metadata and saves the list. When
     * the current audio's id equals mediaId, a replacement is chosen from the new list.
     * getActivity must be non-null throughout.
     */
    @Override
    public void playListOrderChanged(List<MediaMetaData> mediaList, String mediaId) {

        // Stays an empty list if the manager instance is null.
        List<MediaMetaData> playList = new ArrayList<>();

        if (AudioStreamingManager.getInstance(getActivity().getApplicationContext()) !=
                null){
            playList = AudioStreamingManager.getInstance(getActivity().getApplicationContext()).getPlayList();
        }
        // A null list from the manager is replaced, so the clear and addAll below always have a
        // list to work on.
        if (playList == null) {
            playList = new ArrayList<>();
        }

        playList.clear();
        playList.addAll(mediaList);
        AudioStreamingManager.getInstance(getActivity().getApplicationContext()).setMediaList(mediaList);
        AudioStreamingManager.getInstance(getActivity().getApplicationContext())
                .updateCurrentMediaMetaData();



        // Saved through LocalProperties so the new order is kept in local storage.
        LocalProperties.getInstance(getActivity().getApplicationContext())
                .savePlayLists(mediaList);

        // mediaId must be non-null; an empty one skips the replacement step entirely.
        if (!mediaId.equals("") && AudioStreamingManager.getInstance(getActivity()
                .getApplicationContext()).getCurrentAudio() != null && AudioStreamingManager
                .getInstance(getActivity().getApplicationContext()).getCurrentAudio()
                .getMediaId().equals(mediaId)) {


            if (AudioStreamingManager.getInstance(getActivity().getApplicationContext()).getPlayList().size() > 0) {
                //if the current index is past the end of the playlist,
                //the previous song is made current.

                if (AudioStreamingManager.getInstance(getContext()).getPlayList().size() == AudioStreamingManager
                        .getInstance(getActivity().getApplicationContext()).getCurrentIndex()) {
                    // When nothing is playing, the chosen song is only queued with setNextSong;
                    // when playing, onPlay starts it at once. For example, with 3 songs and
                    // current index 3, the song at index 2 is chosen.
                    if (!AudioStreamingManager.getInstance(getActivity()
                            .getApplicationContext()).isPlaying()) {
                        // The guard accepts only currentIndex - 1 between 0 and size - 1.
                        if (AudioStreamingManager.getInstance(getActivity()
                                .getApplicationContext()).getCurrentIndex() - 1 >= 0 &&
                                AudioStreamingManager.getInstance(getActivity()
                                        .getApplicationContext()).getCurrentIndex() - 1 < AudioStreamingManager
                                        .getInstance(getActivity()
                                                .getApplicationContext()).getPlayList().size()) {
                            AudioStreamingManager.getInstance(getActivity()
                                    .getApplicationContext())
                                    .setNextSong(AudioStreamingManager.getInstance(
                                            getActivity().getApplicationContext()).getPlayList().get
                                            (AudioStreamingManager
                                                    .getInstance(getActivity().getApplicationContext())
                                                    .getCurrentIndex() - 1));
                        }
                    } else {
                        if (AudioStreamingManager.getInstance(getActivity()
                                .getApplicationContext()).getCurrentIndex() - 1 >= 0 &&
                                AudioStreamingManager.getInstance(getActivity()
                                        .getApplicationContext()).getCurrentIndex() - 1 < AudioStreamingManager
                                        .getInstance(getActivity()
                                                .getApplicationContext()).getPlayList().size()) {
                            AudioStreamingManager.getInstance(getActivity()
                                    .getApplicationContext())
                                    .onPlay(AudioStreamingManager.getInstance(
                                            getActivity().getApplicationContext()).getPlayList().get
                                            (AudioStreamingManager
                                                    .getInstance(getActivity().getApplicationContext())
                                                    .getCurrentIndex() - 1));
                        }
                    }

                } else {

                    // This branch picks the element at currentIndex itself, so the guard checks
                    // that index.
                    if (!AudioStreamingManager.getInstance(getActivity()
                            .getApplicationContext()).isPlaying()) {
                        // The index is in range here; with 3 songs and current index 1, whatever
                        // song the new list holds at index 1 is queued or played, following the
                        // same playing rule as above.
                        if (AudioStreamingManager.getInstance(getActivity()
                                .getApplicationContext()).getCurrentIndex() >= 0 &&
                                AudioStreamingManager.getInstance(getActivity()
                                        .getApplicationContext()).getCurrentIndex() < AudioStreamingManager
                                        .getInstance(getActivity()
                                                .getApplicationContext()).getPlayList().size()) {
                            AudioStreamingManager.getInstance(getActivity()
                                    .getApplicationContext())
                                    .setNextSong(AudioStreamingManager.getInstance(
                                            getActivity().getApplicationContext()).getPlayList().get
                                            (AudioStreamingManager
                                                    .getInstance(getActivity().getApplicationContext())
                                                    .getCurrentIndex()));
                        }
                    }  else {
                        if (AudioStreamingManager.getInstance(getActivity()
                                .getApplicationContext()).getCurrentIndex() >= 0 &&
                                AudioStreamingManager.getInstance(getActivity()
                                        .getApplicationContext()).getCurrentIndex() < AudioStreamingManager
                                        .getInstance(getActivity()
                                                .getApplicationContext()).getPlayList().size()) {
                            AudioStreamingManager.getInstance(getActivity()
                                    .getApplicationContext())
                                    .onPlay(AudioStreamingManager.getInstance(
                                            getActivity().getApplicationContext()).getPlayList().get
                                            (AudioStreamingManager
                                                    .getInstance(getActivity().getApplicationContext())
                                                    .getCurrentIndex()));
                        }
                    }


                }

            } else if (AudioStreamingManager.getInstance(getActivity()
                    .getApplicationContext()).getPlayList().size() == 0) {
                //playlist is empty.
                //clean up the player and notify the listener.

                AudioStreamingManager.getInstance(getActivity().getApplicationContext()).cleanupPlayer(
                        getActivity().getApplicationContext(), true, true
                );
                // Clears the manager's current audio field directly after cleanup;
                // playListListener must be set by the time the playlist can become empty here.
                AudioStreamingManager.getInstance(getActivity().getApplicationContext()).currentAudio = null;

                playListListener.playListCompleted();
            }
        }
    }

    /**
     * Returns the width the view asks for when allowed up to the full display width, with an
     * unconstrained height. It calls measure on the view, which overwrites the view's measured
     * size. Below API level 13 it reads Display.getWidth; later levels use Display.getSize.
     */
    public static int getViewWidth(View view) {
        Context context = view.getContext();
        Display display =((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        int width;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            width = display.getWidth();
        } else {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        }
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        return view.getMeasuredWidth();
    }

    /**
     * Animates the cancel label's layout width from cancelBTWidth down to 0 over 200 ms, speeding
     * up toward the end. Each frame sets the width and requests a layout, and the animator is
     * returned unstarted.
     */
    public ValueAnimator getCancelTVShrinkAnimation(){
        ValueAnimator cancelShrinkAnimation = ValueAnimator.ofInt(cancelBTWidth, 0);
        cancelShrinkAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = cancelTV.getLayoutParams();
                layoutParams.width = value;
                cancelTV.requestLayout();

            }
        });
        cancelShrinkAnimation.setInterpolator(new AccelerateInterpolator());
        cancelShrinkAnimation.setDuration(200);

        return cancelShrinkAnimation;
    }

    /**
     * Narrows the search field from searchETWidth plus cancelBTWidth back to searchETWidth. Run
     * with getCancelExpandAnimation, which has the same duration and interpolator, the two widths
     * add up to about the same total on each frame: with 600 and 150, the field goes from 750 to
     * 600 while the label goes from 0 to 150.
     */
    public ValueAnimator getSearchETShrinkAnimation(){
        ValueAnimator searchETShrinkAnimation = ValueAnimator.ofInt(searchETWidth+cancelBTWidth, searchETWidth);
        searchETShrinkAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = searchET.getLayoutParams();
                layoutParams.width = value;
                searchET.requestLayout();
            }
        });
        searchETShrinkAnimation.setInterpolator(new AccelerateInterpolator());
        searchETShrinkAnimation.setDuration(200);

        return searchETShrinkAnimation;
    }

    /**
     * Grows the cancel label from 0 to cancelBTWidth, the reverse of getCancelTVShrinkAnimation,
     * and returns the animator unstarted.
     */
    public ValueAnimator getCancelExpandAnimation(){
        ValueAnimator cancelExpandAnimation = ValueAnimator.ofInt(0, cancelBTWidth);
        cancelExpandAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = cancelTV.getLayoutParams();
                layoutParams.width = value;
                cancelTV.requestLayout();

            }
        });
        cancelExpandAnimation.setInterpolator(new AccelerateInterpolator());
        cancelExpandAnimation.setDuration(200);

        return cancelExpandAnimation;
    }

    /**
     * Widens the search field by cancelBTWidth. Paired with getCancelTVShrinkAnimation, the field
     * takes over the space the label gives up, frame by frame.
     */
    public ValueAnimator getSearchETExpandAnimation(){
        ValueAnimator searchETExpandAnimation = ValueAnimator.ofInt(searchETWidth, searchETWidth+cancelBTWidth);
        searchETExpandAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = searchET.getLayoutParams();
                layoutParams.width = value;
                searchET.requestLayout();
            }
        });
        searchETExpandAnimation.setInterpolator(new AccelerateInterpolator());
        searchETExpandAnimation.setDuration(200);

        return searchETExpandAnimation;
    }
}
