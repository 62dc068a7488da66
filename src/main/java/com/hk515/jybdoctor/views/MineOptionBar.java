/*
 * Builds one settings row from a layout resource and two styleable attributes, then lets callers
 * change only the news bubble's visibility; the icon and title are fixed once the constructor has
 * read them.
 */
package com.hk515.jybdoctor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;

/**
 * One row of the "mine" page: icon, title, a red bubble for news and an arrow.
 */
public class MineOptionBar extends RelativeLayout {

    private final View bubbleView;

    public MineOptionBar(Context context) {
        this(context, null);
    }

    public MineOptionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates straight into this RelativeLayout, so the row's views become its children and
        // findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.views_mine_option_bar, this);
        ImageView iconView = (ImageView) findViewById(R.id.option_icon);
        TextView titleView = (TextView) findViewById(R.id.option_title);
        bubbleView = findViewById(R.id.option_bubble);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MineOptionBar);
        int icon = a.getResourceId(R.styleable.MineOptionBar_mobIcon, 0);
        // A missing mobIcon attribute reads as resource id 0, which hides the icon with GONE so
        // the title takes its space instead of leaving a blank gap.
        if (icon != 0) {
            iconView.setImageResource(icon);
        } else {
            iconView.setVisibility(GONE);
        }
        titleView.setText(a.getString(R.styleable.MineOptionBar_mobTitle));
        a.recycle();
        setBubbleVisiable(false);
    }

    public boolean getBubbleVisiable() {
        return bubbleView.getVisibility() == VISIBLE;
    }

    public void setBubbleVisiable(boolean visible) {
        bubbleView.setVisibility(visible ? VISIBLE : GONE);
    }
}
