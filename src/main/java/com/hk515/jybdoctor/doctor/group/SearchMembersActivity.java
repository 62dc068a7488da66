/*
 * Searches doctors by keyword and shows them with the same row adapter the removal screen uses.
 * Tapping a row or its button opens that doctor's page. Searching and paging are handed to
 * DoctorFriendApi.searchDoctors, using the loadType and page values that BaseSearchActivity
 * supplies.
 */
package com.hk515.jybdoctor.doctor.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseSearchActivity;
import com.hk515.jybdoctor.doctor.friends.DoctorFriendApi;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchMembersActivity extends BaseSearchActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    //搜索处理
    @Override
    protected void doSearch(String keyword, Handler handler, int loadType, int doctorPageIndex, int doctorPageSize) {
        DoctorFriendApi.searchDoctors(this, handler, loadType, keyword, doctorPageIndex, doctorPageSize);
    }
    //创建新的adapter
    @Override
    protected BaseAdapter createAdapter(ArrayList<Object> data) {
        return new RemoveMembersAdapter(this, (List) data);
    }
    //对搜索完成后的消息进行处理
    @Override
    protected boolean handleSearchMessage(Message msg) {
        // Returns false for every message, so no search reply is handled here.
        return false;
    }
    @Override
    protected String getCategory() {
        // The class name serves as this screen's category key.
        return SearchMembersActivity.class.getSimpleName();
    }
    //创建页面
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base setup has happened before listView is used.
        initViews();
    }
    //页面初始化
    private void initViews() {
        // Removes the row dividers and routes row taps to onItemClick.
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
    }
    //点击按钮进入医生个人页面
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                // Buttons without a DoctorInfo tag are ignored. For the others, the tag's hkId
                // picks the page to open.
                if (null != v.getTag(R.id.tag_click_content)) {
                    openDoctorPage(((DoctorInfo) v.getTag(R.id.tag_click_content)).hkId);
                }
                break;

        }
    }
    //点击列表项进入医生个人页面
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from parent's adapter, which accounts for any header views in position.
        DoctorInfo info = (DoctorInfo) parent.getAdapter().getItem(position);
        openDoctorPage(info.hkId);
    }
    //实现跳转功能
    private void openDoctorPage(String hkId) {
        // Both click paths end here and pass the doctor's hkId as EXTRA_DATA to
        // DoctorPageActivity.
        Intent intent = new Intent(this, DoctorPageActivity.class);
        intent.putExtra("EXTRA_DATA", hkId);
        startActivity(intent);
    }
}
