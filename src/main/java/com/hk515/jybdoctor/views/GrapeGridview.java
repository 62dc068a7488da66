/*
 * A GridView that always measures its height with a very large AT_MOST spec, so it reports the
 * height of all its rows rather than a single row.
 */
package com.hk515.jybdoctor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 定制的GridiView
 * 高约束
 *
 */
public class GrapeGridview extends GridView{

    public GrapeGridview(Context context,AttributeSet attrs){
        super(context,attrs);
    }

    public GrapeGridview(Context context){
        super(context);
    }

    public GrapeGridview(Context context,AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        // The shift keeps the size inside the bits MeasureSpec leaves for size, because its top
        // two bits hold the mode.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,MeasureSpec.AT_MOST);   // 最大值 Integer.MAX_VALUE 右移两位
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }
}
