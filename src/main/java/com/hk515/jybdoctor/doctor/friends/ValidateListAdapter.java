/*
 * Renders ValidateInfo items as list rows with a photo, name, message and an action button whose
 * label and look follow each item's state. Actionable states get the blue button, tagged with
 * their ValidateInfo and wired to the caller's single OnClickListener, so one listener serves
 * every row. Finished states become a plain label with the tag and listener cleared.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.ValidateInfo;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.util.DisplayUtils;
import com.hk515.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ValidateListAdapter extends BaseAdapter {
    private Activity activity = null;
    private View.OnClickListener onClickListener = null;
    /**
     * Holds the caller's list itself, not a copy, so later changes to that list appear after
     * notifyDataSetChanged.
     */
    private List<ValidateInfo> data = new ArrayList<ValidateInfo>();
    //默认占位图片
    public int defaultPhotoRes = 0;

    public ValidateListAdapter(final Activity activity, List<ValidateInfo> data, View.OnClickListener onClickListener) {
        this.activity = activity;
        this.data = data;
        this.onClickListener = onClickListener;
    }

    /**
     * Works like the first constructor but takes a fixed placeholder photo. Passing 0 keeps the
     * per-sex default.
     */
    public ValidateListAdapter(final Activity activity, List<ValidateInfo> data, View.OnClickListener onClickListener, int defaultPhotoRes) {
        this.defaultPhotoRes = defaultPhotoRes;
        this.activity = activity;

        this.onClickListener = onClickListener;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ValidateViewHolder holder;
        ValidateInfo info = data.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_validate, null);
            holder = new ValidateViewHolder(convertView);
            // Set once at inflate time, and the holder's button stays unfocusable across
            // recycling, so taps on the row body still reach the list's item click listener.
            holder.actionButton.setFocusable(false);
            convertView.setTag(holder);
        } else {
            holder = (ValidateViewHolder) convertView.getTag();
        }


        //默认头像的修改
        int photo;
        // A nonzero defaultPhotoRes overrides the per-sex choice. With 0, sex 0 picks the male
        // placeholder and any other value, such as 1, picks the female one. ImageLoaderHelper
        // receives this placeholder together with the photo URL.
        if (defaultPhotoRes != 0) {
            photo = defaultPhotoRes;
        } else {
            if (info.getSex() == 0) {
                photo = R.drawable.icon_photo_default_patient_male;
            } else {
                photo = R.drawable.icon_photo_default_patient_female;
            }

        }


        ImageLoaderHelper.displayImageDefault(info.getPhotoUrl(), holder.photoView, photo);

        holder.nameView.setText(info.getName());
        holder.contentView.setText(info.getContent());
        //申请状态
        switch (info.getState()) {
            case 0:
                holder.actionButton.setText("同意");
                setBtnButton(holder.actionButton, position);
                break;
            case 1:
                holder.actionButton.setText("已通过");
                setBtnText(holder.actionButton);
                break;
            case 2:
                holder.actionButton.setText("已拒绝");
                setBtnText(holder.actionButton);
                break;
            case 3:
                holder.actionButton.setText("邀请");
                setBtnButton(holder.actionButton, position);
                break;
            case 4:
                holder.actionButton.setText("添加");
                setBtnButton(holder.actionButton, position);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * 设置修改文字的样式
     */
    private void setBtnText(TextView btnText) {
        btnText.setBackgroundColor(ResourceUtils.getColor(R.color.colorless));
        btnText.setTextColor(ResourceUtils.getColor(R.color.text_main));
        btnText.setPadding(DisplayUtils.dp2px(10.0f), DisplayUtils.dp2px(5.0f), DisplayUtils.dp2px(3.0f), DisplayUtils.dp2px(5.0f));
        // Clearing the tag and listener matters on recycled rows. A view that was active for an
        // earlier position would otherwise still fire the listener with that old item.
        btnText.setTag(R.id.tag_click_content, null);
        btnText.setOnClickListener(null);
    }

    /**
     * 设置修改图形按钮样式
     */
    private void setBtnButton(TextView btnButton, int position) {
        btnButton.setBackgroundResource(R.drawable.selector_bg_btn_blue);//设置背景
        btnButton.setTextColor(ResourceUtils.getColor(R.color.white));//设置文字颜色
        btnButton.setPadding(DisplayUtils.dp2px(10.0f), DisplayUtils.dp2px(5.0f), DisplayUtils.dp2px(10.0f), DisplayUtils.dp2px(5.0f));//设置间距
        // The same listener serves every row, so this tag is the only link from it back to this
        // row's ValidateInfo.
        btnButton.setTag(R.id.tag_click_content, data.get(position));//设置tag
        btnButton.setOnClickListener(onClickListener);//按钮监听事件
    }

    /**
     * Caches a row's child views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    static class ValidateViewHolder {
        ImageView photoView;//照片
        TextView nameView;//姓名
        TextView alphaView;//字母
        TextView contentView;//内容
        TextView actionButton;//操作按钮

        public ValidateViewHolder(View view) {
            photoView = (ImageView) view.findViewById(R.id.image_photo);
            nameView = (TextView) view.findViewById(R.id.text_name);
            alphaView = (TextView) view.findViewById(R.id.text_alpha);
            contentView = (TextView) view.findViewById(R.id.text_content);
            actionButton = (TextView) view.findViewById(R.id.btn);
        }
    }


}
