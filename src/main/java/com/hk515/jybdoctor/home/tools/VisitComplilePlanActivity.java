/*
 * Creates, starts or edits a follow-up plan made of a title, a patient, a list of dated visit
 * items and reminder settings. Intent extras choose the mode in initViews. IS_MODEL_PLAN fills the
 * form from a passed plan and offers to start it, IS_START builds a new plan with one item an hour
 * from now, and otherwise an existing plan is loaded for editing with save and delete.
 * validateInput copies the form into visitInfo, and finishWithIntent flags the plan list for
 * refresh before moving on. HomeState carries the cached patient and the refresh flags between
 * screens.
 */
package com.hk515.jybdoctor.home.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.entity.VisitInfo;
import com.hk515.jybdoctor.entity.VisitItemInfo;
import com.hk515.jybdoctor.home.HomeState;
import com.hk515.jybdoctor.home.tools.view.VisitListManager;
import com.hk515.jybdoctor.home.tools.view.VisitModelItemView;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VisitComplilePlanActivity extends BaseActivity {

	private View headView;
	private View footView;
	private LinearLayout visitContainer;
	private EditText titleEdit;
	VisitInfo visitInfo;
	private List<VisitItemInfo> visitItems;
	VisitListManager itemAdapter;
	private CheckBox remindMeBox;
	private CheckBox remindPatientBox;

	TextView remindMessageText;
	PatientInfo patient = null;
	private View remindTimeView;
	int remindIndex = -1;
	String patientUserId = null;
	private TextView startButton;
	private TextView deleteButton;
	private TextView patientNameText;
	/**
	 * Eight reminder lead-time labels in ascending order, from 5 minutes up to one week.
	 */
	final String[] remindOptions = { "提前5分钟", "提前15分钟", "提前30分钟", "提前1小时",
			"提前2小时", "提前1天", "提前2天", "提前一周" };
	private View patientRow;
	/**
	 * Read from the IS_START extra in onCreate, before initViews uses it to choose the mode.
	 */
	boolean isStart;
	VisitModelItemView modelItemView;
	String extraTag;
	Handler compilePlanHandler = new VisitCompilePlanHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visit);
		setHandler(compilePlanHandler);
		isStart = getIntent().getBooleanExtra("IS_START", false);
		initViews();
	}

	@Override
	public void onBackPressed() {
		// The start and model-plan screens use the normal back action, while the edit screen
		// leaves with a top-to-bottom exit animation.
		if (getIntent().getBooleanExtra("IS_MODEL_PLAN", false)
				|| isStart == true) {
			super.onBackPressed();
		} else {
			finishWithAnim(R.anim.activity_out_top_to_bottom);
		}
	}
	
	private void initViews() {
		titleEdit = (EditText) findViewById(R.id.visit_name);
		titleEdit.setEnabled(true);
		titleEdit.setHint("输入计划名称");
		headView = View.inflate(this, R.layout.composite_head_foot_list, null);
		((TextView) headView.findViewById(R.id.composite_bule_txt))
				.setText("+ 添加随访日程");
		headView.findViewById(R.id.composite_txt).setVisibility(View.GONE);
		footView = View.inflate(this, R.layout.foot_visit, null);
		footView.findViewById(R.id.simplell).setVisibility(View.VISIBLE);
		remindMessageText = (TextView) footView
				.findViewById(R.id.RemindMessageEdit);
		visitContainer = (LinearLayout) findViewById(R.id.ll_visit);
		findViewById(R.id.simple_txt).setVisibility(View.VISIBLE);
		patientRow = findViewById(R.id.visit_name_rl);
		patientRow.setVisibility(View.VISIBLE);
		patientNameText = (TextView) findViewById(R.id.visit_name_txt);
		remindMeBox = (CheckBox) footView.findViewById(R.id.check_remind_my);
		remindPatientBox = (CheckBox) footView
				.findViewById(R.id.check_remind_patient);
		remindTimeView = footView.findViewById(R.id.RemindTime);
		// loadPlan must run before bindTimeWatcher, which needs the list that loadPlan builds.
		// setupStartMode runs after loadPlan, so its applyCachedPatient sets the patient name text
		// last.
		if (getIntent().getBooleanExtra("IS_MODEL_PLAN", false)) {
			setPageName("yk1345");
			loadPlan();
			setupStartMode();
			bindTimeWatcher();
		} else if (isStart) {
			setPageName("yk1334");
			setupStartMode();
			setupNewVisit();
		} else {
			setPageName("yk1332");
			setupEditMode();
			loadPlan();
		}
		bindListeners();
		initEmpty();
	}
	
	private void initEmpty() {
	}

	private void bindListeners() {
		remindMeBox.setOnCheckedChangeListener(new PlanToggleListener(this));
		remindPatientBox
				.setOnCheckedChangeListener(new PlanSwitchListener(this));
		remindTimeView.setOnClickListener(new RemindTimeClickListener(this));
		findViewById(R.id.top_back).setOnClickListener(new CloseClickListener(this));
	}

	/**
	 * Editing disables the title field, and the footer swaps to a single delete button with the
	 * blue button hidden.
	 */
	private void setupEditMode() {

		topBar.setTitle("编辑随访计划").setRightText("保存", new SavePlanClickListener(this));
		titleEdit.setTextColor(ResourceUtils.getColor(R.color.text_main));
		titleEdit.setEnabled(false);
		patientNameText.setTextColor(ResourceUtils.getColor(R.color.text_main));
		findViewById(R.id.point).setVisibility(View.INVISIBLE);
		footView.findViewById(R.id.simple_chekbox).setVisibility(View.VISIBLE);
		footView.findViewById(R.id.bt_bule).setVisibility(View.GONE);
		deleteButton = (TextView) footView.findViewById(R.id.bt_white);
		deleteButton.setText("删除该项计划");
		deleteButton.setOnClickListener(new DeletePlanClickListener(this));
		patientRow.setOnClickListener(new NoOpClickListener(this));
	}

	private void loadPlan() {
		visitInfo = (VisitInfo) getIntent().getSerializableExtra(
				"VISITINFO_PLAN");
		// With no plan in the intent, the screen shows the no-data state and itemAdapter stays
		// null. bindTimeWatcher and onWindowFocusChanged both check for that null.
		if (visitInfo == null) {
			ToastUtils.show("随访数据为空!");
			HttpUtils.showNoDataState(this);
			return;
		}
		patientUserId = visitInfo.getPatientUserId();
		patientNameText.setText(visitInfo.getVisit_patientname());
		titleEdit.setText(visitInfo.getTitle());
		// A plan without a reminder text gets reminder type 5 and the "two hours ahead" label as
		// its default.
		if (StringUtils2.isEmpty(visitInfo.getRemindMessageEdit())) {
			visitInfo.setRemindType(5);
			remindMessageText.setText("提前2小时");
		} else {
			remindMessageText.setText(visitInfo.getRemindMessageEdit());
		}
		remindMeBox.setChecked(visitInfo.isIsRemindMe());
		remindPatientBox.setChecked(visitInfo.isIsRemindPatient());
		// Called after both boxes are set, so the reminder-time row matches their loaded state.
		updateRemindVisibility();
		visitItems = visitInfo.getVisitList();
		// Mode 2, with headView as the list header. footView goes after the items, and the whole
		// list goes after the container's current children.
		itemAdapter = new VisitListManager(visitItems, this, headView, 2);
		itemAdapter.getView().addView(footView);
		visitContainer.addView(itemAdapter.getView(),
				visitContainer.getChildCount());
	}

	@SuppressLint("SimpleDateFormat")
	private void setupNewVisit() {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd~HH:mm");
		visitInfo = new VisitInfo();
		visitInfo.setRemindType(5);
		remindMessageText.setText("提前两小时");
		remindMeBox.setChecked(visitInfo.isIsRemindMe());
		remindPatientBox.setChecked(visitInfo.isIsRemindPatient());
		visitItems = new ArrayList<VisitItemInfo>();
		VisitItemInfo newInfo = new VisitItemInfo();
		calendar.setTime(new Date());
		// The first item defaults to one hour from now. For example, at 23:30 the date part rolls
		// over to the next day and the time becomes 00:30.
		calendar.add(Calendar.HOUR_OF_DAY, 1);
		String date = format.format(calendar.getTime());
		// The formatted value splits on ~ into the date part at index 0 and the HH:mm part at
		// index 1.
		newInfo.setVisitTxtNY(date.split("~")[0]);
		newInfo.setVisitTxtSF(date.split("~")[1]);
		visitItems.add(newInfo);
		itemAdapter = new VisitListManager(visitItems, this, headView, 2);
		itemAdapter.getView().addView(footView);
		visitContainer.addView(itemAdapter.getView(),
				visitContainer.getChildCount());
		itemAdapter.refresh();
	}

	private void setupStartMode() {
		topBar.setTitle("发起随访计划");
		footView.findViewById(R.id.simple_chekbox).setVisibility(View.VISIBLE);
		footView.findViewById(R.id.bt_white).setVisibility(View.GONE);
		startButton = (TextView) footView.findViewById(R.id.bt_bule);
		startButton.setText("发起");
		startButton.setOnClickListener(new SubmitPlanClickListener(this));
		patientRow.setOnClickListener(new AddPatientClickListener(this));
		applyCachedPatient();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Keys on the result code rather than the request code, so any child screen that returns
		// 666 with a PATIENT_INFO extra sets the patient. Other results are ignored.
		switch (resultCode) {
		case 666:
			if (data.getSerializableExtra("PATIENT_INFO") != null) {
				PatientInfo p = (PatientInfo) data
						.getSerializableExtra("PATIENT_INFO");
				patient = p;
				patientNameText.setText(p.name);
				patientUserId = p.hkId;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Checks the title, patient, item list and expiry in that order and toasts only the first
	 * problem found. Only when every check passes does it copy the list, both reminder flags, the
	 * title and the patient id into visitInfo and return true.
	 */
	final boolean validateInput() {
		List<VisitItemInfo> visitList = this.itemAdapter.getVisitList();
		boolean valid = false;
		if (StringUtils2.isEmpty(titleEdit.getText().toString().trim())) {
			ToastUtils.show("随访名称不能为空");
		} else if (StringUtils2.isEmpty(patientUserId)) {
			ToastUtils.show("随访患者不能为空");
		} else if (visitList == null) {
			ToastUtils.show("日程内容/日程周期不能为空");
		} else if (itemAdapter.hasExpired()) {
			ToastUtils.show("不能选择已过期的时间");
		} else {
			valid = true;
			visitInfo.setVisitlist(visitList);
			visitInfo.setIsRemindMe(remindMeBox.isChecked());
			visitInfo.setIsRemindPatient(remindPatientBox.isChecked());
			visitInfo.setTitle(titleEdit.getText().toString());
			visitInfo.setPatientUserId(patientUserId);
		}
		return valid;
	}
	
	/**
	 * 绑定监听
	 */
	private void bindTimeWatcher(){
		// Depends on the list built by loadPlan; without an adapter, or with no children, there is
		// nothing to watch.
		if(itemAdapter == null || itemAdapter.getView().getChildCount() <= 0){
			return;
		}
		
		ArrayList timelist = getIntent().getParcelableArrayListExtra("timelist");
		// The list's first child is taken as the item whose date text gets a PlanSearchWatcher.
		// The watcher receives the intent's timelist, which is null when that extra is absent.
		modelItemView  = (VisitModelItemView) itemAdapter.getView().getChildAt(0);
		modelItemView.nyText.addTextChangedListener(new PlanSearchWatcher(this, timelist));
	}

	private void applyCachedPatient() {
		// The cached patient is used only when HomeState.usePatientPlans is set. Otherwise the
		// name text asks the user to choose a patient, while patient and patientUserId keep
		// whatever values they already hold.
		if (HomeState.usePatientPlans && HomeState.currentPatient != null) {
			patientNameText.setText(HomeState.currentPatient.name);
			patientUserId = HomeState.currentPatient.hkId;
			patient = HomeState.currentPatient;
		} else {
			patientNameText.setText("选择患者");
		}
	}
	
	final void updateRemindVisibility() {
		// The reminder-time row shows while at least one reminder box is checked, and becomes GONE
		// when both are off.
		if (remindMeBox.isChecked() || remindPatientBox.isChecked()) {
			remindTimeView.setVisibility(View.VISIBLE);
		} else {
			remindTimeView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain and loss, for example when a dialog closes, so the item dates
		// are redrawn. itemAdapter is null here when loadPlan found no plan.
		if (itemAdapter != null) {
			itemAdapter.refreshDates();
		}
	}
	
	void finishWithIntent(String message, Intent intent) {
		// Sets the refresh flag before starting the next screen. An empty message shows no toast,
		// and finish removes this screen.
		HomeState.needRefreshPlans = true;
		if (!StringUtils2.isEmpty(message)) {
			ToastUtils.show(message);
		}
		startActivity(intent);
		finish();
	}
}
