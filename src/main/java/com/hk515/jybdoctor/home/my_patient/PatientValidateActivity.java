/*
 * Lists new patient requests and lets the doctor approve one with a row button, open its details
 * with a tap, or refuse it through a confirm dialog on long press. Every request goes through
 * HomeRequests with validateHandler, which is also registered with the base activity via
 * setHandler, and a request code: 1 for the list, 588 for approval. The shared flag
 * HomeState.validateChanged triggers a reload on resume, and destroying the screen asks
 * HomeInfoManager to refresh.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.doctor.friends.ValidateListAdapter;
import com.hk515.jybdoctor.entity.ValidateInfo;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.home.HomeRequests;
import com.hk515.jybdoctor.home.HomeState;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PatientValidateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, SwipyRefreshLayout.OnRefreshListener {

    ListView listView;
    ValidateListAdapter adapter;
    List<ValidateInfo> validateList = new ArrayList<>();
    boolean needRefresh = false;
    /**
     * Holds the request taken from the pressed button's tag until the next press.
     */
    ValidateInfo selectedInfo = null;
    SwipyRefreshLayout refreshLayout;
    Handler validateHandler = new ValidateHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Registered before setupViews, because setupViews already sends the first list request
        // with this handler.
        setHandler(validateHandler);
        setPageName("yk1210");
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared flag is cleared as soon as it is read, so one change causes one reload;
        // needRefresh records that this reload came from such a change.
        if (HomeState.validateChanged) {
            HomeState.validateChanged = false;
            needRefresh = true;
            refreshList();
        }
    }

    private void setupViews() {
        findViews();
        topBar.setTitle("新的患者请求");
        listView.setDivider(null);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.d();
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        // Pulling is switched off, so reloads only come from setup, resume or the refresh button.
        refreshLayout.setEnabled(false);
        refreshList();
    }

    private void findViews() {
        listView = (ListView) findViewById(R.id.list);
        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refreshLayout);
    }

    final void setItemListeners() {
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    private void refreshList() {
        requestValidateList();
    }

    private void requestValidateList() {
        // Shows the full loading state, then asks for the list with request code 1.
        HttpUtils.showLoadingState(this);
        HomeRequests.queryNewPatients(this, validateHandler, 1);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // Nothing happens unless AppUtils.checkNotExperience returns true. The row's
                // ValidateInfo must be attached under tag_click_content; without it a
                // parameter-error toast is shown.
                if (AppUtils.checkNotExperience(this)) {
                    Object tag = view.getTag(R.id.tag_click_content);
                    if (tag != null) {
                        selectedInfo = (ValidateInfo) tag;
                        HttpUtils.showLoading(this);
                        if (UserSession.getInstance().isLogin()) {
                            HomeRequests.approveValidate(this, validateHandler, 588,
                                    UserSession.getInstance().getUser().hkId, selectedInfo.getValidataUserId());
                        }
                        else {
                            ToastUtils.show("抱歉，用户参数错误 336525");
                        }
                    }
                    else
                        ToastUtils.show("抱歉，参数错误 336523");
                }
                break;
            case R.id.btn_refresh:
                // Empties the cached list before the full reload.
                validateList.clear();
                HttpUtils.showLoadingState(this);
                requestValidateList();
                break;
        }
    }



    private void openDetail(ValidateInfo item) {
        Intent intent = new Intent(this, PatientValitateDetailsActivity.class);
        intent.putExtra("ValidateInfo", item);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> view, View view1, int position, long id) {
        // Returns true in every case so the long press is consumed; a null item from the adapter
        // only shows a toast.
        ValidateInfo item = (ValidateInfo) view.getAdapter().getItem(position);
        if (item == null) {
            ToastUtils.show("患者信息错误");
            return true;
        }
        DialogHelper.showTwoButtonDialog(this, 0, "是否拒绝" + item.getName() + "的申请?",
                "取消", "拒绝", new ValidateActivityListener(this, item));
        return true;
    }



    @Override
    public void onItemClick(AdapterView<?> view, View view1, int position, long id) {
        ValidateInfo item = (ValidateInfo) view.getAdapter().getItem(position);
        openDetail(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown so that HomeInfoManager refreshes once this screen is gone.
        HomeInfoManager.refresh(this, new PatientValidateListener(this));
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        switch (direction) {
            default:
                return;
        }
    }



}
