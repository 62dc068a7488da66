package com.hk515.jybdoctor.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. It shows offset rows above and below the chosen one; when a scroll comes
 * to rest it snaps to the nearest row and reports it. Reported indexes count the offset blank rows
 * at the top, so the n-th item is reported as n + offset.
 */
public class WheelView extends ScrollView {

    /**
     * Told the chosen index (offset included) and its text after each scroll settles.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private static final int ITEM_HEIGHT_DP = 40;
    private static final int SETTLE_CHECK_MS = 50;

    private final LinearLayout itemsLayout;
    /**
     * The items with offset blank rows at each end.
     */
    final List<String> items = new ArrayList<String>();
    int offset = 1;
    int selectedIndex = 1;
    final int itemHeight;
    private OnWheelViewListener listener;
    private int settleCheckY;
    private final Runnable settleCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() == settleCheckY) {
                settle();
            } else {
                startSettleCheck();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        itemHeight = (int) (ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) items.add("");
        items.addAll(list);
        for (int i = 0; i < offset; i++) items.add("");
        itemsLayout.removeAllViews();
        for (String item : items) {
            TextView textView = new TextView(getContext());
            textView.setText(item);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            itemsLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        selectedIndex = offset;
        scrollTo(0, 0);
        highlight();
        requestLayout();
    }

    /**
     * Scrolls to the position-th item (0 for the first) without telling the listener.
     */
    public void setSeletion(int position) {
        selectedIndex = position + offset;
        final int y = position * itemHeight;
        highlight();
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, y);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight * (offset * 2 + 1);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            startSettleCheck();
        }
        return super.onTouchEvent(ev);
    }

    private void startSettleCheck() {
        settleCheckY = getScrollY();
        removeCallbacks(settleCheck);
        postDelayed(settleCheck, SETTLE_CHECK_MS);
    }

    /**
     * Snaps to the row nearest the scroll position and reports it.
     */
    void settle() {
        int count = items.size() - offset * 2;
        if (count <= 0) {
            return;
        }
        int position = Math.round(getScrollY() / (float) itemHeight);
        position = Math.max(0, Math.min(position, count - 1));
        selectedIndex = position + offset;
        if (getScrollY() != position * itemHeight) {
            smoothScrollTo(0, position * itemHeight);
        }
        highlight();
        if (listener != null) {
            listener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    private void highlight() {
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            ((TextView) itemsLayout.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
        }
    }
}
