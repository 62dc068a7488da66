package com.hk515.jybdoctor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * On/off switch drawn as a rounded track with a round thumb: green with the thumb at the right
 * when checked, grey with it at the left when not. A click's change is posted, so it takes effect
 * after the touch has been handled.
 */
public class UISwitchButton extends CheckBox {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public UISwitchButton(Context context) {
        this(context, null);
    }

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
        setBackgroundDrawable(null);
    }

    @Override
    public void toggle() {
        post(new SwitchCheckTask(this, !isChecked()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(isChecked() ? 0xff4cd964 : 0xffdddddd);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xffffffff);
        float radius = h / 2 - 2;
        float cx = isChecked() ? w - h / 2 : h / 2;
        canvas.drawCircle(cx, h / 2, radius, paint);
    }
}
