/*
 * Main-thread handler that applies request results to PatientValidateActivity's validation list,
 * chosen by msg.what. Every message first dismisses the loading dialog and load state, and always
 * ends by stopping the pull-to-refresh spinner. It shares validateList, adapter, needRefresh and
 * selectedInfo with the activity. The confirm listeners set selectedInfo before a reject or add
 * request, so the matching reply can remove that row.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.doctor.friends.ValidateListAdapter;
import com.hk515.jybdoctor.entity.ValidateInfo;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.home.HomeState;
import com.hk515.util.ToastUtils;

import java.util.List;

class ValidateHandler extends Handler {
    final PatientValidateActivity activity;

    ValidateHandler(PatientValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        HttpUtils.dismissLoading();
        HttpUtils.hideLoadState(activity);

        switch (msg.what) {
            case 1001: // 验证列表
                // needRefresh marks a reload from the start, so the old rows are dropped once
                // before the new page is appended. Without it, pages accumulate.
                if (activity.needRefresh) {
                    activity.validateList.clear();
                    activity.needRefresh = false;
                }
                activity.validateList.addAll((List<ValidateInfo>) msg.obj);
                // The adapter and item listeners are set up on the first list reply only. Later
                // replies just notify the adapter that the list grew.
                if (activity.adapter == null) {
                    activity.adapter = new ValidateListAdapter(activity, activity.validateList, activity);
                    activity.listView.setAdapter(activity.adapter);
                    activity.setItemListeners();
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                if (activity.validateList.size() == 0) {
                    HttpUtils.showNoDataState(activity);
                }
                break;
            case 1002: // 失败
                // When nothing is shown yet, a failure swaps the screen to the failure state.
                // Otherwise the list stays, and a message object, if present, is toasted and the
                // pending selection is dropped.
                if (activity.validateList.size() <= 0 || activity.adapter == null) {
                    HttpUtils.showFailureState(activity, activity);
                    break;
                }
                if (msg.obj != null) {
                    ToastUtils.show((String) msg.obj);
                    activity.selectedInfo = null;
                }
                break;
            case 1003: // 无数据
                HttpUtils.showNoDataState(activity);
                break;
            case 0x236: // 拒绝
                ToastUtils.show("拒绝患者请求成功");
                // Removal relies on selectedInfo being the same object held in validateList. When
                // it is null, only the toast is shown and the list is untouched.
                if (null != activity.selectedInfo) {
                    activity.validateList.remove(activity.selectedInfo);
                    activity.selectedInfo = null;
                    activity.adapter.notifyDataSetChanged();
                    if (activity.validateList.size() == 0) {
                        HttpUtils.showNoDataState(activity);
                    }
                }
                break;
            case 0x24c: // 添加成功
                ToastUtils.show("添加新患者成功");
                if (null != activity.selectedInfo) {
                    // When logged in, the new patient's card is saved locally with the doctor's
                    // hkId as owner, before the chat opens. HomeState.needRefresh is then raised
                    // and the row removed, as in the reject case.
                    if (UserSession.getInstance().isLogin()) {
                        VcardDao.saveVcard(new Vcard(UserSession.getInstance().getUser().hkId, activity.selectedInfo.getValidataUserId(), 0x02, activity.selectedInfo.getValidateUserChatId(), activity.selectedInfo.getName(), activity.selectedInfo.getPhotoUrl(), activity.selectedInfo.getSex(), 0));
                    }
                    PatientValitateDetailsActivity.startChat(activity, activity.selectedInfo);
                    HomeState.needRefresh = true;
                    activity.validateList.remove(activity.selectedInfo);
                    activity.selectedInfo = null;
                    activity.adapter.notifyDataSetChanged();
                    if (activity.validateList.size() == 0) {
                        HttpUtils.showNoDataState(activity);
                    }
                }
                break;
        }

        // Runs for every code, unknown ones included, so the spinner never stays on after a reply.
        activity.refreshLayout.setRefreshing(false);
    }
}
