/*
 * Reacts to the member grid on the group settings screen. Invite and removal mode open member
 * pages for a result and pass them the room id as EXTRA_DATA, while tapping a member opens that
 * doctor's page.
 */
package com.hk515.jybdoctor.doctor.group;

import android.content.Intent;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;

import java.util.ArrayList;

class GroupSetMenuCallback extends MemberClickListener {
    final DoctorGroupSetActivity activity;
    GroupSetMenuCallback(DoctorGroupSetActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onInvite() {
        DataReportManager.getInstance().reportAction("yk2620B3");
        Intent intent = new Intent(activity,AddRoomMembersActivity.class);
        intent.putExtra("EXTRA_IS_CURRENTMASTER", activity.isMaster);
        // The current members' hkIds go into EXTRA_REMOVE_LIST, which the picker filters out of
        // its candidates. The list and the join limit are added only when members is loaded.
        if(activity.members!=null){
            ArrayList<String> removeList=new ArrayList<>();
            for(BaseFriendInfo info:activity.members){
                removeList.add(info.hkId);
            }
            intent.putStringArrayListExtra("EXTRA_REMOVE_LIST", removeList);
            intent.putExtra("EXTRA_CHOOSE_LIMIT",activity.chatRoom.leftJoinLimit);
        }
        intent.putExtra("EXTRA_DATA", activity.roomId);
        // Request code 101 separates the invite result from the removal page's 135.
        activity.startActivityForResult(intent, 101);
    }
    @Override
    public void onRemoveMember(int pos) {

    }

    @Override
    public void onRemoveMode() {
        //跳转到移除成员页面
        DataReportManager.getInstance().reportAction("yk2620B4");
        Intent intent = new Intent(activity, RemoveRoomMembersActivity.class);
        intent.putExtra("EXTRA_DATA", activity.roomId);
        activity.startActivityForResult(intent, 135);
    }

    @Override
    public void onMemberClick(int pos) {
        // The tap is ignored without a loaded member list, an adapter or a logged-in session. pos
        // is used directly as the index into members.
        if (activity.members==null||activity.memberAdapter == null || !UserSession.getInstance().isLogin()) {
            return;
        }
        DoctorInfo doctor=activity.members.get(pos);
        Intent intent = new Intent(activity, DoctorPageActivity.class);
        intent.putExtra("EXTRA_DATA", doctor.hkId);
        activity.startActivity(intent);

    }
}
