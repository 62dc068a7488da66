/*
 * Shows a row of advert images in a ViewPager that pages without end and scrolls on its own, with
 * one indicator dot per image. Callers pass URLs to setImages, which builds the dots and page
 * views. PageChangeListener then moves the lit dot, stores currentPosition and re-arms
 * AutoScrollHandler, which advances one page after the delay, so each page change schedules the
 * next. Subclasses supply the image loading through loadImage and receive the page ImageViews
 * through onImageViewsCollected.
 */
package com.hk515.framework.view.advertview;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.res.R;
import com.hk515.util.DisplayUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.TimeUtils;
import com.hk515.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AdvertView extends RelativeLayout implements ImageLoader2, ImageViewsCallback {

    /**
     * Must match the literal 1001 that AutoScrollHandler switches on.
     */
    private final int AUTO_SCROLL_WHAT = 1001;
    /**
     * Raw ViewPager position, which can run far past the image count; it is reduced with modulo
     * wherever an image or dot index is needed.
     */
    int currentPosition = 0;
    private final int autoScrollDelaySec = 3;
    private boolean pageListenerAdded = false;
    ArrayList<String> imageUrls;
    OnAdvertClickListener clickListener;
    private int heightDp = 40;
    private Activity activity;
    LinearLayout indicatorLayout;
    ViewPager viewPager;
    private Handler autoScrollHandler = new AutoScrollHandler(this);
    private View.OnClickListener itemClickListener = new ItemClickListener(this);
    private ImageLoader2.ImageScaleCallback imageScaleCallback = new ImageScaleCallbackImpl(this);

    public AdvertView(@NonNull Activity context) {
        super(context);
        this.activity = context;
        initViews();
    }

    /**
     * 设置图片资源
     *
     * @param imageUrls 图片 url
     * @return
     */
    public AdvertView setImages(ArrayList<String> imageUrls) {
        if (imageUrls == null || imageUrls.size() == 0) {
            this.imageUrls = new ArrayList<>();
            this.imageUrls.add("file://");
        } else {
            this.imageUrls = imageUrls;
        }

        // 添加 指示器
        buildIndicators();
        // 渲染 pager
        setupViewPager();
        return this;
    }

    /**
     * 设置 视图高度
     *
     * @param dpHeight
     * @return
     */
    public AdvertView setHeight(int dpHeight) {
        // Stored even before layout; only applied now, converted from dp to px, because the pager
        // is created in the constructor.
        this.heightDp = dpHeight;
        if (this.viewPager != null) {
            // 更新
            updateViewPagerHeight();
        }
        return this;
    }

    /**
     * 设置点击事件监听
     *
     * @param listener
     * @return
     */
    public AdvertView setOnAdvertClickListener(OnAdvertClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        autoScrollHandler.removeMessages(AUTO_SCROLL_WHAT);
    }

    /**
     * 开始自动滚动
     */
    public void startAutoScroll() {
        // Does nothing before setImages or with one image. Clearing first keeps at most one
        // pending scroll message. The delay is 3 multiplied by TimeUtils' SEC value, used as the
        // handler's millisecond delay.
        if (imageUrls == null || imageUrls.size() <= 1) {
            return;
        }
        stopAutoScroll();
        autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_WHAT, autoScrollDelaySec * TimeUtils.TimeType.SEC.getTime());
    }

    /**
     * 刷新图片
     */
    public void refreshImages() {
        // Before setImages there is no adapter, so there are no views to hand over.
        if (viewPager.getAdapter() == null) {
            return;
        }
        if (viewPager.getAdapter() instanceof MViewPagerAdapter) {
            ((MViewPagerAdapter) viewPager.getAdapter()).collectImageViews();
        }
    }

    /**
     * 初始化 views
     */
    private void initViews() {
        LayoutInflater.from(activity).inflate(R.layout.advertview, this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_point);
    }

    private void updateViewPagerHeight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        params.height = ViewUtils.dpToPx(activity, heightDp);
        viewPager.setLayoutParams(params);

    }

    /**
     * 构建指示器视图
     */
    private void buildIndicators() {
        if (this.imageUrls == null) {
            return;
        }
        // With fewer than two images the dots are hidden; INVISIBLE still reserves their space.
        if (imageUrls.size() < 2) {
            indicatorLayout.setVisibility(View.INVISIBLE);
        } else {
            // 移除之前添加的，以防止重复
            indicatorLayout.removeAllViews();
            indicatorLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < imageUrls.size(); i++) {
                View v = new View(activity);
                // Each dot is a 7dp square; its 13 left margin is in raw pixels, not dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(7.0F), DisplayUtils.dp2px(7.0F));
                params.leftMargin = 13;
                v.setLayoutParams(params);
                v.setBackgroundResource(R.drawable.advertview_selector_indicator);
                v.setEnabled(false);
                indicatorLayout.addView(v);
            }
            // The first dot starts lit to match position 0, which setupViewPager selects.
            indicatorLayout.getChildAt(0).setEnabled(true);
        }
    }

    /**
     * 设置 viewpager
     */
    public void setupViewPager() {
        if (imageUrls == null || viewPager == null || indicatorLayout == null) {
            return;
        }
        if (imageUrls.size() > 0) {
            List<View> list = new ArrayList<>();
            loadPageViews(list);
            // With two images, the same View would be needed on both sides of the current page.
            // Loading the list again gives [A, B, A, B], so neighbours are distinct views; modulo
            // 4 still maps to them correctly.
            if (list.size() == 2) {
                // viewpager 至少添加 3 个view
                loadPageViews(list);
            }
            viewPager.setAdapter(new MViewPagerAdapter(list));
            // pager listener 只添加一次
            if (!pageListenerAdded) {
                pageListenerAdded = true;
                viewPager.addOnPageChangeListener(new PageChangeListener(this));
            }
            currentPosition = 0;
            // A single page has a count of 1, so there is nothing to select.
            if (list.size() > 1) {
                // 滚动到第一个
                viewPager.setCurrentItem(currentPosition);
            }
        } else {
            viewPager.setVisibility(View.GONE);
        }
    }

    /**
     * 加载pager viewpager
     * @param pageViews
     */
    public void loadPageViews(List<View> pageViews) {
        for (int i = 0; i < imageUrls.size(); i++) {
            String url = imageUrls.get(i);
            if (StringUtils2.isEmpty(url)) {
                url = "file://";
            }

            View pv = LayoutInflater.from(activity).inflate(R.layout.advertview_pager_item, null);
            ImageView iv = (ImageView) pv.findViewById(R.id.image);
            // All pages share one listener; it works out the clicked image from currentPosition,
            // not from the view.
            iv.setOnClickListener(itemClickListener);
            // FIT_CENTER is the default; the loader may switch it through imageScaleCallback.
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            loadImage(iv, url, imageScaleCallback);
            pageViews.add(pv);
        }
    }

    public class MViewPagerAdapter extends PagerAdapter {

        private List<View> pageViews;

        public MViewPagerAdapter(List<View> pageViews) {
            super();
            this.pageViews = pageViews;
        }

        /**
         * Hands every page's ImageView to the view's onImageViewsCollected; page views without an
         * ImageView are skipped.
         */
        public void collectImageViews() {
            if (pageViews == null || pageViews.size() <= 0) {
                return;
            }
            List<ImageView> imageViews = new ArrayList<>();
            for (View pv : pageViews) {
                View ive = pv.findViewById(R.id.image);
                if (ive != null && ive instanceof ImageView) {
                    imageViews.add((ImageView) ive);
                }
            }
            AdvertView.this.onImageViewsCollected(imageViews);
        }

        @Override
        public int getCount() {
            // More than one page gives Integer.MAX_VALUE virtual positions for endless paging;
            // instantiateItem maps them back with modulo.
            return pageViews.size() > 1 ? Integer.MAX_VALUE : 1;
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page View itself as the key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        /**
         * Pages are never detached here; the same View objects are reused as positions repeat.
         */
        @Override
        public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For example, with 4 page views, position 9 gives 9 % 4 = 1, the second view.
            View v = pageViews.get(position % pageViews.size());
            ViewPager vp = (ViewPager) container;
            try {
                // A view reused while still attached makes addView throw; the exception is ignored
                // and the existing view is returned.
                vp.addView(v, 0);
            } catch (Exception ex) {
            }
            return v;
        }


    }

    /**
     * The position passed is an index into the image URL list, not a pager position.
     */
    public interface OnAdvertClickListener {
        void onItemClick(int position);
    }

}
