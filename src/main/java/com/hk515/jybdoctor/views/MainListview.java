/*
 * A ListView that does not intercept a touch event while its point lies over the item at position
 * 0, which leaves that gesture to the item's own children.
 */
package com.hk515.jybdoctor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MainListview extends ListView {
    public MainListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MainListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainListview(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // pointToPosition returns -1 when the point is off every item, and that case falls through
        // to normal interception.
        return this.pointToPosition((int) ev.getX(), (int) ev.getY()) == 0 ? false : super.onInterceptTouchEvent(ev);
    }
}
