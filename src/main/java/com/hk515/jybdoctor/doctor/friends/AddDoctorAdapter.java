/*
 * Binds a list of DoctorInfo rows for adding doctors, each showing a photo, name, professional
 * title, hospital, department, an action button and an alphabetic section letter. The framework
 * asks getHolder(Activity) for an AddDoctorHolder per row. createView inflates the row and caches
 * its child views once, and onAttachActivity fills them from the row's item. The button's look and
 * click handling come from the two private styling methods. For clickable rows the click listener
 * is the host Activity itself, so that Activity must implement View.OnClickListener.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.util.DisplayUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;

import java.util.List;

public class AddDoctorAdapter extends ListBaseAdapter {
    /**
     * When false, every row collapses its photo slot to zero width; the photo is shown by default.
     */
    private boolean isShowPhoto = true;

    public AddDoctorAdapter(Activity activity, List data) {
        super(activity, data);
    }

    public AddDoctorAdapter(Activity activity, List data, boolean isShowPhoto) {
        super(activity, data);
        this.isShowPhoto = isShowPhoto;
    }

    @Override
    public ItemHolder getHolder() {
        return null;
    }

    @Override
    public ItemHolder getHolder(Activity activity) {
        return new AddDoctorHolder(activity);
    }

    public class AddDoctorHolder extends ItemHolder<DoctorInfo> {
        ImageView photoView;
        TextView nameText;
        TextView alphaText;
        TextView actionButton;
        TextView professionalText;
        TextView hospitalText;
        TextView departmentText;

        public AddDoctorHolder(Activity activity) {
            super(activity);
        }

        @Override
        public View createView(Activity activity) {
            View convertView = View.inflate(activity, R.layout.item_doctor_info_add, null);
            this.photoView = (ImageView) convertView.findViewById(R.id.image_photo);
            this.nameText = (TextView) convertView.findViewById(R.id.text_name);
            this.alphaText = (TextView) convertView.findViewById(R.id.text_alpha);
            this.hospitalText = (TextView) convertView.findViewById(R.id.text_hospital);
            this.professionalText = (TextView) convertView.findViewById(R.id.text_professional);
            this.departmentText = (TextView) convertView.findViewById(R.id.text_department);
            this.actionButton = (TextView) convertView.findViewById(R.id.btn);
            // The photo view stays in the layout but gets zero width and margin, so it takes no
            // horizontal space while binding can still load an image into it without null checks.
            if(false == AddDoctorAdapter.this.isShowPhoto) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)photoView.getLayoutParams();
                layoutParams.width = 0;
                layoutParams.leftMargin = 0;
                photoView.setLayoutParams(layoutParams);
            }

            return convertView;
        }

        @Override
        public View createDefaultView() {
            return null;
        }

        @Override
        public void bindView() {
        }

        @Override
        public void onAttachActivity(final Activity activity) {
            DoctorInfo friend = this.getItem();
            ImageLoaderHelper.displayImageDefault(friend.getPhotoUrl(), this.photoView, R.drawable.icon_photo_doctor_default);
            this.nameText.setText(friend.name);
            this.professionalText.setText(friend.getProfessional());
            this.hospitalText.setText(friend.getHospital());
            this.departmentText.setText(friend.getDepartment());
            this.departmentText.setVisibility(StringUtils2.isEmpty(friend.getDepartment())?View.GONE:View.VISIBLE);
            // The doctor is stored as a tag on the button so a click handler can read back which
            // doctor the button belongs to.
            this.actionButton.setTag(R.id.tag_click_content, friend);
            // State 1 renders the button as plain, non-clickable text with the added label. Every
            // other state gets the clickable oval style, and state 3 switches the label to invite.
            if(friend.getState() == 1) {
                AddDoctorAdapter.this.setBtnText(activity, this.actionButton);
                this.actionButton.setOnClickListener((View.OnClickListener)null);
                this.actionButton.setText("已添加");
            } else {
                AddDoctorAdapter.this.setBtnButton(activity, this.actionButton);
                if(friend.getState() == 3) {
                    this.actionButton.setText("邀请");
                    // setBtnButton has just cleared focusability, so only the invite state turns
                    // it back on.
                    this.actionButton.setFocusable(true);
                } else {
                    this.actionButton.setText("添加");
                }
            }

            // A row shows its section letter when its first pinyin differs from the previous
            // row's. Position 0 compares against a single space, so it always shows a letter; for
            // example, pinyins A, A, B give letters on rows 0 and 2 only. When the item has no
            // first pinyin, the letter view's visibility is left as it was.
            if(!StringUtils2.isEmpty(friend.getFirstPinYin())) {
                int pos = this.getPosition();
                String name = ((DoctorInfo)AddDoctorAdapter.this.getItem(this.getPosition())).getFirstPinYin();
                String last = pos - 1 >= 0?((DoctorInfo)AddDoctorAdapter.this.getItem(this.getPosition() - 1)).getFirstPinYin():" ";
                if(!last.equals(name)) {
                    this.alphaText.setVisibility(View.VISIBLE);
                    this.alphaText.setText(name);
                } else {
                    this.alphaText.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Styles the button as static text: colorless background, main text color, a smaller right
     * padding (3dp instead of 10dp), no listener and not focusable.
     */
    private void setBtnText(Activity a, TextView v) {
        v.setBackgroundColor(ResourceUtils.getColor(R.color.colorless));
        v.setTextColor(ResourceUtils.getColor(R.color.text_main));
        v.setPadding(DisplayUtils.dp2px(10.0F), DisplayUtils.dp2px(5.0F), DisplayUtils.dp2px(3.0F), DisplayUtils.dp2px(5.0F));
        v.setOnClickListener((View.OnClickListener)null);
        v.setFocusable(false);
    }

    /**
     * Styles the button as a blue oval with 10dp horizontal padding on both sides and routes
     * clicks to the Activity. The cast throws ClassCastException if the Activity does not
     * implement View.OnClickListener.
     */
    private void setBtnButton(Activity a, TextView v) {
        v.setBackgroundResource(R.drawable.selector_bg_btn_blue_oval);
        v.setTextColor(ResourceUtils.getColor(R.color.text_blue));
        v.setPadding(DisplayUtils.dp2px(10.0F), DisplayUtils.dp2px(5.0F), DisplayUtils.dp2px(10.0F), DisplayUtils.dp2px(5.0F));
        v.setOnClickListener((View.OnClickListener)a);
        v.setFocusable(false);
    }
}
