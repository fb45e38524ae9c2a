/*
 * Shows the audio playlist that AudioStreamingManager holds and lets the user reorder or remove
 * entries through PlaylistAdapter and an ItemTouchHelper. onCreate starts fetching in-app review
 * info, and onCreateView binds the views and, until a stored flag says otherwise, shows a two-step
 * guide over the list. Each onResume reloads the list from the manager, rebuilds the adapter and
 * redraws the banner or the empty-state message. The adapter reports changes back through
 * playListOrderChanged, which writes the new order to the manager and LocalProperties and adjusts
 * the current song. Host callbacks go through playListListener, which comes from the constructor
 * or from onAttach.
 */
package com.tellatia.tlbhajans.ayyappabhajans.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.activity.HomeActivity;
import com.tellatia.tlbhajans.ayyappabhajans.adapters.PlaylistAdapter;
import com.tellatia.tlbhajans.ayyappabhajans.analytics.TrackingHelper;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;
import com.tellatia.tlbhajans.ayyappabhajans.player.AudioStreamingManager;
import com.tellatia.tlbhajans.ayyappabhajans.player.MediaMetaData;
import com.tellatia.tlbhajans.ayyappabhajans.viewhelpers.ItemMoveCallback;

import java.util.ArrayList;
import java.util.List;

