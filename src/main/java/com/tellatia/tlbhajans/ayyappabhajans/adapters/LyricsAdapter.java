package com.tellatia.tlbhajans.ayyappabhajans.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.activity.MainActivity;

import java.util.ArrayList;

/**
 * Shows lyrics one line per row and highlights the current line in blue.
 */
public class LyricsAdapter extends RecyclerView.Adapter<LyricsAdapter.MyViewHolder> {
    ArrayList<String> mLines = new ArrayList<String>();
    Context mContext;
    MainActivity ma;

    /**
     * -1 means no line has been highlighted yet.
     */
    int lastPos = -1, curPos = -1;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView line;

        public MyViewHolder(View view) {
            super(view);
            line = (TextView) view.findViewById(R.id.line_text_view);
        }
    }

    public LyricsAdapter(MainActivity ma, ArrayList<String> lines) {
        this.ma = ma;
        mContext = ma.getApplicationContext();
        this.mLines = lines;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.line_card, parent, false);
        return new MyViewHolder(itemView);
    }

    ArrayList<MyViewHolder> viewHolderArrayList = new ArrayList<>();
    MyViewHolder lastSelectedHolder = null;

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.line.setText(mLines.get(position));
        // A recycled holder may still be blue from the line it showed before.
        holder.line.setTextColor(mContext.getResources().getColor(position == curPos ? R.color.colorBlue : R.color.colorBlack));
        // Each holder is kept once; setCurrentLine finds a line's holder by its adapter position.
        if (!viewHolderArrayList.contains(holder))
            viewHolderArrayList.add(holder);
        // Binding the last line notifies the activity through setHandler.
        if (position == (mLines.size() - 1))
            ma.setHandler();
    }


    @Override
    public int getItemCount() {
        return mLines.size();
    }

    /**
     * to set the color of the lines in ui
     *
     * @param position: to set the position of the line
     */
    public void setCurrentLine(int position) {
        // A line that has no holder now gets its colour when it is bound. Calling with the same
        // line twice leaves it blue.
        curPos = position;
        for (MyViewHolder holder : viewHolderArrayList) {
            holder.line.setTextColor(mContext.getResources().getColor(holder.getAdapterPosition() == curPos ? R.color.colorBlue : R.color.colorBlack));
        }
        lastPos = curPos;

    }


}
