/*
 * TextView that wraps its own text into rows and stretches each row to the full width by spreading
 * the characters. The last row of each paragraph is placed by the left, center or right setting
 * instead. onLayout wraps the text once per setText and compares the row count with a plain
 * TextView of the same width. It then grows the bottom padding for the extra rows, and onDraw
 * paints the stored rows one character at a time, coloring highlighted characters red.
 */
package com.hk515.jybdoctor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示对齐的TextView
 */
public class AlignTextView extends TextView {
    /**
     * 按宽度拆分后的各行文字
     */
    private List<String> lines = new ArrayList<String>();
    /**
     * 每段最后一行的下标，这些行按对齐方式绘制，不两端对齐
     */
    private List<Integer> justifiedLines = new ArrayList<Integer>();
    /**
     * 默认的对齐方式
     */
    private Align align = Align.ALIGN_LEFT;
    /**
     * 控件的宽度
     */
    private int availableWidth;
    /**
     * 是否需要进行测量布局
     */
    private boolean needsMeasure = true;
    /**
     * 行与行之间的y坐标差
     */
    private float lineHeight;

    /**
     * 参照 {@link android.widget.TextView#mSpacingMult} ，默认是1
     */
    private float lineSpacingMultiplier = 1;
    /**
     * 参照 {@link android.widget.TextView#mSpacingAdd} ，默认是0
     */
    private float lineSpacingExtra = 0;
    /**
     * 默认的行距偏移量：当行距为1时，为0，行距为１.2时，为0.2个字高
     */
    private float lineSpacingOffset = 0.0f;
    /**
     * 文字占的高度，在{@link #onLayout(boolean, int, int, int, int)}里会进行初始化
     */
    private int measuredTextHeight = 0;
    /**
     * 文字的行数，在{@link #onLayout(boolean, int, int, int, int)}里会进行初始化
     */
    private int lineCount = 0;
    /**
     * 底部边距，默认为0
     */
    private int defaultPaddingBottom = 0;
    /**
     * 是否忽略下个底端边距，在{@link #setPadding}里被检查，默认为false
     */
    private boolean ignoreNextPadding = false;

    /**
     * TextView的对齐方式
     */
    public enum Align {
        ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT
    }

    /**
     * 需要高亮的文字
     */
    private String highlightText;//包含其中的文字都要高亮

    /**
     * onDraw checks each character with StringUtils2.contains against this string. Characters it
     * reports as contained are drawn red; all others use the current text color.
     */
    public void setColorText(String text) {
        highlightText = text;
    }

    public AlignTextView(Context context) {
        super(context);
        setTextIsSelectable(false);
    }

