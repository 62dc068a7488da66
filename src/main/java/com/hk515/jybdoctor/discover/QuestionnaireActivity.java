/*
 * Lists questionnaires in a pull-to-refresh ListView. Unread ones get a red dot, and titles whose
 * IDs are in DiscoverCache are greyed. onCreate registers QuestionnaireHandler, builds the views
 * and starts loadData, which creates a fresh list and requests the current page through
 * DiscoverApi.loadQuestionnaireList. onResume recomputes the unread count into HomeInfoManager.
 */
package com.hk515.jybdoctor.discover;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.QuestionnaireModel;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 调查派列表页
 */
public class QuestionnaireActivity extends BaseActivity implements
		SwipyRefreshLayout.OnRefreshListener {

	ListView listView;
	SwipyRefreshLayout refreshLayout;
	List<QuestionnaireModel> questionnaires;
	QuestionnaireAdapter adapter;
	/**
	 * Zero-based, unlike the page in InformationActivity, which starts at 1.
	 */
	int page = 0;
	/**
	 * Set on pull-down; nothing in this class clears it.
	 */
	boolean refreshing = false;

	class QuestionnaireAdapter extends
			ListBaseAdapter<QuestionnaireModel> {

		public QuestionnaireAdapter(List<QuestionnaireModel> mList) {
			super(mList);
		}

		@Override
		public ItemHolder<QuestionnaireModel> getHolder() {
			return new QuestionnaireHolder();
		}
	}

	private class QuestionnaireHolder extends ItemHolder<QuestionnaireModel> {

		TextView title;
		TextView state;
		ImageView bubble;

		@Override
		public void bindView() {
			QuestionnaireModel model = getItem();
			title.setText(model.getTitle());
			String endDate = model.getEndTime();
			int stateId = model.getState();
			// States below 3 show the end time up to its first space, followed by "截止". That
			// includes the default 0 when the server omits questionnaireStatus. State 3 shows
			// "已结束", and higher states set no text.
			if (stateId < 3) {
				state.setText(endDate.split(" ")[0] + "  截止");
			} else if (stateId == 3) {
				state.setText("已结束");
			}
			// 显示红点
			if (model.isRead()) {
				bubble.setVisibility(View.INVISIBLE);
			} else {
				bubble.setVisibility(View.VISIBLE);
			}
			// A questionnaire whose ID appears as a whole entry in the cached ID string gets the grey
			// title colour; others get the dark one.
			String ids = DiscoverCache.getInstance().getDiscoverIds(QuestionnaireActivity.class.getSimpleName(), true);
			// Example: ids "&&12&&34" becomes "&&12&&34&&". That contains "&&34&&" but not
			// "&&3&&", so a prefix of a stored ID does not match.
			if (StringUtils2.contains(ids + "&&", "&&" + model.getQuestionnaireId() + "&&")) {
				title.setTextColor(Color.parseColor("#9b9b9b"));
			} else {
				title.setTextColor(Color.parseColor("#4c4c4c"));
			}
		}

		@Override
		public View createDefaultView() {
			View view = QuestionnaireActivity.this.getLayoutInflater().inflate(
					R.layout.item_questionnaire, null);
			// The found views are cached in the holder's fields for bindView to fill.
			bubble = (ImageView) view.findViewById(R.id.img_bubble);
			title = (TextView) view.findViewById(R.id.txt_title);
			state = (TextView) view.findViewById(R.id.txt_state);
			return view;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		setPageName("yk3400");
		// The handler field is already initialised here, because field initialisers run before
		// onCreate.
		setHandler(handler);
		initViews();
		loadData();
	}

	@Override
	protected void onResume() {
		// This runs before super.onResume and is skipped while the list is empty or unloaded. It
		// redraws rows so changed read flags show, then stores the unread count, e.g. 5 items with
		// 2 read give 3.
		if (questionnaires != null && questionnaires.size() > 0 && adapter != null) {
			adapter.notifyDataSetChanged();
			int count = 0;
			for (QuestionnaireModel m : questionnaires) {
				if (!m.isRead()) {
					count++;
				}
			}
			HomeInfoManager.questionnaireCount = count;
		}
		super.onResume();
	}

	public void initViews() {
		topBar.setTitle("调查派");
		listView = (ListView) findViewById(R.id.list);
		listView.setDivider(null);
		refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refreshLayout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setRefreshing();
		refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
		listView.setOnItemClickListener(new QuestionnaireItemClickListener(this));
	}

	final void loadData() {
		HttpUtils.showLoadingState(this);
		// Replaces the list with an empty one before the request; the adapter is not created here.
		questionnaires = new ArrayList<QuestionnaireModel>();
		requestQuestions();
	}

	private void requestQuestions() {
		DiscoverApi.loadQuestionnaireList(this, handler, page);
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		switch (direction) {
			case TOP:
				// Pull-down returns to the first page and sets refreshing; pull-up requests with
				// the page as it stands.
				page = 0;
				refreshing = true;
				requestQuestions();
				break;
			case BOTTOM:
				requestQuestions();
				break;
		}
	}

	private Handler handler = new QuestionnaireHandler(this);
}
