/*
 * Shows a list of patients to pick from, either as a searchable list (IS_PLUS_SELECT) or as
 * checkbox rows with a next button, and loads the data through HomeRequests. Results go back to
 * the AddPatientHandler. onCreate reads the intent flags and runs one of two setup paths. Each
 * path registers a layout listener on its header view and then calls refreshData. refreshData
 * shows a loading state and asks for either the doctor's patient list or one group's users. The
 * adapter, the letter index, the checked-state helpers and the next button all read the shared
 * patientList, and each PatientInfo holds its own checked flag.
 */
package com.hk515.jybdoctor.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.helper.BaseSearchList;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.views.MLetterView;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面: 选择患者（通用）
 */
public class AddPatientActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener,
		MLetterView.LetterChangedListener {

	/**
	 * Null until assigned; onActivityResult checks for null before calling notifyDataSetChanged.
	 */
	PatientListAdapter adapter;
	SwipyRefreshLayout refreshLayout;
	ListView listView;
	MLetterView letterView;
	/**
	 * Patients in display order. bindView compares neighbours in this list to place letter
	 * headers, findPositionByLetter scans it, and PatientSearchList receives this same list.
	 */
	List<PatientInfo> patientList = new ArrayList<>();
	View headerView;
	private View deleteIcon;
	protected EditText searchEdit;
	View headerSearchView;
	/**
	 * True gives the search layout with no checkboxes; false gives checkbox rows and the next
	 * button.
	 */
	boolean isPlusSelect = false;
	/**
	 * When true, Back and the exit path both go through confirmExit.
	 */
	boolean isGroupingAdd = false;
	/**
	 * Chooses which request fetchPatients sends: the full patient list when true, the group's
	 * users when false.
	 */
	private boolean needRequestPatientList = false;
	/**
	 * onCreate overwrites this with the GROUP_ID extra, which can be null; fetchPatients passes it
	 * through safeString before sending.
	 */
	private String groupId = "";
	boolean isBusy = false;
	/**
	 * Set only in initNormalView; updateNextButton uses it whenever patientList is non-empty, so
	 * initNormalView must run before that.
	 */
	private Button nextButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_friends);

		// The handler field initializer runs before onCreate, so the handler already exists at
		// this point.
		setHandler(handler);

		isPlusSelect = getIntent().getBooleanExtra("IS_PLUS_SELECT", false);
		isGroupingAdd = getIntent().getBooleanExtra("Is_GROUPING_ADD_PATIENT", false);
		needRequestPatientList = getIntent().getBooleanExtra("NEED_REQUEST_PATIENT_LIST", false);
		this.groupId = getIntent().getStringExtra("GROUP_ID"); //传递过来的groupId

		// Picks the setup path once per creation; the two paths inflate different headers and
		// attach different listeners.
		if (isPlusSelect) {
			initSearchView();
		} else {
			initSelectView();
		}
	}

	private View emptyView;

	/**
	 * Inflated lazily and cached, so repeated empty states reuse one view. Four sections of the
	 * shared layout are hidden, and the show-card button opens the add-patient QR flow.
	 */
	private View getEmptyView() {
		if (emptyView == null) {
			emptyView = LayoutInflater.from(AddPatientActivity.this).inflate(R.layout.layout_doctor_patient_no_data, null);
			emptyView.findViewById(R.id.btn_show_my_card).setOnClickListener(new AddPatientQrCodeClickListener(this));

			emptyView.findViewById(R.id.new_patient).setVisibility(View.GONE);
			emptyView.findViewById(R.id.diviver_bottom).setVisibility(View.GONE);
			emptyView.findViewById(R.id.rl_patients).setVisibility(View.GONE);
			emptyView.findViewById(R.id.diviver_bottom1).setVisibility(View.GONE);
		}
		return emptyView;
	}

	/**
	 * Adds the empty view only when the list exists and holds zero patients; a null list shows
	 * nothing.
	 */
	final void showEmptyView() {
		if (patientList != null && patientList.size() == 0) {
			HttpUtils.addLoadStateView(this, getEmptyView());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In grouping-add mode Back is handled here instead of by the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && isGroupingAdd) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint({"WrongViewCast","SetTextI18n"})
	private void initSelectView() {
		topBar.setTitle("选择患者");

		headerView = LayoutInflater.from(this).inflate(R.layout.header_patient, null);
		headerView.findViewById(R.id.new_patient).setVisibility(View.GONE);
		headerView.findViewById(R.id.diviver_bottom).setVisibility(View.GONE);

		letterView = (MLetterView) findViewById(R.id.letter_view);
		refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refreshLayout);
		listView = (ListView) findViewById(R.id.list);
		letterView.setOnTouchingLetterChangedListener(this);
		letterView.setTextView((TextView) findViewById(R.id.text_alpha_big));
		letterView.setSearchImage(findViewById(R.id.image_alpha_search));
		// Clears any letters so the side bar starts empty until data arrives.
		letterView.clearLetters();

		refreshLayout.setOnRefreshListener(this);
		refreshLayout.initDefaults();
		refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
		// Pull-to-refresh is disabled, which matches the empty onRefresh.
		refreshLayout.setEnabled(false);
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new AddPatientLayoutListener2(this));
		refreshData();
	}

	/**
	 * Select-mode wiring: the top-right view becomes the next button with empty text, and
	 * updateNextButton then sets its count and visibility from the current checks.
	 */
	final void initNormalView() {
		nextButton = (Button) findViewById(R.id.top_right);
		topBar.setRightText("", new MassTextingClickListener2(this));
		updateNextButton();
		headerView.setOnClickListener(new PatientGroupingSelectClickListener(AddPatientActivity.this));
		listView.setOnItemClickListener(new AddPatientItemClickListener2(AddPatientActivity.this));
	}

	/**
	 * Grouping-add wiring: the confirm text and the back arrow get their own listeners, and row
	 * taps toggle checks through AddPatientCheckItemClickListener.
	 */
	final void initAddGroupView() {
		topBar.setTitle("添加分组患者")
				.setRightText("确定", new AddPatientDoneClickListener(this))
				.setBackListener(new AddPatientSubmitClickListener(this));


		listView.setOnItemClickListener(new AddPatientCheckItemClickListener(this));

	}

	private void initSearchView() {
		topBar.setTitle("选择患者");
		letterView = (MLetterView) findViewById(R.id.letter_view);
		refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refreshLayout);
		listView = (ListView) findViewById(R.id.list);
		headerSearchView = LayoutInflater.from(this).inflate(R.layout.header_search_doctor_friends, null);
		searchEdit = (EditText) headerSearchView.findViewById(R.id.edit_input);
		deleteIcon = headerSearchView.findViewById(R.id.icon_delete);
		letterView.setOnTouchingLetterChangedListener(this);
		letterView.setTextView((TextView) findViewById(R.id.text_alpha_big));
		letterView.setSearchImage(findViewById(R.id.image_alpha_search));
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.initDefaults();
		refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
		refreshLayout.setEnabled(false);
		headerSearchView.getViewTreeObserver().addOnGlobalLayoutListener(new AddPatientLayoutListener(this));
		refreshData();
	}

	/**
	 * Valid only in search mode, because deleteIcon and searchEdit are assigned only in
	 * initSearchView.
	 */
	final void initListeners() {
		listView.setOnItemClickListener(new AddPatientItemClickListener(this));
		initAdapter();
		deleteIcon.setOnClickListener(new ClearSearchClickListener(this));
	}

	private BaseSearchList searchHelper;

	/**
	 * Search matches patients by name and by spelled name. The helper gets the edit box, the
	 * delete icon, the list view and the shared patientList.
	 */
	private void initAdapter() {
		List keyProviders = new ArrayList<>();
		keyProviders.add(new PatientNameSearchKeyProvider(this));
		keyProviders.add(new PatientSpellNameSearchKeyProvider(this));
		searchHelper = new PatientSearchList(this, this, searchEdit, deleteIcon, listView, patientList, null, keyProviders);
	}

	private void refreshData() {
		fetchPatients();
	}

	// 读取数据
	final void fetchPatients() {
		HttpUtils.showLoadingState(this);
		if (needRequestPatientList) {
			HomeRequests.queryDoctorPatients(this, handler, 1001, true);
		} else {
			// 请求服务器的分组数据
			HomeRequests.queryGroupUsers(this, handler, StringUtils2.safeString(this.groupId));
		}
	}

	/**
	 * Stops at the first checked patient; a null or empty list gives false.
	 */
	final boolean hasCheckedPatients() {
		if (patientList != null && patientList.size() > 0) {
			for (PatientInfo item : patientList) {
				if (item.isChecked()) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Always returns a new list, which is empty when nothing is checked or patientList is null.
	 */
	final List<PatientInfo> getCheckedPatients() {
		List<PatientInfo> patients = new ArrayList<>();
		if (patientList != null && patientList.size() > 0) {
			for (PatientInfo item : patientList) {
				if (item.isChecked()) {
					patients.add(item);
				}
			}
		}
		return patients;
	}


	/**
	 * Casts each element to PatientInfo, so a wrong element type throws ClassCastException. A null
	 * array gives an empty list.
	 */
	private List<PatientInfo> toPatientList(Object[] patientinfoArr) {
		List<PatientInfo> returnList = new ArrayList<PatientInfo>();
		if (patientinfoArr != null) {
			for (int i = 0; i < patientinfoArr.length; i++) {
				returnList.add((PatientInfo) patientinfoArr[i]);
			}
		}
		return returnList;
	}

	/**
	 * 根据传入的分组患者数据，设置当前所有患者的选中状态
	 */
	private void checkPatients(Object[] patientinfoArr) {
		// This cast holds because toPatientList always builds an ArrayList.
		ArrayList<PatientInfo> arrayList = (ArrayList<PatientInfo>) toPatientList(patientinfoArr);
		if (patientList != null && arrayList != null) {
			// For each incoming patient, the first equal entry in patientList is checked. Existing
			// checks are never cleared. Example: incoming [A, C] against [A, B, C] checks A and C,
			// leaves B as it was, and the button reads 下一步(2).
			for (int i = 0; i < arrayList.size(); i++) {
				PatientInfo pi = arrayList.get(i);
				for (int process_num = 0; process_num < patientList.size(); process_num++) {
					if (pi.equals(patientList.get(process_num))) {
						patientList.get(process_num).setIsChecked(true);
						break;
					}
				}
			}

			updateNextButton();
		}
	}

	/**
	 * Counts the checked patients. Example: 3 checked gives a visible 下一步(3), and 0 checked hides
	 * the button. A null or empty list leaves the button as it is.
	 */
	final void updateNextButton() {
		if (patientList != null && patientList.size() > 0) {
			int checkedCount = 0;
			for (PatientInfo item : patientList) {
				if (item.isChecked()) {
					checkedCount++;
				}
			}
			nextButton.setVisibility(View.VISIBLE);
			nextButton.setText("下一步(" + checkedCount + ")");

			// 如果选中数目为0，直接隐藏下一步的按钮
			if (checkedCount == 0) {
				nextButton.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Reacts to any RESULT_OK whatever the requestCode. It expects a GroupingList array extra and
	 * marks matching patients as checked.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Object[] arrList = (Object[]) data.getSerializableExtra("GroupingList");
			if (arrList.length > 0) {
				checkPatients(arrList);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Does something only in grouping-add mode. With nothing checked it finishes at once;
	 * otherwise it asks 不保存 / 继续编辑 before leaving.
	 */
	final void confirmExit() {
		if (isGroupingAdd) {
			if (getCheckedPatients().size() == 0) {
				finish();
			} else {
				DialogHelper.showTwoButtonDialog(this, 0, "确定不保存分组设置吗？", "不保存", "继续编辑", new AddPatientCancelDialogListener(this));
			}
		}
	}


	@Override
	public void onLetterChanged(String letter) {
		// "*" jumps to the top and "#" to the last row. Any other letter jumps to the first
		// patient with that first pinyin, and no match leaves the position unchanged.
		if (letter.equals("*")) {
			listView.setSelection(0);
		} else if (letter.equals("#")) {
			listView.setSelection(listView.getCount() - 1);
		} else {
			int pos = findPositionByLetter(letter);
			if (pos != -1) {
				listView.setSelection(pos);
			}
		}
	}

	/**
	 * Linear scan that returns the first match. It finds the start of a letter group only if
	 * patientList is sorted by pinyin.
	 */
	private int findPositionByLetter(String letter) {
		for (int i = 0; i < patientList.size(); i++) {
			if (letter.equals(patientList.get(i).getFirstPinYin())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// 暂时没有要刷新的操作
	}

	@Override
	protected void onDestroy() {
		// Clears the shared HomeState tag when this screen goes away.
		HomeState.currentTag = "";
		super.onDestroy();
	}

	/**
	 * Each call starts a new thread that runs the same fetchTask instance.
	 */
	final void startFetchThread() {
		new Thread(fetchTask).start();
	}

	private Handler handler = new AddPatientHandler(this);
	private Runnable fetchTask = new IndexLetterRefreshTask(this);

	class PatientListAdapter extends ListBaseAdapter<PatientInfo> {

		public PatientListAdapter(List<PatientInfo> dataList) {
			super(dataList);
		}

		@Override
		public ItemHolder<PatientInfo> getHolder() {
			return new PatientItemHolder();
		}
	}

	class PatientItemHolder extends ItemHolder<PatientInfo> {

		ImageView photoImage;
		TextView nameText;
		CheckBox checkBox;
		TextView letterText;
		TextView statusText;
		View divider;

		@Override
		public View createDefaultView() {
			View view = View.inflate(AddPatientActivity.this, R.layout.item_doctor_friends, null);
			// Checkboxes exist only in select mode. Making them non-focusable lets ListView item
			// clicks still reach the row.
			if (!isPlusSelect) {
				view.findViewById(R.id.ll_checkbox).setVisibility(View.VISIBLE);
				checkBox = (CheckBox) view.findViewById(R.id.patient_checkbox);
				checkBox.setFocusable(false);
			}
			photoImage = (ImageView) view.findViewById(R.id.image_photo);
			nameText = (TextView) view.findViewById(R.id.text_name);
			letterText = (TextView) view.findViewById(R.id.text_alpha);
			divider = view.findViewById(R.id.diviver);
			statusText = (TextView) view.findViewById(R.id.patient_state);
			return view;
		}

		@Override
		public void bindView() {
			PatientInfo item = getItem();

			// Sex 1 falls back to the female default photo; any other value uses the male one.
			ImageLoaderHelper.displayImageDefault(item.getPhotoUrl(), photoImage, item.getSex() == 1 ?
					R.drawable.icon_photo_default_patient_female : R.drawable.icon_photo_default_patient_male);
			nameText.setText(item.name);
			if (!isPlusSelect) {
				checkBox.setChecked(item.isChecked());
			}
			int position = getPosition();
			PatientInfo itemCur = getItem();
			// A letter header shows when a row's pinyin differs from the row above; row 0 compares
			// against " ". Example: pinyins A, A, B give header A, then a divider, then header B.
			String prevLetter = position - 1 >= 0 ? (patientList.get(position - 1)).getFirstPinYin() : " ";
			String currentLetter = itemCur.getFirstPinYin();
			if (!prevLetter.equals(currentLetter)) {
				letterText.setVisibility(View.VISIBLE);
				letterText.setText(currentLetter);
				divider.setVisibility(View.GONE);
			} else {
				letterText.setVisibility(View.GONE);
				divider.setVisibility(View.VISIBLE);
			}

			// Status 1 shows 永久免费 and 2 shows 服务中; any other value hides the label, which also
			// clears it on recycled rows.
			if (item.getPatientListStatu() == 1) {
				statusText.setVisibility(View.VISIBLE);
				statusText.setText("永久免费");
			} else if (item.getPatientListStatu() == 2) {
				statusText.setVisibility(View.VISIBLE);
				statusText.setText("服务中");
			} else {
				statusText.setVisibility(View.GONE);
			}
		}
	}

}
