/*
 * Handles the member-list reply on the handler's thread: for code 1001 with arg1 1001 it stores
 * the list on the fragment and sorts it when it is non-empty; otherwise it shows a failure toast.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;

/**
 * Handles the result of loading the studio member list.
 *
 */
class MemberListHandler extends Handler {
    final StudioMemberFragment fragment;
    MemberListHandler(StudioMemberFragment fragment) {
        this.fragment = fragment;
    }
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                if (msg.arg1 == 1001) {
                    // The fragment's list is replaced even when the reply is null or empty; only
                    // the sort is skipped then.
                    fragment.members = (ArrayList<DoctorInfo>) msg.obj;
                    if (fragment.members != null && fragment.members.size() > 0) {
                        fragment.sortMembers();
                    }
                } else {
                    ToastUtils.show("获取成员数据失败");
                }
                // Loading is dismissed after both outcomes.
                HttpUtils.dismissLoading();
                break;
        }
    }
}
