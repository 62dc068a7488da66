package com.hk515.jybdoctor.home.my_patient.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.home.my_patient.entity.ImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询图片网格控件
 */
public class ConsultGridView extends GridView {
    /** The Image entities. */
    private List<ImageEntity> imageEntities = new ArrayList<ImageEntity>();
    /** The Thumb urls. */
    private ArrayList<String> thumbUrls = new ArrayList<String>();
    /** The Origin urls. */
    ArrayList<String> originUrls = new ArrayList<String>();
    /** The Fragment. */
    Fragment fragment;
    /** The Activity. */
    BaseActivity activity;
    /** The Image adapter. */
    private BaseAdapter imageAdapter;

    /**
     * Instantiates a new Consult grid view.
     *
     * @param context the context
     */
    public ConsultGridView(Context context) {
        super(context);
        initView();
    }

    /**
     * Instantiates a new Consult grid view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public ConsultGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Instantiates a new Consult grid view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public ConsultGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Sets fragment.
     *
     * @param fragment the fragment
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sets activity.
     *
     * @param activity the activity
     */
    public void setAct(BaseActivity activity) {
        this.activity = activity;
    }


    /**
     * Sets data, at most five images are shown.
     *
     * @param entities the entities
     */
    public void setData(List<ImageEntity> entities){
        // All three lists are cleared together so they stay index-aligned. A null or empty input
        // leaves no images in them.
        originUrls.clear();
        imageEntities.clear();
        thumbUrls.clear();

        if (entities != null && entities.size() > 0) {
            // At most five images are kept. With 8 entities only indexes 0..4 are used, and the
            // rest are dropped from both the grid and the viewer.
            int size = entities.size() > 5 ? 5 : entities.size();
            for (int i = 0; i < size; i++) {
                ImageEntity entity = entities.get(i);
                imageEntities.add(entity);
                // Thumbnail and origin URLs are appended in the same order. The tapped grid
                // position therefore indexes the matching full-size URL in originUrls.
                thumbUrls.add(entity.getThumbImgUrl());
                originUrls.add(entity.getOriginImgUrl());
            }
        }
        imageAdapter.notifyDataSetChanged();

    }

    /**
     * Init view.
     */
    private void initView() {
        // Runs from every constructor, so imageAdapter is non-null before setData can call
        // notifyDataSetChanged on it.
        imageAdapter = new ImageAdapter();
        setAdapter(imageAdapter);
        setOnItemClickListener(new ItemClickListener(this));
    }


    /**
     * 图片网格数据适配器
     */
    class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows thumbUrls, which setData caps at five.
            return thumbUrls.size();
        }

        /**
         * Gets thumb url.
         *
         * @param position the position
         * @return the thumb url
         */
        public String getThumbUrl(int position){
            return thumbUrls.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getThumbUrl(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // A recycled view is reused as is. New views fill the grid cell and crop the image to
            // it.
            if (convertView == null) {
                imageView = new ImageView(getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setAdjustViewBounds(true);
            } else {
                imageView = (ImageView) convertView;
            }
            // The image is rebound on every call, so a recycled ImageView shows the thumbnail for
            // its new position. If loading fails, ic_image_load_failed is shown.
            ImageLoaderHelper.displayImage2(getThumbUrl(position), imageView, R.drawable.ic_image_load_failed);
            return imageView;
        }
    }

}
