/*
 * Shows the doctor's friend list through BaseFriendsActivity, supplying the cache key, two header
 * rows, paged loading through DoctorFriendApi and the default avatar. Both headers are inflated
 * from the same layout; the first carries the count bubble and the second is relabelled as the
 * doctor group entry. When a load reply arrives with no data, a separate no-data view holding the
 * same two rows is attached. Bubbles follow HomeInfoManager.doctorCount, re-read on each onResume,
 * and a receiver for "action_bubble" is registered while the screen is resumed. A friend's page is
 * opened for a result, and RESULT_OK clears the search and reloads page 1.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.doctor.group.DoctorGroupListActivity;
import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;
import com.hk515.util.LocalBroadcastUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ViewUtils;

import java.util.List;

/**
 * 医生好友主页
 */
public class DoctorFriendsActivity extends BaseFriendsActivity {

    private View doctorGroupHeader;
    private View newDoctorHeader;
    private View newDoctorBubble;
    private View noDataView;

    /**
     * Request code for the DoctorPageActivity opened from onItemClick; onActivityResult reloads
     * the list when that page returns RESULT_OK.
     */
    private final int doctorPageRequestCode = 101;

    @Override
    protected String getCacheKey() {
        // Uses the class's simple name, "DoctorFriendsActivity", as the key for cached list data.
        return DoctorFriendsActivity.class.getSimpleName();
    }

    @Override
    protected void addHeaderViews(List<View> headerList) {
        headerList.add(newDoctorHeader);
        headerList.add(doctorGroupHeader);
    }

    @Override
    protected void requestData(Handler handler, int page) {
        DoctorFriendApi.loadDoctorFriendList(this, handler, page);
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 1:
                // The no-data view is attached only for what 0 or 1 with arg1 1001 and a null
                // payload; other replies need nothing here.
                if (msg.arg1 == 1001) {
                    if (msg.obj == null) {
                        HttpUtils.addLoadStateView(this, startBackgroundLoad());
                    }
                }
                break;
        }
    }

    @Override
    protected void onDataLoaded() {
        DataReportManager.getInstance().reportAction("yk2200B2");
    }

    private View startBackgroundLoad() {
        // Built once on first use and then reused. The group row gets id header_doctor_group so
        // onClick treats it like the group header, and the new-doctor row keeps
        // rl_new_doctor_friends, which onClick already handles.
        if (noDataView == null) {
            noDataView = LayoutInflater.from(DoctorFriendsActivity.this)
                    .inflate(R.layout.layout_doctor_friends_no_data, null);


            View viewNewDoctor = noDataView.findViewById(R.id.rl_new_doctor_friends);
            View diviver = viewNewDoctor.findViewById(R.id.diviver_bottom);
            diviver.setVisibility(View.VISIBLE);
            viewNewDoctor.setOnClickListener(this);

            View viewDoctorGroup = noDataView.findViewById(R.id.rl_group);
            ((ImageView) viewDoctorGroup.findViewById(R.id.image_photo)).setImageResource(R.drawable.icon_doctor_group);
            viewDoctorGroup.setId(R.id.header_doctor_group);
            viewDoctorGroup.setOnClickListener(this);
            ((TextView) viewDoctorGroup.findViewById(R.id.text_name)).setText("医生群");
        }
        // Runs on every call, not only on creation, so a reused view shows the current count.
        noDataView.findViewById(R.id.bub_new_doctor_count).setVisibility(HomeInfoManager.doctorCount > 0 ? View.VISIBLE : View.GONE);
        return noDataView;
    }

    /**
     * Registered in onResume and unregistered in onPause, so it receives "action_bubble"
     * broadcasts only while the screen is resumed.
     */
    private BroadcastReceiver bubbleReceiver = new ActionBubbleReceiver(this);

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastUtils.unregister(bubbleReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads doctorCount on each resume so the bubbles show changes made on other screens.
        loadCachedData();

        LocalBroadcastUtils.register(bubbleReceiver,
                new String[]{"action_bubble"}
        );
    }

    @Override
    protected void initViews() {
        setPageName("yk2200");

        topBar
                .setTitle("医生好友")
                .setRightText("添加", this);

        newDoctorHeader = LayoutInflater.from(this).inflate(R.layout.header_new_doctor_friends, null);
        emptyView = newDoctorHeader.findViewById(R.id.diviver_bottom);
        newDoctorBubble = newDoctorHeader.findViewById(R.id.bub_new_doctor_count);

        doctorGroupHeader = LayoutInflater.from(this).inflate(R.layout.header_new_doctor_friends, null);
        doctorGroupHeader.findViewById(R.id.divivi).setVisibility(View.VISIBLE);
        // The two headers share a layout, so this one gets its own id for onClick to tell them
        // apart; the extra divider is shown only on this row.
        doctorGroupHeader.setId(R.id.header_doctor_group);
        ((ImageView) doctorGroupHeader.findViewById(R.id.image_photo)).setImageResource(R.drawable.icon_doctor_group);
        ((TextView) doctorGroupHeader.findViewById(R.id.text_name)).setText("医生群");

        ViewUtils.setOnClickListener(this, new View[]{newDoctorHeader, doctorGroupHeader});
    }

    @Override
    protected int getDefaultPhotoRes(BaseFriendInfo friendInfo) {
        return R.drawable.icon_photo_doctor_default;
    }

    /**
     * Each view is null-checked because the header exists only after initViews and the no-data
     * view only after a reply with no data; a bubble shows for any count above 0.
     */
    final void loadCachedData() {
        if (newDoctorBubble != null) {
            newDoctorBubble.setVisibility(HomeInfoManager.doctorCount > 0 ? View.VISIBLE : View.GONE);
        }
        if (noDataView != null) {
            noDataView.findViewById(R.id.bub_new_doctor_count).setVisibility(HomeInfoManager.doctorCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.top_right://添加
                DataReportManager.getInstance().reportAction("yk2200B1");

                intent = new Intent(this, AddDoctorFriendActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_new_doctor_friends:
                DataReportManager.getInstance().reportAction("yk2200B3");

                intent = new Intent(this, DoctorValidateListActivity.class);
                startActivity(intent);
                break;
            case R.id.header_doctor_group:
                DataReportManager.getInstance().reportAction("yk2200B4");

                startActivity(new Intent(this, DoctorGroupListActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case doctorPageRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    // Clears a non-empty search box before reloading page 1, so the reload starts
                    // from an empty query.
                    if (!StringUtils2.isEmpty(searchInput.getText().toString())) {
                        searchInput.setText("");
                    }
                    loadData(1);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items come from the list adapter; a null item at the tapped position is ignored.
        DoctorInfo doctorInfo = (DoctorInfo) parent.getAdapter().getItem(position);
        if (doctorInfo == null) return;
        Intent intent = new Intent(this, DoctorPageActivity.class);
        intent.putExtra("EXTRA_DATA", doctorInfo.hkId);
        startActivityForResult(intent, doctorPageRequestCode);
    }
}
