/*
 * Member grid callbacks for the create-studio screen: invite, removal mode, removing one member
 * and opening a member's doctor page, all working on activity.members and activity.editMode.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.content.Intent;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.doctor.group.MemberClickListener;
import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;
import com.hk515.util.ActivityUtils;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;

class StudioMemberListCallback extends MemberClickListener {
    final CreateStudioActivity activity;

    StudioMemberListCallback(CreateStudioActivity createStudioActivity) {
        activity = createStudioActivity;
    }

    @Override
    public void onInvite() {
        // Tapping invite while in edit mode only leaves edit mode.
        if (activity.editMode) {
            activity.setEditMode(false);
            return;
        }
        DataReportManager.getInstance().reportAction("yk2701B4");
        Intent intent = new Intent(activity, AddStudioMembersActivity.class);
        // Existing ids go out as EXTRA_REMOVE_LIST only when more than 3 entries exist; with 3 or
        // fewer none are sent. The result returns under request code 102.
        if (activity.members != null && activity.members.size() > 3) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (BaseFriendInfo info : activity.members) {
                arrayList.add(info.hkId);
            }
            intent.putExtra("EXTRA_REMOVE_LIST", arrayList);
        }
        activity.startActivityForResult(intent, 102);
    }

    @Override
    public void onRemoveMode() {
        // Three or fewer entries mean nothing can be removed, so a toast shows; otherwise edit
        // mode toggles.
        if (activity.members.size() <= 3) {
            ToastUtils.show("没有可移除的成员");
        } else {
            activity.setEditMode(!activity.editMode);
        }
    }

    @Override
    public void onRemoveMember(int i) {
        if (!(activity.members == null || activity.memberAdapter == null)) {
            DataReportManager.getInstance().reportAction("yk2701B5");
            DoctorInfo info = activity.members.get(i);
            // Only entries flagged isRemove are deleted; then the selector refreshes, the adapter
            // is set again to redraw the grid and the count updates.
            if (info.isRemove()) {
                activity.members.remove(info);
                activity.memberSelector.refresh();
                activity.memberGrid.setAdapter(activity.memberAdapter);
                activity.refreshMemberCount();
            }
        }
    }

    @Override
    public void onMemberClick(int i) {
        // Entries flagged isRemove open no page. The signed-in user opens through ActivityUtils
        // with the session id; any other member passes their own hkId.
        if (!(activity.members == null ||
                activity.memberAdapter == null) && !activity.members.get(i).isRemove()) {
            boolean isMe = UserSession.getInstance().getUser().hkId.equals(activity.members.get(i).hkId);
            if (isMe) {
                ActivityUtils.startActivity(activity, DoctorPageActivity.class, "EXTRA_DATA", UserSession.getInstance().getUser().hkId);
            } else {
                activity.startActivity(new Intent(activity, DoctorPageActivity.class).putExtra("EXTRA_DATA", activity.members.get(i).hkId));
            }
        }
    }
}
