package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.activitys.CommonWebActivity;
import com.hk515.jybdoctor.common.ActivityStack;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.ImBroadcastKeys;
import com.hk515.jybdoctor.common.im.activity.SelectImageActivity;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.ChatListAdapter;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.common.im.send.ChatSender;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.ImagePicker;
import com.hk515.jybdoctor.views.TextViewFixTouchConsume;
import com.hk515.util.IntentUtils;
import com.hk515.util.LocalBroadcastUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public abstract class BaseChatActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, AbsListView.OnScrollListener, SwipyRefreshLayout.OnRefreshListener, TextViewFixTouchConsume.UrlClickListener {
	@Bind(R.id.list) public ListView mListView;
	@Bind(R.id.refreshLayout) public SwipyRefreshLayout mRefreshLayout;
	// 未读气泡
	@Bind(R.id.btn_unread_bubble) public TextView btn_unread_bubble;
	//底部语音按钮
	@Bind(R.id.btn_keybroad_voice) public ImageButton btn_keybroad_voice;
	// 底部功能按钮
	@Bind(R.id.btn_spread) public ImageButton btn_spread;
	@Bind(R.id.btn_send) public TextView btn_send;
	@Bind(R.id.btn_press2say) public TextView btn_press2say;
	@Bind(R.id.edit_input) public EditText edit_input;
	//录音提示
	@Bind(R.id.ll_record) public View ll_record;
	@Bind(R.id.image_record_volume) public ImageView image_record_volume;
	@Bind(R.id.image_record_progress) public ImageView image_record_progress;
	@Bind(R.id.text_record_tip) public TextView text_record_tip;
	// 更多功能
	@Bind(R.id.ll_more_1) public LinearLayout ll_more_1;
	@Bind(R.id.ll_more_2) public LinearLayout ll_more_2;
	// 聊天状态
	@Bind(R.id.rl_tip) public ViewGroup rl_tip;
	@Bind(R.id.text_tip) public TextView text_tip;
	@Bind(R.id.icon_tip_remove) public View icon_tip_remove;
	// 图标区域
	@Bind(R.id.ll_bottom) public LinearLayout ll_bottom;
	//行为
	public Handler chatHandler = new ChatHandler(this);
	public ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
	//选择本地图片
	private final int selectImageRequestCode = 3001;
	public static Conversation currentConversation;
	public static boolean isForeground = false;
	public String chatId = "";
	public boolean isLoading = false;
	public VoiceRecorder chatController = null;
	public SendMsgManager sendManager = null;
	public ChatMessageController messageLoader = null;
	public ChatActView chatActView = null;
	private File tempPhotoFile;
	private BroadcastReceiver msgReceiver = new ChatMessageReceiver(this);
	public ChatListAdapter chatAdapter;

	//子类不要重写以下方法
	// Activity lifecycle
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!UserSession.getInstance().isLogin()) {
			finish();
		}
		setContentView(R.layout.activity_chat);
		setHandler(chatHandler);
		initChat();
	}
	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtils.info("--- onNewIntent ------");
		setIntent(intent);
		initChat();
	}
	@Override protected void onRestart() {
		if (!UserSession.getInstance().isLogin()) {
			finish();
		}
		super.onRestart();
	}
	@Override protected void onResume() {
		super.onResume();
		// The static conversation may be another chat's that was opened on top of this one.
		currentConversation = (Conversation) getIntent().getSerializableExtra("EXTRA_DATA");
		if (currentConversation != null) {
			isForeground = true;
		}
		activateConversation();
	}
	@Override protected void onPause() {
		super.onPause();
		isForeground = false;
		releaseConversation();
	}
	@Override protected void onDestroy() {
		if (chatAdapter != null) {
			chatAdapter.voiceManager.stopPlaying();
		}
		LocalBroadcastUtils.unregister(msgReceiver);
		super.onDestroy();
	}
	@Override public void finish() {
		cancelTasks();
		super.finish();
		navigateToMain();
	}
	// Init & prepare
	private void initChat() {
		//当前聊天所有activity都添加到堆栈里，便于统一关闭
		registerActivity();
		if (!loadConversation()) return;//加载当前会话
		//实例化
		chatController = new VoiceRecorder(this, chatId);
		sendManager = new SendMsgManager(this);
		sendManager.setSendCallback(createSendCallback());
		messageLoader = new ChatMessageController(this);
		chatActView = new ChatActView(this);
		bindViews();//绑定控件
		if (messages != null && messages.size() > 0) messages.clear();//清空之前的消息
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initActView();//初始化界面
		addMoreMenuItems();//底部更多内容
		onSetupChat();//对话初始化回调
		loadMessages();//加载消息
		restoreDraft();//加载草稿
		LocalBroadcastUtils.register(msgReceiver, new String[]{"ACTION_IM_MSG_ARRIVED", "ACTION_IM_MSG_SEND_FINISH", "ACTION_IM_MSG_RESEND_FINISH"});
	}
	private void bindViews() {
		ButterKnife.bind(this);
		edit_input.addTextChangedListener(this);
		mListView.setOnScrollListener(this);
	}
	private boolean loadConversation() {
		try {
			// get conversation instance
			currentConversation = (Conversation) getIntent().getSerializableExtra("EXTRA_DATA");
			if (currentConversation.getOppositeVcard() == null) {
				ToastUtils.show("抱歉，参数错误，10011");
				finish();
				return false;
			}
			// calculate chat id
			chatId = ChatSender.buildChatPath(currentConversation.getOppositeVcard().hkId, currentConversation.getOppositeVcard().role);
			saveOppositeVcardIfAbsent();
		} catch (Exception e) {
			finish();
			return false;
		}
		return true;
	}
	private void saveOppositeVcardIfAbsent() {
		if (!VcardDao.hasVcardByRawQuery(currentConversation.ownerHkId, currentConversation.oppositeDbId)) {
			if (currentConversation.getOppositeVcard() != null) {
				VcardDao.insertVcard(currentConversation.getOppositeVcard());
			}
		}
	}
	protected void addMoreMenuItems() {
		addCustomMenuItem(R.id.text_local_picture, R.drawable.selector_chat_more_local_picture, "照片", ll_more_1);
		addCustomMenuItem(R.id.text_tack_picture, R.drawable.selector_chat_more_tack_picture, "拍照", ll_more_1);
	}
	private void loadMessages() {
		messageLoader.loadInitialMessages();
	}
	private void restoreDraft() {//加载草稿
		if (!StringUtils2.isEmpty(currentConversation.draft)) {
			edit_input.setText(currentConversation.draft);
		}
	}
	protected SendMsgManager.SendCallback createSendCallback() {
		return null;
	}
	//子类重写以下方法
	// 聊天初始化
	protected abstract void onSetupChat();
	public void setLoadingState(boolean getRecentLoaded, boolean clear_messages) {
		chatController.stopRecord(getRecentLoaded, clear_messages);
	}
	public void resetVoiceRecorder() {
		chatController.reset();
	}
	protected void handleHandlerMessage(Message msg) {
	}
	protected abstract void handleActivityResultData(int requestCode, int resultCode, Intent data);
	protected abstract void onClickHandled(View v);
	public abstract void showNoAuthTip();

	// input events
	@Override @OnClick({R.id.btn_spread, R.id.icon_tip_remove, R.id.btn_send, R.id.btn_press2say, R.id.btn_keybroad_voice, R.id.btn_unread_bubble})
	public void onClick(View v) {
		if (chatController.recording) return;
		switch (v.getId()) {
			case R.id.text_local_picture://选择本地图片
				if (sendManager.getSayAuth() == SendMsgManager.SayAuth.NOT) {
					showNoAuthTip();
				} else {
					Intent intent = new Intent(this, SelectImageActivity.class);
					startActivityForResult(intent, selectImageRequestCode);
				}
				break;
			case R.id.text_tack_picture://按照照片
				if (sendManager.getSayAuth() == SendMsgManager.SayAuth.NOT) {
					showNoAuthTip();
				} else {
					tempPhotoFile = ImagePicker.takePhoto(this, chatId);
				}
				break;
			case R.id.operation_delete:
				Object contentDeleted = v.getTag(R.id.tag_click_content);
				if (contentDeleted != null) deleteChatMessage((ChatMessage) contentDeleted);
				break;
			case R.id.operation_copy:
				Object content = v.getTag(R.id.tag_click_content);
				if (content != null) IntentUtils.copyToClipboard(((ChatMessage) content).textContent);
				break;
			case R.id.icon_tip_remove:
				chatActView.showTip(false, "");
				break;
			case R.id.btn_unread_bubble:
				scrollToUnread();
				break;
			case R.id.btn_keybroad_voice:
				chatActView.onVoiceButtonClick();
				break;
			case R.id.btn_send:
				chatActView.sendTextMessage();
				break;
			case R.id.btn_spread:
				chatActView.onMoreButtonClick();
				break;
			case R.id.icon_progress_failed:
				try {
					ChatMessage mes = (ChatMessage) chatAdapter.getItem((Integer) v.getTag(R.id.tag_click_content));
					chatActView.confirmResend(mes);
				} catch (Exception e) {
					LogUtils.logException(e);
				}
				break;
		}
		onClickHandled(v);
	}
	@Override @OnTouch({R.id.btn_press2say, R.id.list, R.id.edit_input})
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
			case R.id.btn_press2say://录音
				chatActView.onRecordTouch(event);
				break;
			case R.id.edit_input:
				return chatActView.onInputTouchDown(event);
			case R.id.list:
				chatActView.onTouchOutside(event);
				break;
		}
		return false;
	}
	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	@Override public void afterTextChanged(Editable s) {
		chatActView.onInputTextChanged(s);
	}
	@Override public void onScrollStateChanged(AbsListView view, int scrollState) {
		chatActView.loadMoreIfAtTop(scrollState);//滚动加载更多
	}
	@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		chatActView.hideUnreadBubble(firstVisibleItem, visibleItemCount, totalItemCount);//滚动中隐藏未读气泡
	}
	@Override public void onRefresh(SwipyRefreshLayoutDirection direction) {
		switch (direction) {
			case TOP:
				messageLoader.loadOlderMessages();
				break;
			default:
				break;
		}
	}
	@Override public boolean onLongClick(View v) {
		Object content = v.getTag(R.id.tag_click_content);
		return content != null && onItemLongPress(mListView, (Integer) content);
	}
	// Activity result
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 151:// 拍照返回
				if (tempPhotoFile != null && resultCode == RESULT_OK) {
					String path = tempPhotoFile.getPath();
					if (!StringUtils2.isEmpty(path)) {
						sendMediaMessage("file:///" + path, null, true, true);
					}
				} else {
					return;
				}
				if (chatActView.moreOpened) {
					chatActView.toggleMorePanel();
				}
				break;
			case 152:// 选择图片返回
				if (data == null || resultCode != RESULT_OK) return;
				Uri uri = data.getData();
				if (uri != null) {
					// 发送文件
					sendMediaMessage("", uri, false, true);
				}
				if (chatActView.moreOpened) {
					chatActView.toggleMorePanel();
				}
				break;
			case selectImageRequestCode:// 选择本地图片结果
				if (resultCode == -999) {
					ImagePicker.pickImage(this);
					return;
				}
				if (data != null) {
					ArrayList<String> list = data.getStringArrayListExtra("EXTRA_DATA");
					if (list != null && list.size() > 0) {
						for (String path : list) {
							if (!StringUtils2.isEmpty(path)) {
								sendMediaMessage(path, null, false, true);
							}
						}
					}
					if (chatActView.moreOpened) {
						chatActView.toggleMorePanel();
					}
				}
				break;
		}
		handleActivityResultData(requestCode, resultCode, data);
	}
	@Override public void onUrlClick(View view, String url) {
		onLinkClick(view, url);
	}

	public void onLinkClick(View view, String url) {// 聊天中点击链接需要处理的地方
		if (!StringUtils2.isEmpty(url)) {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				Intent intent = new Intent(BaseChatActivity.this, CommonWebActivity.class);
				intent.putExtra("EXTRA_DATA", url);
				startActivity(intent);
			}
		}
	}
	//基类继承调用的方法
	protected void sendMessage(String text, String json, boolean isJsonMsg, boolean instant) {
		sendManager.sendTextWithRemark(text, json, isJsonMsg, instant);
	}
	public void sendText(String text) {
		sendManager.sendText(text);
	}
	public void sendMediaMessage(String imageData, Uri uri, boolean isTempFile, boolean instant) {
		sendManager.sendFileMessage(imageData, uri, isTempFile, instant);
	}
	public void sendVoiceMessage(String filePath, int duration) {
		sendManager.sendVoiceMessage(filePath, duration);
	}
	public void sendMessageObject(ChatMessage message) {
		sendManager.resendMessage(message);
	}
	public void deleteMessage(String described) {
		messageLoader.showSendError(described);
	}
	//Internal Stuff - 包内内部调用方法
	private void registerActivity() {
		ActivityStack.getInstance().pushActivity(this);
	}
	// 激活当前Conversation对象
	private void activateConversation() {
		if (MApplication.conversation != null && currentConversation != null &&
				MApplication.conversation.ownerHkId.equals(currentConversation.ownerHkId) &&
				MApplication.conversation.oppositeDbId.equals(currentConversation.oppositeDbId)) {//清除消息通知
			AppUtils.cancelNotification();
		}
	}
	private void releaseConversation() {
		ConversationDao.clearUnreadCount(currentConversation.ownerHkId, currentConversation.oppositeDbId);
		HomeInfoManager.refreshUnreadCount();//刷新未读消息条数
	}
	public void setupListView() {
		createChatAdapter();
		mListView.setAdapter(chatAdapter);
	}
	protected void createChatAdapter() {
		chatAdapter = new ChatListAdapter(this, messages, this, this, chatId);
		chatAdapter.setUrlClickListener(this);
		chatAdapter.setMyPhotoUrl(UserSession.getInstance().getUser().thumbnailUrl);
	}
	public void retryMessage(String described) {
		messageLoader.sendText(described);
	}
	protected void broadcastConversationSent(Conversation conversation) {
		if (conversation != null) {
			Intent intent = new Intent();
			intent.setAction("ACTION_IM_MSG_SENDED");
			intent.putExtra(ImBroadcastKeys.broadcastKeyConversation, conversation);
			LocalBroadcastUtils.sendBroadcast2(intent);
		}
	}
	public void onChatMessageReady(ChatMessage message) {
	}
	public void onChatMessageSent(ChatMessage message) {
	}
	private void scrollToUnread() {
		chatActView.scrollToFirstUnread();
	}
	public void addCustomMenuItem(int id, int resId, String title, LinearLayout parent) {
		chatActView.addFunctionButton(id, resId, title, parent);
	}
	protected void initActView() {
		chatActView.initRefreshLayout();
	}
	public ChatMessage createOutgoingMessage() {
		ChatMessage message;
		if (UserSession.getInstance().isLogin()) {
			User user = UserSession.getInstance().getUser();
			message = new ChatMessage(user.hkId, System.currentTimeMillis(), currentConversation.oppositeDbId, "doc_" + user.hkId,
					1, 1, "", "", "", "", "", "", 0, "", 0, 0);
		} else message = new ChatMessage();
		return message;
	}
	protected void showTip(boolean isSucc, String msg) {
		chatActView.showTip(isSucc, msg);
	}
	public void displayMessage(ChatMessage tag) {
		chatActView.updateSendFailedIcon(tag);
	}
	protected void showChatMessage(ChatMessage msg, ArrayList<ChatOperationItem> list) {
		chatActView.showMessageOperationWindow(msg, list);
	}
	protected abstract boolean onItemLongPress(View view, int position);
	protected boolean deleteChatMessage(ChatMessage msg) {
		return messageLoader.deleteMessage(msg);
	}
	private void navigateToMain() {
		if (!ActivityStack.getInstance().hasMainActivity()) {
			Intent intent = new Intent(this, MainActivity.class);
			if (currentConversation != null && currentConversation.getOppositeVcard() != null) {
				switch (currentConversation.getOppositeVcard().role) {
					case 1:
					case 4:
					case 5:
					case 6:
					case 104:
						intent.putExtra("EXTRA_DATA", 2);
						break;
				}
			}
			startActivity(intent);
		}
	}
	private void cancelTasks() {
		// 会话未初始化完成时可能尚未创建
		if (messageLoader != null) {
			messageLoader.saveDraft();
		}
	}
	protected void updateOppositePhoto(String photoUrl) {
		if (chatAdapter != null) chatAdapter.setOppositePhotoUrl(photoUrl);
	}
	@Override public void cancelHttpRequests() {
		if (!ActivityStack.getInstance().hasSameChatActivity(this)) {
			super.cancelHttpRequests();
		}
	}
	public void postDelayedRefresh() {
		chatActView.postDelayedRefresh();
	}
	//追加一条消息
	public void appendMessage(ChatMessage message, boolean smooth) {
		messages.add(message);
		notifyAdapterChanged();
		if (smooth) postDelayedRefresh();
	}
	public void notifyAdapterChanged() {
		if (chatAdapter != null)chatAdapter.notifyDataSetChanged();
	}
}