public class PlayListFragment extends Fragment implements PlaylistAdapter.PlayListItemListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Only read by onButtonPressed and set to null in onDetach; nothing here assigns it a
     * listener.
     */
    private OnFragmentInteractionListener mListener;

    @BindView(R.id.no_playlist_layout)
    LinearLayout noPlaylistLayout;
    @BindView(R.id.playlist_layout)
    RelativeLayout playlistLayout;
    @BindView(R.id.desc_text)
    TextView descriptionText;
    @BindView(R.id.browse)
    Button browse;
    @BindView(R.id.playlist_recycler_view)
    RecyclerView playlistRV;
    @BindView(R.id.search_recycler_view)
    RecyclerView searchRV;
    @BindView(R.id.play_all)
    TextView playAll;
    @BindView(R.id.search_edit_text_layout)
    LinearLayout searchETLayout;
    @BindView(R.id.search_edit_text)
    EditText searchET;
    @BindView(R.id.search_bhajans_layout)
    LinearLayout searchBhajansLayout;
    @BindView(R.id.cancel_text_view)
    TextView cancelTV;
    @BindView(R.id.play_all_layout)
    RelativeLayout playAllLayout;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.upload_bhajan_banner_description)
    TextView bannerDescriptionTV;
    @BindView(R.id.banner_heading)
    TextView bannerHeadingTV;
    @BindView(R.id.banner_layout)
    RelativeLayout bannerLayout;
    @BindView(R.id.clear)
    ImageView clearIV;
    @BindView(R.id.guider_layout)
    LinearLayout guiderLayout;
    @BindView(R.id.remove_from_playlist_guider)
    LinearLayout removeGuiderLayout;
    @BindView(R.id.drag_guider)
    RelativeLayout dragGuiderLayout;
    @BindView(R.id.friendguider_ok)
    Button nextOkBt;

    /**
     * Replaced by the manager's list on each resume and refilled in place by playListOrderChanged.
     * The adapter gets a separate copy, so this list and the adapter's list are different objects.
     */
    List<MediaMetaData> playlist;
    PlaylistAdapter playlistAdapter;
    /**
     * Must be non-null by the time the guide's OK step or playListOrderChanged runs, since both
     * call it without a check.
     */
    PlayListListener playListListener;
    ItemTouchHelper touchHelper;
    /**
     * Both set by initialiseInAppRatingDialog; reviewInfo stays null until the request completes,
     * and also after a failed request.
     */
    ReviewManager manager;
    ReviewInfo reviewInfo;

    public PlayListFragment() {
        // Required empty public constructor
    }

    /**
     * This constructor sets playListListener. The empty constructor and newInstance, which
     * re-creation by the framework also uses, leave it to onAttach, which takes a host activity
     * that is a PlayListListener. The guide's OK step and playListOrderChanged call
     * playListListener.
     */
    public PlayListFragment(PlayListListener playListListener) {
        this.playListListener = playListListener;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PlayListFragment.
     */
    public static PlayListFragment newInstance(String param1, String param2) {
        // The empty constructor is used, so playListListener is left for onAttach to set.
        PlayListFragment fragment = new PlayListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started at creation so the review info may already be there when showInAppRatingDialog
        // runs.
        initialiseInAppRatingDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_play_list, container, false);
        ButterKnife.bind(this, v);
        // Starts empty here; onResume replaces it with the manager's list.
        playlist = new ArrayList<>();
        // The guide appears on every view creation until setGuiderShown has been stored by the
        // guide's OK step.
        if (!LocalProperties.getInstance(getActivity()).isGuiderShown()) {
            playlistLayout.setVisibility(View.GONE);
            guiderLayout.setVisibility(View.VISIBLE);
            removeGuiderLayout.setVisibility(View.VISIBLE);
            dragGuiderLayout.setVisibility(View.GONE);
            nextOkBt.setText("NEXT");
            guiderLayout.bringToFront();
            nextOkBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button text holds the guide's step. On NEXT it swaps the remove hint for
                    // the drag hint and becomes OK. On OK it stores the flag, shows the list,
                    // shows Play all only when the playlist has entries, and tells the host.
                    if(nextOkBt.getText().equals("NEXT")){
                        removeGuiderLayout.setVisibility(View.GONE);
                        dragGuiderLayout.setVisibility(View.VISIBLE);
                        playAllLayout.setVisibility(View.GONE);
                        nextOkBt.setText("OK");
                    } else {
                        LocalProperties.getInstance(getActivity()).setGuiderShown();
                        guiderLayout.setVisibility(View.GONE);
                        playlistLayout.setVisibility(View.VISIBLE);
                        if (playlist.size() > 0)
                            playAllLayout.setVisibility(View.VISIBLE);
                        playListListener.guiderShown();
                    }
                }
            });
        } else {
            playlistLayout.setVisibility(View.VISIBLE);
        }
        return v;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner stays until the clear icon stores a true banner state, after which later
        // resumes hide it.
        if (!LocalProperties.getInstance(getActivity()).getBannerState()) {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeActivity) getActivity()).loadUploadBhajanFragment();
                }
            });

            clearIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocalProperties.getInstance(getActivity()).setBannerState(true);
                    bannerLayout.setVisibility(View.GONE);
                }
            });

            String description = getResources().getString(R.string.banner_description);
            SpannableStringBuilder spanTxt = new SpannableStringBuilder(description);
            // Bolds characters 18 through 32, because the end index is exclusive. The
            // description must have at least 33 characters or setSpan throws.
            spanTxt.setSpan(new StyleSpan(Typeface.BOLD), 18, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bannerDescriptionTV.setText(spanTxt);

            String heading = getResources().getString(R.string.banner_heading);
            SpannableStringBuilder spanTxt2 = new SpannableStringBuilder(heading);
            // Bolds every character but the last, because the end index is exclusive: a heading of
            // 10 characters gets characters 0 to 8 bold. An empty heading gives an end of -1 and
            // setSpan throws.
            spanTxt2.setSpan(new StyleSpan(Typeface.BOLD), 0, heading.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bannerHeadingTV.setText(spanTxt2);

        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        // Listeners are set again on every resume; each call replaces the earlier one.
        playAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingHelper.getInstance(getContext()).trackEventPlayAll("play_all_clicked");
                AudioStreamingManager.getInstance(getActivity().getApplicationContext()).startFromFirstSong();
            }
        });

        List<MediaMetaData> playlistWithoutUnpublished = new ArrayList<>();
        playlist = AudioStreamingManager.getInstance(getActivity().getApplicationContext()).getPlayList();
        // Removes at most one entry, the first whose English title matches the key once it is
        // lowercased, trimmed and stripped of all whitespace; the break stops the scan, so a
        // second match stays.
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).getMediaTitleInEnglish().toLowerCase().trim().replaceAll("\\s+", "").equals("sebharikondapei")) {
                playlist.remove(i);
                break;
            }
        }
        // The adapter gets this copy rather than playlist itself.
        playlistWithoutUnpublished.addAll(playlist);
        if (playlist.size() > 0) {
            noPlaylistLayout.setVisibility(View.GONE);
            playlistRV.setVisibility(View.VISIBLE);
            // A new adapter is built on every resume from the freshly loaded list.
            playlistAdapter = new PlaylistAdapter(getActivity(), playlistWithoutUnpublished);
            playlistRV.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Of the adapter's item callbacks, only songIsPlaying is passed on to the host; the
            // other three do nothing.
            playlistAdapter.setPlayListItemListener(new PlayListListener() {
                @Override
                public void songIsPlaying(MediaMetaData data) {
                    playListListener.songIsPlaying(data);
                }

                @Override
                public void playListCompleted() {

                }

                @Override
                public void showPanel() {

                }

                @Override
                public void guiderShown() {

                }
            });
            ItemMoveCallback callback = new ItemMoveCallback(playlistAdapter, getContext(), playlistRV);
            // The helper of the previous resume holds the previous adapter, so it is detached.
            if (touchHelper != null)
                touchHelper.attachToRecyclerView(null);
            touchHelper = new ItemTouchHelper(callback);
            // Dragging and swiping are handled by ItemMoveCallback, which gets the new adapter and
            // this RecyclerView.
            touchHelper.attachToRecyclerView(playlistRV);
            playlistRV.setAdapter(playlistAdapter);
            playlistRV.setItemAnimator(null);
            // The fragment itself gets the adapter's list callbacks, so reorders and removals
            // reach playListOrderChanged.
            playlistAdapter.setPlayListListener(this);
        } else {
            playAllLayout.setVisibility(View.GONE);
            noPlaylistLayout.setVisibility(View.VISIBLE);
            String desc = "Go to Browse section\nand tap on to add bhajans";
            SpannableStringBuilder span = new SpannableStringBuilder(desc);
            Drawable imageDrawable = this.getResources().getDrawable(R.drawable.sample_add_icon);
            // The icon's bounds are left 2, top 0, right and bottom equal to the text's line
            // height, so it is one line tall and sits inside the line.
            imageDrawable.setBounds(2, 0, descriptionText.getLineHeight(), descriptionText.getLineHeight());
            // Index 31 of the text is the space between "on" and "to", so the icon replaces it:
            // "tap on [icon] to add". The text must be at least 32 characters long for this span.
            span.setSpan(new ImageSpan(imageDrawable, ImageSpan.ALIGN_BOTTOM), 31, 31 + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            descriptionText.setText(span, TextView.BufferType.SPANNABLE);
            playlistRV.setVisibility(View.GONE);
        }
        browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity homeActivity = (HomeActivity) getActivity();
                homeActivity.searchClick();
            }
        });
    }

    /**
     * The request runs asynchronously. Its listener stores the ReviewInfo on success and null on
     * failure, and showInAppRatingDialog checks for that null.
     */
    private void initialiseInAppRatingDialog() {
        manager = ReviewManagerFactory.create(getContext());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            // We can get the ReviewInfo object
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
            }
            // There was some problem
            else {
                reviewInfo = null;
            }
        });
    }

    /**
     * Does nothing until both the manager and a ReviewInfo exist. The toasts report only whether
     * the flow ran, not what the user chose.
     */
    void showInAppRatingDialog() {
        if (manager != null && reviewInfo != null) {
            Task<Void> flow = manager.launchReviewFlow(getActivity(), reviewInfo);
            flow.addOnSuccessListener(result -> {
                Toast.makeText(getContext(), "Already Rated!!", Toast.LENGTH_SHORT).show();
            });
            flow.addOnFailureListener(failure -> {
                Toast.makeText(getActivity(), "Failure: " + failure.getMessage(), Toast.LENGTH_SHORT).show();
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement PlayListListener, the value from the constructor is kept,
        // which may be null.
        if (context instanceof PlayListListener)
            playListListener = (PlayListListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only mListener is cleared here; playListListener keeps its reference.
        mListener = null;
    }

    /**
     * Called by the adapter with the list after a reorder or removal and the id of the affected
     * item. mediaId must not be null, because equals is called on it. The fragment's list, the
     * manager's list and the saved playlists are all updated before playback is looked at, so the
     * index checks below see the new order.
     */
    @Override
    public void playListOrderChanged(List<MediaMetaData> list, String mediaId) {
        playlist.clear();
        playlist.addAll(list);
        AudioStreamingManager.getInstance(getActivity().getApplicationContext()).setMediaList(list);
        AudioStreamingManager.getInstance(getActivity().getApplicationContext()).updateCurrentMediaMetaData();
        LocalProperties.getInstance(getActivity().getApplicationContext()).savePlayLists(list);
        // An empty mediaId, or an id that is not the current audio, leaves playback unchanged.
        if (!mediaId.equals("") && AudioStreamingManager.getInstance(getActivity().getApplicationContext()).getCurrentAudio() != null && AudioStreamingManager.getInstance(getActivity().getApplicationContext()).getCurrentAudio().getMediaId().equals(mediaId)) {
            if (AudioStreamingManager.getInstance(getActivity().getApplicationContext()).getPlayList().size() > 0) {
                if (AudioStreamingManager.getInstance(getContext()).getPlayList().size() == AudioStreamingManager.getInstance(getActivity().getApplicationContext()).getCurrentIndex()) {
                    if (!AudioStreamingManager.getInstance(getActivity().getApplicationContext()).isPlaying()) {
                        AudioStreamingManager.getInstance(getActivity().getApplicationContext()).setNextSong(AudioStreamingManager.getInstance(getActivity().getApplicationContext()).getPlayList().get(AudioStreamingManager.getInstance(getActivity().getApplicationContext()).getCurrentIndex() - 1));
                    } else {
                        AudioStreamingManager.getInstance(getActivity().getApplicationContext()).onPlay(AudioStreamingManager.getInstance(getActivity().getApplicationContext()).getPlayList().get(AudioStreamingManager.getInstance(getActivity().getApplicationContext()).getCurrentIndex() - 1));
                    }
                } else {
                    if (!AudioStreamingManager.getInstance(getActivity().getApplicationContext()).isPlaying()) {
                        AudioStreamingManager.getInstance(getActivity().getApplicationContext()).setNextSong(AudioStreamingManager.getInstance(getActivity().getApplicationContext()).getPlayList().get(AudioStreamingManager.getInstance(getActivity().getApplicationContext()).getCurrentIndex()));
                    } else {
                        AudioStreamingManager.getInstance(getActivity().getApplicationContext()).onPlay(AudioStreamingManager.getInstance(getActivity().getApplicationContext()).getPlayList().get(AudioStreamingManager.getInstance(getActivity().getApplicationContext()).getCurrentIndex()));
                    }
                }
            } else if (AudioStreamingManager.getInstance(getActivity().getApplicationContext()).getPlayList().size() == 0) {
                // The manager's list is now empty, so the player is cleaned up, the current audio
                // is cleared and the empty-state message is shown, as onResume does.
                AudioStreamingManager.getInstance(getActivity().getApplicationContext()).cleanupPlayer(getActivity().getApplicationContext(), true, true);
                AudioStreamingManager.getInstance(getActivity().getApplicationContext()).currentAudio = null;
                playListListener.playListCompleted();
                playAllLayout.setVisibility(View.GONE);
                noPlaylistLayout.setVisibility(View.VISIBLE);
                String desc = "Go to Browse section\nand tap on to add bhajans";
                SpannableStringBuilder span = new SpannableStringBuilder(desc);
                Drawable imageDrawable = this.getResources().getDrawable(R.drawable.sample_add_icon);
                imageDrawable.setBounds(2, 0, descriptionText.getLineHeight(), descriptionText.getLineHeight());
                span.setSpan(new ImageSpan(imageDrawable, ImageSpan.ALIGN_BOTTOM), 31, 31 + 1,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                descriptionText.setText(span, TextView.BufferType.SPANNABLE);
                playlistRV.setVisibility(View.GONE);
            }
        } else if (list == null || list.size() == 0) {
            // Reached when the affected item is not the current audio and the list became empty.
            // The host is told and the empty state is shown, but the player is not cleaned up.
            playListListener.playListCompleted();
            playAllLayout.setVisibility(View.GONE);
            noPlaylistLayout.setVisibility(View.VISIBLE);
            String desc = "Go to Browse section\nand tap on to add bhajans";
            SpannableStringBuilder span = new SpannableStringBuilder(desc);
            Drawable imageDrawable = this.getResources().getDrawable(R.drawable.sample_add_icon);
            imageDrawable.setBounds(2, 0, descriptionText.getLineHeight(), descriptionText.getLineHeight());
            span.setSpan(new ImageSpan(imageDrawable, ImageSpan.ALIGN_BOTTOM), 31, 31 + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            descriptionText.setText(span, TextView.BufferType.SPANNABLE);
            playlistRV.setVisibility(View.GONE);
        }
    }

    @Override
    public void itemClicked() {

    }

    /**
     * Its only caller is onButtonPressed, which fires when mListener is set.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * In this class, songIsPlaying is forwarded from the adapter, playListCompleted fires when the
     * list becomes empty, and guiderShown fires after the guide's OK step; showPanel is never
     * called here.
     */
    public interface PlayListListener {
        void songIsPlaying(MediaMetaData data);

        void playListCompleted();

        void showPanel();

        void guiderShown();
    }

}
