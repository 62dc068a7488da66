/*
 * Fills one grid cell of a doctor group from a DoctorInfo. createView inflates the cell layout and
 * caches its child views in the fields, and bindView then writes each item into them, so
 * createView must run before bindView. Two special names, "GROUP_INVITE" and "GROUP_REMOVE", turn
 * the cell into an invite or remove tile with a fixed icon, no matte and no delete button. Any
 * other item shows the doctor's name and photo, with the delete button only when isRemove is true.
 * A master badge is applied last, on top of either case.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;

public class DoctorGroupHolder extends ItemHolder<DoctorInfo> {
    ImageView avatar, masterBadge;
    View  deleteButton, avatarMatte;
    TextView nameText;

    public DoctorGroupHolder(Activity ctx) {
        super(ctx);
    }

    @Override
    public void bindView() {
        DoctorInfo info = getItem();
        // A null item is bound as a fresh DoctorInfo so the branches below still run.
        if (info == null)
            info = new DoctorInfo();
        if (info.name.equals("GROUP_INVITE")) {
            nameText.setText("邀请");
            ImageLoaderHelper.displayImage2("null", avatar, R.drawable.icon_group_invite);
            avatarMatte.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.GONE);
        } else if (info.name.equals("GROUP_REMOVE")) {
            nameText.setText("移除");
            ImageLoaderHelper.displayImage2("null", avatar, R.drawable.icon_group_remove);
            avatarMatte.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.GONE);
        } else {
            avatarMatte.setVisibility(View.VISIBLE);
            nameText.setText(info.name);
            ImageLoaderHelper.displayImage2(info.getPhotoUrl(), avatar, R.drawable.icon_photo_doctor_default);
            deleteButton.setVisibility(info.isRemove() ? View.VISIBLE : View.GONE);
        }
        // This check runs after the name branch, so for a master it overrides the delete button
        // chosen above: INVISIBLE keeps the button's space but hides it, unlike GONE.
        if (info.isMaster()){
            // Studio masters get the founder icon, other masters the plain master icon.
            if (info.isStudioMaster()){
                masterBadge.setImageResource(R.drawable.icon_studio_founder);
            }else {
                masterBadge.setImageResource(R.drawable.icon_master);
            }
            masterBadge.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);
        }else {
            masterBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public View createView(Activity ctx) {
        View dView = View.inflate(ctx, R.layout.gridview_doctor_group, null);
        avatar = (ImageView) dView.findViewById(R.id.doctor_group_img);
        avatarMatte = dView.findViewById(R.id.doctor_group_img_matte);
        nameText = (TextView) dView.findViewById(R.id.doctor_group_name);
        deleteButton = dView.findViewById(R.id.doctor_group_delete);
        masterBadge = (ImageView)dView.findViewById(R.id.doctor_group_Master);
        return dView;
    }

    @Override
    public View createDefaultView() {
        return null;
    }
}
