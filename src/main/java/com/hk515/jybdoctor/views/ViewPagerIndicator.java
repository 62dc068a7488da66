/*
 * Paints a single bar one tab wide, whose left edge is the scrolled tab count times the tab width;
 * setPageScrolled feeds it the pager's position and redraws.
 */
package com.hk515.jybdoctor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.hk515.jybdoctor.R;

/**
 * Line under the tabs of a pager that follows the scrolling page: with n tabs it is a 1/n wide
 * bar moved by (position + offset) tab widths.
 */
public class ViewPagerIndicator extends View {

    int viewWidth;
    private final int tabCount;
    private final Paint paint = new Paint();
    private float scrolledTabs;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        // Clamped to at least 1 so the tab width division never divides by zero; the default is 2
        // tabs.
        tabCount = Math.max(1, a.getInteger(R.styleable.ViewPagerIndicator_vpiTabCount, 2));
        paint.setColor(a.getColor(R.styleable.ViewPagerIndicator_vpiColor, 0xff0288ce));
        a.recycle();
        getViewTreeObserver().addOnPreDrawListener(new PreDrawWidthListener(this));
    }

    public void setPageScrolled(int position, float positionOffset) {
        scrolledTabs = position + positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // viewWidth is 0 until set, which draws a zero-width bar. Example: 300 px wide, 3 tabs,
        // position 1 and offset 0.5 give a bar from 150 to 250.
        float tabWidth = viewWidth / (float) tabCount;
        float left = scrolledTabs * tabWidth;
        canvas.drawRect(left, 0, left + tabWidth, getHeight(), paint);
    }
}
