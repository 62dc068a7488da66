/*
 * Arranges children from left to right and wraps them onto a new row when the next child would
 * overflow the width, optionally stopping after maxLines rows. onMeasure adds up row heights and
 * tracks the widest row to size itself. onLayout then groups the children into rows again with the
 * same width test and places each row below the last. The row lists are rebuilt on every layout
 * pass, and both passes need MarginLayoutParams on every child, which the generateLayoutParams
 * overrides supply.
 */
package com.hk515.jybdoctor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.hk515.jybdoctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局，用于显示标签，支持最大行数限制
 */

public class CustomTagFlowLayout extends ViewGroup {

    private int maxLines;//最大支持行数 -1=不限制长度
    /**
     * Reset to 1 at the start of both onMeasure and onLayout, and counted up as rows wrap.
     */
    private int lineCount;//当前进度行数
    /**
     * Parallel to lineHeights: entry i holds the children of row i, and entry i of lineHeights
     * holds that row's height.
     */
    private List<List<View>> lines;//记录所有行的所有View
    private List<Integer> lineHeights;//记录所有行的行高


    public CustomTagFlowLayout(Context context) {
        this(context, null);
    }

    public CustomTagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化成员变量:最大行数，当前行数，行集合，行高集合
     */
    public CustomTagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxLines = -1;
        lineCount = 0;

        lines = new ArrayList<List<View>>();
        lineHeights = new ArrayList<Integer>();

        //解析自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        // The finally block recycles the TypedArray even if reading the attribute throws.
        try {
            // 属性下标2：最大行数
            maxLines = typedArray.getInteger(2, -1);
        } finally {
            typedArray.recycle();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        lineCount = 1;

        //每行累计宽度
        int widthOffset = 0;
        //当前行行高
        int heightOffset = 0;
        //最大宽度
        int maxWidth = 0;
        //总高度
        int maxHeight = 0;
        //子View数量
        final int count = getChildCount();
        // Example with width 300 and three 120-wide children without margins: the first two fill
        // 240, and the third would reach 360, so the first row's height is added and a second row
        // starts at 120. With maxLines 1 the loop breaks there, and because the last-row addition
        // is skipped, the height covers the first row only.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            //计算子控件大小
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            //子View边距对象
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            //子View宽度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            //子view高度
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            //大于边界宽度时（放不下）
            if (widthOffset + childWidth > sizeWidth) {
                //累计行高
                maxHeight += heightOffset;
                //行数+1,最大行数有效时，判断是否超过最大行数，若超过则跳出
                if (maxLines != -1 && (++lineCount) > maxLines)
                    break;
                //换行：新行从当前子View开始
                widthOffset = childWidth;
                heightOffset = childHeight;
            } else//不超过行宽，则累计宽度，比较高度
            {
                widthOffset += childWidth;
                heightOffset = Math.max(heightOffset, childHeight);
            }
            // The running width is compared after each child is added, so the widest row seen
            // decides the wrap-content width.
            maxWidth = Math.max(maxWidth, widthOffset);

            //最后一行
            if (i == count - 1)
                maxHeight += heightOffset;
        }
        // An EXACTLY spec wins; AT_MOST and UNSPECIFIED both report the content size. With no
        // children, both sums stay 0.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth
                : maxWidth, modeHeight == MeasureSpec.EXACTLY ? sizeHeight
                : maxHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //清空集合
        lines.clear();
        lineHeights.clear();

        //获取当前ViewGroup的宽度
        int width = getWidth();
        //记录当前行行高
        int lineHeight = 0;
        //记录当前行累计宽度
        int lineWidth = 0;

        lineCount = 1;
        List<View> lineViews = new ArrayList<View>();
        int cWidth = 0;
        int cHeight = 0;
        // 遍历所有的孩子
        int cCount = getChildCount();
        // When the row limit is passed, the loop stops before the current row is stored, and the
        // code after the loop adds it as the last row, so children past the limit are not placed
        // in this pass.
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            //获取子View高度和宽度
            cWidth = child.getMeasuredWidth();
            cHeight = child.getMeasuredHeight();
            //如果超过边界，则进行换行处理
            if (lineWidth + cWidth + lp.leftMargin + lp.rightMargin > width) {
                //超过行数则跳出
                if (maxLines != -1 && (++lineCount) > maxLines)
                    break;

                //记录当前行高
                lineHeights.add(lineHeight);
                //加入行集合
                lines.add(lineViews);
                //重置增量
                lineWidth = 0;
                // The new row starts with the child that did not fit; the add below puts that
                // child into the new row.
                lineHeight = cHeight + lp.topMargin + lp.bottomMargin;
                lineViews = new ArrayList<View>();
            }
            //累计行宽
            lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, cHeight + lp.topMargin
                    + lp.bottomMargin);
            lineViews.add(child);
        }
        // 处理最后一行
        lineHeights.add(lineHeight);
        lines.add(lineViews);

        int left = 0;
        int top = 0;
        //获取总行数
        int lineNums = lines.size();
        //进行布局
        for (int i = 0; i < lineNums; i++) {
            lineViews = lines.get(i);
            lineHeight = lineHeights.get(i);

            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // Gone children are skipped here and do not advance left.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();
                //计算子View坐标
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                // left advances by the child's width plus both margins, matching the width counted
                // when the rows were formed.
                left += child.getMeasuredWidth() + lp.leftMargin
                        + lp.rightMargin;
            }
            //重置边距
            left = 0;
            // Each row is as tall as its tallest child, vertical margins included.
            top += lineHeight;
        }

    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // The casts to MarginLayoutParams in both passes depend on these overrides giving children
        // margin-aware params.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
