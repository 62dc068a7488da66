/*
 * Member grid callbacks for the studio settings screen: invite and removal open separate screens
 * for roomId, a member tap opens that doctor's page, and per-item removal does nothing here.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.content.Intent;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.doctor.group.MemberClickListener;
import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;
import com.hk515.util.ActivityUtils;

import java.util.ArrayList;

class StudioSetMenuCallback extends MemberClickListener {
    final StudioSetActivity activity;

    StudioSetMenuCallback(StudioSetActivity studioSetActivity) {
        activity = studioSetActivity;
    }

    @Override
    public void onInvite() {
        Intent intent = new Intent(activity, AddStudioMembersActivity.class);
        // Every current member id goes out as EXTRA_REMOVE_LIST whenever the list is non-null,
        // along with roomId; the result returns under request code 101.
        if (activity.members != null) {
            ArrayList<String> list = new ArrayList<>();
            for (BaseFriendInfo info : activity.members) {
                list.add(info.hkId);
            }
            intent.putExtra("EXTRA_REMOVE_LIST", list);
        }
        intent.putExtra("EXTRA_DATA", activity.roomId);
        activity.startActivityForResult(intent, 101);
    }

    @Override
    public void onRemoveMode() {
        // Removal is done in RemoveStudioMembersActivity, started for result with request code
        // 135.
        Intent intent = new Intent(activity, RemoveStudioMembersActivity.class);
        intent.putExtra("EXTRA_DATA", activity.roomId);
        activity.startActivityForResult(intent, 135);
    }

    @Override
    public void onRemoveMember(int i) {
    }

    @Override
    public void onMemberClick(int i) {
        // Nothing happens until both members and memberAdapter exist. The signed-in user's page
        // opens through ActivityUtils with the session id; other members pass their hkId.
        if (!(activity.members == null ||
                activity.memberAdapter == null)) {
            DoctorInfo info = activity.members.get(i);
            if (UserSession.getInstance().getUser().hkId.equals(info.hkId)) {
                ActivityUtils.startActivity(activity, DoctorPageActivity.class, "EXTRA_DATA", UserSession.getInstance().getUser().hkId);
            } else {
                Intent intent = new Intent(activity, DoctorPageActivity.class);
                intent.putExtra("EXTRA_DATA", info.hkId);
                activity.startActivity(intent);
            }
        }
    }
}
