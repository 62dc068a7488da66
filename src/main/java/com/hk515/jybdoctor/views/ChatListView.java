/*
 * ListView for the chat screen that remembers where each touch went down, in screen coordinates.
 * It also estimates the vertical scroll offset from the first visible row.
 */
package com.hk515.jybdoctor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 聊天页listview
 */
public class ChatListView extends ListView {
    public ChatListView(Context context) {
        super(context);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 上一次按下时的坐标
     */
    public int lastTouchX;
    /**
     * Both coordinates are set on every press, before the list handles it.
     */
    public int lastTouchY;    /**
     * 记录按下时的坐标
     * @param ev
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, not relative to the list.
                lastTouchX= (int) ev.getRawX();
                lastTouchY= (int) ev.getRawY();
                break;
        }
        // Recording never consumes the event; the list handles it as usual.
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Treats every row as tall as the first visible one. Example: position 3, row height 100 and
     * top -20 give 320. An empty list returns 0.
     */
    public int getCurrentScrollY() {
        View c = getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = getFirstVisiblePosition();
        int top = c.getTop();
        return firstVisiblePosition * c.getHeight() + -top;
    }
}
