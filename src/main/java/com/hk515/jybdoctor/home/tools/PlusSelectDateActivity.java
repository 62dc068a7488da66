/*
 * Lets the user pick a date on a calendar and a half-hour time slot in a dialog for a plus
 * appointment. onCreate registers selectDateHandler and builds the views; initViews creates the
 * three date formats before initTimeSlots, which formats with them. Calendar, date-row, wheel and
 * submit events go to small listener classes that each receive this activity. Times travel as
 * strings in the pattern yyyy-MM-dd~HH:mm, which dateTimeFormat parses for isFutureTime and
 * isBeforeMaxDate.
 */
package com.hk515.jybdoctor.home.tools;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.entity.PlusMarkInfo;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.views.Calendar.CalendarView;
import com.hk515.jybdoctor.views.WheelView;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class PlusSelectDateActivity extends BaseActivity {
	public static String extraSkipChat = "SELECT_SKIP_CHAT";
	public static String extraSkipPatientId = "SELECT_SKIP_PATIENT_ID";
	CalendarView calendarView;
	private View selectDateView;
	private View startPlusView;
	private SimpleDateFormat dateTimeFormat;
	SimpleDateFormat dateFormat;
	private SimpleDateFormat timeFormat;
	/**
	 * Set by initTimeSlots to 30 days after the moment it runs; while it is still null,
	 * isBeforeMaxDate returns false.
	 */
	private Date maxDate = null;
	/**
	 * 28 strings such as "08:00~08:30", built once by initTimeSlots and given to the dialog wheel.
	 */
	List<String> timeSlots;
	TextView selectDateText;
	TextView selectTimeText;

	/** 选择时间弹框中的控件 */
	TextView amText;
	TextView pmText;
	TextView nightText;
	private TextView leftButton;
	private TextView rightButton;
	WheelView wheelView;

	RelativeLayout imageLayout;
	/**
	 * Starts empty and is set to tomorrow's date in yyyy-MM-dd by initTimeSlots.
	 */
	String selectedDate ="";
	boolean skipFlag = false;
	Intent skipIntent = null;
	Dialog timeDialog = null;
	int pendingTab = 0;
	int selectedTab = 0;
	Handler selectDateHandler = new PlusSelectDateHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plus_select_date);
		setPageName("yk1321");
		setHandler(selectDateHandler);
		initViews();
	}

	@SuppressLint("SimpleDateFormat")
	private void initViews() {
		calendarView = (CalendarView) findViewById(R.id.calendar);
		calendarView.initCalendar();
		selectDateView = findViewById(R.id.select_date);
		startPlusView = findViewById(R.id.start_plus);
		selectDateText = (TextView) findViewById(R.id.select_date_txt);
		selectTimeText  = (TextView) findViewById(R.id.select_time_txt);
		imageLayout = (RelativeLayout) findViewById(R.id.rl_img);
		timeFormat = new SimpleDateFormat("HH:mm");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd~HH:mm");
		bindListeners();
		initTimeSlots();
	}

	private void bindListeners() {
		topBar.setTitle("预约");
		selectDateView.setOnClickListener(new ShowCalendarListener(this));
		// 设置监听方法：添加划动方法
		calendarView.setOnPullEventListener(new CalendarImageCallback(this));
		calendarView.setOnItemClickListener(new DateRangeSelectListener(this));
		startPlusView.setOnClickListener(new SubmitPlusAppointmentListener(this));
	}

	/**
	 * A logged-in session is needed because the default remark text is built from the user's
	 * hospital and department names. The dialog title joins the plus info's date-time and hour
	 * periods with a space, and PlusRemarkCallback receives the hkid and the info.
	 */
	void showConfirmDialog(PlusMarkInfo plusMarkInfo, String hkid) {
		if (UserSession.getInstance().isLogin()) {
			User user = UserSession.getInstance().getUser();
			DialogHelper.showInputDialog(this, new PlusRemarkCallback(this, hkid,plusMarkInfo),
					plusMarkInfo.getAdditionDateTime() + " " + plusMarkInfo.getHourPeriods(), "到"
							+ user.hospitalName + user.professinalDepartmentName + "来找我");
		} else {
			ToastUtils.show("未登录");
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void initTimeSlots() {
		// Only the 08:00 time of day matters here, because the slot strings are formatted with
		// HH:mm alone. The year, month and day passed to this deprecated constructor never appear.
		Date newDate = new Date(1, 1, 1, 8, 0);
		timeSlots = new ArrayList<String>();
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(newDate);
		// 28 steps of 30 minutes cover 14 hours. The first slot is 08:00~08:30 and the last is
		// 21:30~22:00, and each slot's end time is the next slot's start time.
		for (int i = 0; i < 28; i++) {
			Date startTime = calendar.getTime();
			StringBuffer buffer = new StringBuffer(timeFormat.format(startTime)
					+ "~");
			calendar.add(Calendar.MINUTE, 30);
			Date endTime = calendar.getTime();
			buffer.append(timeFormat.format(endTime));
			timeSlots.add(buffer.toString());
		}
		Date date = new Date();
		Calendar calendar2 = new GregorianCalendar();
		calendar2.setTime(date);
		calendar2.add(Calendar.DATE, 1);
		Date tomorrow = calendar2.getTime();
		selectedDate = dateFormat.format(tomorrow);
		// Counts again from a fresh now, so maxDate falls 30 days after this call at the same
		// clock time.
		calendar2.setTime(new Date());
		calendar2.add(Calendar.DATE, 30);
		maxDate = calendar2.getTime();
	}

	/**
	 * Fades v to 10% opacity while sliding it one calendar width sideways over 600 ms. When
	 * toRight is true the view slides toward negative x, and setFillAfter keeps the faded, moved
	 * end state.
	 */
	public void animateOut(final View v, final boolean toRight) {
		AnimationSet set = new AnimationSet(true);
		set.setAnimationListener(new PanelAnimationListener(this, v, toRight));
		AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0.1f);
		TranslateAnimation translateAnim = null;
		if (toRight) {
			translateAnim = new TranslateAnimation(0, -calendarView.getWidth(),
					0, 0);
		} else {
			translateAnim = new TranslateAnimation(0, calendarView.getWidth(),
					0, 0);
		}
		set.addAnimation(alphaAnim);
		set.addAnimation(translateAnim);
		set.setDuration(600);
		set.setFillAfter(true);
		v.startAnimation(set);
	}

	/**
	 * Builds a new dialog on each call and stores it in timeDialog. The wheel shows timeSlots with
	 * offset 2 and starts on index 0 (08:00~08:30), and each period label and both buttons get
	 * their own listener.
	 */
	final void showTimeDialog() {
		timeDialog = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_plus_select_date, null);
		timeDialog.setContentView(view);
		amText = (TextView) timeDialog.findViewById(R.id.am);
		pmText = (TextView) timeDialog.findViewById(R.id.pm);
		nightText = (TextView) timeDialog.findViewById(R.id.night);
		leftButton = (TextView) timeDialog.findViewById(R.id.btn_left);
		rightButton = (TextView) timeDialog.findViewById(R.id.btn_right);
		wheelView = (WheelView) timeDialog.findViewById(R.id.WheelView);
		wheelView.setOffset(2);
		wheelView.setItems(timeSlots);
		wheelView.setSeletion(0);
		wheelView.setOnWheelViewListener(new HourWheelListener(this));
		amText.setOnClickListener(new ResetSelectionClickListener(this));
		pmText.setOnClickListener(new FirstPeriodClickListener(this));
		nightText.setOnClickListener(new SecondPeriodClickListener(this));
		leftButton.setOnClickListener(new DismissDialogListener(this));
		rightButton.setOnClickListener(new ConfirmTimeListener(this));
	}

	/**
	 * Parses a yyyy-MM-dd~HH:mm string and returns true only if that time is later than now. A
	 * string that fails to parse is logged and counts as not in the future.
	 */
	final boolean isFutureTime(String time) {
		boolean isFuture= false;
		try {
			Date date = dateTimeFormat.parse(time);
			isFuture = Calendar.getInstance().getTime().before(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isFuture;
	}

	/**
	 * Returns true when the parsed time lies after maxDate, that is, more than 30 days ahead. A
	 * null maxDate, empty input or a parse failure all give false.
	 */
	final boolean isBeforeMaxDate(String time) {
		if (maxDate == null || StringUtils2.isEmpty(time)) {
			return false;
		}
		boolean isFuture= false;
		try {
			Date date = dateTimeFormat.parse(time);
			isFuture = maxDate.before(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isFuture;
	}
	
	/**
	 * Maps an hour of the day to 1 before 9, to 2 from 9 through 17, and to 3 from 18 on. For
	 * example, 8 gives 1, 12 gives 2 and 21 gives 3.
	 */
	int getPeriodType(int hour) {
		if (hour < 9) {
			return 1;
		}else if (hour < 18) {
			return 2;
		}else {
			return 3;
		}
	}
}
