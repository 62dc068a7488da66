/*
 * Shows the device's images as a three-column grid of checkable thumbnails and returns the chosen
 * image URIs. onCreate queries the media store on an io thread; on the main thread,
 * ImagesSubscriber then builds the ImageAdapter, or ErrorSubscriber ends the screen. The adapter
 * owns the items, their checked flags and the selected count, which its listeners update. The
 * top-right confirm button returns the checked URIs as EXTRA_DATA.
 */
package com.hk515.jybdoctor.common.im.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.util.DisplayUtils;
import com.hk515.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @des 选择图片界面
 */
public class SelectImageActivity extends BaseActivity implements View.OnClickListener {

    private final int columnCount = 3;

    @Bind(R.id.gridview)
    GridView gridView;

    ImageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        ButterKnife.bind(this);
        // The confirm button starts disabled at zero selected, with the maximum taken from
        // EXTRA_MAX_SELECT_COUNT (default 3), the same value ImagesSubscriber passes to the
        // adapter.
        topBar.setTitle("选择图片")
                .setRightText("确定(0/" + getIntent().getIntExtra("EXTRA_MAX_SELECT_COUNT", 3) + ")", this)
                .setRightEnabled(false);

        // The query runs on the io scheduler and results arrive on the main thread, where the grid
        // adapter can be set.
        subscriptions
                .add(Observable.create(new ImageListOnSubscribe(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ImagesSubscriber(this), new ErrorSubscriber(this)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_right:
                // The button is made unclickable before results are collected, so a second tap
                // cannot run this again.
                topBar.holder.top_right.setClickable(false);
                if (adapter != null) {
                    List<ImageItem> images = adapter.images;
                    if (images != null) {
                        // URIs are gathered in grid order, which is newest first from the query;
                        // checking items 0 and 4 returns those two URIs in that order.
                        ArrayList<String> imageUrls = new ArrayList<>();
                        for (ImageItem image : images) {
                            if (image.checked)
                                imageUrls.add(image.imageUri);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_DATA", imageUrls);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;

        }

    }

    /**
     * Backs the grid with the loaded images and keeps checked state on each ImageItem rather than
     * in the views, so recycled cells are redrawn from their position.
     */
    class ImageAdapter extends BaseAdapter {

        // outer activity, used by the item listeners
        final SelectImageActivity activity = SelectImageActivity.this;

        /**
         * Filled on first use by ImageClickListener with every image URI for the pager.
         */
        ArrayList<String> imageUrls = null;
        public List<ImageItem> images = null;
        private AbsListView.LayoutParams layoutParams;

        /**
         * The constructor replaces this value, so the 5 here applies only until then.
         */
        int maxSelect = 5;
        int selectedCount = 0;

        public ImageAdapter(List<ImageItem> images, int maxSelect) {
            this.maxSelect = maxSelect;
            this.images = images;
            // The screen width, minus 10dp gaps at both edges and between columns, is split into
            // three cells; for example, a 1080px screen with 10dp as 30px gives (1080 - 120) / 3 =
            // 320px squares.
            final int width = (ScreenUtils.getScreenWidth() - DisplayUtils.dp2px(10.0F) * (columnCount + 1)) / columnCount;
            layoutParams = new AbsListView.LayoutParams(width, width);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return getImage(position);
        }

        public ImageItem getImage(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            final ImageItem imageItem = getImage(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectImageActivity.this).inflate(R.layout.layout_select_image_item, null);
                convertView.setLayoutParams(layoutParams);
                viewHolder = new ViewHolder(convertView);
                // The holder is stored in the view's tag so recycled views reuse the looked-up
                // children, and the click listener is attached once per inflated view.
                convertView.setTag(viewHolder);
                viewHolder.imageView.setOnClickListener(clickListener);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Tags are reset on every call because a recycled view may now show another position,
            // and both listeners read the position from these tags.
            viewHolder.imageView.setTag(position);
            viewHolder.checkBox.setTag(position);
            // The check listener is removed while the saved state is restored, so setChecked does
            // not count a recycled cell's change as a user selection.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.checkBox.setChecked(imageItem.checked);
            viewHolder.checkBox.setOnCheckedChangeListener(checkListener);
            ImageLoaderHelper.displayImage2(imageItem.imageUri, viewHolder.imageView, 0);
            return convertView;
        }

        private View.OnClickListener clickListener = new ImageClickListener(this);

        private CompoundButton.OnCheckedChangeListener checkListener = new ImageCheckListener(this);
    }


    List<ImageItem> queryImages(Context context) {
        List<ImageItem> imageEntities = new ArrayList<ImageItem>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
        int idColum = cursor.getColumnIndex(MediaStore.Images.Media._ID);
        int dataColum = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            String id = cursor.getString(idColum);
            String data = cursor.getString(dataColum);
            imageEntities.add(new ImageItem(id, "file://" + data));
        }
        cursor.close();
        return imageEntities;
    }

    static class ImageItem {
        public ImageItem(String id, String uri) {
            this.imageId = id;
            this.imageUri = uri;
        }

        public String imageId = "";

        public String imageUri = "";

        public boolean checked = false;
    }

    static class ViewHolder {
        @Bind(R.id.image)
        ImageView imageView;
        @Bind(R.id.checkbox)
        CheckBox checkBox;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
