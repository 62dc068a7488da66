/*
 * Abstract base for a chat room settings screen. onCreate reads the room id from "EXTRA_DATA",
 * binds the views and then calls the subclass hooks loadRoomData and initData. setupMembers fills
 * the member grid from chatRoom.members and sets the dismiss text, blacklist entry, mute checkbox
 * and announcement according to isMaster and isStudio. onActivityResult first offers each result
 * to onExtraResult, then handles the edit-room, remove-members and dismiss-room results itself.
 * Subclasses supply roomTexts, isStudio, chatRoom and the listeners through bindListeners.
 */
package com.hk515.jybdoctor.doctor.group;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.doctor.helper.AnnouncementHelper;
import com.hk515.jybdoctor.doctor.helper.GroupMemberManager;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.util.LogUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChatRoomSetActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 确定添加群成员的Intent code
	 */
	protected final int requestAddMembers = 702;
	/**
	 * 删除群成员的Intent code
	 */
	protected final int requestMemberList = 703;

	// 群公告code
	protected final int requestNotice = 701;

	// 群头像code
	protected final int requestRoomPhoto = 704;

	// 选择图片
	protected final int requestPickPhoto = 101;
	// 删除群成员
	protected final int requestRemoveDoctors = 135;
	// 编辑群名
	protected final int requestEditRoom = 805;
	// 解散群
	protected final int requestDismissRoom = 807;

	protected GridView memberGrid;
	public DoctorGroupAdapter memberAdapter;
	public TextView groupTxt;

	protected GroupMemberManager memberGridAdapter;
	protected View blackListView,roomCheckboxView;
	//黑名单相关
	public CheckBox roomCheckBox;
	protected View roomDark;

	protected TextView membersCountText, dismissButton,announcementText;
	protected CheckBox disturbCheckBox;
	protected TextView roomNameText;
	protected View pointView,roomNameLayout,scrollView,mainView,announcementLayout,disturbLayout;
	public ImageView roomPhoto;
	/**
	 * The same list object is passed to both GroupMemberManager and DoctorGroupAdapter in
	 * setupMembers. Removals in onActivityResult change it in place.
	 */
	public ArrayList<DoctorInfo> members;
	public String roomId = "";
	public ChatRoom chatRoom = null;
	public int selectedCount = 0;
	public boolean isMaster = false;
	protected SharedPreferences preferences = null;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_doctorgroup);
		// The handler is set before the subclass hooks run, so any requests they start have
		// somewhere to report.
		setHandler(handler);
		readRoomId();
		bindViews();
		loadRoomData();
		initData();
	}

	private void readRoomId() {
		roomId = getIntent().getStringExtra("EXTRA_DATA");
		// finish() does not end onCreate, so bindViews, loadRoomData and initData still run after
		// the toast when the id is empty.
		if (StringUtils2.isEmpty(roomId)) {
			ToastUtils.show("请传入房间HkId");
			finish();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the announcement when the user comes back to this screen, so changes made
		// elsewhere through AnnouncementHelper show up.
		refreshAnnouncement();
	}
	
	protected abstract void initData();
	
	protected abstract void loadRoomData();
	
	protected void setupMembers() {
        if (isMaster) {
			// roomTexts[0] is the master's label and roomTexts[1] everyone else's. Subclasses fill
			// the array, which defaults to empty strings.
			dismissButton.setText(roomTexts[0]);
			blackListView.setVisibility(isStudio ? View.GONE : View.VISIBLE);// 黑名单列表
		} else{
			pointView.setVisibility(isStudio?View.VISIBLE:View.GONE);
			dismissButton.setText(roomTexts[1]);
			blackListView.setVisibility(View.GONE);// 黑名单列表
		}
		members = (ArrayList<DoctorInfo>) loadMembers();
		memberGridAdapter = new GroupMemberManager(memberGrid, members, isMaster,isStudio);
		memberAdapter = new DoctorGroupAdapter(BaseChatRoomSetActivity.this, members);
		memberGridAdapter.setAdapter(memberAdapter);
		memberGrid.setAdapter(memberAdapter);
		updateMemberCount();
		// chatRoom must be set before this runs, because its roomChatId is read here.
		disturbCheckBox.setChecked(NimManager.getInstance().isTeamMuted(chatRoom.roomChatId));
		refreshAnnouncement();
	}

	/**
	 * 更新群公告
	 */
	private void refreshAnnouncement(){
		// Does nothing until chatRoom is set. A null announcement or empty content shows the
		// no_group_announcement text instead.
		if(chatRoom!=null){
			chatRoom.announcement = AnnouncementHelper.getAnnouncement(chatRoom.roomChatId);
			announcementText.setText(chatRoom.announcement == null || StringUtils2.isEmpty(chatRoom.announcement.content) ?
					ResourceUtils.getString(R.string.no_group_announcement) : chatRoom.announcement.content);
		}
	}

	protected void bindViews() {
		mainView = findViewById(R.id.main_view);
		scrollView = findViewById(R.id.group_sroll);
			disturbCheckBox = (CheckBox) findViewById(R.id.checkbox_disturb);
			disturbLayout = findViewById(R.id.ll_set_disturb);
		membersCountText = (TextView) findViewById(R.id.text_members_count);
		pointView = findViewById(R.id.point);
		dismissButton = (TextView) findViewById(R.id.btn_dismiss_room);
			roomNameLayout = findViewById(R.id.ll_room_name);
			roomNameText = (TextView) findViewById(R.id.text_room_name);
		memberGrid = (GridView) findViewById(R.id.gridview);
		 roomPhoto = (ImageView) findViewById(R.id.image_room_photo);
			blackListView = findViewById(R.id.rl_black_list);//黑名单列表
			roomCheckboxView = findViewById(R.id.rl_checkbox_room);//黑名单赋权
			roomCheckBox = (CheckBox) findViewById(R.id.checkbox_room);
			roomDark = findViewById(R.id.room_dark);
		groupTxt = (TextView) findViewById(R.id.text_group_txt);
		announcementText = (TextView) findViewById(R.id.text_announcement);
		announcementLayout = findViewById(R.id.ll_announcement);
		memberGrid.setFocusable(false);
		// Listeners are bound only after every view above has been looked up, so subclasses can
		// use any of them.
		bindListeners();
	}

	protected abstract void bindListeners();
	
	protected String[] roomTexts = { "", "" };
	
	protected boolean isStudio = false;

	/**
	 * Copies the room's members into a new list and marks the first entry as master, and also as
	 * studio master for studios. Without members it returns an empty list and skips showRoomInfo.
	 */
	protected List<DoctorInfo> loadMembers() {
		List<DoctorInfo> arr = new ArrayList<DoctorInfo>();
		if (chatRoom != null && chatRoom.members != null && chatRoom.members.size() > 0) {
			showRoomInfo();
			arr.addAll(chatRoom.members);
			arr.get(0).setIsMaster(true);
			if (isStudio)
				arr.get(0).setIsStudioMaster(true);
		}
		return arr;
	}

	protected void showRoomInfo() {
		roomNameText.setText(chatRoom.roomName);
		// Studios always use ic_studio_default. Otherwise roomRole 5 picks the studio chat group
		// icon, and any other role the doctor group icon.
		int defRes = isStudio ? R.drawable.ic_studio_default : (chatRoom.roomRole==5?R.drawable.icon_studio_chat_group:R.drawable.icon_doctor_group);
		ImageLoaderHelper.displayImageDefault(chatRoom.roomPicUrl, roomPhoto, defRes);
	}

	public void setMembers(List<DoctorInfo> doctors) {
		this.memberGridAdapter.addMembers(doctors);
		updateMemberCount();
	}

	protected void updateMemberCount() {
		if (members != null) {
			// The count comes from memberGridAdapter, not from members.size(), and is shown, for
			// example, as "添加群成员(5人)".
			int count = memberGridAdapter.getMemberCount();
			String s = "";
			if(isStudio){
				s = "医生工作室成员";
			}else{
				s = "添加群成员";
			}
			membersCountText.setText(s+"(" + count + "人)");
		}
	}

	protected boolean onExtraResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
	
	/**
	 * Deletes the logged-in user's conversation stored under "room_" plus type. When no one is
	 * logged in it does nothing.
	 */
	public void sendRoomEvent(String type) {
		if (UserSession.getInstance().isLogin()) {
			ConversationDao.deleteConversation(UserSession.getInstance().getUser().hkId, "room_" + type);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A subclass that returns true here takes the result completely, and none of the cases
		// below run.
		if (onExtraResult(requestCode, resultCode, data))
			return;
		switch (requestCode) {
		case requestEditRoom:
			if (resultCode == RESULT_OK && data != null) {
				if (data.getSerializableExtra("EXTRA_ROOM_INFO") != null) {
					ChatRoom _room = (ChatRoom) data.getSerializableExtra("EXTRA_ROOM_INFO");
					// Only the name and picture URL are copied from the returned room; every other
					// field of chatRoom is kept.
					chatRoom.roomName = _room.roomName;
					chatRoom.roomPicUrl = _room.roomPicUrl;
					roomNameText.setText(_room.roomName);
					showRoomInfo();
				}
			}
			break;
		case requestRemoveDoctors:
			if (resultCode == RESULT_OK && data != null && data.getSerializableExtra("REQUEST_REMOVE_DOCTORLIST") != null) {
				ArrayList<DoctorInfo> ids = (ArrayList<DoctorInfo>) data.getSerializableExtra("REQUEST_REMOVE_DOCTORLIST");
				if (data != null && memberAdapter != null) {
					LogUtils.error("删除的医生数量为：" + ids.size());
					// 删除group内已删除的成员ui
					members.removeAll(ids);
					boolean hasMember = false;
					for (DoctorInfo doctor : members) {
						// A remaining member counts as removable only if it has a non-empty chatId
						// and is not the master.
						if (!StringUtils2.isEmpty(doctor.chatId) && !doctor.isMaster()) {
							hasMember = true;
							break;
						}
					}
					// When nothing removable is left, the last entry is dropped only if its name
					// is "GROUP_REMOVE".
					if (!hasMember) {// 没有可移除的成员时，去掉末尾的移除入口
						DoctorInfo last = members.get(members.size() - 1);
						if (last.name.equals("GROUP_REMOVE")) {
							members.remove(last);
						}
					}
					// The adapter is set again so the grid redraws from the changed members list.
					memberGrid.setAdapter(memberAdapter);
					updateMemberCount();
				}
			}
			break;
        case requestDismissRoom:
            // Only result code 883 closes this screen; any other result leaves it open.
            if (resultCode == 883) {
                finish();
            }
            break;
		default:
			break;
		}
	}
}
