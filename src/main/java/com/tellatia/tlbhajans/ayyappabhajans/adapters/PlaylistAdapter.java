/*
 * Shows the playlist as reorderable cards and keeps each card's equalizer indicator in step with
 * playback. Drag, swipe and popup-menu actions change the shared MediaMetaData list in place,
 * report the result through PlayListItemListener, then redraw. AudioStreamingManager events set
 * isSongIsAboutToPlay and force a full rebind. onBindViewHolder combines that flag with the
 * manager's current audio to choose an animated, a tinted still, or a hidden indicator. Play now,
 * play next and add to queue all go through onRowMoved, so reordering, reporting and listener
 * rebuilding happen in one place.
 */
package com.tellatia.tlbhajans.ayyappabhajans.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.analytics.TrackingHelper;
import com.tellatia.tlbhajans.ayyappabhajans.fragments.PlayListFragment;
import com.tellatia.tlbhajans.ayyappabhajans.models.LanguageCodes;
import com.tellatia.tlbhajans.ayyappabhajans.models.Song;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;
import com.tellatia.tlbhajans.ayyappabhajans.player.AudioStreamingManager;
import com.tellatia.tlbhajans.ayyappabhajans.player.MediaMetaData;
import com.tellatia.tlbhajans.ayyappabhajans.utils.FontUtils;
import com.tellatia.tlbhajans.ayyappabhajans.viewhelpers.ItemMoveCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ViewHolder> implements ItemMoveCallback.ItemTouchHelperContract, AudioStreamingManager.StreamingManagerListener {
    Context context;
    /**
     * The constructor keeps the caller's list object itself, so every swap and removal below acts
     * directly on that list.
     */
    List<MediaMetaData> playlistSongs = new ArrayList<>();
    PlayListFragment.PlayListListener playListListener;

    PlayListItemListener playListItemListener;

    private ColorStateList colorPlay, colorPaused;

    /**
     * Set true by currentSong, songPause and songPlaying, and false by songPaused and
     * songCompleted; onBindViewHolder reads it to choose between the animated and the still
     * indicator.
     */
    boolean isSongIsAboutToPlay = false;
    String songId;
    /**
     * Each bound holder is appended here so that onRowMoved can rebuild click listeners on views
     * that are already on screen.
     */
    List<ViewHolder> holders = new ArrayList<>();


    /**
     * playListOrderChanged receives the whole list after each move with an empty string, or after
     * a swipe removal with the removed media id.
     */
    public interface PlayListItemListener {
        void playListOrderChanged(List<MediaMetaData> playList, String clearOption);
        void itemClicked();
    }


    public PlaylistAdapter(Context context, List<MediaMetaData> playlistSongs) {
        this.context = context;
        this.playlistSongs = playlistSongs;

        // Both tints are resolved once so every bind reuses them: black for the playing row, blue
        // grey for the paused row.
        colorPlay = ColorStateList.valueOf(context.getResources().getColor(R.color.md_black_1000));
        colorPaused = ColorStateList.valueOf(context.getResources().getColor(R.color.md_blue_grey_500_75));

        // Registers this adapter with the manager so playback events arrive at currentSong,
        // songPaused and the other callbacks below.
        AudioStreamingManager.getInstance(context).setStreamingManagerListener(this);
    }

    /**
     * Stores the PlayListFragment listener that receives songIsPlaying from row taps and from play
     * now.
     */
    public void setPlayListItemListener(PlayListFragment.PlayListListener playListListener) {
        this.playListListener = playListListener;
    }

    /**
     * Stores the listener that is told of every reorder and removal.
     */
    public void setPlayListListener(PlayListItemListener playListItemListener) {
        this.playListItemListener = playListItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_playlist_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // getImage() is a drawable resource id; the Drawable is resolved here and handed to Glide.
        Glide.with(context)
                .load(context.getResources().getDrawable(playlistSongs.get(position).getImage()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageCover);

        // The English setting shows the English title with the default typeface; any other setting
        // shows the native title in the Ramabhadra font. The typeface is reset to null because a
        // recycled holder may still carry the custom font.
        if (LocalProperties.getInstance(context).getLanguage().equals(LanguageCodes.ENGLISH.toString())) {
            holder.songName.setText(playlistSongs.get(position).getMediaTitleInEnglish());
            holder.songName.setTypeface(null);
        } else {
            holder.songName.setText(playlistSongs.get(position).getMediaTitle());
            FontUtils.setFontRamabhadra(holder.songName);
        }

        // A tap starts the equalizer at once, before any playback callback arrives, and passes the
        // song for the position captured at bind time to the fragment listener.
        holder.songNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                holder.playIndicator.setVisibility(View.VISIBLE);

                AnimationDrawable animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.equalizer);
                DrawableCompat.setTintList(animationDrawable, colorPlay);
                animationDrawable.start();
                holder.playIndicator.setImageDrawable(animationDrawable);

                playListListener.songIsPlaying(playlistSongs.get(position));
                TrackingHelper.getInstance(context).trackEventCurrentPlayingSong("current_song_playing_playlist_songs");
            }
        });

        holder.position = position;

        // The listener captures the bind-time position; onRowMoved rebuilds it after a move so the
        // popup checks the row's new slot.
        holder.menuIcon.setOnClickListener(returnOnClickListener(holder, position));

        holders.add(holder);

        // Only the row whose media id matches the manager's current audio can show an indicator;
        // every other row hides it.
        if (AudioStreamingManager.getInstance(context).currentAudio != null && AudioStreamingManager.getInstance(context).currentAudio.getMediaId().equals(playlistSongs.get(position).getMediaId())) {
            // The row animates when a play-type event set the flag, or when the manager reports
            // playing and the position lies between 1 and the last index.
            if (isSongIsAboutToPlay || ((position < playlistSongs.size() && position > 0) && (AudioStreamingManager.getInstance(context).isPlaying()
                    && AudioStreamingManager.getInstance(context).currentAudio.getMediaId().equals(playlistSongs.get(position).getMediaId())))) {
                //currently playing songs so start the animation
                holder.playIndicator.setVisibility(View.VISIBLE);

                AnimationDrawable animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.equalizer);
                DrawableCompat.setTintList(animationDrawable, colorPlay);
                animationDrawable.start();
                holder.playIndicator.setImageDrawable(animationDrawable);

            } else if (!isSongIsAboutToPlay) {
                //apply only color to resource image
                holder.playIndicator.setVisibility(View.VISIBLE);

                // The drawable is tinted but never started, so a still frame in the paused colour
                // marks the current song.
                Drawable animationDrawable = ContextCompat.getDrawable(context, R.drawable.equalizer);
                DrawableCompat.setTintList(animationDrawable, colorPaused);
                holder.playIndicator.setImageDrawable(animationDrawable);
            } else {
                holder.playIndicator.setVisibility(View.INVISIBLE);

            }
        } else {
            holder.playIndicator.setVisibility(View.INVISIBLE);
        }
    }



    @Override
    public int getItemCount() {
        return playlistSongs.size();
    }

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {

        TrackingHelper.getInstance(context).trackEventEditPlaylist("reorder_playlist");

        // The tracking event fires before this check, so a rejected move is still counted.
        // Out-of-range indexes, such as -1 from a holder with no adapter position, leave the list
        // and views untouched.
        if (fromPosition < 0 || fromPosition >= playlistSongs.size() || toPosition < 0 || toPosition >= playlistSongs.size()) {
            return;
        } else {
            // Adjacent swaps carry the row one step at a time so the rows in between keep their
            // order. Example: moving from 1 to 3 on [A,B,C,D] gives [A,C,B,D] and then [A,C,D,B].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(playlistSongs, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(playlistSongs, i, i - 1);
                }
            }
        }

        // The listener receives the reordered list before the view animates; the empty string
        // means that nothing was removed.
        playListItemListener.playListOrderChanged(playlistSongs,"");

        notifyItemMoved(fromPosition, toPosition);

        // Closures created in onBindViewHolder hold stale positions after a move, so each tracked
        // holder gets new listeners that read getAdapterPosition() at click time. The new tap
        // listener only calls songIsPlaying; it does not start the equalizer or send tracking.
        for (int i = 0; i < holders.size(); i++) {

            holders.get(i).menuIcon.setOnClickListener(null);

            holders.get(i).menuIcon.setOnClickListener(returnOnClickListener(holders.get(i),holders.get(i).getAdapterPosition()));

            holders.get(i).songNameLayout.setOnClickListener(null);

            final int holderIndex = i;
            holders.get(i).songNameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playListListener.songIsPlaying(playlistSongs.get(holders.get(holderIndex).getAdapterPosition()));
                }
            });
        }
    }

    @Override
    public void onRowSelected(ViewHolder holder) {

    }

    /**
     * When a different song is current, moves the chosen row right after it and plays it; when the
     * chosen row is already current or nothing is current, plays it where it is. If the current id
     * is not found in the list, the anchor stays -1 and the chosen row moves to row 0.
     */
    public void setPlayNow(int position) {

        if (AudioStreamingManager.getInstance(context).getCurrentAudio() != null && !AudioStreamingManager.getInstance(context).getCurrentAudio().getMediaId().equals(playlistSongs.get(position).getMediaId())) {
            int positionToAddOnNext = -1;

            for (int i = 0; i < playlistSongs.size(); i++) {
                if (playlistSongs.get(i).getMediaId().equals(AudioStreamingManager.getInstance(context).getCurrentAudioId())) {
                    positionToAddOnNext = i;
                    break;
                }
            }

            // When the current song is last, moving the chosen row onto that slot shifts the
            // current song up one, so the chosen row still follows it. Example: size 5, current at
            // 4, pick at 1 gives onRowMoved(1,4), with current now at 3 and the chosen row at 4.
            if (positionToAddOnNext == playlistSongs.size() - 1) {
                onRowMoved(position, positionToAddOnNext);

                playListListener.songIsPlaying(playlistSongs.get(positionToAddOnNext));
            } else {
                // A row above the current song takes its slot, as the current song moves up by one;
                // a row below it goes to the next slot.
                if (position > positionToAddOnNext) positionToAddOnNext++;
                onRowMoved(position, positionToAddOnNext);

                playListListener.songIsPlaying(playlistSongs.get(positionToAddOnNext));
            }
        } else {
            playListListener.songIsPlaying(playlistSongs.get(position));
        }


    }

    /**
     * Queues the row after the current song. The stored value is the media id of the row queued
     * last, so it stays right after rows are moved or removed. Example: current at 2, first call
     * moves the row to 3 and stores its id; the next call finds that id at 3 > 2 and moves to 4.
     * Consecutive picks therefore keep their order.
     */
    public void setPlayNext(int position) {

        // The stored value is a number compared as text with media ids, and both branches below
        // parse the moved row's id with parseInt, so media ids are expected to be numeric strings.
        int recentlyAddedMediaId = LocalProperties.getInstance(context).getRecentlyAddedPlayNextSong();

        int positionToAddOnNext = -1;
        int recentlyAddedPosition = -1;

        // There is no break, so the last matching row wins; if the stored id is absent, the index
        // stays -1 and the current song alone is the anchor.
        for (int i = 0; i < playlistSongs.size(); i++) {
            if (playlistSongs.get(i).getMediaId().equals(Integer.toString(recentlyAddedMediaId))) {
                recentlyAddedPosition = i;
            }
        }

        for (int i = 0; i < playlistSongs.size(); i++) {
            if (playlistSongs.get(i).getMediaId().equals(AudioStreamingManager.getInstance(context).getCurrentAudioId())) {
                positionToAddOnNext = i;
                break;
            }
        }

        // The anchor is whichever is later, the current song or the last queued row, so a stored
        // row that now sits before the current song is ignored.
        if (positionToAddOnNext < recentlyAddedPosition) {
            positionToAddOnNext = recentlyAddedPosition;
        }

        if (positionToAddOnNext == playlistSongs.size() - 1) {
            onRowMoved(position, positionToAddOnNext);

            LocalProperties.getInstance(context).setRecentlyAddedPlayNextSong(Integer.parseInt(playlistSongs.get(positionToAddOnNext).getMediaId()));
        } else {
            // A row above the anchor takes its slot, as the anchor moves up by one; a row below it
            // goes to the next slot.
            if (position > positionToAddOnNext) positionToAddOnNext++;
            onRowMoved(position, positionToAddOnNext);

            LocalProperties.getInstance(context).setRecentlyAddedPlayNextSong(Integer.parseInt(playlistSongs.get(positionToAddOnNext).getMediaId()));
        }
    }


    /**
     * Removes the swiped row, clears its favourite flag in stored preferences, and reports the
     * removal with the removed id.
     */
    @Override
    public void onRowClear(ViewHolder holder) {

        TrackingHelper.getInstance(context).trackEventEditPlaylist("swipe_to_clear_song_from_playlist");

        Log.d("CLEARED_ROW",Integer.toString(holder.getAdapterPosition()));

        // The id is read before removal because the row's slot holds a different song afterwards.
        String mediaIdRemoved = playlistSongs.get(holder.getLayoutPosition()).getMediaId();

        playlistSongs.remove(holder.getLayoutPosition());

        changeSongStatusInSharedPref(Integer.parseInt(mediaIdRemoved));

        playListItemListener.playListOrderChanged(playlistSongs,mediaIdRemoved);

        notifyItemRemoved(holder.getLayoutPosition());

        // The full rebind refreshes the positions captured in every row's click listeners after
        // the list shortens.
        this.notifyDataSetChanged();
    }

    /**
     * Each playback callback records the song id, sets the flag for its event, and rebinds every
     * row so only the current song's indicator changes state.
     */
    @Override
    public void currentSong(String songId) {
        isSongIsAboutToPlay = true;
        this.songId = songId;
        notifyDataSetChanged();
    }

    @Override
    public void songPaused(String songId) {
        isSongIsAboutToPlay = false;
        this.songId = songId;
        notifyDataSetChanged();
    }

    @Override
    public void songPause(String songId) {
        isSongIsAboutToPlay = true;
        this.songId = songId;
        notifyDataSetChanged();
    }

    @Override
    public void songCompleted(String songId) {

        isSongIsAboutToPlay = false;
        this.songId = songId;
        notifyDataSetChanged();
    }

    @Override
    public void songPlaying(String songId) {
        isSongIsAboutToPlay = true;
        this.songId = songId;
        notifyDataSetChanged();
    }

    /**
     * Caches the card's views once per inflated layout so binding only sets content and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView songName;
        ImageView imageCover;
        LinearLayout songNameLayout;
        ImageView menuIcon;
        ImageView playIndicator;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);

            songName = (TextView) itemView.findViewById(R.id.song_name);
            songNameLayout = (LinearLayout) itemView.findViewById(R.id.song_name_layout);
            imageCover = (ImageView) itemView.findViewById(R.id.song_cover);
            menuIcon = (ImageView) itemView.findViewById(R.id.play_options);
            playIndicator = (ImageView) itemView.findViewById(R.id.play_indicator);
        }
    }

    /**
     * Replaces the list reference; later moves and removals act on the new list.
     */
    public void refreshAdapter(ArrayList<MediaMetaData> media) {
        this.playlistSongs = media;
        notifyDataSetChanged();
    }

    /**
     * The position argument is used only to decide which menu entries to show; the actions read
     * holder.getAdapterPosition() when clicked, so they act on the row's slot at that moment.
     */
    public View.OnClickListener returnOnClickListener(final ViewHolder holder, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Context wrapper = new ContextThemeWrapper(context, R.style.PopupMenu);

                PopupMenu popup = new PopupMenu(wrapper, holder.menuIcon);

                popup.inflate(R.menu.playlist_play_options_menu);

                // By Java precedence this reads (current exists and matches this row) or (nothing
                // current). In either case the entry at index 1, which depends on the menu
                // resource's item order, is hidden.
                if (AudioStreamingManager.getInstance(wrapper).getCurrentAudio() != null && AudioStreamingManager.getInstance(wrapper).getCurrentAudio().getMediaId().equals(playlistSongs.get(position).getMediaId()) || AudioStreamingManager.getInstance(wrapper).getCurrentAudio() == null) {
                    popup.getMenu().getItem(1).setVisible(false);
                }

                popup.getMenu().getItem(2).setVisible(false);
                popup.getMenu().getItem(3).setVisible(false);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.play_now:
                                TrackingHelper.getInstance(wrapper).trackEventPlayNow("play_now_on_playlist_songs");
                                TrackingHelper.getInstance(wrapper).trackEventCurrentPlayingSong("current_playing_song");
                                setPlayNow(holder.getAdapterPosition());
                                return true;

                            case R.id.play_next:
                                TrackingHelper.getInstance(wrapper).trackEventPlayNext("play_next_on_playlist_songs");
                                setPlayNext(holder.getAdapterPosition());
                                return true;

                            case R.id.add_to_queue:
                                // Add to queue moves the row to the last slot without starting
                                // playback.
                                onRowMoved(holder.getAdapterPosition(), playlistSongs.size() - 1);

                                return true;

                            default:
                                return false;
                        }
                    }
                });

                popup.show();
            }
        };
    }

    /**
     * Clears the favourite flag for the first stored song with this id and saves both lists. The
     * Telugu list is changed at the same index, so it must match the main list's order and be at
     * least as long. If either list is null, nothing changes.
     */
    public void changeSongStatusInSharedPref(int songId) {
        ArrayList<Song> songs = LocalProperties.getInstance(context).getSongs();
        ArrayList<Song> teluguSongs = LocalProperties.getInstance(context).getTeluguSongs();

        if (songs != null && teluguSongs != null) {
            for (int i = 0; i < songs.size(); i++) {
                if (songs.get(i).getSongId() == songId) {
                    songs.get(i).setFavourite(false);
                    teluguSongs.get(i).setFavourite(false);
                    LocalProperties.getInstance(context).setTeluguSongs(teluguSongs);
                    LocalProperties.getInstance(context).setSongs(songs);
                    break;
                }
            }
        }
    }

}
