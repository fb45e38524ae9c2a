/*
 * Lists search results as rows with a song name and cover image, and opens PlayerActivity for the
 * tapped song. Each cover is looked up from the song's cover photo name after that name is
 * normalised.
 */
package com.tellatia.tlbhajans.ayyappabhajans.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.activity.PlayerActivity;
import com.tellatia.tlbhajans.ayyappabhajans.models.Song;
import com.tellatia.tlbhajans.ayyappabhajans.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    Context context;
    List<Song> songsList = new ArrayList<>();

    public SearchAdapter(Context context, List<Song> songsList) {
        this.context = context;
        this.songsList = songsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_song_drop_down_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        // An empty or null list leaves the row's text and image unset.
        if (songsList != null && songsList.size() > 0) {
            holder.songNameTV.setText(songsList.get(position).getName());
            // The name is lowercased and all whitespace is removed before lookup, so "Cover One"
            // becomes "coverone".
            Drawable drawable= ImageUtils.getCoverImage(context,songsList.get(position).getCoverPhoto().toLowerCase().replaceAll("\\s+", ""));
            holder.coverPhoto.setImageDrawable(drawable);
        }

        holder.songsNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The Song object travels as an extra; the extra named songPosition carries
                // getSongId() rather than the row index.
                Intent intent = new Intent(context, PlayerActivity.class);
                intent.putExtra("song", songsList.get(position));
                intent.putExtra("songPosition", songsList.get(position).getSongId());
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return songsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView songNameTV;
        ImageView coverPhoto;
        LinearLayout songsNameLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            songNameTV = (TextView) itemView.findViewById(R.id.song_name_text_view);
            coverPhoto = (ImageView) itemView.findViewById(R.id.song_cover);
            songsNameLayout = (LinearLayout) itemView.findViewById(R.id.song_name_layout);
        }
    }
}
