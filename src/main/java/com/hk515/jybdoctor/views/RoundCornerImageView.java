/*
 * Clips drawing to a rounded rectangle the size of the view, and tints the image while pressed
 * when isFunction is true. Both flags are read at the time of use: roundEnabled on every onDraw,
 * isFunction on every drawable-state change.
 */
package com.hk515.jybdoctor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hk515.jybdoctor.R;

/**
 * ImageView that clips its picture to rounded corners while roundEnabled is set and, when used as
 * a button (setIsFunction(true)), darkens while pressed.
 */
public class RoundCornerImageView extends ImageView {

    public boolean roundEnabled = true;
    private boolean isFunction = true;
    private final float radius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        // Without rciRadius the radius is 4dp in pixels, for example 8 px at density 2.
        radius = a.getDimension(R.styleable.RoundCornerImageView_rciRadius, 4 * context.getResources().getDisplayMetrics().density);
        a.recycle();
    }

    public void setIsFunction(boolean isFunction) {
        this.isFunction = isFunction;
        // Runs drawableStateChanged again so the tint matches the new setting at once.
        refreshDrawableState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isFunction) {
            // setColorFilter with a plain colour uses SRC_ATOP, so 0x33000000 lays a light black
            // over the image; colour 0 is transparent and leaves it unchanged.
            setColorFilter(isPressed() ? 0x33000000 : 0);
        } else {
            clearColorFilter();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (roundEnabled) {
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
