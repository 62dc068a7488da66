/*
 * Adapts the room-member removal screen to studios. Members are fetched through
 * StudioRequests.queryStudioMembers for the id passed as EXTRA_DATA, and the confirmation dialog
 * names the studio. The removal reply arrives as message 186 and is handled here, while every
 * other message goes to the parent's handler.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.doctor.group.RemoveRoomMembersActivity;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RemoveStudioMembersActivity extends RemoveRoomMembersActivity {

    @Override
    protected void handleMessage(Message msg) {
        // arg1 1001 is treated as success; any other value shows the failure toast.
        if (msg.what == 186) {
            HttpUtils.dismissLoading();
            if (msg.arg1 == 1001) {
                ToastUtils.showToast("移除成员成功");
                // Created lazily and added to on every successful removal, so it accumulates
                // across removals.
                if (removedDoctors == null) {
                    removedDoctors = new ArrayList<>();
                }
                if (msg.obj != null) {
                    List<DoctorInfo> results = (List<DoctorInfo>) msg.obj;
                    if (results != null && results.size() > 0) {
                        // Only the first returned doctor is used; it is flagged as removed and the
                        // list is redrawn to reflect the flag.
                        DoctorInfo doctor = results.get(0);
                        removedDoctors.add(doctor);
                        doctor.setIsRemove(true);
                        adapter.notifyDataSetChanged();
                        // When items is empty, the no-data state replaces the list with a "no more
                        // members" message.
                        if (items.size() == 0) {

                            HttpUtils.setLoadState(RemoveStudioMembersActivity.this, null, "没有可以移除的成员了", getResources().getDrawable(R.drawable.icon_load_no_data), null, false, false);
                        }
                    }
                }
            } else {
                ToastUtils.showToast("移除成员失败");
            }

        } else {
            super.handleMessage(msg);
        }
    }


    @Override
    protected void requestData(int currentRequest, int page, int PER_PAGE, Handler handler) {
        Intent intent = getIntent();
        // The id is re-read from the Intent on each request; when it is missing or empty, no query
        // is sent and the handler gets no reply.
        roomHkId = intent.getStringExtra("EXTRA_DATA");
        if (!StringUtils2.isEmpty(roomHkId)) {
            StudioRequests.queryStudioMembers((Context) this, handler, currentRequest, roomHkId);
        }
    }

    @Override
    protected void showRemoveDialog(DoctorInfo doctor) {
        // RemoveMemberListener receives this activity and the chosen doctor, so the confirmed
        // removal targets that member.
        DialogHelper.showConfirmDialog(this, 0, "您确定要移除工作室成员" + doctor.name + "？", new RemoveMemberListener(this, doctor));
    }


}
