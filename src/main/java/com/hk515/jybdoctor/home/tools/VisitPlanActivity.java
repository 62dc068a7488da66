/*
 * Lists follow-up plans and lets the user start a new plan. Plans come either from
 * HomeState.currentPatient or from the current doctor, depending on HomeState.usePatientPlans. The
 * screen switches between list mode and a two-row choice mode (from a template or blank) by
 * swapping the adapter, item listener and title bar; inListMode records which is shown, and the
 * back key uses it. The handler receives the replies, and HomeState.needRefreshPlans triggers a
 * full reload on return.
 */
package com.hk515.jybdoctor.home.tools;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.VisitInfo;
import com.hk515.jybdoctor.home.HomeAndFollowUpApi;
import com.hk515.jybdoctor.home.HomeState;

import java.util.ArrayList;
import java.util.List;

public class VisitPlanActivity extends BaseActivity {
    private Handler handler = new VisitPlanHandler(this);
    Intent launchIntent;
    List<VisitInfo> visitList;
    VisitInfoAdapter adapter;
    /**
     * When true, backToList shows the plans already in visitList again instead of fetching them.
     */
    boolean needsReload = false;
    private boolean inListMode = true;
    private View noDataView;
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared before the first load so that a flag left over from elsewhere does not cause a
        // second load in the first onResume.
        HomeState.needRefreshPlans = false;
        setContentView(R.layout.activity_list);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen sets this flag; the list is dropped and fetched again. The header and
        // item listener are reinstalled because choice mode may have replaced them.
        if (HomeState.needRefreshPlans) {
            adapter = null;
            visitList.clear();
            resetList();
            setupHeader();
            HomeState.needRefreshPlans = false;
        }
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list);
        listView.setDivider(null);

        findViewById(R.id.refreshLayout).setEnabled(false);
        setupHeader();
        resetList();
    }

    private void setupHeader() {
        topBar.setTitle("随访计划")
                .setBackListener(new VisitPlanCloseClickListener(this))
                .setRightText("发起", new VisitPlanAddClickListener(this));
        // Set here because showCreateChoices swaps in its own item listener, and this restores the
        // list's listener.
        listView.setOnItemClickListener(new VisitPlanItemClickListener(this));
    }

    private void resetList() {
        visitList = new ArrayList<>();
        loadVisitPlans();
    }

    final void loadVisitPlans() {
        // If patient plans are chosen but there is no current patient, no request is sent and no
        // loading state is shown.
        if (HomeState.usePatientPlans) {
            if (HomeState.currentPatient != null) {
                HttpUtils.showLoadingState(this);
                // Page names differ by source: yk1233 for one patient's plans, yk1330 for the
                // doctor's own.
                setPageName("yk1233");
                HomeAndFollowUpApi.getPatientPlans(this, handler, HomeState.currentPatient.hkId);
            }
        } else {
            HttpUtils.showLoadingState(this);
            setPageName("yk1330");
            HomeAndFollowUpApi.getCurrentDoctorPlans(this, handler);
        }
    }

    final View getNoDataView() {
        // Inflated once and cached, so the same empty-state view is reused each time the list is
        // shown empty.
        if (noDataView == null) {
            noDataView = View.inflate(this, R.layout.layout_visitplan_no_data, null);
        }
        return noDataView;
    }

    final void showCreateChoices() {
        // Leaving list mode makes the back key return to the list instead of finishing.
        inListMode = false;
        // Clearing the right text and listener removes the start button while the choices are
        // shown.
        topBar.setTitle("发起随访计划")
                .setRightText("", null);

        // The two rows are VisitInfo objects that carry only a title.
        List<VisitInfo> data = new ArrayList<>();
        VisitInfo fromModel = new VisitInfo();
        fromModel.setTitle("从模板中发起随访计划");
        data.add(fromModel);

        VisitInfo fromEmpty = new VisitInfo();
        fromEmpty.setTitle("发起一个空白随访计划");
        data.add(fromEmpty);
        adapter = new VisitInfoAdapter(data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new VisitPlanTypeClickListener(this));
        // While the choices are shown, the title bar's back view is rebound to
        // VisitPlanRefreshClickListener.
        findViewById(R.id.top_back).setOnClickListener(new VisitPlanRefreshClickListener(this));
    }

    final void backToList() {
        inListMode = true;
        // If needsReload is true, the plans kept in visitList are shown again without a request,
        // and the no-data view is added when the list is empty. Otherwise the list is cleared and
        // fetched anew.
        if (needsReload) {
            setupHeader();
            adapter = new VisitInfoAdapter(visitList);
            listView.setAdapter(adapter);
            if (visitList.size() == 0) {
                HttpUtils.addLoadStateView(this, getNoDataView());
            }
        } else {
            adapter = null;
            visitList.clear();
            resetList();
            setupHeader();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In list mode the back key finishes the activity; otherwise it returns from the choices
        // to the list.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inListMode) {
                finish();
            } else {
                backToList();
            }
        }
        // false is returned for every key, the back key included.
        return false;
    }

    /**
     * Serves both the plan list and the two choice rows; getHolder returns a new VisitInfoHolder
     * on every call.
     */
    class VisitInfoAdapter extends ListBaseAdapter<VisitInfo> {
        public VisitInfoAdapter(List<VisitInfo> list) {
            super(list);
        }

        @Override
        public ItemHolder<VisitInfo> getHolder() {
            return new VisitInfoHolder();
        }
    }

    /**
     * createDefaultView inflates item_simple and keeps its two text views, which bindView then
     * fills with the item's title and patient name.
     */
    private class VisitInfoHolder extends ItemHolder<VisitInfo> {

        TextView titleView;
        TextView nameView;

        @Override
        public void bindView() {
            titleView.setText(getItem().getTitle());
            nameView.setText(getItem().getVisit_patientname());
        }

        @Override
        public View createDefaultView() {
            View v = View.inflate(VisitPlanActivity.this, R.layout.item_simple, null);
            titleView = (TextView) v.findViewById(R.id.simple_text);
            nameView = (TextView) v.findViewById(R.id.visit_patientname);
            return v;
        }
    }
}