    public AlignTextView(Context context, AttributeSet ats) {
        super(context, ats);
        setTextIsSelectable(false);
        // The multiplier is read as a raw android-namespace attribute, while the extra spacing
        // goes through styled attributes so dimension units turn into pixels.
        lineSpacingMultiplier = ats.getAttributeFloatValue(
                "http://schemas.android.com/apk/res/android",
                "lineSpacingMultiplier", 1.0f);
        TypedArray spacingTa = context.obtainStyledAttributes(ats,
                new int[]{
                        android.R.attr.lineSpacingExtra
                });
        lineSpacingExtra = spacingTa.getDimensionPixelSize(0, 0);
        spacingTa.recycle();
        // Captured before onLayout adds its extra rows, so later layouts start from the real
        // bottom padding.
        defaultPaddingBottom = getPaddingBottom();
        TypedArray ta = context.obtainStyledAttributes(ats,
                R.styleable.AlignTextView);
        // Index 0, 1 and 2 map to left, center and right; any other value falls back to left.
        int align = ta.getInt(0, 0);
        switch (align) {
            case 0:
                this.align = Align.ALIGN_LEFT;
                break;
            case 1:
                this.align = Align.ALIGN_CENTER;
                break;
            case 2:
                this.align = Align.ALIGN_RIGHT;
                break;
            default:
                this.align = Align.ALIGN_LEFT;
                break;
        }
        ta.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only true after construction or setText, so wrapping and padding are redone once per
        // text change rather than on every layout.
        if (needsMeasure) {
            availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            String text = getText().toString();
            TextPaint paint = getPaint();
            lines.clear();
            justifiedLines.clear();
            //原始文本行数据
            String originLines[] = text.split("\\n");
            for (String line : originLines) {
                wrapLine(paint, line);
            }
            // A throwaway TextView at the same width yields the normal height and row count, used
            // to derive one row's height.
            measureLayout(text, paint.getTextSize(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
            // Example: measured height 120 over 3 rows gives lineHeight 40.
            lineHeight = measuredTextHeight * 1.0f / lineCount;
            // Extra gap added per row: with lineHeight 40, multiplier 1.2 and extra 0, the offset
            // is 40 × 0.2 = 8.
            lineSpacingOffset = (lineHeight) * (lineSpacingMultiplier - 1) + lineSpacingExtra;
            // Height needed for the rows this wrap makes beyond the plain TextView's count. With 5
            // rows against 3, (8 + 40) × 2 = 96 pixels go into bottom padding.
            int extraPadding = (int) ((lineSpacingOffset + lineHeight) * (lines.size() - lineCount));
            // Stops the setPadding override from saving this padded value as the default bottom
            // padding.
            ignoreNextPadding = true;
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), extraPadding + defaultPaddingBottom);
            needsMeasure = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x, y = 0;
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        availableWidth = getMeasuredWidth();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Gap between the font's outer and inner bounds, top and bottom; subtracting it from the
        // text size gives the first baseline offset.
        float textHeight = fm.bottom - fm.descent + fm.ascent - fm.top;
        textHeight = getTextSize() - textHeight;
        // When this gravity bit is clear, the baseline is centered in the row height; otherwise
        // the first baseline sits at textHeight.
        if ((getGravity() & 0x1000) == 0) {
            y += textHeight + (lineHeight - textHeight) / 2;
        } else {
            y += textHeight;
        }
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        availableWidth = availableWidth - paddingLeft - paddingRight;

        float textLen;
        for (int j = 0; j < lines.size(); j++) {
            x = paddingLeft;
            float lineY = j * lineHeight + y;
            String line = lines.get(j);
            textLen = paint.measureText(line);
            // Space added between characters to stretch the row. Example: width 300, text 270 and
            // 4 characters give 30 / 3 = 10 per gap.
            float d = (availableWidth - textLen) / (line.length() - 1);
            // Paragraph-ending rows are shifted by the alignment and get no stretching, since d
            // becomes 0.
            if (justifiedLines.contains(j)) {//段落最后一行按对齐方式绘制
                if (align == Align.ALIGN_CENTER) {
                    x += (availableWidth - textLen) / 2;
                } else if (align == Align.ALIGN_RIGHT) {
                    x += availableWidth - textLen;
                }
                d = 0;
            }
            float textLen1;

            for (int i = 0; i < line.length(); i++) {
                // A character's x is the width of the text before it, plus i gaps, plus the row
                // start.
                textLen1 = paint.measureText(line.substring(0, i));
                float x2 = textLen1 + i * d + x;
                String stringToDraw = line.substring(i, i + 1);
                if (StringUtils2.contains(highlightText, stringToDraw)) {
                    paint.setColor(Color.RED);
                } else {
                    paint.setColor(getCurrentTextColor());
                }
                // The spacing offset is multiplied by the row index, so row j sits j × offset
                // below where the plain row height alone would put it.
                canvas.drawText(stringToDraw, x2, paddingTop + lineY + lineSpacingOffset * (j), paint);
            }
        }
    }

    /**
     * 设置对齐方式
     *
     * @param align
     */
    public void setAlign(Align align) {
        this.align = align;
        invalidate();
    }

    /**
     * 将行数据根据其宽度换成多行并保存到{@link #lines}，保存需要对齐的行下标到{@link #justifiedLines}
     * @param paint 画笔
     * @param line 需要拆分成多行的文字
     */
    private void wrapLine(Paint paint, String line) {
        // An empty paragraph becomes a one-row placeholder and is not recorded as a paragraph end.
        if (line.length() == 0) {
            lines.add("\n");
            return;
        }
        // A wide character's width sets a first guess at row length. With width 300 and a 30-pixel
        // character, 10 characters fit, and the first 11 are taken before measuring.
        float oneChineWidth = paint.measureText("中");
        int oneRowChineCount = (int) (availableWidth / oneChineWidth);
        int lastWordIndex = 0;
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(line.substring(0, Math.min(oneRowChineCount + 1, line.length())));
        for (int i = oneRowChineCount + 1; i < line.length(); i++) {
            // Past the guess, characters are appended one by one. When the text from the row start
            // through i no longer fits, the row is closed and the next begins at i.
            if (paint.measureText(line.substring(lastWordIndex, i + 1)) > availableWidth) {
                lines.add(sBuilder.toString());
                sBuilder = new StringBuilder();
                // A tail no longer than one row's guess is added whole, and wrapping ends.
                if (line.length() - i <= oneRowChineCount) {//如果剩余的不够切分，直接加入
                    lines.add(line.substring(i, line.length()));
                    break;
                } else {
                    sBuilder.append(line.substring(i, i + oneRowChineCount));
                }
                lastWordIndex = i;
                // Skips past the characters just copied; the loop's own increment lands on the
                // first uncopied one.
                i += (oneRowChineCount - 1);
            } else {
                sBuilder.append(line.charAt(i));
            }
        }
        if (sBuilder.length() > 0) lines.add(sBuilder.toString());
        //记录段落最后一行
        justifiedLines.add(lines.size() - 1);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Flag set before the superclass call, so the next onLayout re-wraps the new text.
        needsMeasure = true;
        super.setText(text, type);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding set from outside becomes the new default; the one call made from onLayout is
        // skipped once, then the flag resets.
        if (!ignoreNextPadding) defaultPaddingBottom = bottom;
        ignoreNextPadding = false;
        super.setPadding(left, top, right, bottom);
    }

    /**
     * 测量出来文本的总高度和行数
     *
     * @param text      文本内容
     * @param textSize  文字大小
     * @param textWidth 文本宽度
     */
    private void measureLayout(String text, float textSize, int textWidth) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Exact width with an unbounded height lets the helper view report its natural height for
        // this width.
        textView.measure(MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        lineCount = textView.getLineCount();
        measuredTextHeight = textView.getMeasuredHeight();
    }
}
