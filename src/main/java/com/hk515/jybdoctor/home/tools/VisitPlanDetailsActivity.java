/*
 * Shows one follow-up plan, identified by the VISIT_PLAN_ID extra, as a title, patient name,
 * reminder text and a VisitListManager list placed in the ll_visit container. loadPlan sends the
 * request, and VisitPlanDetailsHandler receives the reply and reaches showPlan through showPlanOf.
 * setupFooter fits the footer with edit and delete actions. The static needRefresh flag makes
 * onResume discard the shown plan and load it again.
 */
package com.hk515.jybdoctor.home.tools;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.VisitInfo;
import com.hk515.jybdoctor.home.HomeAndFollowUpApi;
import com.hk515.jybdoctor.home.tools.view.VisitListManager;

/**
 * 随访计划正常显示
 */

public class VisitPlanDetailsActivity extends BaseActivity {
    Handler handler = new VisitPlanDetailsHandler(this);
    VisitInfo plan;
    String planId;
    private View headerView;
    private TextView deleteButton;
    /**
     * Static, so the flag is shared by all instances and survives between screens;
     * VisitCompilePlanHandler sets it after a save.
     */
    public static boolean needRefresh = false;
    private View footerView;
    private LinearLayout container;
    private VisitListManager planView;
    private TextView patientNameView;
    private EditText nameEdit;
    private TextView remindDateView;
    private View nameRow;

    // Lets the handler show a loaded plan through the private showPlan
    static void showPlanOf(VisitPlanDetailsActivity activity, VisitInfo info) {
        activity.showPlan(info);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("yk1331");
        // Cleared on creation because initViews loads fresh data anyway.
        needRefresh = false;
        setContentView(R.layout.activity_visit);
        setHandler(handler);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // Emptying the old root detaches the shared footer, which showPlan adds again to a new
            // root; Android refuses to add a view that still has a parent.
            planView.getRootLayout().removeAllViews();
            needRefresh = false;
            planView = null;
            plan = null;
            loadPlan();
        }

    }

    boolean editEnabled = false;

    private void initViews() {
        // Without this extra, planId stays null, loadPlan sends nothing, and the plan area stays
        // empty.
        planId = getIntent().getStringExtra("VISIT_PLAN_ID");
        nameEdit = (EditText) findViewById(R.id.visit_name);
        // The header and footer views are inflated once here and reused for every reload.
        headerView = View.inflate(this, R.layout.composite_head_foot_list, null);
        TextView blueFoot = (TextView) headerView.findViewById(R.id.composite_bule_txt);
        blueFoot.setText("+ 添加随访日程");
        headerView.findViewById(R.id.composite_txt).setVisibility(View.GONE);
        footerView = View.inflate(this, R.layout.foot_visit, null);
        footerView.findViewById(R.id.simplell).setVisibility(View.VISIBLE);
        container = (LinearLayout) findViewById(R.id.ll_visit);
        findViewById(R.id.simple_txt).setVisibility(View.VISIBLE);
        findViewById(R.id.simple_point).setVisibility(View.GONE);
        nameRow = findViewById(R.id.visit_name_rl);
        nameRow.setVisibility(View.VISIBLE);
        patientNameView = (TextView) findViewById(R.id.visit_name_txt);
        remindDateView = (TextView) footerView.findViewById(R.id.remind_date);
        remindDateView.setVisibility(View.VISIBLE);
        loadPlan();
    }

    final void setupFooter() {
        topBar.setTitle("我的随访计划")
                .setRightText("编辑", new VisitPlanEditClickListener(this));
        View check = footerView.findViewById(R.id.simple_chekbox);
        check.setVisibility(View.GONE);
        View modelButton = footerView.findViewById(R.id.bt_bule);
        // The checkbox and the blue button are hidden, leaving the delete button as the footer's
        // action.
        footerView.findViewById(R.id.bt_bule).setVisibility(View.GONE);
        deleteButton = (TextView) footerView.findViewById(R.id.bt_white);
        deleteButton.setText("删除该项计划");
        deleteButton.setOnClickListener(new VisitPlanDeleteClickListener(this));
    }

    final void loadPlan() {
        // The null check keeps a launch without a plan id from reaching the API.
        if (planId != null) {
            HttpUtils.showLoadingState(this);
            HomeAndFollowUpApi.getPlanDetail(this, handler, planId);
        }
    }

    /**
     * Runs once the reply arrives. Each call builds a new VisitListManager, appends the footer to
     * its root, and adds that root as the container's last child.
     */
    void showPlan(VisitInfo theplan) {
        nameEdit.setText(theplan.getTitle());
        remindDateView.setText(plan.getRemindMessageView());
        planView = new VisitListManager(theplan.getVisitList(), this, headerView, 3);
        planView.getRootLayout().addView(footerView);
        patientNameView.setText(theplan.getVisit_patientname());
        container.addView(planView.getRootLayout(), container.getChildCount());
    }
}
