/*
 * Runs a doctor search on top of BaseSearchActivity. The base class supplies the keyword and
 * paging to doSearch, which forwards them to DoctorFriendApi.searchDoctors, and the results are
 * shown through AddDoctorAdapter. Tapping a row opens that doctor's page. The row button opens
 * SendValidateMessageActivity, but only for a logged-in user and never for the user's own account.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseSearchActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;

/**
 * 搜索医生页面
 */
public class SearchDoctorActivity extends BaseSearchActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Override
    protected void doSearch(String keyword, Handler handler, int type, int pageSize, int extend) {
        // The argument order changes here: the keyword moves after type, ahead of pageSize and
        // extend.
        DoctorFriendApi.searchDoctors(this, handler, type, keyword, pageSize, extend);
    }

    @Override
    protected BaseAdapter createAdapter(ArrayList<Object> objects) {
        return new AddDoctorAdapter(this, objects);
    }

    @Override
    protected boolean handleSearchMessage(Message msg) {
        // Returns false for every message, so no search reply gets extra handling in this class.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The page name is set after super.onCreate, and initViews relies on the listView that the
        // base class prepared.
        setPageName("yk2110");
        initViews();
    }

    @Override
    protected String getCategory() {
        // The category is the class's simple name, which separates this screen's search data from
        // other search screens.
        return SearchDoctorActivity.class.getSimpleName();
    }

    private void initViews() {
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                Object object = v.getTag(R.id.tag_click_content);
                if (object != null) {
                    DoctorInfo info = (DoctorInfo) v.getTag(R.id.tag_click_content);
                    // When no user is logged in, the button does nothing; the login check must
                    // come first because getUser is read next.
                    if (UserSession.getInstance().isLogin()) {
                        // Comparing the logged-in user's hkId with the row's hkId stops a doctor
                        // from sending a request to themselves.
                        if (UserSession.getInstance().getUser().hkId.equals(info.hkId)) {
                            ToastUtils.show("不能添加自己");          // 不能操作自己
                        }
                        else {      // 进入对医生发起申请页面
                            Intent intent = new Intent(this, SendValidateMessageActivity.class);
                            intent.putExtra("EXTRA_DATA", info.hkId);
                            startActivity(intent);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // transfer data into DoctorPage Activity
        DoctorInfo info = (DoctorInfo) parent.getAdapter().getItem(position);
        // Only the hkId is passed on, and the doctor page receives it as EXTRA_DATA.
        openDoctorPage(info.hkId);
    }

    private void openDoctorPage(String doctorId) {
        Intent intent = new Intent(this, DoctorPageActivity.class);
        intent.putExtra("EXTRA_DATA", doctorId);
        startActivity(intent);
    }
}
