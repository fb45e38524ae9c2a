/*
 * Shows the user's favourite songs and lets them search those favourites by song or artist name.
 * onCreateView picks the English or Telugu song list from LocalProperties by the saved language,
 * filters it down to favourites and hands it to a SongsAdapter. Tapping the search bar opens a
 * text field; each text change, or the Done key, runs performSearch, which swaps the favourites
 * list for a results list shown by a SearchAdapter. Cancel, or clearing the text, brings the
 * favourites list back.
 */
package com.tellatia.tlbhajans.ayyappabhajans.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.adapters.SearchAdapter;
import com.tellatia.tlbhajans.ayyappabhajans.adapters.SongsAdapter;
import com.tellatia.tlbhajans.ayyappabhajans.models.LanguageCodes;
import com.tellatia.tlbhajans.ayyappabhajans.models.Song;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;
import com.tellatia.tlbhajans.ayyappabhajans.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FavouritesFragment extends Fragment {
    private LocalProperties mLocalProperties;
    private SongsAdapter favouritesAdapter;
    /**
     * Holds the favourites on screen: the list returned by getSongsList, which is the list it was
     * given, trimmed in place.
     */
    private ArrayList<Song> songsList = new ArrayList<>();
    private Activity activity;
    private SearchAdapter searchAdapter;
    @BindView(R.id.search_edit_text)
    EditText searchET;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.favourites_recycler_view)
    RecyclerView favouritesRV;
    @BindView(R.id.no_favourites_layout)
    LinearLayout noFavouritesLayout;
    @BindView(R.id.search_recycler_view)
    RecyclerView searchRV;
    @BindView(R.id.search_bhajans_layout)
    LinearLayout searchBhajansLayout;
    @BindView(R.id.search_edit_text_layout)
    LinearLayout searchETLayout;
    @BindView(R.id.cancel_text_view)
    TextView cancelTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourites, container, false);
        ButterKnife.bind(this,view);

        activity = getActivity();
        mLocalProperties = LocalProperties.getInstance(activity);
        // The stored language is compared with the enum constant's name, so any stored value other
        // than English selects the Telugu list, not only Telugu itself.
        if(mLocalProperties.getLanguage().equals(LanguageCodes.ENGLISH.name())){
            songsList = getSongsList(mLocalProperties.getSongs());
        } else {
            songsList = getSongsList(mLocalProperties.getTeluguSongs());
        }

        // The search bar reacts to taps only when there is at least one favourite; with none,
        // populateFavourites is not called here.
        if(songsList.size()>0 && songsList!=null){
            populateFavourites(songsList);
            searchLayout.setClickable(true);
        }else{
            searchLayout.setClickable(false);
        }
        searchET.addTextChangedListener(searchTextWatcher);
        setEditorActionListener();
        return view;
    }

    private void setEditorActionListener(){
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled and consumed; returning false for other actions
                // leaves them to the default handling.
                if(actionId==EditorInfo.IME_ACTION_DONE){
                    Utils.hideKeyboard(activity);
                    String searchQuery = searchET.getText().toString();
                    // An empty query does nothing here, so the current list stays on screen.
                    if(!searchQuery.equals(null)&&!searchQuery.equals("")){
                        performSearch(searchQuery);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change of the text reruns the full search; once the text is empty, the
            // favourites list is shown again and the results list is hidden.
            if(!s.toString().equals(null)&&!s.toString().equals("")){
                performSearch(s.toString());
            }else{
               noFavouritesLayout.setVisibility(View.GONE);
               favouritesRV.setVisibility(View.VISIBLE);
               searchRV.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void performSearch(String searchQuery){
        noFavouritesLayout.setVisibility(View.GONE);
        favouritesRV.setVisibility(View.GONE);
        searchRV.setVisibility(View.VISIBLE);
        searchRV.setLayoutManager(new LinearLayoutManager(activity));
        if(!searchQuery.equals(null)&&!searchQuery.equalsIgnoreCase("")){
            // Song names are compared in lower case, so the query is too.
            String lowerQuery = searchQuery.toLowerCase(Locale.getDefault());
            // Both lists are filtered to favourites and then matched by position: a hit at index i
            // in the English favourites adds the Telugu favourite at the same index. Both lists
            // must therefore hold the same favourites in the same order.
            List<Song> englishSongs = getSongsList(mLocalProperties.getSongs());
            List<Song> teluguSongs = getSongsList(mLocalProperties.getTeluguSongs());
            List<Song> searchSongs = new ArrayList<>();

            for(int i=0; i<englishSongs.size(); i++){
                // Matching always uses the English name and artist, whatever the display language;
                // for example, the query ram matches a song named "Sri Rama" or an artist named
                // Ramesh.
                if(englishSongs.get(i).getName().toLowerCase(Locale.getDefault()).contains(lowerQuery)||englishSongs.get(i).getArtistName().toLowerCase(Locale.getDefault()).contains(lowerQuery)){
                    if(mLocalProperties.getLanguage().equals(LanguageCodes.ENGLISH.name())) {
                        searchSongs.add(englishSongs.get(i));
                    } else {
                        searchSongs.add(teluguSongs.get(i));
                    }
                }
            }
            // A new adapter is built for each search; the no favourites layout stays hidden even
            // when the results are empty.
            searchAdapter = new SearchAdapter(activity, searchSongs);
            searchRV.setAdapter(searchAdapter);
        }
    }

    @OnClick(R.id.search_layout)
    public void onSearchLayoutClick(){
        searchETLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        searchET.requestFocus();
        Utils.showKeyboard(activity);
    }

    @OnClick(R.id.cancel_text_view)
    public void onCancelTVClick(){
        // The views are reset before the text is cleared. setText with an empty string then fires
        // onTextChanged, which applies the same favourites visibility again and also hides the no
        // favourites layout.
        Utils.hideKeyboard(activity);
        favouritesRV.setVisibility(View.VISIBLE);
        searchRV.setVisibility(View.GONE);
        searchETLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        searchET.clearFocus();
        searchET.setText("");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mLocalProperties = LocalProperties.getInstance(context.getApplicationContext());
        this.activity = getActivity();

        mLocalProperties = LocalProperties.getInstance(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * With an empty library, only the no favourites message shows; otherwise the search bar and
     * the list become visible and a new SongsAdapter is attached.
     */
    public void populateFavourites(ArrayList<Song> library) {
        // check favourites list.
        if (library.size() == 0) {
            noFavouritesLayout.setVisibility(View.VISIBLE);
            favouritesRV.setVisibility(View.GONE);
        } else {
            searchBhajansLayout.setVisibility(View.VISIBLE);
            noFavouritesLayout.setVisibility(View.GONE);
            favouritesRV.setVisibility(View.VISIBLE);
            favouritesRV.setLayoutManager(new LinearLayoutManager(activity));
            favouritesAdapter = new SongsAdapter(activity,library, true);
            favouritesRV.setAdapter(favouritesAdapter);
        }
    }

    /**
     * Removes every non-favourite from the given list in place and returns that same list, so the
     * caller's list changes too. Stepping i back after a removal keeps the shifted next element
     * from being skipped: with A favourite, B not and C favourite, B is removed at index 1, i
     * returns to 0, and the next pass checks C at index 1.
     */
    public ArrayList<Song> getSongsList(ArrayList<Song> songs) {
        for (int i = 0; i < songs.size(); i++) {
            if(!songs.get(i).isFavourite()){
                songs.remove(i);
                i--;
            }
        }
        return songs;
    }
}
