/*
 * List adapter for a member-removal list of doctors. Each row comes from RemoveMemberHolder:
 * createView inflates the row and can collapse the photo, and onAttachActivity fills the texts and
 * wires the remove button to the host activity. The activity gets the clicked DoctorInfo from the
 * button's tag.
 */
package com.hk515.jybdoctor.doctor.group;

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

import java.util.List;

public class RemoveMembersAdapter extends ListBaseAdapter<DoctorInfo> {

    /**
     * Defaults to true; when false, every row's photo is collapsed to zero width and zero left
     * margin.
     */
    private boolean isShowPhoto = true;

    public RemoveMembersAdapter(Activity activity, List<DoctorInfo> mDataList) {
        super(activity, mDataList);
    }

    public RemoveMembersAdapter(Activity activity, List<DoctorInfo> mDataList, boolean isShowPhoto) {
        super(activity, mDataList);
        this.isShowPhoto = isShowPhoto;
    }

    @Override
    public ItemHolder getHolder() {
        // Rows are built by the getHolder(Activity) overload below; this no-argument version
        // returns null.
        return null;
    }

    @Override
    public ItemHolder getHolder(Activity activity) {
        return new RemoveMemberHolder(activity);
    }

    public class RemoveMemberHolder extends ItemHolder<DoctorInfo> {
        ImageView photoView;
        TextView  nameText;
        TextView  departmentText;
        TextView  hospitalText;
        TextView  professionalText;
        TextView  alreadyRemovedText;
        TextView  removeButton;

        public RemoveMemberHolder(Activity activity) {
            super(activity);
        }

        @Override
        public View createDefaultView() {
            return null;
        }

        @Override
        public View createView(Activity activity) {
            View view = View.inflate(activity, R.layout.item_members_info_remove, null);
            photoView = (ImageView) view.findViewById(R.id.image_photo);
            nameText = (TextView) view.findViewById(R.id.text_name);
            departmentText = (TextView) view.findViewById(R.id.text_department);
            hospitalText = (TextView) view.findViewById(R.id.text_hospital);
            professionalText = (TextView) view.findViewById(R.id.text_professional);
            removeButton = (TextView) view.findViewById(R.id.btn);
            alreadyRemovedText = (TextView) view.findViewById(R.id.text_already_remove);
            if (!isShowPhoto) {
                // The photo takes no horizontal space but stays in the layout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
                layoutParams.width = 0;
                layoutParams.leftMargin = 0;
                photoView.setLayoutParams(layoutParams);
            }
            return view;
        }

        @Override
        public void bindView() {
        }

        @Override
        public void onAttachActivity(Activity activity) {
            DoctorInfo bean = getItem();
            ImageLoaderHelper.displayImageDefault(bean.getPhotoUrl(), photoView, R.drawable.icon_photo_doctor_default);
            nameText.setText(bean.name);
            departmentText.setText(bean.getDepartment());
            hospitalText.setText(bean.getHospital());
            professionalText.setText(bean.getProfessional());

            // The clicked DoctorInfo is stored under tag_click_content. The host activity must
            // implement View.OnClickListener or the cast throws ClassCastException. The button is
            // made non-focusable so the list row can still receive its own clicks.
            removeButton.setTag(R.id.tag_click_content, bean);
            removeButton.setOnClickListener((View.OnClickListener) activity);
            removeButton.setFocusable(false);
            // For a removed member, the button is hidden with INVISIBLE rather than GONE, so it
            // keeps its space and the row layout does not shift.
            if (bean.isRemove()) {
                alreadyRemovedText.setVisibility(View.VISIBLE);
                removeButton.setVisibility(View.INVISIBLE);
            } else {
                alreadyRemovedText.setVisibility(View.INVISIBLE);
                removeButton.setVisibility(View.VISIBLE);
            }
            // Calls the base implementation after all row data is bound.
            super.onAttachActivity(activity);
        }
    }
}
