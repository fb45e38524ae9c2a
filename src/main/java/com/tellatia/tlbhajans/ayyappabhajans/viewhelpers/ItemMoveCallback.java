/*
 * Drives drag-to-reorder and swipe-to-remove for playlist rows through ItemTouchHelper. A long
 * press starts a vertical drag, and a swipe toward the start edge removes a row. Each gesture
 * event is forwarded to an ItemTouchHelperContract, normally the adapter, which reorders,
 * highlights or clears rows. UnderlayButton paints a colored label button behind a row and
 * remembers where it was drawn, so that a later tap can be matched to it.
 */
package com.tellatia.tlbhajans.ayyappabhajans.viewhelpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tellatia.tlbhajans.ayyappabhajans.adapters.PlaylistAdapter;

import java.util.List;
import java.util.Map;
import java.util.Queue;

public class ItemMoveCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperContract mAdapter;

    public ItemMoveCallback(ItemTouchHelperContract adapter, Context context, RecyclerView recyclerView) {
        mAdapter = adapter;
        this.mContext = context;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * Drag is vertical only, and swipe is accepted only toward START, which is leftward in a
     * left-to-right layout. A swipe the other way snaps back.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = ItemTouchHelper.START;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * Returning true tells ItemTouchHelper the move was accepted. The adapter must reorder its
     * data and notify the move inside onRowMoved, or the shown rows drift from the data. Dragging
     * across several rows calls this once per step, for example 2 to 3 and then 3 to 4.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        mAdapter.onRowMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * The direction argument is not needed, because only START swipes are enabled. The holder must
     * be a PlaylistAdapter.ViewHolder, otherwise the cast throws ClassCastException.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        Log.d("CLEARED_ROW", Integer.toString(viewHolder.getAdapterPosition()));
        mAdapter.onRowClear((PlaylistAdapter.ViewHolder) viewHolder);
    }

    /**
     * onRowSelected fires when a drag or swipe begins, and the idle state reached on release is
     * skipped. super still runs, so ItemTouchHelper's default handling is kept.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof PlaylistAdapter.ViewHolder) {
                PlaylistAdapter.ViewHolder myViewHolder = (PlaylistAdapter.ViewHolder) viewHolder;
                mAdapter.onRowSelected(myViewHolder);
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    private RecyclerView recyclerView;
    private List<UnderlayButton> buttons;
    private GestureDetector gestureDetector;

    private Queue<Integer> recoverQueue;

    private int swipedPos = -1;
    private float swipeThreshold = 0.5f;
    private Map<Integer, List<UnderlayButton>> buttonsBuffer;

    private Context mContext;

    public static final int BUTTON_WIDTH = 216;

    public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {

    }

    private void drawButtons(Canvas c, View itemView, List<UnderlayButton> buffer, int pos, float dX){
        float right = itemView.getRight();
        float dButtonWidth = (-1) * dX / buffer.size();
        for(UnderlayButton button:buffer){
            float left = right - dButtonWidth;
            button.onDraw(
                    c,
                    new RectF(
                            left,
                            itemView.getTop(),
                            right,
                            itemView.getBottom()
                    ),
                    pos
            );
            right = left;
        }
    }


    public interface ItemTouchHelperContract {
        void onRowMoved(int fromPosition, int toPosition);
        void onRowSelected(PlaylistAdapter.ViewHolder myViewHolder);
        void onRowClear(PlaylistAdapter.ViewHolder myViewHolder);

    }

    public interface UnderlayButtonClickListener{
        void onClick(int pos);
    }

    /**
     * A colored button drawn behind a swiped row. It stores its last drawn rectangle and row
     * position so that onClick can test taps against them.
     */
    public static class UnderlayButton {

        private String text;
        private int imageResId;
        private int color;
        private UnderlayButtonClickListener clickListener;
        private int pos;
        private RectF clickRegion;

        public UnderlayButton(String text, int imageResId, int color, UnderlayButtonClickListener clickListener) {
            this.text = text;
            this.imageResId = imageResId;
            this.color = color;
            this.clickListener = clickListener;
        }

        /**
         * Returns false until onDraw has set clickRegion. After that, a point inside the region
         * reports the row position from the latest draw to the listener.
         */
        public boolean onClick(float x, float y){
            if(clickRegion != null && clickRegion.contains(x,y)){
                clickListener.onClick(pos);
                return true;
            }
            return false;
        }


        public void onDraw(Canvas c, RectF rectF, int pos){

            Paint p = new Paint();
            p.setColor(color);
            c.drawRect(rectF, p);

            //Draw Text
            p.setColor(Color.WHITE);
            p.setTextSize(34);

            Rect r = new Rect();
            float cHeight = rectF.height();
            float cWidth = rectF.width();

            p.setTextAlign(Paint.Align.LEFT);
            p.getTextBounds(text, 0, text.length(), r);

            float x = 0;
            float y = 0;
            // Center the text inside the button
            x = cWidth / 2f - r.width() / 2f - r.left;
            y = cHeight / 2f + r.height() / 2f - r.bottom;
            c.drawText(text, rectF.left + x, rectF.top + y, p);

            // Keeping the rectangle from the latest draw lets onClick follow the button as the row
            // moves during a swipe.
            clickRegion = rectF;
            this.pos = pos;
        }
    }
}
