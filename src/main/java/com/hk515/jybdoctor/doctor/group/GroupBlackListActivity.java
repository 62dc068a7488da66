/*
 * Lists a group's blacklisted doctors through the loading, caching and refresh hooks of
 * BaseListActivity. requestData builds a BlackListRequest, parses its result with BlackListParser
 * on a computation thread, then passes it on the main thread to BlackListResponseCallback with the
 * base handler and request code. Tapping a row's button that is tagged with a DoctorInfo opens a
 * confirm dialog, and removeMember sends a DeleteBlackListRequest for that doctor. handleMessage
 * treats what 186 as a removal reply and flags the doctor in msg.obj as removed.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseListActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupBlackListActivity extends BaseListActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The msg.what value that handleMessage treats as the reply to a member removal.
     */
    private final int removeRequestCode = 186;
    /**
     * Filled from the EXTRA_DATA extra in setupAdapterViews; it is empty before that and null if
     * the extra is absent.
     */
    String groupId = "";

    @Override
    protected void handleMessage(Message msg) {
        // Every message, whatever its what, resets the refresh direction to TOP, matching
        // getRefreshDirection.
        if (refreshLayout != null)
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);

        switch (msg.what) {
            case removeRequestCode://删除群成员
                HttpUtils.dismissLoading();
                // On 1001 the doctor is not taken out of the list: only its remove flag is set,
                // and notifyDataSetChanged redraws the row.
                if (msg.arg1 == 1001) {
                    ToastUtils.show("操作成功");
                    if (msg.obj != null) {
                        DoctorInfo ci = (DoctorInfo) msg.obj;
                        ci.setIsRemove(Boolean.TRUE);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show("操作失败");
                }
                break;
        }
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected BaseAdapter createAdapter(Collection<? extends ToastUtils> data) {
        // The collection is cast to a raw List for the adapter.
        return new RemoveMembersAdapter(this, (List) data);
    }

    @Override
    protected String getCacheKey() {
        // The key is just the class name, so it is the same for every group.
        return GroupBlackListActivity.class.getSimpleName();
    }

    @Override
    protected void setupAdapterViews() {
        topBar.setTitle("黑名单");
        cacheExpireSeconds = 0;
        listView.setOnItemClickListener(this);
        refreshLayout.setRefreshing(false);
        groupId = getIntent().getStringExtra("EXTRA_DATA");
    }

    @Override
    protected void bindData(Collection<? extends ToastUtils> data) {

    }

    @Override
    protected void requestData(int requestCode, int index, int size, Handler handler) {
        // index and size are not used, so each request loads the whole list; the subscription is
        // added to subscriptions.
        subscriptions.add(new BlackListRequest(this, this)
                .asObservable()
                .observeOn(Schedulers.computation())
                .map(new BlackListParser(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BlackListResponseCallback(this, handler, requestCode)));
    }

    @Override
    protected SwipyRefreshLayoutDirection getRefreshDirection() {
        return SwipyRefreshLayoutDirection.TOP;
    }

    @Override
    protected ArrayList<View> getHeaderViews() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                // A button with no DoctorInfo tag does nothing.
                if (v.getTag(R.id.tag_click_content) != null) {
                    DoctorInfo info = (DoctorInfo) v.getTag(R.id.tag_click_content);
                    confirmRemove(info);
                }
                break;
        }
    }

    private void confirmRemove(final DoctorInfo ci) {
        // The listener is given the same DoctorInfo, which removeMember needs.
        DialogHelper.showCancelConfirmWithText(this, 0, "确定删除", "您确定要移除该成员", new RemoveMemberListener(this, ci));
    }

    /**
     * The same DoctorInfo goes to both the delete request and RemoveUserCallback.
     */
    void removeMember(final DoctorInfo ci) {
        // Loading shows when the request is subscribed. The subscription is kept in
        // subscriptions with the others.
        subscriptions.add(new DeleteBlackListRequest(this, this, ci)
                .asObservable()
                .doOnSubscribe(new ShowLoadingAction(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RemoveUserCallback(this, ci)));
    }
}
