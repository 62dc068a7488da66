package com.hk515.jybdoctor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DoctorGroupDraweeView extends ImageView {
    private boolean widthEqualsHeight = false;

    /**
     * constructor
     *
     * @param context the context to use
     * @param attrs   the attribute set to use
     */
    public DoctorGroupDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * constructor
     *
     * @param context      the context to use
     * @param attrs        the attribute set to use
     * @param defStyleAttr the default style
     */
    public DoctorGroupDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * set whether to measure this view's height with its width spec
     *
     * @param equals true or false
     */
    public void setWidthequlseHeight(boolean equals) {
        // The new value takes effect at the next measure pass. This setter does not request one.
        widthEqualsHeight = equals;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthEqualsHeight) {
            // The height gets the same mode and size as the width. Example: EXACTLY 200px wide
            // becomes EXACTLY 200px tall.
            heightMeasureSpec = widthMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
