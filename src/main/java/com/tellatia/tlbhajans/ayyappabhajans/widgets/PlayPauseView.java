package com.tellatia.tlbhajans.ayyappabhajans.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The play/pause button of the player. Play() puts it in the playing state and Pause() in the
 * paused state; isPlay() tells whether it is in the playing state. Drawn as a plain placeholder:
 * a filled circle, green while paused with the word "Play" (what a tap does), dark red while
 * playing with the word "Pause".
 */
public class PlayPauseView extends View {

    private static final int PAUSED_COLOR = Color.rgb(46, 125, 50);
    private static final int PLAYING_COLOR = Color.rgb(183, 28, 28);
    private static final int DEFAULT_SIZE_DP = 48;

    private final Paint mShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mIsPlay;

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
        setContentDescription(getLabel());
    }

    public void Play() {
        mIsPlay = true;
        setContentDescription(getLabel());
        invalidate();
    }

    public void Pause() {
        mIsPlay = false;
        setContentDescription(getLabel());
        invalidate();
    }

    public boolean isPlay() {
        return mIsPlay;
    }

    private String getLabel() {
        return mIsPlay ? "Pause" : "Play";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float radius = Math.min(width, height) / 2f;
        mShapePaint.setColor(mIsPlay ? PLAYING_COLOR : PAUSED_COLOR);
        canvas.drawCircle(cx, cy, radius, mShapePaint);

        String label = getLabel();
        // The word fills most of the circle's width: sized for the longer word, so both read alike.
        mTextPaint.setTextSize(radius * 0.6f);
        float textWidth = mTextPaint.measureText("Pause");
        if (textWidth > radius * 1.7f) {
            mTextPaint.setTextSize(mTextPaint.getTextSize() * radius * 1.7f / textWidth);
        }
        float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(label, cx, baseline, mTextPaint);
    }
}
