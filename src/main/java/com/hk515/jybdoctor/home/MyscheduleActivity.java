/*
 * Shows the doctor's schedule for one day in a list below a calendar header. On creation it
 * requests today's schedule, and after that changeDate requests another day whenever it receives a
 * date different from selectedDate. Requests are given responseHandler, a MyscheduleHandler built
 * with this activity, to which the responses are delivered. visitItems is the one list the adapter
 * reads, so each reload clears it in place rather than replacing it. onResume reloads the selected
 * day when the static HomeState flag asks for it.
 */
package com.hk515.jybdoctor.home;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.entity.TodayvisitInfo;
import com.hk515.jybdoctor.entity.VisitItemInfo;
import com.hk515.jybdoctor.views.Calendar.CalendarOrWeekView;
import com.hk515.jybdoctor.views.LoadingDialog;
import com.hk515.util.NetworkUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MyscheduleActivity extends BaseActivity {

	/**
	 * 初始化控件
	 */
	private View todayGhView;
	private TextView leftDateView;
	private TextView rightDateView;
	private TextView todayTextView;
	/** 日期布局 */
	TextView todayDateView;
	/** list */
	ListView listView;

	/**
	 * 日程对象
	 */
	TodayvisitInfo todayVisitInfo;
	/**
	 * 时间列表
	 */
	List<String> calendarDates;
	/**
	 * 我的日程适配器
	 */
	VisitItemAdapter visitAdapter;
	/**
	 * 当日日期布局
	 */
	CalendarOrWeekView calendarView;
	Bitmap calendarBitmap;
	/**
	 * 头部视图
	 */
	private View headerView;
	/**
	 * Formats as year-month-day. selectedDate is built with it, so dates passed to changeDate must
	 * use the same form for the equality check to match.
	 */
	SimpleDateFormat dateFormat;
	/**
	 * Date of the list shown or being loaded. It starts as today and lets changeDate skip a
	 * request for the day already selected.
	 */
	String selectedDate;
	/**
	 * 加载框
	 */
	LoadingDialog loadingDialog;
	View noFootView;
	List<VisitItemInfo> visitItems = new ArrayList<VisitItemInfo>();
	boolean needReload = false;
	/**
	 * Built at construction, so it exists both when onCreate registers it and when requests pass
	 * it to HomeAndFollowUpApi.
	 */
	private Handler responseHandler = new MyscheduleHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is set before initViews, because initViews may start a request at once
		// through loadSchedule.
		setHandler(responseHandler);
		setPageName("yk1100");
		setContentView(R.layout.activity_myschedule);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only when a follow-up plan screen has set HomeState.needRefreshPlans. The flag is cleared
		// on every resume, even when no reload happens, so each request triggers at most one
		// reload.
		if (HomeState.needRefreshPlans && !StringUtils2.isEmpty(selectedDate) && visitItems != null) {
			visitItems.clear();
			loadScheduleByDate(selectedDate);
		}
		HomeState.needRefreshPlans = false;
	}

	@SuppressLint("SimpleDateFormat")
	private void initViews() {
		// 设置标题
		topBar.setTitle("我的日程");

		loadingDialog = new LoadingDialog(this);
		/** list */
		listView = (ListView) findViewById(R.id.list);
		listView.setDivider(null);

		headerView = View.inflate(getApplicationContext(), R.layout.head_date, null);
		// Added as a non-selectable header before any adapter is set, so list positions of visits
		// start at 1.
		listView.addHeaderView(headerView, null, false);
		todayGhView = headerView.findViewById(R.id.today_gh);
		calendarView = (CalendarOrWeekView) headerView.findViewById(R.id.today_calendar);
		calendarView.initViews(this);
		todayTextView = (TextView) headerView.findViewById(R.id.today_text);
		// The calendar writes its year-month text into todayTextView, and the two date views
		// become its navigation controls.
		calendarView.yearMonthView = todayTextView;
		leftDateView = (TextView) headerView.findViewById(R.id.Dateleft);
		rightDateView = (TextView) headerView.findViewById(R.id.Datereght);
		calendarView.setNavigationViews(leftDateView, rightDateView);
		noFootView = headerView.findViewById(R.id.notfoot);

		// 日期布局
		todayDateView = (TextView) this.headerView.findViewById(R.id.today_date);
		/** 系统时间 */
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		selectedDate = dateFormat.format(new Date());
		loadSchedule();

	}

	/**
	 * 监听
	 */
	final void initListView() {
		// In this class it is called only from the offline branch of loadSchedule, guarded by
		// visitAdapter being null, so listeners are attached at most once there.
		todayTextView.setText(calendarView.getToYearOrWeek());
		leftDateView.setOnClickListener(new ScheduleShareClickListener(this));
		rightDateView.setOnClickListener(new ScheduleSaveClickListener(this));
		todayTextView.setOnClickListener(new ScheduleRefreshClickListener(this));
		todayGhView.setOnClickListener(new TodayRegistrationClickListener(this));
		// 事件监听
		calendarView.setOnItemCalendarClick(new MyscheduleCalendarListener(this));
		calendarView.setOnItemWeekClick(new MyscheduleWeekListener(this));
		listView.setOnItemClickListener(new VisitPlanItemClickListener(this));
	}

	/** 包括今天的日程和日期 */
	private void loadSchedule() {
		// When offline, it shows a toast and, on the first call, sets up listeners and an empty
		// adapter so the screen still responds. When online, it shows the loading dialog and
		// requests today's schedule with an empty date argument.
		if (NetworkUtils.isNetworkUnavailable()) {
			ToastUtils.show("无法连接到网络");
			if (visitAdapter == null) {
				initListView();
				visitAdapter = new VisitItemAdapter(visitItems);
				listView.setAdapter(visitAdapter);
			}
		} else {
			loadingDialog.show();
			HomeAndFollowUpApi.queryWithScheduleDate(this, responseHandler,
					"home/getMyScheduleByToday", "");
		}

	}

	/**
	 * 日历日期点击
	 *
	 * @param date
	 */
	final void changeDate(String date) {
		// The same date is ignored. Otherwise the shared list is cleared, the date text blanked,
		// the request started and the adapter notified, so the emptied list shows during loading.
		// visitAdapter must exist by then or the notify call throws, and a null date throws on
		// equals.
		if (!date.equals(selectedDate)) {
			visitItems.clear();
			todayDateView.setText("");
			loadScheduleByDate(date);
			visitAdapter.notifyDataSetChanged();
			selectedDate = date;
		}
	}

	/**
	 * Reports the action on every by-date load, including onResume reloads. Both callers clear
	 * visitItems first, so when offline the list stays empty.
	 */
	private void loadScheduleByDate(String date) {
		// 埋点，查看指定日期历史日程
		DataReportManager.getInstance().reportAction("yk1100B2");
		if (NetworkUtils.isNetworkUnavailable()) {
			ToastUtils.show("无法连接到网络");
		} else {
			loadingDialog.show();
			HomeAndFollowUpApi.queryWithScheduleDate(this, responseHandler,
					"home/getMyScheduleByDate", date);
		}
	}

	/**
	 * holder控制数据设置
	 */
	private class VisitItemHolder extends ItemHolder<VisitItemInfo> {


		TextView titleView;
		TextView dateView;
		TextView patientNameView;

		/**
		 * Uses the three views found in createDefaultView, which must run first for this holder.
		 */
		@Override
		public void bindView() {
			VisitItemInfo item = getItem();
			titleView.setText(item.getTitle());
			dateView.setText(item.getEffectiveDateTime());
			patientNameView.setText(item.getPatientName());
		}

		@Override
		public View createDefaultView() {
			View view = View.inflate(getApplicationContext(), R.layout.item_todayshchedule, null);
			titleView = (TextView) view.findViewById(R.id.today_title);
			dateView = (TextView) view.findViewById(R.id.today_date);
			patientNameView = (TextView) view.findViewById(R.id.today_patient_name);
			return view;
		}

	}

	/**
	 * Constructed with visitItems in this class, so clearing or filling that list followed by
	 * notifyDataSetChanged updates the rows.
	 */
	class VisitItemAdapter extends ListBaseAdapter<VisitItemInfo> {

		public VisitItemAdapter(List<VisitItemInfo> data) {
			super(data);
		}

		@Override
		public ItemHolder<VisitItemInfo> getHolder() {
			return new VisitItemHolder();
		}
	}

}
