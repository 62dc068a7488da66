/*
 * Builds a four-row keypad in code from the KEYS table: each row is a horizontal LinearLayout of
 * equal-weight TextViews. Each live key carries its value as an Integer tag, which the shared
 * onClick reads and passes to the listener. Keys do nothing until setListener is called.
 */
package com.hk515.jybdoctor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;

/**
 * On-screen number pad: 1 to 9, then a blank key, 0 and delete. Each key reports its digit, and
 * delete reports -1.
 */
public class NumberKeyboardView extends LinearLayout implements View.OnClickListener {

    public static final int KEY_DELETE = -1;
    /**
     * Integer.MIN_VALUE marks the blank bottom-left cell: it gets no text, tag, background or
     * click listener, but still takes a weighted cell so 0 stays in the middle column.
     */
    private static final int[][] KEYS = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}, {Integer.MIN_VALUE, 0, KEY_DELETE}};

    private OnNumberKeyListener listener;

    public NumberKeyboardView(Context context) {
        this(context, null);
    }

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Key height is 50dp in pixels, for example 150 px at density 3.
        int keyHeight = (int) (50 * getResources().getDisplayMetrics().density);
        for (int[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            for (int key : row) {
                TextView keyView = new TextView(context);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextSize(22);
                if (key == KEY_DELETE) {
                    keyView.setText("删除");
                    keyView.setTextSize(16);
                } else if (key != Integer.MIN_VALUE) {
                    keyView.setText(String.valueOf(key));
                }
                if (key != Integer.MIN_VALUE) {
                    keyView.setTag(key);
                    keyView.setBackgroundResource(R.drawable.views_selector_key);
                    keyView.setOnClickListener(this);
                }
                // Width 0 with weight 1 splits each row into three equal columns whatever the
                // keypad width.
                rowLayout.addView(keyView, new LayoutParams(0, keyHeight, 1));
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setListener(OnNumberKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Only keys with a tag are given this listener, so the cast always finds an Integer.
            listener.onNumberKey((Integer) v.getTag());
        }
    }

    public interface OnNumberKeyListener {
        void onNumberKey(int keyValue);
    }
}
