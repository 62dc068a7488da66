/*
 * Lists a group's members so they can be removed one at a time. requestData reads the room id from
 * the intent and queries the members, and the what 0 reply takes the logged-in user out of items.
 * Each successful removal reply is recorded and its row is flagged. A search header filters items
 * by the selectors, and finish returns every removed member to the caller.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseListActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.helper.BaseSearchList;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;
import com.hk515.jybdoctor.views.AlertDialogBuilder;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RemoveRoomMembersActivity extends BaseListActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    //请求码
    protected final int REQUEST_CODE=186;
    //已移除的成员
    protected ArrayList<DoctorInfo> removedDoctors = null;
    //搜索模块
    protected EditText searchEditText;
    private View headerView;
    private View deleteIconView;
    private BaseSearchList searchHelper;
    //调用处理消息
    @Override
    protected void handleMessage(Message msg) {
        // Every message resets the refresh direction to TOP, matching getRefreshDirection.
        if (refreshLayout != null) {
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        }
        switch (msg.what) {
            case 0:
                // There is nothing to filter before both the list and the adapter exist.
                if (items == null || adapter == null) return;
                boolean isDeleteNecessary=false;
                for (Object o : items) {
                    DoctorInfo doc=(DoctorInfo)o;
                    // Only the first entry with the user's hkId is removed. Breaking right after
                    // remove also stops the for-each from continuing over a modified list.
                    if(doc.hkId.equals(UserSession.getInstance().getUser().hkId)){
                        items.remove(doc);
                        isDeleteNecessary=true;
                        break;
                    }
                }
                if(isDeleteNecessary){
                    adapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_CODE:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    ToastUtils.show("移除成员成功");
                    if (removedDoctors == null) {
                        removedDoctors = new ArrayList<DoctorInfo>();
                    }
                    if(msg.obj!=null) {
                        DoctorInfo doc=(DoctorInfo)(msg.obj);
                        removedDoctors.add(doc);
                        doc.setIsRemove(true);
                        adapter.notifyDataSetChanged();
                        // Removed doctors stay in items and are only flagged. Once every item is
                        // in removedDoctors, for example 3 items after 3 successful removals, the
                        // no-data state replaces the list.
                        if(removedDoctors.containsAll(items)){
                            HttpUtils.setLoadState(this, null, "没有可以移除的成员了", getResources().getDrawable(R.drawable.icon_load_no_data), null, false, false);
                        }

                    }
                }else {
                    ToastUtils.show("移除成员失败");
                }
                break;
        }
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    //创建新的适配器（首次是创建adapter）
    protected BaseAdapter createAdapter(Collection listdata) {
        // Rows are built by RemoveMembersAdapter over the list the base class passes in.
        return new RemoveMembersAdapter(this, (List)listdata);
    }

    @Override
    protected String getCacheKey() {
        return RemoveRoomMembersActivity.class.getSimpleName();
    }

    @Override
    protected void setupAdapterViews() {
        topBar.setTitle("移除成员");
        cacheExpireSeconds = 0;
        listView.setOnItemClickListener(this);
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void bindData(Collection listdata) {
    }

    @Override
    //网络请求数据
    protected void requestData(int loadType, int pageIndex, int pageSize, Handler handler) {
        // roomHkId is reread from EXTRA_DATA on every request. With an empty id, no query is sent
        // and the handler gets no reply.
        roomHkId= getIntent().getStringExtra("EXTRA_DATA");
        if(!StringUtils2.isEmpty(roomHkId))
        GroupApi.queryGroupUsers(this,handler,loadType,roomHkId);
    }


    /**
     * Stays empty until requestData reads EXTRA_DATA.
     */
    public String roomHkId="";
    @Override
    //刷新方向设定
    protected SwipyRefreshLayoutDirection getRefreshDirection() {
        return SwipyRefreshLayoutDirection.TOP;
    }

    @Override
    //创建列表头部视图
    protected ArrayList<View> getHeaderViews() {
        // The search views must exist before loadInitialData runs, because it passes them to the
        // search helper.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_search_doctor_friends, null);
        searchEditText = (EditText) headerView.findViewById(R.id.edit_input);
        deleteIconView = headerView.findViewById(R.id.icon_delete);
        deleteIconView.setOnClickListener(this);
        searchEditText.setHint("搜索");
        loadInitialData();
        ArrayList<View> views = new ArrayList<View>();
        views.add(headerView);
        return views;
    }
    @SuppressWarnings("unchecked")
    private void loadInitialData() {
        List selectors = new ArrayList();
        selectors.add(new FriendNameSelector(this));
        selectors.add(new FriendSpellNameSelector(this));
        // Search runs over items, the same list the adapter shows, with no extra header views and
        // the two selectors as text sources.
        searchHelper = new RemoveMembersSearchHelper(this,this, searchEditText, deleteIconView, listView, items, null, selectors);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn://content为DoctorInfo
                // The button's tag carries the DoctorInfo of its row, and a button without one
                // does nothing.
                if (null != v.getTag(R.id.tag_click_content)) {
                    showRemoveDialog((DoctorInfo)v.getTag(R.id.tag_click_content));
                }
                break;
            case R.id.icon_delete:
                searchEditText.setText("");
                break;
        }
    }
    //点击移除按钮时弹出对话框
    protected void showRemoveDialog(final DoctorInfo docinfo){
        AlertDialogBuilder alertDialogBuilder=new AlertDialogBuilder(this).setMessage("您确定要移除该成员吗？");
        // The dialog body holds a checkbox whose state is handed to RemoveMemberConfirmListener
        // along with the doctor. The text_check label gets a CheckBoxToggleListener bound to that
        // box.
        final View checkTextView=LayoutInflater.from(this).inflate(R.layout.layout_dialog_remove_room_member,null);
        final CheckBox consumerCheckBox=(CheckBox) checkTextView.findViewById(R.id.checkbox);
        //checkTextView  consumerCheck 设置为可以点击
        checkTextView.findViewById(R.id.text_check).setOnClickListener(new CheckBoxToggleListener(this,consumerCheckBox));
        alertDialogBuilder.setContentView(checkTextView);
        alertDialogBuilder.setPositiveButton("确定移除",new RemoveMemberConfirmListener(this,alertDialogBuilder,docinfo,consumerCheckBox)).setNegativeButton("取消",new DialogDismissListener(this,alertDialogBuilder)).setCancelable(true);
        alertDialogBuilder.show();
    }
    @Override
    public void finish() {
        Intent intent = new Intent();
        if (removedDoctors != null) {
            intent.putExtra("REQUEST_REMOVE_DOCTORLIST", removedDoctors);
        }
        // RESULT_OK is set on every exit, even when nothing was removed and no list extra is
        // attached.
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Once header views exist, parent.getAdapter() is ListView's header-aware wrapper, so the
        // raw position already accounts for the search header.
        DoctorInfo doctorInfo = (DoctorInfo) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, DoctorPageActivity.class);
        intent.putExtra("EXTRA_DATA", doctorInfo.hkId);
        startActivity(intent);
    }
}
