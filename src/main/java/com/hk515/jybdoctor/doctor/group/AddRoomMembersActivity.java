/*
 * Shows a doctor list for picking people to invite into a group, and returns the doctors the user
 * checked to the calling activity. onCreate reads the intent extras and then calls loadDoctors,
 * which asks GroupApi.queryFriendsForGroup when a group id was passed in and
 * DoctorFriendApi.loadDoctorFriendList otherwise; both report to memberListHandler. Tapping a row
 * flips that doctor's isChecked flag, within the chooseLimit cap, and updates the count on the
 * top-right button. Pressing that button collects the checked entries from selectedDoctors and
 * returns them under "EXTRA_DATA" with RESULT_OK. The letter sidebar scrolls the list to the first
 * row whose getFirstPinYin matches the letter touched.
 */
package com.hk515.jybdoctor.doctor.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.doctor.friends.DoctorFriendApi;
import com.hk515.jybdoctor.doctor.friends.PhoneContactActivity;
import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.views.MLetterView;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AddRoomMembersActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener, MLetterView.LetterChangedListener {

	View searchHeader, deleteIcon;
	MLetterView letterView;
	private TextView confirmButton;
	View emptyHeader;
	private View contactHeader;
    View searchNoData;
    ArrayList<String> removeList = null;
	protected boolean isCurrentMaster = false;
	protected int chooseLimit = 1000;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh:
			loadDoctors(0);// 加载联系人列表
			break;
		case R.id.icon_delete:
			searchInput.setText("");
			break;
		case R.id.top_right:
			// The result is kept in checkedDoctors so it can be put into the result intent below.
			checkedDoctors = getCheckedDoctors();
			if (checkedDoctors == null || checkedDoctors.size()<=0){
				ToastUtils.show("请选择医生");
			}else {
				Intent intent = new Intent();
				intent.putExtra("EXTRA_DATA", checkedDoctors);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.ll_phone_contact:
			startActivity(new Intent(this, PhoneContactActivity.class));
			break;
		default:
			break;
		}

	}

	/**
	 * Builds a new list on every call, so callers get a count of the moment; with no
	 * selectedDoctors it returns an empty list, never null.
	 */
	private ArrayList<BaseFriendInfo> getCheckedDoctors(){
		ArrayList<BaseFriendInfo> list = new ArrayList<>();
		if(selectedDoctors!=null && selectedDoctors.size()>0){
			for(BaseFriendInfo inf : selectedDoctors){
				if(inf.isChecked()){
					list.add(inf);
				}
			}
		}
		return list;
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// A missing group id becomes "" so that loadDoctors takes the plain friend-list branch.
		groupId = intent.getStringExtra("EXTRA_DATA");
		if (groupId == null) {
			groupId = "";
		}
		isCurrentMaster = intent.getBooleanExtra("EXTRA_IS_CURRENTMASTER", false);
		removeList = intent.getStringArrayListExtra("EXTRA_REMOVE_LIST");
		// With no "EXTRA_CHOOSE_LIMIT" extra the cap is 1000 checked doctors.
		chooseLimit = intent.getIntExtra("EXTRA_CHOOSE_LIMIT", 1000);
	}

	/**
	 * Runs loadTask, an IndexUpdateTask, on a new background thread each time it is called.
	 */
	final void startLoading() {
		new Thread(loadTask).start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_friends);
		// The handler and intent extras must be set before loadDoctors, which reads groupId and
		// posts its results to memberListHandler.
		setHandler(memberListHandler);
		readIntentExtras();
		setupViews();
		loadDoctors(0);// 加载好友列表
	}

	private void setupViews() {
		bindViews();
        topBar.setTitle("邀请医生");
		((TextView) contactHeader.findViewById(R.id.text_name)).setText("手机通讯录好友");
		contactHeader.findViewById(R.id.image_photo).setBackgroundResource(R.drawable.ic_phone_contact);
		headers.add(contactHeader);
		letterView.setOnTouchingLetterChangedListener(this);
		letterView.setTextView((TextView) findViewById(R.id.text_alpha_big));
		letterView.setSearchImage(findViewById(R.id.image_alpha_search));

		// Pull-to-refresh is wired up and then disabled, and onRefresh does nothing.
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.init();
		refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
		refreshLayout.setEnabled(false);

		searchHeader.getViewTreeObserver().addOnGlobalLayoutListener(new AddMembersLayoutListener(this));

		searchInput.addTextChangedListener(new AddMembersSearchWatcher(this));

		listView.setOnTouchListener(new AddMembersTouchListener(this));

	}

	private void bindViews() {
		confirmButton = (TextView) findViewById(R.id.top_right);
		searchHeader = LayoutInflater.from(this).inflate(R.layout.header_search_doctor_friends, null);
		searchInput = (EditText) searchHeader.findViewById(R.id.edit_input);
		deleteIcon = searchHeader.findViewById(R.id.icon_delete);
		searchNoData = searchHeader.findViewById(R.id.ll_search_nodata);
		letterView = (MLetterView) findViewById(R.id.letter_view);
		refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refreshLayout);
		listView = (ListView) findViewById(R.id.list);
		contactHeader = LayoutInflater.from(this).inflate(R.layout.header_new_doctor_friends, null);
		// The header gets the ll_phone_contact id so onClick can tell a tap on it apart from other
		// views and open PhoneContactActivity.
		contactHeader.setId(R.id.ll_phone_contact);
		
		listView.setOnItemClickListener(this);
		
		
		ViewUtils.setOnClickListeners(this, new View[]{contactHeader, deleteIcon, confirmButton});
	}

	/**
	 * Returns true only when every character of source is found in find by StringUtils2.contains.
	 * For source "ab" and find "abc" it returns true; for "ad" it returns false at 'd'. An empty
	 * source returns true.
	 */
	boolean containsAllChars(String source, String find) {
		boolean result = false;
		for (int i = 0; i < source.length(); i++) {
			String s = String.valueOf(source.charAt(i));
			if (!StringUtils2.contains(find, s)) {
				return result;
			}
		}
		result = true;
		return result;
	}

	@Override
	public void onLetterChanged(String letter) {
		// "*" jumps to the first row and "#" to the last. Any other letter moves the list only if
		// a matching row exists, otherwise the position stays as it is.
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
	 * Returns the adapter position of the first item whose first pinyin letter equals letter, or
	 * -1 when the list has no adapter or nothing matches. Null items are skipped, and every other
	 * item is cast to BaseFriendInfo.
	 */
	private int findPositionByLetter(String letter) {
		if (listView == null || listView.getAdapter() == null) {
			return -1;
		}
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			Object se = listView.getAdapter().getItem(i);
			if (se != null) {
				if (letter.equals(((BaseFriendInfo) se).getFirstPinYin())) {
					// 就是他了！找到了！
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {

	}

	/**
	 * Adapter over a list of BaseFriendInfo that keeps a reference to the list it is given and
	 * does not copy it. setData only swaps that reference, so the caller must call
	 * notifyDataSetChanged afterwards.
	 */
	public class MyAdapter extends BaseAdapter {
		private ArrayList<BaseFriendInfo> data = new ArrayList<BaseFriendInfo>();

		public MyAdapter(ArrayList<BaseFriendInfo> data) {
			super();
			this.data = data;
		}
		
		public void setData(ArrayList<BaseFriendInfo> data){
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so row ids cannot tell items apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BaseFriendInfo entity = data.get(position);
			MemberViewHolder vh;
			if(convertView==null){
				convertView = View.inflate(AddRoomMembersActivity.this, R.layout.item_doctor_group, null);
				 vh = new MemberViewHolder(convertView);
				convertView.setTag(vh);
			}else{
				vh = (MemberViewHolder) convertView.getTag();
			}

			// The default image is the doctor icon for DoctorInfo entries. For other entries it is
			// the female patient icon when getSex() is 1 and the male patient icon otherwise.
			ImageLoaderHelper.displayImageDefault(entity.getPhotoUrl(), vh.photo,
					(entity instanceof DoctorInfo) ? R.drawable.icon_photo_doctor_default : entity.getSex() == 1 ? R.drawable.icon_photo_default_patient_female : R.drawable.icon_photo_default_patient_male);
			vh.nameText.setText(entity.name);
			vh.departmentText.setText(entity.getDepartment());
			vh.hospitalText.setText(entity.getHospital());
			vh.checkBox.setChecked(entity.isChecked());

			// 分组头的setting
			String letter = data.get(position).getFirstPinYin();
			// Row 0 is compared with " ", so it shows a letter header unless its own letter is "
			// ". For the letters A, A, B, rows 0 and 2 show headers and row 1 shows a plain
			// divider.
			String lastLetter = " ";
			if (position - 1 >= 0) {
				lastLetter = data.get(position - 1).getFirstPinYin();
			}

			if (!lastLetter.equals(letter)) {// 第一个首字母头
				vh.letterText.setVisibility(View.VISIBLE);
				vh.letterText.setText(letter);
				vh.divider.setVisibility(View.GONE);// 先把普通的分界线隐藏
			} else {
				vh.letterText.setVisibility(View.GONE);
				vh.divider.setVisibility(View.VISIBLE);
			}
			// Only the last row shows the bottom divider.
			vh.bottomDivider.setVisibility(position == data.size() - 1 ? View.VISIBLE : View.GONE);
			return convertView;
		}

    }
	
	/**
	 * Looks up the row's child views once, so recycled rows reuse them through the view tag. The
	 * checkbox is made non-focusable so the row still receives the list item click.
	 */
	static class MemberViewHolder{
		public MemberViewHolder(View v){
			photo = (ImageView) v.findViewById(R.id.image_photo_group);
			nameText = (TextView) v.findViewById(R.id.text_name);
			letterText = (TextView) v.findViewById(R.id.text_alpha);
			divider = v.findViewById(R.id.diviver);
			bottomDivider = v.findViewById(R.id.diviver_bottom);
			departmentText = (TextView) v.findViewById(R.id.text_department);
			hospitalText = (TextView) v.findViewById(R.id.text_hospital);
			checkBox = (CheckBox) v.findViewById(R.id.patient_checkbox);
			// A focusable checkbox would take the touch, and onItemClick would not run for the
			// row.
			checkBox.setFocusable(false);
		}
		ImageView photo;
		TextView nameText, letterText,departmentText,hospitalText;
		View divider,bottomDivider;
		CheckBox checkBox;
	}

	/**
	 * Mode 0 is a full reload: it shows the loading state, clears selectedDoctors and detaches the
	 * adapter. Mode 1 only shows the refresh spinner. Any other mode just sends the request. The
	 * mode is passed on to the API call, along with memberListHandler.
	 */
	protected void loadDoctors(int mode) {
		switch (mode) {
		case 0:
			// 显示“正在加载”
			HttpUtils.showLoadingState(this);
			// 隐去列表
			selectedDoctors.clear();
			listView.setAdapter(null);
			adapter = null;
			break;
		case 1:
			refreshLayout.setRefreshing(true);
			break;
		default:
			break;
		}
		if (!StringUtils2.isEmpty(groupId)) {//群聊邀请好友列表
			GroupApi.queryFriendsForGroup(AddRoomMembersActivity.this, memberListHandler, mode,groupId);
		} else {
			DoctorFriendApi.loadDoctorFriendList(this, memberListHandler, mode);
		}
	}

	protected String groupId = "";
	protected ArrayList<BaseFriendInfo> selectedDoctors = new ArrayList<BaseFriendInfo>();
	private ArrayList<BaseFriendInfo> checkedDoctors = null;
	List<View> headers = new ArrayList<View>();
	protected EditText searchInput;
	protected SwipyRefreshLayout refreshLayout;
	protected ListView listView;
	protected MyAdapter adapter;

	/**
	 * Created when the activity object is created, before onCreate, because onCreate and
	 * loadDoctors both need it.
	 */
	protected Handler memberListHandler = new MemberListHandler(this);

	private Runnable loadTask = new IndexUpdateTask(this);

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The clicked item is cast to DoctorInfo, so every row in this list must be a DoctorInfo.
		DoctorInfo doctor = (DoctorInfo) parent.getAdapter().getItem(position);
		if (doctor != null) {
			// A blacklisted doctor is never toggled. The dialog text depends on isCurrentMaster:
			// the group master is told to look in the blacklist, and anyone else is told the
			// doctor cannot join.
			if (doctor.isInRoomBlackList()) {//黑名单人在列表中忽略
				DialogHelper.showSingleDialog(AddRoomMembersActivity.this, 0, isCurrentMaster ? doctor.name + "医生已被您移到黑名单，请到群黑名单列表查看" : "很抱歉，" + doctor.name + "医生暂时无法加入该交流群", null);
				return;
			}
			// The cap blocks checking but never unchecking. With chooseLimit 3 and 3 doctors
			// checked, tapping an unchecked doctor shows the toast. Tapping a checked one unchecks
			// it and leaves 2.
			if (!doctor.isChecked() && getCheckedDoctors().size() == chooseLimit) {
				ToastUtils.show("该群成员已达上限，暂时不能加入");
				return;
			}
			doctor.setIsChecked(!doctor.isChecked());
			int checkedCount = getCheckedDoctors().size();
			// At 0 checked the button is hidden; at 2 it reads "确定(2)".
			confirmButton.setVisibility(checkedCount <= 0 ? View.GONE : View.VISIBLE);
			confirmButton.setText("确定" + (checkedCount > 0 ? "(" + checkedCount + ")" : ""));
			adapter.notifyDataSetChanged();
		}
	}
}
