/*
 * Shows a list of songs as cards and lets the user queue, play, preview or remove each song. This
 * happens through a tap on its add/tick icon, a long press on that icon, or a tap on its name,
 * which opens a popup menu. Queue edits work on a copy of AudioStreamingManager's playlist. The
 * result goes back either directly through setMediaList (addToPlayList) or through
 * PlayListItemListener.playListOrderChanged (onRowMoved, removeSongFromPlaylist). A song's
 * favourite flag marks it as queued; it is set on the in-memory Song and mirrored at the same
 * index in both song lists kept by LocalProperties. The three listeners must be set before the
 * user interacts, because the menu actions call them directly.
 */
package com.tellatia.tlbhajans.ayyappabhajans.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.activity.PlayerActivity;
import com.tellatia.tlbhajans.ayyappabhajans.analytics.TrackingHelper;
import com.tellatia.tlbhajans.ayyappabhajans.fragments.PlayListFragment;
import com.tellatia.tlbhajans.ayyappabhajans.models.LanguageCodes;
import com.tellatia.tlbhajans.ayyappabhajans.models.Song;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;
import com.tellatia.tlbhajans.ayyappabhajans.player.AudioStreamingManager;
import com.tellatia.tlbhajans.ayyappabhajans.player.MediaMetaData;
import com.tellatia.tlbhajans.ayyappabhajans.utils.FontUtils;
import com.tellatia.tlbhajans.ayyappabhajans.utils.ImageUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SongsAdapter extends RecyclerView.Adapter<SongsAdapter.FavouritesHolder> {
    
    /**
     * Minimum gap in milliseconds between two calls of canConsumeEvent for the second one to
     * count, measured on SystemClock.uptimeMillis.
     */
    private static final long MIN_CLICK_INTERVAL = 600;
    /**
     * Receives each playlist that onRowMoved reorders or removeSongFromPlaylist shortens, and the
     * reordered list in one setPlayNow case.
     */
    PlaylistAdapter.PlayListItemListener playListItemListener;
    private Context context;
    private String searchString = "";
    PlayListFragment.PlayListListener playListListener;
    private boolean selection = false;
    private boolean fromFavorutieFragment = false;
    /**
     * Replaced by the caller's list in the constructor, so favourite flags set here are visible to
     * the caller and the row count follows that list.
     */
    private ArrayList<Song> songsList = new ArrayList<Song>();
    PreviewSongsListener listener;
    /**
     * Snapshot of the Telugu song list taken at construction; the methods below reread
     * LocalProperties instead of using it.
     */
    private ArrayList<Song> telugusongsList = new ArrayList<Song>();
    private LocalProperties mLocalproperties;

    /**
     * Must be called before any play, queue or remove action, since onRowMoved and
     * removeSongFromPlaylist call this listener directly.
     */
    public void setPlayListListener(PlaylistAdapter.PlayListItemListener listener) {
        this.playListItemListener = listener;
    }

    /**
     * Uptime in milliseconds of the previous canConsumeEvent call; it starts at 0, so the first
     * call measures from boot.
     */
    private long mLastClickTime;

    /**
     * Stores the list by reference rather than copying it, so the caller and the adapter share one
     * list and its Song objects.
     */
    public SongsAdapter(Context context, ArrayList<Song> list, boolean fromFavorutieFragment) {

        this.context = context;
        songsList = list;
        this.fromFavorutieFragment = fromFavorutieFragment;
        mLocalproperties = LocalProperties.getInstance(context);
        this.telugusongsList = mLocalproperties.getTeluguSongs();
    }
    /**
     * Rebinds every row, which is how icons catch up after favourite flags change outside a row's
     * own click handlers.
     */
    public void refreshAdapter(){
        notifyDataSetChanged();
    }

    /**
     * Sets the listener that setPlayNow tells which playlist entry should now be playing.
     */
    public void setSongListListener(PlayListFragment.PlayListListener listener) {
        this.playListListener = listener;
    }

    @Override
    public FavouritesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the row layout from your XML.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.song_card, parent, false);
        return new FavouritesHolder(v);
    }

    /**
     * Playlist read from AudioStreamingManager at the start of each long press or name tap; it
     * only decides which menu items are shown.
     */
    List<MediaMetaData> playListSongs;

    @Override
    public void onBindViewHolder(final FavouritesHolder holder, final int position) {
        holder.songName.setText(songsList.get(position).getName());
        // The Telugu language setting gets its own font; otherwise the typeface is reset to
        // default, because a recycled row may still carry the Telugu font.
        if (LocalProperties.getInstance(context).getLanguage().equals(LanguageCodes.TELUGU.toString())) {
            FontUtils.setFontRamabhadra(holder.songName);
        } else {
            holder.songName.setTypeface(null);

        }

        // The drawable name is the cover photo name lowercased with all whitespace removed, for
        // example "Swamy Saranam" becomes "swamysaranam".
        Drawable drawable = ImageUtils.getCoverImage(context,
                songsList.get(position).getCoverPhoto().toLowerCase().replaceAll("\\s+", ""));
        Glide.with(context).load(drawable).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).
                into(holder.coverPhoto);

        // Without audio there is nothing to queue. The icon is removed, while its layout is only
        // made invisible, so it keeps its space and the row stays aligned.
        if (!songsList.get(position).isHasAudio()) {
            holder.favouriteIcon.setVisibility(View.GONE);
            holder.favouriteIconLayout.setVisibility(View.INVISIBLE);
        } else {
            // A recycled row may still have them hidden from a song without audio.
            holder.favouriteIcon.setVisibility(View.VISIBLE);
            // A favourite (already queued) song shows a tick and any other song a plus. Both are
            // tinted blue, and the tint is also reapplied after the actions below.
            if (songsList.get(position).isFavourite()) {
                holder.favouriteIconLayout.setVisibility(View.VISIBLE);
                holder.favouriteIcon.setImageResource(R.drawable.ic_circle_outline_tick);
                holder.favouriteIcon.setColorFilter(context.getResources().getColor(R.color.colorBlue));
            } else {
                holder.favouriteIconLayout.setVisibility(View.VISIBLE);
                holder.favouriteIcon.setImageResource(R.drawable.ic_add_circle);
                holder.favouriteIcon.setColorFilter(context.getResources().getColor(R.color.colorBlue));
            }
            // Final copies are needed because the anonymous listeners below capture them.
            final ImageView favouriteIcon = holder.favouriteIcon;

            final int pos = position;
            // A plain tap only acts on a song that is not yet queued; tapping a ticked song does
            // nothing, and its menu comes from a long press.
            holder.favouriteIconLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!songsList.get(pos).isFavourite()) {
                        Song song = songsList.get(pos);
                        songsList.get(pos).setFavourite(true);
                        TrackingHelper.getInstance(context).trackEventPlusTapped("plus_icon_tapped");
                        // With no playlist or an empty one, the song is started through
                        // setPlayNow. Otherwise addToPlayList appends it to the end without
                        // changing what plays.
                        if (AudioStreamingManager.getInstance(context).getPlayList() == null
                                || AudioStreamingManager.getInstance(context).getPlayList().size() == 0) {
                            setPlayNow(position, songsList.get(pos).getSongId(), songsList.get(pos), holder);
                        } else {
                            addToPlayList(pos, song);
                        }
                        // The icon changes right away, without waiting for a rebind, because the
                        // flag has already been set on the shared Song.
                        favouriteIcon.setImageResource(R.drawable.ic_circle_outline_tick);
                        holder.favouriteIcon.setColorFilter(context.getResources().getColor(R.color.colorBlue));
                        setFavourite(song.getSongId());
                    }
                }
            });
            final int pos1 = position;
            // A long press offers a menu whose choices depend on whether the song is already
            // queued (favourite) or not.
            holder.favouriteIconLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    playListSongs =
                            AudioStreamingManager.getInstance(context).getPlayList();
                    if (!songsList.get(pos1).isFavourite()) {
                        // The wrapper applies the PopupMenu style to the menu built from it.
                        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.PopupMenu);
                        final PopupMenu popup = new PopupMenu(contextThemeWrapper, holder.favouriteIconLayout);
                        popup.inflate(R.menu.play_options_menu);
                        // Items are addressed by index, so these lines depend on the item order in
                        // play_options_menu. The third item is shown only while a non-empty
                        // playlist exists and some audio is current.
                        if (playListSongs != null && playListSongs.size() != 0 && AudioStreamingManager.getInstance(contextThemeWrapper).getCurrentAudio() != null) {
                            popup.getMenu().getItem(2).setVisible(true);
                        } else {
                            popup.getMenu().getItem(2).setVisible(false);
                        }
                        if (!songsList.get(pos1).isHasAudio()) {
                            popup.getMenu().getItem(1).setVisible(false);
                            popup.getMenu().getItem(2).setVisible(false);
                            popup.getMenu().getItem(0).setVisible(false);
                        }

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                            public boolean onMenuItemClick(MenuItem item) {
                                if ((AudioStreamingManager
                                        .getInstance(contextThemeWrapper).getCurrentAudio() != null) && AudioStreamingManager
                                        .getInstance(contextThemeWrapper).getCurrentAudio().getMediaId().equals(songsList.get(pos).getSongId())
                                        || AudioStreamingManager.getInstance(contextThemeWrapper).getCurrentAudio() == null) {
                                    popup.getMenu().getItem(2).setVisible(false);
                                }
                                // Each handled item returns true to mark the click as consumed;
                                // unknown ids fall through to false.
                                switch (item.getItemId()) {
                                    case R.id.play_now:
                                        TrackingHelper.getInstance(contextThemeWrapper).trackEventPlayNow("play_now_through_long_click");
                                        TrackingHelper.getInstance(contextThemeWrapper).trackEventCurrentPlayingSong("current_playing_song");
                                        // The flag is set before setPlayNow so that the Song
                                        // shared with the caller's list is already marked when
                                        // listeners react.
                                        songsList.get(pos1).setFavourite(true);
                                        setPlayNow(pos1, songsList.get(pos1).getSongId(), songsList.get(pos1), holder);
                                        holder.favouriteIcon.setColorFilter(context.getResources().getColor(R.color.colorBlue));

                                        return true;
                                    case R.id.preview:
                                        TrackingHelper.getInstance(contextThemeWrapper).trackEventPreview("preview_through_long_click");
                                        // The preview listener is told first, and then
                                        // PlayerActivity opens with the Song itself and its id
                                        // under the extra key "songPosition".
                                        listener.onSongPlayed();
                                        Intent intent = new Intent(contextThemeWrapper, PlayerActivity.class);
                                        intent.putExtra("song", songsList.get(pos1));
                                        intent.putExtra("songPosition", songsList.get(pos1).getSongId());
                                        contextThemeWrapper.startActivity(intent);

                                        return true;
                                    case R.id.play_next:
                                        TrackingHelper.getInstance(contextThemeWrapper).trackEventPlayNext("play_next_through_long_click");
                                        songsList.get(pos1).setFavourite(true);
                                        // setPlayNext puts the song after the current audio, or
                                        // after the song queued by the previous play-next.
                                        setPlayNext(pos1, songsList.get(pos1).getSongId(), songsList.get(pos1), holder);
                                        holder.favouriteIcon.setColorFilter(context.getResources().getColor(R.color.colorBlue));

                                        return true;
                                    case R.id.add_to_queue:
                                        songsList.get(pos1).setFavourite(true);
                                        TrackingHelper.getInstance(contextThemeWrapper).trackEventAddToPlayList("add_to_playlist_through_long_click");
                                        // An empty playlist starts the song through setPlayNow.
                                        // Otherwise checkAndAddToPlayList moves it, or appends it,
                                        // to the last position.
                                        if (AudioStreamingManager.getInstance(contextThemeWrapper).getPlayList().size() == 0 || AudioStreamingManager
                                                .getInstance(contextThemeWrapper).getPlayList().size() == 0) {
                                            setPlayNow(pos1, songsList.get(pos1).getSongId(), songsList.get(pos1), holder);
                                        } else {
                                            checkAndAddToPlayList(pos1, songsList.get(pos1).getSongId(), songsList.get(pos1), holder);
                                        }
                                        holder.favouriteIcon.setColorFilter(context.getResources().getColor(R.color.colorBlue));

                                        return true;
                                    default:
                                        return false;
                                }
                            }
                        });

                        popup.show(); //showing popup menu
                    } else {
                        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.PopupMenu);
                        final PopupMenu popup = new PopupMenu(contextThemeWrapper, holder.favouriteIconLayout);
                        popup.inflate(R.menu.playlist_play_options_menu);
                        // The song's int id is turned into a string because media ids are strings.
                        // The second item is hidden when there is no queue, no current audio, or
                        // when this song is the current audio.
                        if (playListSongs == null || playListSongs.size() == 0 || (((AudioStreamingManager
                                .getInstance(contextThemeWrapper).getCurrentAudio()) != null && AudioStreamingManager
                                .getInstance(contextThemeWrapper).getCurrentAudio().getMediaId().
                                equals(Integer.toString(songsList.get(pos1).getSongId()))) || AudioStreamingManager
                                .getInstance(contextThemeWrapper).getCurrentAudio() == null)) {
                            popup.getMenu().getItem(1).setVisible(false);
                        }
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {
                                if ((AudioStreamingManager
                                        .getInstance(contextThemeWrapper).getCurrentAudio() != null) && AudioStreamingManager
                                        .getInstance(contextThemeWrapper).getCurrentAudio().getMediaId().equals(songsList.get(pos).getSongId())
                                        || AudioStreamingManager.getInstance(contextThemeWrapper).getCurrentAudio() == null) {
                                    popup.getMenu().getItem(2).setVisible(false);
                                }
                                if (!songsList.get(pos1).isHasAudio()) {
                                    popup.getMenu().getItem(1).setVisible(false);
                                    popup.getMenu().getItem(2).setVisible(false);
                                    popup.getMenu().getItem(0).setVisible(false);
                                }
                                switch (item.getItemId()) {
                                    case R.id.remove_from_playlist:
                                        TrackingHelper.getInstance(contextThemeWrapper).trackEventRemoveFromPlaylist("remove_from_playlist_through_long_click");
                                        // Removing clears the in-memory flag first, then drops the
                                        // song from the queue and from the stored lists, and turns
                                        // the icon back into a plus.
                                        songsList.get(pos1).setFavourite(false);
                                        removeSongFromPlaylist(Integer.toString(songsList.get(pos1).getSongId()));
                                        holder.favouriteIcon.setImageResource(R.drawable.ic_add_circle);

                                        return true;
                                    case R.id.play_now:
                                        TrackingHelper.getInstance(contextThemeWrapper).trackEventPlayNow("play_now_of_playlist_song_through_long_click");
                                        TrackingHelper.getInstance(contextThemeWrapper).trackEventCurrentPlayingSong("current_playing_song");
                                        // Unlike the same action in the first menu, the flag is
                                        // not set here, because this menu is only offered for
                                        // songs already marked.
                                        setPlayNow(pos1, songsList.get(pos1).getSongId(), songsList.get(pos1), holder);
                                        holder.favouriteIcon.setColorFilter(context.getResources().getColor(R.color.colorBlue));

                                        return true;
                                    case R.id.play_next:
                                        TrackingHelper.getInstance(contextThemeWrapper).trackEventPlayNext("play_next_of_playlist_song_through_long_click");
                                        setPlayNext(pos1, songsList.get(pos1).getSongId(), songsList.get(pos1), holder);
                                        holder.favouriteIcon.setColorFilter(context.getResources().getColor(R.color.colorBlue));

                                        return true;
                                    case R.id.preview:
                                        TrackingHelper.getInstance(contextThemeWrapper).trackEventPreview("preview_of_playlist_song_through_long_click");
                                        listener.onSongPlayed();
                                        Intent intent = new Intent(contextThemeWrapper, PlayerActivity.class);
                                        intent.putExtra("song", songsList.get(pos1));
                                        intent.putExtra("songPosition", songsList.get(pos1).getSongId());
                                        contextThemeWrapper.startActivity(intent);

                                        return true;
                                    default:
                                        return false;
                                }
                            }
                        });
                        popup.show(); //showing popup menu
                    }
                    // Returning true consumes the long press, so releasing it does not also click.
                    return true;
                }
            });
        }

        // A tap on the name area is handled for every row, including songs without audio, which
        // skip the menu.
        final int pos = position;
        holder.songNameLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playListSongs =
                        AudioStreamingManager.getInstance(context).getPlayList();
                // A song without audio cannot be queued, so the tap opens PlayerActivity directly,
                // with the same extras as a preview.
                if (!songsList.get(pos).isHasAudio()) {
                    Intent intent = new Intent(context, PlayerActivity.class);
                    intent.putExtra("song", songsList.get(pos));
                    intent.putExtra("songPosition", songsList.get(pos).getSongId());
                    context.startActivity(intent);
                } else {
                    if (!songsList.get(pos).isFavourite()) {

                        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.PopupMenu);
                        // Anchored on the icon layout, like the long-press menu, but centred and
                        // drawn with the PopupMenuMoreCentralized style.
                        final PopupMenu popup = new PopupMenu(contextThemeWrapper,

                                holder.favouriteIconLayout, Gravity.CENTER,
                                0, R.style.PopupMenuMoreCentralized);
                        popup.inflate(R.menu.play_options_menu);
                        // The third item is hidden when the queue is empty or this song is already
                        // the current audio. It is shown only when some other audio is current.
                        if (playListSongs == null || playListSongs.size() == 0 ||
                                (AudioStreamingManager
                                        .getInstance(contextThemeWrapper).getCurrentAudio() != null) && AudioStreamingManager
                                        .getInstance(contextThemeWrapper).getCurrentAudio().getMediaId().
                                        equals(Integer.toString(songsList.get(pos).getSongId()))) {
                            popup.getMenu().getItem(2).setVisible(false);
                        } else if (AudioStreamingManager.getInstance(contextThemeWrapper).getCurrentAudio() != null) {
                            popup.getMenu().getItem(2).setVisible(true);

                        } else {
                            popup.getMenu().getItem(2).setVisible(false);
                        }

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {
                                if ((AudioStreamingManager
                                        .getInstance(contextThemeWrapper).getCurrentAudio() != null) && AudioStreamingManager
                                        .getInstance(contextThemeWrapper).getCurrentAudio().getMediaId().equals(songsList.get(pos).getSongId())
                                        || AudioStreamingManager.getInstance(contextThemeWrapper).getCurrentAudio() == null) {
                                    popup.getMenu().getItem(2).setVisible(false);
                                }
                                switch (item.getItemId()) {
                                    case R.id.play_now:
                                        // Same sequence as the long-press play-now: mark, record
                                        // the two analytics events, reorder through setPlayNow,
                                        // tint.
                                        songsList.get(pos).setFavourite(true);
                                        TrackingHelper.getInstance(contextThemeWrapper).trackEventPlayNow("play_now_through_song_name_click");
                                        TrackingHelper.getInstance(contextThemeWrapper).trackEventCurrentPlayingSong("current_playing_song");
                                        setPlayNow(pos, songsList.get(pos).getSongId(), songsList.get(pos), holder);
                                        holder.favouriteIcon.setColorFilter(context.getResources().getColor(R.color.colorBlue));

                                        return true;
                                    case R.id.preview:

                                        TrackingHelper.getInstance(contextThemeWrapper).trackEventPreview("preview_through_song_name_click");
                                        listener.onSongPlayed();
                                        Intent intent = new Intent(contextThemeWrapper, PlayerActivity.class);
                                        intent.putExtra("song", songsList.get(pos));
                                        intent.putExtra("songPosition", songsList.get(pos).getSongId());
                                        contextThemeWrapper.startActivity(intent);

                                        return true;
                                    case R.id.play_next:
                                        songsList.get(pos).setFavourite(true);
                                        TrackingHelper.getInstance(contextThemeWrapper).trackEventPlayNext("play_next_through_song_name_click");
                                        setPlayNext(pos, songsList.get(pos).getSongId(), songsList.get(pos), holder);
                                        holder.favouriteIcon.setColorFilter(context.getResources().getColor(R.color.colorBlue));
                                        return true;
                                    case R.id.add_to_queue:
                                        songsList.get(pos).setFavourite(true);
                                        TrackingHelper.getInstance(contextThemeWrapper).trackEventAddToPlayList("add_to_playlist_through_song_name_click");
                                        // Same rule as the long-press add-to-queue: an empty queue
                                        // starts the song, otherwise it goes to the end.
                                        if (AudioStreamingManager.getInstance(contextThemeWrapper).getPlayList().size() == 0 || AudioStreamingManager
                                                .getInstance(contextThemeWrapper).getPlayList().size() == 0) {
                                            setPlayNow(pos, songsList.get(pos).getSongId(), songsList.get(pos), holder);
                                        } else {
                                            checkAndAddToPlayList(pos, songsList.get(pos).getSongId(), songsList.get(pos), holder);
                                        }
                                        holder.favouriteIcon.setColorFilter(context.getResources().getColor(R.color.colorBlue));
                                        return true;
                                    default:
                                        return false;
                                }
                            }
                        });

                        popup.show(); //showing popup menu
                    } else {
                        // A queued song tapped by name gets the same playlist menu as a long
                        // press, with the second item hidden under the same conditions.
                        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.PopupMenu);
                        final PopupMenu popup = new PopupMenu(contextThemeWrapper, holder.favouriteIconLayout);
                        popup.inflate(R.menu.playlist_play_options_menu);
                        if (playListSongs == null || playListSongs.size() == 0 || (((AudioStreamingManager
                                .getInstance(contextThemeWrapper).getCurrentAudio()) != null && AudioStreamingManager
                                .getInstance(contextThemeWrapper).getCurrentAudio().getMediaId().
                                equals(Integer.toString(songsList.get(pos).getSongId()))) || AudioStreamingManager
                                .getInstance(contextThemeWrapper).getCurrentAudio() == null)) {
                            popup.getMenu().getItem(1).setVisible(false);
                        }
                        if (!songsList.get(pos).isHasAudio()) {
                            popup.getMenu().getItem(1).setVisible(false);
                            popup.getMenu().getItem(2).setVisible(false);
                            popup.getMenu().getItem(0).setVisible(false);
                        }
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                            public boolean onMenuItemClick(MenuItem item) {
                                if ((AudioStreamingManager
                                        .getInstance(contextThemeWrapper).getCurrentAudio() != null) && AudioStreamingManager
                                        .getInstance(contextThemeWrapper).getCurrentAudio().getMediaId().equals(songsList.get(pos).getSongId())
                                        || AudioStreamingManager.getInstance(contextThemeWrapper).getCurrentAudio() == null) {
                                    popup.getMenu().getItem(2).setVisible(false);
                                }
                                switch (item.getItemId()) {
                                    case R.id.play_now:
                                        TrackingHelper.getInstance(contextThemeWrapper).trackEventPlayNow("play_now_playlist_song_through_song_name_click");
                                        TrackingHelper.getInstance(contextThemeWrapper).trackEventCurrentPlayingSong("current_playing_song");
                                        setPlayNow(pos, songsList.get(pos).getSongId(), songsList.get(pos), holder);
                                        holder.favouriteIcon.setColorFilter(context.getResources().getColor(R.color.colorBlue));
                                        return true;
                                    case R.id.preview:
                                        TrackingHelper.getInstance(contextThemeWrapper).trackEventPreview("preview_of_playlist_song_through_song_name_click");
                                        listener.onSongPlayed();
                                        Intent intent = new Intent(contextThemeWrapper, PlayerActivity.class);
                                        intent.putExtra("song", songsList.get(pos));
                                        intent.putExtra("songPosition", songsList.get(pos).getSongId());
                                        contextThemeWrapper.startActivity(intent);

                                        return true;
                                    case R.id.play_next:
                                        TrackingHelper.getInstance(contextThemeWrapper).trackEventPlayNext("play_next_on_playlist_song_through_song_name_click");
                                        setPlayNext(pos, songsList.get(pos).getSongId(), songsList.get(pos), holder);
                                        holder.favouriteIcon.setColorFilter(context.getResources().getColor(R.color.colorBlue));
                                        return true;
                                    case R.id.remove_from_playlist:
                                        TrackingHelper.getInstance(contextThemeWrapper).trackEventRemoveFromPlaylist("remove_from_playlist_through_song_name_click");
                                        // Same order as the long-press remove: clear the flag,
                                        // remove from the queue and the stored lists, show the
                                        // plus icon.
                                        songsList.get(pos).setFavourite(false);
                                        removeSongFromPlaylist(Integer.toString(songsList.get(pos).getSongId()));
                                        holder.favouriteIcon.setImageResource(R.drawable.ic_add_circle);
                                        return true;
                                    default:
                                        return false;
                                }
                            }
                        });

                        popup.show(); //showing popup menu
                    }
                }
            }

        });

    }

    /**
     * Must be set before any preview or favourite change, since both call it without a null check.
     */
    public void setListener(PreviewSongsListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {

        return songsList.size();
    }

    /**
     * Matches the song by id in the English list and treats the same index in the Telugu list as
     * the same song. The language setting decides which list gets the Song object replaced and
     * which only gets its favourite flag copied.
     */
    public void updateSongInAppPref(Song song) {

        ArrayList<Song> songs = mLocalproperties.getSongs();
        ArrayList<Song> teluguSongs = mLocalproperties.getTeluguSongs();
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getSongId() == song.getSongId()) {
                if (mLocalproperties.getLanguage().equals(LanguageCodes.ENGLISH.name())) {
                    songs.set(i, song);
                    // Relies on the Telugu list being at least as long as the English one and in
                    // the same order.
                    teluguSongs.get(i).setFavourite(song.isFavourite());
                } else {
                    songs.get(i).setFavourite(song.isFavourite());
                    teluguSongs.set(i, song);
                }

            }
        }
        // Both lists are written back even when no id matched.
        mLocalproperties.setSongs(songs);
        mLocalproperties.setTeluguSongs(teluguSongs);


    }

    /**
     * Appends the song at the end of the playlist, dropping an existing entry with the same id
     * first, so re-adding moves it. For example, [A,B,C] with B added gives [A,C,B]. The manager
     * gets the new list and refreshes its current metadata, the list is saved to LocalProperties,
     * and the song is marked as favourite.
     */
    public void addToPlayList(int position, Song song) {
        MediaMetaData mediaMetaData = new MediaMetaData();
        mediaMetaData.setMediaId(Integer.toString(song.getSongId()));
        mediaMetaData.setAudioResourceId(song.getSongAudioResourceId());
        mediaMetaData.setMediaTitle(song.getSongName());
        mediaMetaData.setMediaTitleInEnglish(song.getSongNameInEnglish());
        // getIdentifier returns 0 when no raw resource has that name, so a song without lyrics
        // gets an empty path instead of a copied file.
        if (getTeluguLyricsFileResourceId(song) != 0) {
            mediaMetaData
                    .setTeluguLyricsFileAbsolutePath(
                            getSubtitleFile(getTeluguLyricsFileResourceId(song)));
        } else {
            mediaMetaData.setTeluguLyricsFileAbsolutePath("");
        }
        if (getEnglishLyricsFileResourceId(song) != 0) {
            mediaMetaData.setEnglishLyricsFileAbsolutePath(getSubtitleFile(
                    getEnglishLyricsFileResourceId(song)));
        } else {
            mediaMetaData.setEnglishLyricsFileAbsolutePath("");
        }

        // The image resource is looked up with the same lowercase, whitespace-free name as the
        // cover drawn in the row.
        mediaMetaData.setImage(context.getResources().getIdentifier(song.getCoverPhoto().toLowerCase()
                .replaceAll("\\s+", ""), "drawable", context.getPackageName()));
        List<MediaMetaData> playList = new ArrayList<>();
        // Works on a copy so the manager's own list is only replaced through setMediaList.
        playList.addAll(AudioStreamingManager
                .getInstance(context).getPlayList());
        int indexToRemove = -1;
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i).getMediaId().equals(mediaMetaData.getMediaId())) {
                indexToRemove = i;
                break;
            }
        }
        if (indexToRemove != -1) {
            playList.remove(indexToRemove);
        }
        playList.add(mediaMetaData);
        AudioStreamingManager
                .getInstance(context).setMediaList(playList);
        AudioStreamingManager.getInstance(context).updateCurrentMediaMetaData();
        LocalProperties.getInstance(context).savePlayLists(playList);
        setFavourite(song.getSongId());
    }

    /**
     * Moves the song to the last position of the playlist, appending a new entry first if its id
     * is absent. For example, [A,B,C] with A gives [B,C,A]. The loop has no break, so with
     * duplicate ids the last match is moved. The new order goes out through onRowMoved rather than
     * to the manager directly.
     */
    public void checkAndAddToPlayList(int position, int songId, Song song, FavouritesHolder holder) {
        List<MediaMetaData> playList = new ArrayList<>();
        playList.addAll(AudioStreamingManager.getInstance(context).getPlayList());
        MediaMetaData item = null;
        int songPosition = -1;
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i).getMediaId().equals(Integer.toString(songId))) {
                item = playList.get(i);
                songPosition = i;
            }
        }

        if (item == null) {
            MediaMetaData mediaMetaData = new MediaMetaData();
            mediaMetaData.setMediaId(Integer.toString(song.getSongId()));
            mediaMetaData.setAudioResourceId(song.getSongAudioResourceId());
            mediaMetaData.setMediaTitle(song.getSongName());
            mediaMetaData.setMediaTitleInEnglish(song.getSongNameInEnglish());
            if (getTeluguLyricsFileResourceId(song) != 0) {
                mediaMetaData
                        .setTeluguLyricsFileAbsolutePath(
                                getSubtitleFile(getTeluguLyricsFileResourceId(song)));
            } else {
                mediaMetaData.setTeluguLyricsFileAbsolutePath("");
            }
            if (getEnglishLyricsFileResourceId(song) != 0) {
                mediaMetaData.setEnglishLyricsFileAbsolutePath(getSubtitleFile(
                        getEnglishLyricsFileResourceId(song)));
            } else {
                mediaMetaData.setEnglishLyricsFileAbsolutePath("");
            }
            mediaMetaData.setImage(context.getResources().getIdentifier(song.getCoverPhoto().toLowerCase()
                    .replaceAll("\\s+", ""), "drawable", context.getPackageName()));
            playList.add(mediaMetaData);
           // A fresh entry is already last, so the move below does no swaps and only announces the
           // new list.
           songPosition = playList.size() -1;
        }

        onRowMoved(songPosition, playList.size() -1, playList);

        // The tick is set here because this path can be reached for songs whose row still shows
        // the plus.
        holder.favouriteIcon.setImageResource(R.drawable.ic_circle_outline_tick);
        holder.favouriteIcon.setColorFilter(context.getResources().getColor(R.color.colorBlue));
        setFavourite(songId);
    }

    /**
     * Moves the song so it becomes the one to play next, or first, and reports that entry to the
     * PlayListListener. The song is appended first if missing. songPosition indexes the adapter's
     * list, while itemPosition and currentAudioPosition index the playlist copy.
     */
    public void setPlayNow(int songPosition, int songId, Song song, FavouritesHolder holder) {
        List<MediaMetaData> playList = new ArrayList<>();
        playList.addAll(AudioStreamingManager.getInstance(context).getPlayList());
        MediaMetaData item = null;
        int itemPosition = -1;
        int currentAudioPosition = -1;
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i).getMediaId().equals(Integer.toString(songId))) {
                item = playList.get(i);
                itemPosition = i;
            }
        }

        if (item == null) {
            MediaMetaData mediaMetaData = new MediaMetaData();
            mediaMetaData.setMediaId(Integer.toString(song.getSongId()));
            mediaMetaData.setAudioResourceId(song.getSongAudioResourceId());
            mediaMetaData.setMediaTitle(song.getSongName());
            mediaMetaData.setMediaTitleInEnglish(song.getSongNameInEnglish());
            if (getTeluguLyricsFileResourceId(song) != 0) {
                mediaMetaData
                        .setTeluguLyricsFileAbsolutePath(
                                getSubtitleFile(getTeluguLyricsFileResourceId(song)));
            } else {
                mediaMetaData.setTeluguLyricsFileAbsolutePath("");
            }
            if (getEnglishLyricsFileResourceId(song) != 0) {
                mediaMetaData.setEnglishLyricsFileAbsolutePath(getSubtitleFile(
                        getEnglishLyricsFileResourceId(song)));
            } else {
                mediaMetaData.setEnglishLyricsFileAbsolutePath("");
            }
            mediaMetaData.setImage(context.getResources().getIdentifier(song.getCoverPhoto().toLowerCase()
                    .replaceAll("\\s+", ""), "drawable", context.getPackageName()));
            playList.add(mediaMetaData);
            itemPosition = playList.size() -1;
        }

        // Finds the current audio in the copy; it stays -1 when nothing is current or its id is
        // not in the list.
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i).getMediaId().equals(AudioStreamingManager.getInstance
                    (context).getCurrentAudioId())) {
                currentAudioPosition = i;
                break;
            }
        }
        // With nothing current, the song moves to the front and is reported as playing. For
        // example, [A,B,C] with C gives [C,A,B].
        if (AudioStreamingManager.getInstance(context).getCurrentAudio() == null) {
            onRowMoved(itemPosition, 0, playList);
            playListListener.songIsPlaying(playList.get(0));
           songsList.get(songPosition).setFavourite(true);
           holder.favouriteIcon.setImageResource(R.drawable.ic_circle_outline_tick);
        } else if (AudioStreamingManager.getInstance(context).getCurrentAudio().getMediaId().equals(Integer.toString(songId))) {
            playListListener.songIsPlaying(playList.get(currentAudioPosition));
        }else if ((currentAudioPosition + 1) ==  itemPosition) {
            playListItemListener.playListOrderChanged(playList, "");
          playListListener.songIsPlaying(playList.get(itemPosition));

          songsList.get(songPosition).setFavourite(true);
            holder.favouriteIcon.setImageResource(R.drawable.ic_circle_outline_tick);
        }else if (currentAudioPosition == (playList.size()-1)){
            onRowMoved(itemPosition, currentAudioPosition, playList);
            playListListener.songIsPlaying(playList.get(currentAudioPosition));
            songsList.get(songPosition).setFavourite(true);
            holder.favouriteIcon.setImageResource(R.drawable.ic_circle_outline_tick);
        } else {
            // A song above the current audio moves it up by one when it is taken out.
            if (itemPosition < currentAudioPosition) currentAudioPosition--;
            // For example, [A,B,C,D] with B current and D chosen: D moves from 3 to 2, giving
            // [A,B,D,C]. With C current and A chosen, the index drops to 1 and A moves to 2,
            // giving [B,C,A,D].
            onRowMoved(itemPosition, (currentAudioPosition + 1), playList);
            songsList.get(songPosition).setFavourite(true);
            playListListener.songIsPlaying(playList.get(currentAudioPosition + 1));
            holder.favouriteIcon.setImageResource(R.drawable.ic_circle_outline_tick);
        }
        // Runs after every branch, including the already-current one, so the stored flag and the
        // songListChanged call always follow.
        setFavourite(songId);
    }

    /**
     * Marks the first English-list song with this id and the Telugu entry at the same index, then
     * writes both lists back and notifies the listener. If no id matches, the lists are rewritten
     * unchanged and the listener is still called.
     */
    public void setFavourite(int songId) {
        ArrayList<Song> songs = LocalProperties.getInstance(context).getSongs();
        ArrayList<Song> teluguSongs = LocalProperties.getInstance(context).getTeluguSongs();
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getSongId() == songId) {
                songs.get(i).setFavourite(true);
                teluguSongs.get(i).setFavourite(true);
                break;
            }
        }
        LocalProperties.getInstance(context).setSongs(songs);
        LocalProperties.getInstance(context).setTeluguSongs(teluguSongs);
        listener.songListChanged();
    }

    /**
     * Puts the song right after the current audio, or after the song queued by the previous "play
     * next", so repeated choices play in the order they were picked. The song is appended first if
     * it is not already in the playlist. The song's id is stored for the next call.
     */
    public void setPlayNext(int songPosition, int songId, Song song, FavouritesHolder holder) {
        List<MediaMetaData> playList = new ArrayList<>();
        playList.addAll(AudioStreamingManager.getInstance(context).getPlayList());
        MediaMetaData item = null;
        int itemPosition = -1;
        int currentAudioPosition = -1;
        for (int i = 0; i < playList.size(); i++) {

            if (playList.get(i).getMediaId().equals(Integer.toString(songId))) {
                item = playList.get(i);
                itemPosition = i;
            }
        }

        if (item == null) {
            MediaMetaData mediaMetaData = new MediaMetaData();
            mediaMetaData.setMediaId(Integer.toString(song.getSongId()));
            mediaMetaData.setAudioResourceId(song.getSongAudioResourceId());
            mediaMetaData.setMediaTitle(song.getSongName());
            mediaMetaData.setMediaTitleInEnglish(song.getSongNameInEnglish());
            if (getTeluguLyricsFileResourceId(song) != 0) {
                mediaMetaData
                        .setTeluguLyricsFileAbsolutePath(
                                getSubtitleFile(getTeluguLyricsFileResourceId(song)));
            } else {
                mediaMetaData.setTeluguLyricsFileAbsolutePath("");
            }
            if (getEnglishLyricsFileResourceId(song) != 0) {
                mediaMetaData.setEnglishLyricsFileAbsolutePath(getSubtitleFile(
                        getEnglishLyricsFileResourceId(song)));
            } else {
                mediaMetaData.setEnglishLyricsFileAbsolutePath("");
            }
            mediaMetaData.setImage(context.getResources().getIdentifier(song.getCoverPhoto().toLowerCase()
                    .replaceAll("\\s+", ""), "drawable", context.getPackageName()));
            playList.add(mediaMetaData);
            itemPosition = playList.size() -1;
        }
        // The stored play-next id is searched without a break, so this is the last match. It stays
        // -1 when that song has left the playlist.
        int recentlyAddedPosition = -1;
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i).getMediaId().equals(Integer.toString(LocalProperties.getInstance(context).getRecentlyAddedPlayNextSong()))) {
                recentlyAddedPosition = i;
            }
        }
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i).getMediaId().equals(AudioStreamingManager.getInstance
                    (context).getCurrentAudioId())) {
                currentAudioPosition = i;
                break;
            }
        }

        // Starts from the stored "play next" song only when it lies beyond the current audio and
        // still in the list. For example, with [A,B,C] and A current, play-next D gives [A,D,B,C]
        // and stores D. Play-next E then starts from D's index 1 instead of 0, gives [A,D,E,B,C]
        // and stores E.
        if(currentAudioPosition < recentlyAddedPosition && !(recentlyAddedPosition >= playList.size())){
            currentAudioPosition = recentlyAddedPosition;
        }

        // When the anchor is the last entry, the song takes that last index, so it lands just
        // after the anchor, which moves up by one, rather than past the end of the list.
        if (currentAudioPosition == (playList.size() -1)) {
            onRowMoved(itemPosition, currentAudioPosition, playList);
            LocalProperties.getInstance(context).setRecentlyAddedPlayNextSong(songId);
        } else {
            // A song above the anchor moves it up by one when it is taken out; the song queued
            // last stays where it is.
            if (itemPosition <= currentAudioPosition) currentAudioPosition--;
            onRowMoved(itemPosition, (currentAudioPosition + 1), playList);
            LocalProperties.getInstance(context).setRecentlyAddedPlayNextSong(songId);

        }
        // Only the icon changes here; the flag on the in-memory Song is set by the callers before
        // they call this.
        holder.favouriteIcon.setImageResource(R.drawable.ic_circle_outline_tick);
        setFavourite(songId);
    }

    /**
     * Moves one entry from fromPosition to toPosition by swapping neighbours, shifting the entries
     * between by one place. For example, [A,B,C,D] from 3 to 1 gives [A,D,B,C]. Equal positions
     * swap nothing, but the list is still sent with an empty removed-id, which callers use to
     * publish an unchanged order.
     */
    public void onRowMoved(int fromPosition, int toPosition, List<MediaMetaData> playList) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(playList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(playList, i, i - 1);
            }
        }
        playListItemListener.playListOrderChanged(playList, "");
    }

    /**
     * Removes the first entry with this media id and clears the song's stored favourite flag. The
     * shorter list is passed on together with the removed id. An id not in the playlist changes
     * nothing and sends nothing.
     */
    public void removeSongFromPlaylist(String songId) {
        List<MediaMetaData> playList = new ArrayList<>();
        playList.addAll(AudioStreamingManager.getInstance(context).getPlayList());
        int indexToRemove = -1;
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i).getMediaId().equals(songId)) {
                indexToRemove = i;
                break;
            }
        }
        if (indexToRemove != -1) {
            String mediaIdRemoved = playList.get(indexToRemove).getMediaId();
            playList.remove(indexToRemove);
            // The id arrives as Integer.toString of a song id, so parsing it back gives the same
            // int.
            changeSongStatusInSharedPref(Integer.parseInt(songId));
            playListItemListener.playListOrderChanged(playList, mediaIdRemoved);
        }
    }

    /**
     * Builds the raw resource name from the English song name, lowercased, with "_tel" appended
     * and whitespace removed. For example, "Swamy Saranam" becomes "swamysaranam_tel". The result
     * is 0 when no such resource exists.
     */
    public int getTeluguLyricsFileResourceId(Song song) {
        return context.getApplicationContext().getResources().
                getIdentifier(song.getSongNameInEnglish().toLowerCase()
                        .concat("_tel").replaceAll("\\s+", ""), "raw", context.getApplicationContext().getPackageName());
    }

    /**
     * Looks up the card's views once when the row is inflated, so binding only sets their content.
     */
    public class FavouritesHolder extends RecyclerView.ViewHolder {
        TextView songName;
        TextView artistName;
        ImageView coverPhoto;
        ImageView favouriteIcon;
        LinearLayout songNameLayout;
        LinearLayout favouriteIconLayout;
        LinearLayout songDetailsLayout;

        public FavouritesHolder(View view) {
            super(view);
            songName = (TextView) view.findViewById(R.id.song_name);
            artistName = (TextView) view.findViewById(R.id.artist_name);
            coverPhoto = (ImageView) view.findViewById(R.id.song_cover);
            favouriteIcon = (ImageView) view.findViewById(R.id.favourite_icon);
            songNameLayout = (LinearLayout) view.findViewById(R.id.song_name_layout);
            favouriteIconLayout = (LinearLayout) view.findViewById(R.id.favourite_icon_layout);
            songDetailsLayout = (LinearLayout) view.findViewById(R.id.song_details_layout);
        }
    }

    /**
     * Same naming rule as the Telugu lookup but with the "_eng" suffix, for example
     * "swamysaranam_eng"; 0 means no English lyrics.
     */
    public int getEnglishLyricsFileResourceId(Song song) {
        return context.getApplicationContext().getResources().
                getIdentifier(song.getSongNameInEnglish()
                        .toLowerCase().concat("_eng").replaceAll("\\s+", ""), "raw", context.getApplicationContext().getPackageName());
    }

    /**
     * Returns a file path for a raw lyrics resource by copying it once into the app's private
     * files directory, under the resource's entry name. A file already there is reused as is. Any
     * failure during the copy yields an empty path.
     */
    private String getSubtitleFile(int resourceId) {
        String fileName = context.getResources().getResourceEntryName(resourceId);
        File subtitleFile = context.getFileStreamPath(fileName);
        if (subtitleFile.exists()) {
            Log.d("TimedTextTest", "Subtitle already exists");
            return subtitleFile.getAbsolutePath();
        }
        Log.d("TimedTextTest", "Subtitle does not exists, copy it from res/raw");

        // Copy the file from the res/raw folder to your app folder on the
        // device
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = context.getResources().openRawResource(resourceId);
            outputStream = new FileOutputStream(subtitleFile, false);
            // The return inside try still runs the finally block, so both streams are closed on
            // success as well as on failure.
            copyFile(inputStream, outputStream);
            return subtitleFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeStreams(inputStream, outputStream);
        }
        return "";
    }

    /**
     * Copy file from an InputStream to an OutputStream
     */
    private void copyFile(InputStream inputStream, OutputStream outputStream)
            throws IOException {
        // Copies in 1 KB chunks. read returns -1 only at the end, and only count bytes are
        // written, since the last chunk is usually partial.
        byte[] buffer = new byte[1024];
        int count;

        while ((count = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, count);
        }
    }

    /**
     * Close a list of streams, without throwing exceptions
     */
    private void closeStreams(Closeable... streams) {
        // A varargs call with one explicit null array arrives here as null; individual null
        // streams are skipped in the loop.
        if (streams == null) {
            return;
        }

        for (Closeable stream : streams) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each call records the current time, so a burst of taps keeps resetting the gap. For example,
     * calls at 1000 and 1500 ms give 500 (false), and a next call at 2200 gives 700 (true).
     */
    public boolean canConsumeEvent() {
        long now = SystemClock.uptimeMillis();
        long elaspsed = now - mLastClickTime;
        mLastClickTime = now;
        return (elaspsed > MIN_CLICK_INTERVAL);
    }

    /**
     * Clears the favourite flag at the matching index in both stored lists and saves them. Nothing
     * is written when either list is null or the id is not found.
     */
    public void changeSongStatusInSharedPref(int songId) {
        ArrayList<Song> songsList = LocalProperties.getInstance(context).getSongs();
        ArrayList<Song> telugusongsList = LocalProperties.getInstance(context).getTeluguSongs();
        if (songsList != null && telugusongsList != null) {
            for (int i = 0; i < songsList.size(); i++) {
                if (songsList.get(i).getSongId() == songId) {
                    songsList.get(i).setFavourite(false);
                    telugusongsList.get(i).setFavourite(false);
                    LocalProperties.getInstance(context).setTeluguSongs(telugusongsList);
                    LocalProperties.getInstance(context).setSongs(songsList);
                    break;
                }
            }
        }
    }

    /**
     * onSongPlayed runs just before a preview opens PlayerActivity; songListChanged runs at the
     * end of every setFavourite call.
     */
    public interface PreviewSongsListener {
        void onSongPlayed();
        void songListChanged();
    }
}
