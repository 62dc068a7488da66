/*
 * Base activity for push-message lists. onCreate checks the login, sets up the refresh layout,
 * then calls setupViews and setupData and loads the first page with loadMessages(0). Subclasses
 * load raw ChatMessages, convert them, build the adapter and delete messages. A top pull prepends
 * older messages, using the current count as the offset. A long press on a content row offers to
 * delete that message.
 */
package com.hk515.jybdoctor.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.PushMessage;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息列表的基类
 */
public abstract class BasePushMessageListActivity extends BaseActivity
		implements View.OnLongClickListener, SwipyRefreshLayout.OnRefreshListener {

	protected ListView listView;
	protected SwipyRefreshLayout refreshLayout;

	protected BaseAdapter adapter;

	/**
	 * Sent 150 ms after the first load succeeds; BasePushMessageHandler handles it.
	 */
	private final int refreshMessageWhat = 101;
	/**
	 * The same list object is handed to the adapter, so adding to it here changes what the adapter
	 * shows.
	 */
	protected List messages = new ArrayList<PushMessage>();

	public BasePushMessageListActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

		refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refreshLayout);
		listView = (ListView) findViewById(R.id.list);
		listView.setDivider(null);
		// finish does not end onCreate, so the setup below still runs when the user is not logged
		// in.
		if (!UserSession.getInstance().isLogin()) {
			ToastUtils.show("还未登录");
			finish();
		}

		refreshLayout.setEnabled(true);
		refreshLayout.initDefaults();
		refreshLayout.setOnRefreshListener(this);

		setupViews();
		setupData();
		loadInitialMessages();
	}

	/**
	 * 加载第一次消息
	 */
	private void loadInitialMessages() {
		// Offset 0 means the first page. The adapter is created only when messages exist;
		// otherwise the no-data state shows and adapter stays null.
		ArrayList<ChatMessage> chatMessages = loadMessages(0);
		if(chatMessages != null && chatMessages.size() > 0){

			messages.clear();
			messages.addAll(convertMessages(chatMessages));

			adapter = createAdapter(messages);
			listView.setAdapter(adapter);

			handler.sendEmptyMessageDelayed(refreshMessageWhat, 150);
		} else {
			HttpUtils.showNoDataState(this);
		}
	}

	/**
	 * 把 ChatMessage 列表转为具体类型的消息
	 */
	protected abstract ArrayList convertMessages(ArrayList<ChatMessage> ori);

	private Handler handler = new BasePushMessageHandler(this);

	protected abstract void setupViews();

	protected abstract void setupData();

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		switch (direction) {
		// Pulling from the top loads the page after what is already held. Example: with 20
		// messages shown, loadMessages(20) runs and its converted results go in at index 0. With a
		// null adapter this always shows the no-more-history toast.
		case TOP:

			List cache = convertMessages(loadMessages(messages.size()));

			if (adapter != null && cache != null && cache.size() > 0) {
				messages.addAll(0, cache);
				adapter.notifyDataSetChanged();
				refreshLayout.setRefreshing(false);
			} else {
				ToastUtils.show("没有更多历史数据了");
				refreshLayout.setRefreshing(false);
			}

			break;
		default:

			break;
		}

	}

	
	@Override
	public boolean onLongClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ll_content:

			Object tag = v.getTag(R.id.tag_click_content);
			if (tag == null) {
				return false;
			}

			final PushMessage message = (PushMessage) tag;
			if (message.get_id() == 0) {
				return false;
			} else {
				DialogHelper.showConfirmDialog(this, 0, "删除此条消息吗？",
						new PushMessageDeleteListener(BasePushMessageListActivity.this, message));
				return true;
			}

		}

		return false;
	}

	/**
	 * Called after the user confirms deletion; the id is the message's get_id value.
	 */
	protected abstract boolean deleteMessage(long id);

	/**
	 * 创建对应的 adapter
	 * 
	 * @param messages
	 *            封装好的message
	 */
	protected abstract BaseAdapter createAdapter(List messages);

	/**
	 * index is the number of messages already shown; 0 asks for the newest page.
	 */
	protected abstract ArrayList<ChatMessage> loadMessages(int index);

}
