/*
 * Builds the add-members list when the candidate query replies with what 0. On success it filters
 * out people already in the room, sorts the rest by pinyin, and attaches the headers and the
 * adapter. On failure it hides the letter index and shows the failure state.
 */
package com.hk515.jybdoctor.doctor.group;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.helper.AppUtils;

import java.util.Collection;

class MemberListHandler extends Handler {
    final AddRoomMembersActivity activity;
    MemberListHandler(AddRoomMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (msg.arg1 == 1001) {
                    // The list is cleared even when obj is null, so a successful empty reply
                    // yields an empty list and shows the empty header.
                    activity.selectedDoctors.clear();
                    if (msg.obj != null) {
                        activity.selectedDoctors.addAll((Collection) msg.obj);
                        boolean flag=(activity.removeList!=null&&activity.removeList.size()>0);//removelist中是否有应被移除的成员
                        // Walks backwards so that remove(i) does not shift entries not yet
                        // visited. With [A,B,C] and removeList [B], i=2 keeps C, i=1 drops B, and
                        // i=0 keeps A.
                        for (int i=activity.selectedDoctors.size()-1;i>=0;i--) {
                            BaseFriendInfo info=activity.selectedDoctors.get(i);
                            // The first pinyin letter is set before the removal check, so entries
                            // that are later dropped are also updated.
                            info.setFirstPinYin(AppUtils.getFirstPinYinLetter(info.name));
                            if(flag){
                                for(String str:activity.removeList){
                                    if(str.equals(info.hkId)){
                                        activity.selectedDoctors.remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                        AppUtils.sortByPinYin(activity.selectedDoctors);
                        activity.startLoading();
                    }
                    // The adapter is created for both empty and filled results, and the headers
                    // are added before setAdapter.
                    activity.adapter = activity.new MyAdapter(activity.selectedDoctors);
                    //添加头部视图
                    activity.listView.addHeaderView(activity.searchHeader);
                    for (View headerView : activity.headers) {
                        activity.listView.addHeaderView(headerView);
                    }
                    activity.listView.setAdapter(activity.adapter);
                    if (activity.emptyHeader != null) {
                        activity.emptyHeader.setVisibility(activity.selectedDoctors.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                    activity.letterView.setVisibility(activity.selectedDoctors.size() > 0 ? View.VISIBLE : View.GONE);
                    HttpUtils.hideLoadState(activity);
                } else {
                    activity.letterView.setVisibility(View.GONE);
                    HttpUtils.showFailureState(activity, activity);
                }
                break;

        }
    }
}
