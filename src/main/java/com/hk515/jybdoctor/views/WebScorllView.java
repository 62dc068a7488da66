package com.hk515.jybdoctor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView around a web page and its comments. With setIntercept(false) it leaves the touches
 * to its children (the web view scrolls itself); by default it takes them as a ScrollView does.
 */
public class WebScorllView extends ScrollView {

    private boolean intercept = true;

    public WebScorllView(Context context) {
        super(context);
    }

    public WebScorllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept && super.onInterceptTouchEvent(ev);
    }
}
