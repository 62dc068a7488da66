/*
 * Lays out a top panel and a content view, and lets the user drag the content vertically between
 * two resting tops: collapseOffset (collapsed) and panelHeight, the panel's bottom (expanded). A
 * ViewDragHelper built with DragCallback handles the touches, clamps the drag and animates the
 * release. computeScroll advances that animation frame by frame. The callback writes the live
 * position into contentTop, which onLayout reuses, and reports slides and state changes to the
 * listener. touchMode gates both intercepting touches and capturing the content, so an outside
 * caller can switch dragging off at any time.
 */
package com.hk515.jybdoctor.views.draptoplayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.hk515.jybdoctor.R;

/**
 * Layout of two children: a top panel and the content below it. The content can be dragged up
 * over the panel (collapsed) and down again (expanded), while touch mode is on; the scrolling
 * content turns it off when it is not scrolled to its top.
 */
public class DragTopLayout extends FrameLayout {

    /**
     * SLIDING covers both a finger drag and the settle animation after release; the other two
     * states are set only once the helper is idle at an end.
     */
    public enum PanelState {
        COLLAPSED, EXPANDED, SLIDING
    }

    public interface PanelListener {
        void onPanelStateChanged(PanelState panelState);

        /**
         * 1 when expanded, 0 when collapsed.
         */
        void onSlide(float ratio);
    }

    /**
     * Drives both touch handling and the settle animation; its callback is DragCallback.
     */
    private final ViewDragHelper dragHelper;
    /**
     * Lowest top the content can reach, in pixels, from the dtlCollapseOffset attribute (0 when
     * unset); it also shortens the content's measured height.
     */
    private final int collapseOffset;
    private View topView;
    private View contentView;
    /**
     * -1 until the first layout; after that it holds the content's current top, so a layout pass
     * during a drag or settle does not snap the content back.
     */
    private int contentTop = -1;
    /**
     * Recomputed on every layout; it is the content's expanded top and the upper end of the drag
     * range.
     */
    private int panelHeight;
    private boolean touchMode = true;
    private PanelState panelState = PanelState.EXPANDED;
    private PanelListener panelListener;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragTopLayout);
        collapseOffset = a.getDimensionPixelSize(R.styleable.DragTopLayout_dtlCollapseOffset, 0);
        a.recycle();
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setPanelListener(PanelListener listener) {
        panelListener = listener;
    }

    /**
     * Whether the content may be dragged now.
     */
    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    public PanelState getState() {
        return panelState;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() < 2) {
            throw new IllegalStateException("DragTopLayout needs a top view and a content view");
        }
        topView = getChildAt(0);
        contentView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content is one collapseOffset shorter than the layout, so its bottom meets the
        // layout's bottom when collapsed: height 1000 and offset 100 give 900, which at top 100
        // ends at 1000.
        int contentHeight = getMeasuredHeight() - collapseOffset;
        contentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, contentHeight), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Never below collapseOffset, so the drag range panelHeight - collapseOffset is never
        // negative: a 80px panel with offset 100 gives panelHeight 100 and range 0.
        panelHeight = Math.max(topView.getMeasuredHeight(), collapseOffset);
        // On the first layout or when expanded the content sits under the panel; when collapsed it
        // sits at the offset; while sliding contentTop keeps the position the drag left.
        if (contentTop < 0 || panelState == PanelState.EXPANDED) {
            contentTop = panelHeight;
        } else if (panelState == PanelState.COLLAPSED) {
            contentTop = collapseOffset;
        }
        topView.layout(0, 0, topView.getMeasuredWidth(), topView.getMeasuredHeight());
        contentView.layout(0, contentTop, contentView.getMeasuredWidth(), contentTop + contentView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With touchMode off nothing is intercepted, so the children get every event.
        return touchMode && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the later events of the gesture coming here for the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the captured view one step; re-posting an invalidate keeps
        // computeScroll running until the settle ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void setPanelState(PanelState state) {
        // Listeners hear only real changes, not every repeat of the same state.
        if (panelState != state) {
            panelState = state;
            if (panelListener != null) panelListener.onPanelStateChanged(state);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content moves; with touchMode off a drag cannot start even if interception
            // already happened.
            return child == contentView && touchMode;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A range of 0, when the panel is no taller than the offset, keeps the helper from
            // treating vertical motion as a drag.
            return panelHeight - collapseOffset;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps the top between the two ends: with offset 100 and panel 300, a request of 350
            // gives 300 and 40 gives 100.
            return Math.max(collapseOffset, Math.min(top, panelHeight));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentTop = top;
            // The range check avoids dividing by zero; with offset 100, panel 300 and top 200 the
            // ratio is 100/200 = 0.5.
            if (panelListener != null && panelHeight > collapseOffset) {
                panelListener.onSlide((top - collapseOffset) / (float) (panelHeight - collapseOffset));
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any downward fling expands and any upward fling collapses; with no velocity the
            // midpoint decides: offset 100, panel 300 give 200, so a release at 250 expands.
            boolean expand = yvel > 0 || (yvel == 0 && contentTop > (panelHeight + collapseOffset) / 2);
            dragHelper.settleCapturedViewAt(0, expand ? panelHeight : collapseOffset);
            // Starts the computeScroll loop that runs the settle.
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // On idle the state is set from where the content stopped; a stop between the ends
            // leaves the state unchanged.
            if (state != ViewDragHelper.STATE_IDLE) {
                setPanelState(PanelState.SLIDING);
            } else if (contentTop <= collapseOffset) {
                setPanelState(PanelState.COLLAPSED);
            } else if (contentTop >= panelHeight) {
                setPanelState(PanelState.EXPANDED);
            }
        }
    }
}
