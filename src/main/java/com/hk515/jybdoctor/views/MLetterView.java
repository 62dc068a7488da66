/*
 * Draws a vertical index strip from the letters array, with a search icon in place of the first
 * entry and text for the rest, and maps touches along it to an entry. onDraw computes the row
 * height, start position and scale that dispatchTouchEvent reuses to turn a y coordinate into an
 * index, so the touch mapping follows the last drawn size. While a finger is down, the matching
 * entry is highlighted, reported to the listener and shown in an optional hint TextView or, for
 * "*", an optional search view; lifting hides both.
 */
package com.hk515.jybdoctor.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.util.DisplayUtils;
import com.hk515.util.ResourceUtils;

/**
 * 控件：右侧的A-Z固定导航View
 *
 */

public class MLetterView extends View {
    public interface LetterChangedListener {
        void onLetterChanged(String abc);
    }

    /**
     * Index 0 is drawn as the search bitmap rather than as text.
     */
    public String[] letters = {"*", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private LetterChangedListener letterChangedListener;//监听字母改变接口
    private int itemHeight = 0;//每个Item高度
    private float startY = 0;//第一個Item的Y坐标
    private float totalHeight = 0;//點擊區域的高度
    private float scale = 0f;
    /**
     * -1 means no entry is highlighted; it is reset on ACTION_UP.
     */
    private int currentIndex = -1;
    private Paint paint = new Paint();
    private Bitmap searchBitmap = null;
    private TextView letterHint;//字符提示控件
    private View searchImageView;

    public MLetterView(Context context) {
        super(context);
    }

    public MLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MLetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    public void setTextView(TextView textView) {
        letterHint = textView;
    }

    public void setSearchImage(View view) {
        searchImageView = view;
    }

    public void clearLetters() {
        // An empty array leaves onDraw with nothing to draw and puts no touch index in range.
        letters = new String[0];
    }

    // 实际的绘制在onDraw方法中执行
    // onDraw方法传入了一个画布对象，使用这个画布对象可以进行绘制，绘制在当前View上
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();//控件的高度
        int width = getWidth();//控件的宽度
        // Row height always divides by 28, not by letters.length, so a shorter array keeps the
        // same spacing and is centred.
        itemHeight = height / 28;//一个Item的高度，Letters的长度
        // Example: a height of 560 gives itemHeight 20, and with 28 entries startY is 280 - 280 +
        // 10 = 10, totalHeight is 560 and scale is 0.05. startY is the text baseline of the first
        // row.
        startY = height / 2 - itemHeight * letters.length / 2 + itemHeight / 2;
        totalHeight = itemHeight * letters.length;
        scale = letters.length / totalHeight;
        // 遍历Letters的所有字母，进行显示，循环+1
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(ResourceUtils.getColor(R.color.letter_view_text));//TEXT颜色
            paint.setTypeface(Typeface.DEFAULT_BOLD);//设置加粗
            paint.setAntiAlias(true);//抗锯齿
            paint.setTextSize(DisplayUtils.sp2px(12));//设置字符大小,这里采用sp为单位，指定字号大小
            if (i == currentIndex) {//是当前字母的话，绿色
                paint.setColor(ResourceUtils.getColor(R.color.green));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;//X坐标位置
            float yPos = startY + itemHeight * i;//y坐标位置  起始y坐标+每个字母Y方向的距离
            // The bitmap box spans three quarters of a row above the baseline, from an eighth of a
            // row left of xPos to five eighths of a row right of it.
            if (i == 0) {
                //画放大镜
                RectF rectF = new RectF(xPos - itemHeight / 8, yPos - itemHeight * 3 / 4, xPos + itemHeight * 5 / 8, yPos);
                canvas.drawBitmap(getSearchImage(), null, rectF, paint);
            } else
                canvas.drawText(letters[i], xPos, yPos, paint);
            // Resetting clears the highlight colour and fake bold so they do not carry into the
            // next entry; the loop sets the other paint fields again on each pass.
            paint.reset();//重置画笔
        }

    }

    private Bitmap getSearchImage() {
        // Decoded and scaled once, using the itemHeight of the first draw; later draws reuse the
        // cached bitmap, and drawBitmap fits it into the given rectangle.
        if (searchBitmap == null) {
            searchBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_search);
            searchBitmap = Bitmap.createScaledBitmap(searchBitmap, itemHeight, itemHeight, true);
        }
        return searchBitmap;
    }

    // 处理触摸：按下/移动时根据Y坐标切换当前字母，抬起时隐藏提示；始终消费事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = currentIndex;//旧的item
        final LetterChangedListener listener = letterChangedListener;//Item改变时的触发监听
        // This reverses the drawing layout. With the example above, y = 45 gives (45 - 10 + 20) *
        // 0.05 = 2.75, which truncates to index 2, whose baseline is at 50.
        final int showIndex = (int) ((y - startY + itemHeight) * scale);
        // Only ACTION_UP clears the selection; down, move and also cancel fall through to the
        // default branch.
        switch (action) {
            // 抬起事件
            case MotionEvent.ACTION_UP:
                currentIndex = -1;
                invalidate();
                //隐藏提示对话框
                if (letterHint != null)
                    letterHint.setVisibility(GONE);
                //隐藏放大镜
                if (searchImageView != null)
                    searchImageView.setVisibility(GONE);
                break;
            // 按下 / 移动事件
            default:
                // 当前索引项改变，切换之
                if (oldIndex != showIndex) {
                    // 确保index在列表范围内，字母回调
                    if (showIndex >= 0 && showIndex < letters.length) {
                        //字母改变回调函数-焦点item改变的回调
                        if (listener != null) {
                            listener.onLetterChanged(letters[showIndex]);
                        }
                        // 显示提示字母
                        if (letterHint != null) {
                            //显示放大镜
                            if (letters[showIndex].equals("*")) {
                                // The search view replaces the hint for "*" only when one was set;
                                // otherwise the hint shows the entry's text.
                                if (searchImageView != null) {
                                    searchImageView.setVisibility(View.VISIBLE);
                                    letterHint.setVisibility(GONE);
                                } else {
                                    letterHint.setText(letters[showIndex]);
                                    letterHint.setVisibility(View.VISIBLE);
                                }
                            } else {
                                letterHint.setText(letters[showIndex]);
                                //隐藏放大镜
                                if (searchImageView != null) {
                                    searchImageView.setVisibility(GONE);
                                }
                                letterHint.setVisibility(View.VISIBLE);
                            }
                        }
                        // Stored only after a valid change, so moving within the same row or
                        // outside the range triggers no callback or redraw.
                        currentIndex = showIndex;
                        invalidate();
                    }
                }
                break;
        }
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            LetterChangedListener letterChangedListener) {
        this.letterChangedListener = letterChangedListener;
    }
}
