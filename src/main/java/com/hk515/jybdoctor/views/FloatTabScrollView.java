package com.hk515.jybdoctor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.hk515.util.StringUtils2;

import java.util.LinkedList;
import java.util.List;

/**
 * A ScrollView that allows views with certain tags to become sticky (they don't scroll off the top
 * of the screen)
 *
 */
public class FloatTabScrollView extends ScrollView {
    /**
     * Sticky views are descendants whose tag, as a string, equals "sticky".
     */
    StickyListener stickyListener;//滑动监听
    private Drawable shadow;//阴影
    private int shadowHeight = 10;//底部阴影高度
    View contentView;
    Handler handler;
    View stickyView;// 目前要固定的View
    int stickyOffset;// Y偏移量,用于同时出现2个固定view时，顶起前一个
    private float density;
    private boolean interceptingTouch;//是否拦截触摸，只有触摸点落在固定View上时才拦截
    private Runnable stickyUpdater = new StickyUpdateTask(this);//刷新任务
    private GestureDetector gestureDetector;
    /**
     * This is true until an ACTION_DOWN reaches onTouchEvent. It is set again on UP or CANCEL, so
     * the next gesture without its own DOWN gets a synthetic one.
     */
    private boolean pendingDown = true;
    boolean stickyEnabled = true;
    public ScrollChangedListener scrollChangedListener;
    View.OnTouchListener touchListener = new ScrollTouchListener(this);

    private List<View> stickyViews = new LinkedList<View>();

