/*
 * Screen for creating or editing a follow-up visit template; the IS_FOUND_OR_COMPILE extra selects
 * create mode when true. Both modes build a VisitListManager over a list of VisitItemInfo, add the
 * shared footer to its view and append that view to the ll_visit container. Create mode starts
 * with one blank item, while edit mode uses the VisitInfo passed in VISITINFO_MODEL. The create,
 * save, delete and close listeners each receive this activity. isInputValid copies the title and
 * items into visitInfo, and finishWithMessage sets HomeState.needRefreshTemplates.
 */
package com.hk515.jybdoctor.home.tools;

import android.content.Intent;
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
import com.hk515.jybdoctor.entity.VisitItemInfo;
import com.hk515.jybdoctor.home.HomeState;
import com.hk515.jybdoctor.home.tools.view.VisitListManager;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ModelCompileActivity extends BaseActivity {

    private TextView deleteButton;

    private TextView createButton;

    private EditText visitNameEdit;

    private LinearLayout visitContainer;

    private List<VisitItemInfo> visitItems;

    private VisitListManager visitListManager;

    private View headerView, footerView;

    VisitInfo visitInfo;

    /**
     * Created in a field initializer, so the handler exists before onCreate runs.
     */
    Handler messageHandler = new ModelCompileHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit);
        initViews();
    }

    @Override
    public void onBackPressed() {
        // A missing extra counts as edit mode. In that mode back finishes with a top-to-bottom
        // exit animation, and create mode keeps the default behaviour.
        if (!getIntent().getBooleanExtra("IS_FOUND_OR_COMPILE", false)) {
            finishWithAnim(R.anim.activity_out_top_to_bottom);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // visitListManager stays null when edit mode received no template, so the forward is
        // guarded.
        if (visitListManager != null) {
            visitListManager.onWindowFocus();
        }
    }

    private void initViews() {
        visitNameEdit = (EditText) findViewById(R.id.visit_name);
        visitNameEdit.setEnabled(true);

        // Header and footer are inflated without a parent so they can be attached later, by
        // VisitListManager and by addView on the list view.
        headerView = View.inflate(getApplicationContext(), R.layout.composite_head_foot_list, null);
        TextView headTv = (TextView) headerView.findViewById(R.id.composite_bule_txt);
        headTv.setText("+ 添加随访日程");
        headerView.findViewById(R.id.composite_txt).setVisibility(View.GONE);

        footerView = View.inflate(getApplicationContext(), R.layout.foot_visit, null);
        View simpAdd = footerView.findViewById(R.id.simplell);
        simpAdd.setVisibility(View.VISIBLE);

        visitContainer = (LinearLayout) findViewById(R.id.ll_visit);

        // Must run after the header and footer exist: both modes take buttons from footerView and
        // hand headerView to VisitListManager.
        setupButtons();
    }




    private void loadTemplate() {
        visitInfo = (VisitInfo) getIntent().getSerializableExtra("VISITINFO_MODEL");
        // Without a template no list manager is created, and the no-data state is shown instead.
        if (visitInfo == null) {
            ToastUtils.show("模板数据为空！");
            HttpUtils.showNoDataState(this);
        } else {
            visitItems = visitInfo.getVisitList();
            visitNameEdit.setText(visitInfo.getTitle());

            visitListManager = new VisitListManager(visitItems, this, headerView, 0);
            visitListManager.getView().addView(footerView);
            // Inserting at getChildCount appends the list after the container's existing children.
            visitContainer.addView(visitListManager.getView(), visitContainer.getChildCount());
        }
    }

    private void createTemplate() {
        visitInfo = new VisitInfo();
        visitItems = new ArrayList<VisitItemInfo>();

        // Seeds one blank item so a new template starts with one editable schedule row.
        visitItems.add(new VisitItemInfo());
        visitListManager = new VisitListManager(visitItems, this, headerView, 0);
        visitListManager.getView().addView(footerView);
        visitContainer.addView(visitListManager.getView(), visitContainer.getChildCount());
        visitListManager.refresh();
    }



    private void setupButtons() {
        // A missing extra reads as false, which means edit mode.
        boolean createTemplate = getIntent().getBooleanExtra("IS_FOUND_OR_COMPILE", false);
        if (createTemplate) {
            this.setPageName("yk1343");
            topBar.setTitle("创建随访模板");
            footerView.findViewById(R.id.bt_white).setVisibility(View.GONE);
            createButton = (TextView) footerView.findViewById(R.id.bt_bule);
            createButton.setText("创建");
            createButton.setOnClickListener(new CreateVisitModelListener(this));
            createTemplate();
        } else {
            loadTemplate();
            this.setPageName("yk1342");
            footerView.findViewById(R.id.bt_bule).setVisibility(View.GONE);
            topBar
                    .setTitle("编辑随访模板")
                    .setRightText("保存", new UpdateVisitModelListener(this))
                    ;

            deleteButton = (TextView) footerView.findViewById(R.id.bt_white);
            deleteButton.setText("删除该模板");
            deleteButton.setOnClickListener(new DeleteVisitModelListener(this));

            // 关闭按钮
            findViewById(R.id.top_back).setOnClickListener(new ModelCompileCloseListener(this));
        }
    }


    /**
     * Returns true only when the trimmed name is non-empty and getVisitItems returns a non-null
     * list; a null list is reported as missing schedule content or period. The stored title is
     * untrimmed even though the check trims it: a name of "  " fails, while " A " passes and is
     * saved as " A ".
     */
    final boolean isInputValid() {
        boolean result = false;
        List<VisitItemInfo> list = visitListManager.getVisitItems();
        if (StringUtils2.isEmpty(visitNameEdit.getText().toString().trim())) {
            ToastUtils.show("模板名称不能为空");
        } else if (list == null) {
            ToastUtils.show("日程内容/日程周期不能为空");
        } else {
            visitInfo.setTitle(visitNameEdit.getText().toString());
            visitInfo.setVisitlist(list);
            result = true;
        }
        return result;
    }


    /**
     * The refresh flag and toast are set even when intent is null. Only with an intent does it
     * start the next screen and finish, so a null intent leaves this screen open.
     */
    void finishWithMessage(String msg, Intent intent) {
        HomeState.needRefreshTemplates = true;
        ToastUtils.show(msg);
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }


}
