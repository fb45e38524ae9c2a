// Stand-in for AndroidSlidingUpPanel's SlidingUpPanelLayout (the served 3.4.0 needs the old support
// library, which is not served). It holds two children: the main content, then the panel, which
// sits at the bottom hidden, collapsed (only its top 64 dp strip, the mini player, shows) or
// expanded (its full height). The panel moves only through setPanelState: there is no drag, and
// no animation.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SlidingUpPanelLayout extends ViewGroup {

    private static final int COLLAPSED_HEIGHT_DP = 64;

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {
        /**
         * slideOffset is 0 when the panel is collapsed and 1 when it is expanded.
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);

        void onPanelCollapseStarted();

        void onPanelExpandStarted();

        void onPanelSlideCompleted(PanelState state);
    }

    private final List<PanelSlideListener> mPanelSlideListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mCollapsedHeight;
    private PanelState mPanelState = PanelState.COLLAPSED;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCollapsedHeight = Math.round(COLLAPSED_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListeners.add(listener);
    }

    /**
     * No effect: this stand-in has no drag gesture, so the panel never follows a touch.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    /**
     * No effect: with no drag gesture, a scrolling view in the panel never competes with one.
     */
    public void setScrollableView(View scrollableView) {
    }

    public PanelState getPanelState() {
        return mPanelState;
    }

    /**
     * Moves the panel at once. The listeners hear of it once the caller's code has run (posted to
     * the main thread), as they would at the end of a slide: expand or collapse started, the slide
     * offset (1 expanded, 0 collapsed; none for hidden), the state change, the slide completed.
     * There is no anchor point, so ANCHORED lies where EXPANDED does.
     */
    public void setPanelState(PanelState state) {
        if (state == mPanelState) {
            return;
        }
        PanelState previousState = mPanelState;
        mPanelState = state;
        requestLayout();
        mHandler.post(() -> notifyPanelSlideListeners(previousState, state));
    }

    private void notifyPanelSlideListeners(PanelState previousState, PanelState state) {
        View panel = getChildAt(1);
        boolean expanded = state == PanelState.EXPANDED || state == PanelState.ANCHORED;
        for (PanelSlideListener listener : new ArrayList<>(mPanelSlideListeners)) {
            if (expanded) {
                listener.onPanelExpandStarted();
                listener.onPanelSlide(panel, 1f);
            } else if (state == PanelState.COLLAPSED) {
                listener.onPanelCollapseStarted();
                listener.onPanelSlide(panel, 0f);
            }
            listener.onPanelStateChanged(panel, previousState, state);
            listener.onPanelSlideCompleted(state);
        }
    }

    /**
     * The main content leaves room at the bottom for the collapsed panel unless the panel is
     * hidden; the panel is measured by its own layout height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int mainHeight = mPanelState == PanelState.HIDDEN ? height : Math.max(0, height - mCollapsedHeight);
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mainHeight, MeasureSpec.EXACTLY));
        View panel = getChildAt(1);
        panel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, panel.getLayoutParams().height));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = getChildAt(0);
        main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        View panel = getChildAt(1);
        int height = b - t;
        int top;
        switch (mPanelState) {
            case EXPANDED:
            case ANCHORED:
                top = height - panel.getMeasuredHeight();
                break;
            case HIDDEN:
                top = height;
                break;
            default:
                top = height - mCollapsedHeight;
                break;
        }
        panel.layout(0, top, panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
    }
}