    public FloatTabScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取屏幕密度，用于dp换算
        density = context.getResources().getDisplayMetrics().density;
        //实例化手势检测器，用于判断当前是否可以进行垂直滚动
        gestureDetector = new GestureDetector(new VerticalScrollDetector());

    }

    public FloatTabScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    class VerticalScrollDetector
            extends GestureDetector.SimpleOnGestureListener {
        /**
         * 纵向滑动距离大于横向滑动距离时返回true
         */
        public boolean onScroll(MotionEvent e1,
                                MotionEvent e2,
                                float distanceX,
                                float distanceY) {
            return (Math.abs(distanceY) > Math.abs(distanceX));
        }

    }

    //布局变化时重新收集固定View，并刷新固定View
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Sticky views are rescanned only when the bounds change, and only under the first child.
        if (changed) {
            stickyViews.clear();
            collectStickyViews((ViewGroup) getChildAt(0));//收集内容容器中所有带sticky标签的View
        }
        updateSticky();//重新计算应该固定在顶部的视图
    }

    //收集所有的固定控件
    private void collectStickyViews(ViewGroup container) {
        int len = container.getChildCount();
        //遍历每一个子控件，如果找到含有sticky标签的，加入视图列表，这里考虑了多层嵌套的情况
        for (int i = 0; i < len; ++i) {
            View child = container.getChildAt(i);
            // String.valueOf turns a null tag into "null", so untagged views never match.
            if (StringUtils2.isEqual(getTagText(child), "sticky"))
                stickyViews.add(child);
            if (child instanceof ViewGroup)
                collectStickyViews((ViewGroup) child);
        }
    }

    //滚动触发
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateSticky();//重新计算应该固定在顶部的视图

        //滑动监听
        if (scrollChangedListener != null)
            scrollChangedListener.onScrollChanged2(l, t, oldl, oldt);
    }


    //更新要固定的View
    private void updateSticky() {
        View bestView = null;//已滑到顶部及以上、最靠下的固定View
        View bestNextView = null;//顶部以下最近的固定View
        for (View view : stickyViews) {
            // getTop() is relative to the view's own parent. This offset lines up with the scroll
            // position only when that parent starts at the top of the scrolled content.
            int viewOffset = view.getTop() - getScrollY();//视图距离滑动条Y距离
            if (viewOffset <= 0) {//如果小于等于0说明已经进入到顶部滚动视图里
                if (bestView == null || viewOffset > bestView.getTop() - getScrollY())
                    bestView = view;
            } else if (bestNextView == null || viewOffset < bestNextView.getTop() - getScrollY())
                bestNextView = view;
        }

        //存在顶部视图开始更新顶部视图
        if (bestView != null) {
            stickyView = bestView;
            // 已有view需要顶起
            if (bestNextView == null)
                stickyOffset = 0;
            else
                stickyOffset = Math.min(0, bestNextView.getTop() - getScrollY() - bestView.getHeight());
            // A redraw task is posted when a sticky view exists, and any pending one is dropped
            // when none does.
            post(stickyUpdater);
        } else {//否则无视图
            stickyView = null;
            removeCallbacks(stickyUpdater);
        }
    }

    //获取控件标签
    private String getTagText(View view) {
        // setTag方法是设置标签,getTag是获取标签
        Object tag = view.getTag();
        return String.valueOf(tag);
    }

    //画布移动，显示固定在顶部的视图
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        //根据视图计算偏移，只针对有固定在顶部的视图
        if (stickyView != null) {
            canvas.save();
            // The canvas is moved to the visible top, so the sticky view is drawn over the
            // scrolled content at its pushed-up offset.
            canvas.translate(0, getScrollY() + stickyOffset);
            //画阴影
            if (shadow != null) {
                int top = stickyView.getHeight() + stickyOffset;
                int right = stickyView.getWidth();
                // shadowHeight is in dp. Example: 10dp at density 2 gives (int)(20 + 0.5) = 20px.
                int bottom = top + (int) (shadowHeight * density + 0.5f);
                shadow.setBounds(0, top, right, bottom);
                shadow.draw(canvas);
            }
            //在画布的范围内显示指定区域
            canvas.clipRect(0, stickyOffset, stickyView.getWidth(),
                    stickyView.getHeight());
            stickyView.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Detects if the touch is on the current sticky view. If it is, the event is moved to the
     * sticky view's position in the content.
     *
     * @param ev The motion event.
     * @return True if the event was handled, false otherwise.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Convert the motion event into local coordinates.
        //把轴事件转换为当前坐标
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//开始触摸时进行拦截操作
            // The hit test is done freshly on each DOWN. Within a gesture it can only go from true
            // to false.
            interceptingTouch = true;
        }
        //开始拦截触摸事件
        if (interceptingTouch) {
            //只在顶部触摸事件中屏蔽滚动事件，否则随意滑动
            interceptingTouch = stickyView != null;
            if (interceptingTouch) {
                //触摸点是否落在固定View范围内
                interceptingTouch = ev.getY() <= stickyView.getHeight() + stickyOffset
                        && ev.getX() >= stickyView.getLeft()
                        && ev.getX() <= stickyView.getRight();
            }
        }
        if (interceptingTouch) {
            // This shift undoes the scroll offset, so the content receives the point inside the
            // sticky view's real position. Example: y 20, scrollY 500 and sticky top 300 give
            // -180, which the content sees as 320.
            ev.offsetLocation(0, (getScrollY() + stickyOffset - stickyView.getTop())
                    * -1);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Moves an event on the sticky view back to the visible position, and sends a synthetic
     * ACTION_DOWN first when a gesture arrives without one.
     *
     * @param ev The motion event.
     * @return True if the event was handled, false otherwise.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (interceptingTouch) {
            // Moves the event back to the visible position, so scrolling works on screen
            // coordinates.
            ev.offsetLocation(0, getScrollY() + stickyOffset - stickyView.getTop());
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            pendingDown = false;
        }
        if (pendingDown) {
            // The copy keeps the current coordinates. It starts the scroll gesture when the real
            // DOWN went to a child.
            MotionEvent down = MotionEvent.obtain(ev);
            down.setAction(MotionEvent.ACTION_DOWN);
            super.onTouchEvent(down);
            down.recycle();
            pendingDown = false;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            pendingDown = true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Intercepts only when the ScrollView itself would intercept and the gesture detector reports
     * a mainly vertical scroll.
     *
     * @param ev The motion event.
     * @return True if the event is intercepted, false otherwise.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //拦截事件
        return super.onInterceptTouchEvent(ev) & gestureDetector.onTouchEvent(ev);
    }

    /**
     * The touch listener and handler are installed only when a content child exists.
     */
    public void getView() {
        contentView = getChildAt(0);
        if (contentView != null) {
            initTouch();
        }
    }

    private void initTouch() {
        this.setOnTouchListener(touchListener);
        handler = new ScrollHandler(this);
    }

    //滑动变动监听器
    public interface ScrollChangedListener {
        void onScrollChanged2(int l, int t, int oldl, int oldt);
    }


    public void setOnScrollListener(StickyListener listener) {
        stickyListener = listener;
    }

    public interface StickyListener {
        void onStickyShown();

        void onStickyHidden();
    }

}
