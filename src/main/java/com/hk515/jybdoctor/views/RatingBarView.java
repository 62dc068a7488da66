package com.hk515.jybdoctor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hk515.jybdoctor.R;

/**
 * A row of star images. setStar fills whole stars and shows a half star for any fraction; when
 * starClickable is set, clicking the n-th star rates n and tells onRatingChangeListener.
 */
public class RatingBarView extends LinearLayout {

    boolean starClickable;
    OnRatingChangeListener onRatingChangeListener;
    Object bindObject;
    /**
     * The rating shown, between 0 and the star count.
     */
    float star;

    private int starCount;
    private int starEmpty;
    private int starFill;
    private int starHalf;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBarView);
        starCount = a.getInteger(R.styleable.RatingBarView_rbvStarCount, 5);
        int size = a.getDimensionPixelSize(R.styleable.RatingBarView_rbvStarSize, LayoutParams.WRAP_CONTENT);
        int padding = a.getDimensionPixelSize(R.styleable.RatingBarView_rbvStarPadding, 0);
        starEmpty = a.getResourceId(R.styleable.RatingBarView_rbvStarEmpty, R.drawable.views_star_empty);
        starFill = a.getResourceId(R.styleable.RatingBarView_rbvStarFill, R.drawable.views_star_fill);
        starHalf = a.getResourceId(R.styleable.RatingBarView_rbvStarHalf, R.drawable.views_star_half);
        starClickable = a.getBoolean(R.styleable.RatingBarView_rbvClickable, false);
        a.recycle();

        for (int i = 0; i < starCount; i++) {
            ImageView starView = new ImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = padding;
            starView.setLayoutParams(params);
            starView.setOnClickListener(new RatingBarClickListener(this));
            addView(starView);
        }
        setStar(0);
    }

    /**
     * Shows the rating: 3.5 gives three full stars and a half one. Values outside 0 to the star
     * count are clamped.
     */
    public void setStar(float rating) {
        star = Math.max(0, Math.min(rating, starCount));
        int full = (int) star;
        boolean half = star - full > 0;
        for (int i = 0; i < getChildCount(); i++) {
            ImageView starView = (ImageView) getChildAt(i);
            if (i < full) {
                starView.setImageResource(starFill);
            } else if (i == full && half) {
                starView.setImageResource(starHalf);
            } else {
                starView.setImageResource(starEmpty);
            }
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(Object bindObject, int rating);
    }
}
