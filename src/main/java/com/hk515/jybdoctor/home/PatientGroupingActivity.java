/*
 * Lists the doctor's patient groups in one of two modes chosen by the PATIENT_SELECT intent extra.
 * Grouping mode manages groups, with a "新建" action and click and long-click handlers. Select mode
 * shows check boxes, a "新建分组" footer and a "确定" action. Requests go through HomeRequests, which is
 * given resultHandler, a PatientGroupingHandler built on this activity. groupings holds the loaded
 * list, and GroupingListAdapter draws each row with GroupingHolder. Setting the public static
 * needsRefresh makes the next onResume reload the list.
 */
package com.hk515.jybdoctor.home;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.GroupingInfo;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者分组设置页
 */
public class PatientGroupingActivity extends BaseActivity {
    /**
     * 列表View
     */
    ListView listView;

    //选择模式
    boolean selectMode = false;

    /**
     * 选择底部新建分组
     */
    private View selectFooter;
    private TextView selectFooterText;
    private View countFooter;
    TextView groupCountView;
    @Bind(R.id.btn_new_group)
    TextView btn_new_group;
    /**
     * Static, so it is shared by every instance. onResume clears it after starting a reload.
     */
    public static boolean needsRefresh = false;

    /**
     * -1 means no row is selected.
     */
    int selectedIndex = -1;
    List<GroupingInfo> groupings;   //数据
    GroupingListAdapter groupAdapter;   //适配器
    boolean pendingRefresh = false;
    /**
     * Built with this activity when the field is initialised and registered with setHandler in
     * onCreate. Every request in this class passes it along.
     */
    Handler resultHandler = new PatientGroupingHandler(this);    //handler

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_patient_group);
        ButterKnife.bind(this);
        setHandler(resultHandler);
        // Select mode is off unless the intent sets PATIENT_SELECT.
        selectMode = getIntent().getBooleanExtra("PATIENT_SELECT", false);

        // Turns off the refresh layout, so reloads happen only through onResume or explicit calls.
        findViewById(R.id.refreshLayout).setEnabled(false);

        // Must run before showSelectMode, which adds its footer to listView. The count footer is
        // therefore added first and appears above the select footer.
        initListView();
        if (selectMode) {
            showSelectMode();
        } else {
            showGroupingMode();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            // Drops the adapter, and reloadGroupings starts from an empty list before the request
            // goes out.
            groupAdapter = null;
            reloadGroupings();
            needsRefresh = false;
        }
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.list);
        listView.setDivider(null);  //去掉虚线
        countFooter = View.inflate(this, R.layout.foot_grouping_count, null);
        groupCountView = (TextView) countFooter.findViewById(R.id.grouping_count);
        // Passing false for isSelectable means the count footer cannot be clicked as a list item.
        listView.addFooterView(countFooter, null, false);
    }

    /**
     * 显示分组菜单
     */
    private void showGroupingMode() {
        topBar.setTitle("分组");
        reloadGroupings();
    }

    final void showCreateGroupDialog() {
        DialogHelper.showEditDialog(this, "新建分组", "请为新分组输入名称 ", 10, "确定", new GroupNameSubmitListener(this), null);
    }

    /**
     * setupGroupingMenu and setupSelectMenu are package-private and are not called within this
     * class.
     */
    final void setupGroupingMenu() {
        topBar.setRightText("新建", new GroupingRefreshClickListener(this));
        listView.setOnItemLongClickListener(new GroupItemLongClickListener(this));
        listView.setOnItemClickListener(new GroupItemClickListener(this));
    }

    final void reloadGroupings() {
        // Each request starts from a new empty list, so results are never added onto older data.
        groupings = new ArrayList<GroupingInfo>();
        requestGroupings();
    }

    private void requestGroupings() {
        HttpUtils.showLoadingState(this);
        // In select mode with PATIENT_USERID, only that patient's groups are queried (page
        // yk1232). Without that id (yk1311), or in grouping mode (yk1220), all groups are queried.
        if (selectMode) {
            if (!StringUtils2.isEmpty(getIntent().getStringExtra("PATIENT_USERID"))) {
                setPageName("yk1232");
                HomeRequests.queryGroupsByPatient(PatientGroupingActivity.this, resultHandler,
                        getIntent().getStringExtra("PATIENT_USERID"));
            } else {
                setPageName("yk1311");
                HomeRequests.queryPatientGroups(this, resultHandler);
            }
        } else {
            setPageName("yk1220");
            HomeRequests.queryPatientGroups(this, resultHandler);
        }
    }

    //创建分组
    final void createGroup(final String groupName) {
        // An empty name only shows a toast and leaves the dialog open. Otherwise the dialogs are
        // dismissed and the add request is sent with a loader.
        if (StringUtils2.isEmpty(groupName)) {
            ToastUtils.show("请输入分组名称");
        } else {
            DialogHelper.dismissDialogs(getApplicationContext());
            HttpUtils.showLoading(this);
            HomeRequests.addPatientGroup(this, resultHandler, groupName);
        }
    }

    //删除分组
    final void deleteGroup(final String groupId) {
        // Sent without showing a loader, unlike createGroup.
        HomeRequests.postPatientGroup(this, resultHandler, groupId);
    }

    /**
     * 选择分组
     */
    private void showSelectMode() {
        topBar.setTitle("选择分组");
        selectFooter = View.inflate(this, R.layout.foot_patient_grouping, null);
        selectFooterText = (TextView) selectFooter.findViewById(R.id.foot_txt);
        selectFooterText.setText("新建分组");
        // The ls view inside the footer is hidden, so only the "新建分组" text shows.
        selectFooter.findViewById(R.id.ls).setVisibility(View.GONE);
        listView.addFooterView(selectFooter, null, false);
        reloadGroupings();
    }

    final void setupSelectMenu() {
        topBar.setRightText("确定", new GroupingConfirmClickListener(this));

        View.OnClickListener addGroupListener = new AddGroupClickListener(this);
        selectFooterText.setOnClickListener(addGroupListener);

        // The extra btn_new_group appears only when the list has loaded and is empty. A null list
        // leaves the button as the layout defines it.
        if (groupings != null && groupings.size() == 0) {
            btn_new_group.setVisibility(View.VISIBLE);
            btn_new_group.setOnClickListener(addGroupListener);
        }

        listView.setOnItemClickListener(new GroupCheckItemClickListener(this));
    }

    /**
     * Returns the ids of the checked groups, in list order.
     */
    final List<String> getSelectedGroupIds() {
        List<String> selectedIds = new ArrayList<>();
        for (GroupingInfo grouping : getCheckedGroups()) {
            selectedIds.add(grouping.getGroupId());
        }
        return selectedIds;
    }

    /**
     * A null groupings list yields an empty result rather than an error.
     */
    final List<GroupingInfo> getCheckedGroups() {
        List<GroupingInfo> checked = new ArrayList<GroupingInfo>();
        if (groupings != null) {
            for (GroupingInfo grouping : groupings) {
                if (grouping.isChecked()) {
                    checked.add(grouping);
                }
            }
        }
        return checked;
    }

    private int[] groupColors = null;
    private void setGroupColor(View colorLabelView, int color) {
        // The palette is read from resources on first use and then cached.
        if (groupColors == null) {
            initGroupColors();
        }
        // color indexes groupColors, so it must be between 0 and 9. Indexes 0 to 8 map to
        // gouping_1 through gouping_9, and 9 maps to gouping_0. For example, color 0 gives
        // gouping_1. The background is cast to GradientDrawable.
        if (colorLabelView != null) {
            ((GradientDrawable) colorLabelView.getBackground()).setColor(groupColors[color]);
        }
    }
    private void initGroupColors() {
        groupColors = new int[]{
                ResourceUtils.getColor(R.color.gouping_1),
                ResourceUtils.getColor(R.color.gouping_2),
                ResourceUtils.getColor(R.color.gouping_3),
                ResourceUtils.getColor(R.color.gouping_4),
                ResourceUtils.getColor(R.color.gouping_5),
                ResourceUtils.getColor(R.color.gouping_6),
                ResourceUtils.getColor(R.color.gouping_7),
                ResourceUtils.getColor(R.color.gouping_8),
                ResourceUtils.getColor(R.color.gouping_9),
                ResourceUtils.getColor(R.color.gouping_0),
        };
    }

    private class GroupingHolder extends ItemHolder<GroupingInfo> {
        TextView titleView;
        TextView contentView;
        CheckBox checkBox;

        @Override
        public void bindView() {
            GroupingInfo grouping = getItem();
            // The title shows the first character of the group name. A null or empty name gives a
            // blank title.
            if (!TextUtils.isEmpty(grouping.getGroupName()))
                titleView.setText(grouping.getGroupName().subSequence(0, 1));
            else titleView.setText("");

            contentView.setText(grouping.getGroupName());
            // The box exists only in select mode, and it mirrors the group's checked flag on each
            // bind.
            if (selectMode) checkBox.setChecked(grouping.isChecked());

            setGroupColor(titleView, grouping.getColor());
        }

        @Override
        public View createDefaultView() {
            View view = View.inflate(getApplicationContext(), R.layout.item_grouping, null);
            titleView = (TextView) view.findViewById(R.id.grouping_title);//显示分组的首字
            contentView = (TextView) view.findViewById(R.id.grouping_content);//分组明细
            // Turning off focus on the check box keeps row clicks going to the list's item click
            // listener.
            if (selectMode) {
                checkBox = (CheckBox) view.findViewById(R.id.patient_checkbox);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setFocusable(false);
            }
            return view;
        }
    }

    //适配器
    class GroupingListAdapter extends ListBaseAdapter<GroupingInfo> {

        public GroupingListAdapter(List<GroupingInfo> dataList) {
            super(dataList);
        }

        @Override
        public ItemHolder<GroupingInfo> getHolder() {
            // A new holder is made on each call. Its layout depends on the activity's selectMode
            // at the time the view is created.
            return new GroupingHolder();
        }
    }
}
