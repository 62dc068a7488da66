/*
 * Shows a paged list of recommended doctors by filling in the BaseListActivity hooks. requestData
 * passes the page index and size to loadRecommendDoctors. Both bindData and handleMessage use the
 * size of the received batch to choose whether the list may still load more from the bottom.
 * Tapping a row opens the doctor page, and the row button opens SendValidateMessageActivity for
 * that doctor.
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
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 推荐医生列表页面
 */
public class RecommendDoctorActivity extends BaseListActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected BaseAdapter createAdapter(Collection<? extends ToastUtils> dataList) {
        return new AddDoctorAdapter(this, (List) dataList);
    }

    @Override
    protected String getCacheKey() {
        // The cache key is the class's simple name, so all instances of this screen share one
        // cache entry.
        return RecommendDoctorActivity.class.getSimpleName();
    }

    @Override
    protected void setupAdapterViews() {
        setPageName("yk2400");
        topBar.setTitle("推荐医生");

        listView.setDividerHeight(0);
        // Row taps go to onItemClick; the adapter binds no button listener here, because this
        // constructor is not given one.
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void bindData(Collection<? extends ToastUtils> dataList) {
        adapter = new AddDoctorAdapter(this, (List) dataList);
        listView.setAdapter(adapter);
        if (dataList != null && !dataList.isEmpty()) {
            // A batch whose size is not a multiple of 20 is treated as the last one and limits
            // refresh to the top: 35 items gives TOP, while 40 items keeps the initial BOTH.
            if (dataList.size() % 20 != 0) {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            }
        }
    }

    @Override
    protected void requestData(int type, int pageIndex, int pageSize, Handler handler) {
        DoctorFriendApi.loadRecommendDoctors(this, handler, type, pageIndex, pageSize);
    }

    @Override
    protected void handleMessage(Message msg) {
        // The base class handles the message first, so the direction set below overrides whatever
        // it left.
        super.handleMessage(msg);
        if (msg.arg1 == 1001) {
            if (msg.obj != null) {
                Collection<?> objects = (Collection<?>) msg.obj;
                // A successful reply with 7 items switches to TOP, while 20 items or an empty list
                // switches to BOTH, which allows another bottom load.
                if (!objects.isEmpty() && objects.size() % 20 != 0) {
                    refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                }
                else {
                    refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                }
            }
        }
    }

    @Override
    protected SwipyRefreshLayoutDirection getRefreshDirection() {
        // Starts with both directions, so loading more from the bottom is possible until a short
        // batch arrives.
        return SwipyRefreshLayoutDirection.BOTH;
    }

    @Override
    protected ArrayList<View> getHeaderViews() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                Object object = view.getTag(R.id.tag_click_content);
                if (object != null) {
                    // The tag is read a second time here; it is the same DoctorInfo that was
                    // checked for null above.
                    DoctorInfo info = (DoctorInfo) view.getTag(R.id.tag_click_content);
                    Intent intent = new Intent(this, SendValidateMessageActivity.class);
                    intent.putExtra("EXTRA_DATA", info.hkId);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DoctorInfo doctor = (DoctorInfo) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, DoctorPageActivity.class);
        intent.putExtra("EXTRA_DATA", doctor.hkId);
        startActivity(intent);
    }

}
