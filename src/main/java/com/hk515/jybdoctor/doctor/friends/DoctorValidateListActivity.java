/*
 * Shows incoming doctor friend requests by filling in the hooks of BaseListActivity:
 * createAdapter, setupAdapterViews, requestData, bindData and handleMessage. Tapping a row's
 * button sends an approve request through DoctorFriendApi and remembers that row in pendingAccept.
 * The reply reaches handleMessage under acceptWhat, which marks the row accepted and opens the
 * requester's doctor page. Tapping a row that is not yet accepted opens
 * DoctorValidateDetailActivity for a result. An OK result sets needRefresh, so the next onRestart
 * reloads the list once. Leaving the screen refreshes the home counters through HomeInfoManager.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseListActivity;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.entity.ValidateInfo;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DoctorValidateListActivity extends BaseListActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {


    /**
     * Request code for the detail screen; onActivityResult matches on it to decide whether the
     * list must be reloaded.
     */
    private final int detailRequestCode = 101;
    /**
     * Message code for a delete reply; handleMessage removes pendingDelete from items when this
     * reply reports success.
     */
    private final int deleteWhat = 201;
    /**
     * Passed to approveValidate as the reply code, so the approve result lands in the acceptWhat
     * branch of handleMessage.
     */
    private final int acceptWhat = 202;
    /**
     * Set only by an OK result from the detail screen and cleared on the next onRestart, so each
     * such result causes exactly one reload.
     */
    private boolean needRefresh = false;

    @Override
    protected void bindData(Collection<? extends ToastUtils> dataList) {
        // The raw List cast hands the base class's wildcard collection to the adapter; passing
        // this as listener routes the rows' R.id.btn taps into onClick.
        adapter = new ValidateListAdapter(this, (List) dataList, this,
                R.drawable.icon_photo_doctor_default);
        listView.setAdapter(adapter);
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case acceptWhat:
                HttpUtils.dismissLoading();
                // An arg1 of 1001 takes the success path; any other value shows msg.obj's text in
                // a dialog, so a failing reply must carry a non-null obj.
                if (msg.arg1 == 1001) {
                    // Sets the inherited cacheOnExit flag after any successful change to the list.
                    cacheOnExit = true;
                    ToastUtils.show("操作成功");
                    // The guard keeps the shared doctorCount from going below zero: a count of 1
                    // becomes 0, and 0 stays 0.
                    if (HomeInfoManager.doctorCount > 0) {
                        HomeInfoManager.doctorCount--;
                    }
                    if (pendingAccept != null) {
                        // State 1 makes onItemClick open the doctor page for this row instead of
                        // the detail screen.
                        pendingAccept.setState(1);
                        adapter.notifyDataSetChanged();

                        // Lets the detail activity's static helper apply its own bookkeeping for
                        // the same accepted request.
                        DoctorValidateDetailActivity.acceptFriendRequest(pendingAccept);
                        Intent intent = new Intent(this, DoctorPageActivity.class);
                        intent.putExtra("EXTRA_DATA", pendingAccept.getValidataUserId());
                        startActivity(intent);
                    }
                }
                else {
                    DialogHelper.showSingleDialog(this, 0, msg.obj.toString(), null);
                }
                break;
            case deleteWhat:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    cacheOnExit = true;
                    ToastUtils.show("操作成功");
                    if (HomeInfoManager.doctorCount > 0) {
                        HomeInfoManager.doctorCount--;
                    }
                    if (pendingDelete != null) {
                        // Removes the row held in pendingDelete; if the list becomes empty, the
                        // no-data state replaces it.
                        items.remove(pendingDelete);
                        adapter.notifyDataSetChanged();
                        // Cleared so that a repeated success reply cannot act on a row that is
                        // already gone.
                        pendingDelete = null;
                        if (items.size() < 1) {
                            HttpUtils.showNoDataState(this);
                        }
                    }
                }
                else {
                    DialogHelper.showSingleDialog(this, 0, msg.obj.toString(), null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is reset before the request, so a later restart without a new OK result does
        // not reload again.
        if (needRefresh) {
            needRefresh = false;
            refreshLayout.setRefreshing(true);
            // Only the type argument 1 reaches the API, because requestData ignores the two paging
            // values.
            requestData(1, 0, 0, listHandler);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserSession.getInstance().isLogin()) {
            // Clears the unread count of the "sys_104" conversation for the logged-in user; the
            // login check comes first because getUser is read for hkId.
            ConversationDao.clearUnreadCount(UserSession.getInstance().getUser().hkId, "sys_104");
        }
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected BaseAdapter createAdapter(Collection<? extends ToastUtils> dataList) {
        return new ValidateListAdapter(this, (List) dataList, this,
                R.drawable.icon_photo_doctor_default);
    }

    @Override
    protected String getCacheKey() {
        return "";
    }

    @Override
    protected void setupAdapterViews() {
        setPageName("yk2210");
        topBar.setTitle("新的医生好友");
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setDividerHeight(0);
        // Sets the inherited cache flags: all cached data is kept, with an expiry of 0 seconds.
        keepAllCache = true;
        cacheExpireSeconds = 0;
    }

    @Override
    protected void requestData(int type, int option, int extend, Handler handler) {
        // Only type is forwarded; option and extend are dropped, so every request loads the same
        // list without paging.
        DoctorFriendApi.loadNewDoctorUsers(this, handler, type);
    }

    @Override
    protected SwipyRefreshLayoutDirection getRefreshDirection() {
        // Only pull-down from the top is offered, which matches a requestData that asks for no
        // further pages.
        return SwipyRefreshLayoutDirection.TOP;
    }

    @Override
    protected ArrayList<View> getHeaderViews() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ValidateInfo info = (ValidateInfo) parent.getAdapter().getItem(position);
        // A state of 1 (set after acceptance) opens the doctor page, and a state of 0 opens the
        // detail screen; any other state ignores the tap.
        if (info.getState() == 1) {
            Intent intent = new Intent(this, DoctorPageActivity.class);
            intent.putExtra("EXTRA_DATA", info.getValidataUserId());
            startActivity(intent);
        }
        else if (info.getState() == 0) {
            openDetail(info);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ValidateInfo info = (ValidateInfo) parent.getAdapter().getItem(position);
        // A long press asks whether to clear this record, and the dialog listener receives this
        // activity together with the tapped row.
        DialogHelper.showConfirmDialog(this, 0, "清除该记录？",
                new ValidateAcceptDialogListener(this, info));
        return true;
    }

    ValidateInfo pendingDelete = null;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                // When checkNotExperience returns false, nothing is sent and no loading indicator
                // is shown.
                if (AppUtils.checkNotExperience(this)) {
                    Object tag = v.getTag(R.id.tag_click_content);
                    if (tag != null) {
                        ValidateInfo info = (ValidateInfo) tag;

                        HttpUtils.showLoading(this);
                        DoctorFriendApi.approveValidate(this, listHandler, acceptWhat, info.getValidataUserId());
                        // The acceptWhat branch reads this field to update the matching row and to
                        // open its doctor page.
                        pendingAccept = info;
                    }
                }
                break;
            default:
                break;
        }
    }

    private ValidateInfo pendingAccept = null;

    private void openDetail(ValidateInfo info) {
        Intent intent = new Intent(this, DoctorValidateDetailActivity.class);
        intent.putExtra("EXTRA_DATA", info);
        // Started for a result so that onActivityResult can request a reload after the request is
        // handled there.
        startActivityForResult(intent, detailRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case detailRequestCode:
                if (resultCode == RESULT_OK) {
                    needRefresh = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The refresh runs after super.onDestroy and reports to a ValidateListListener that is
        // built with this activity.
        HomeInfoManager.refresh(this, new ValidateListListener(this));
    }
}
