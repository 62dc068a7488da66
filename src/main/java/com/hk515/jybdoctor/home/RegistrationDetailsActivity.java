/*
 * Shows one appointment, identified by the EXTRA_APPLY_ID intent extra, and lets the doctor cancel
 * it when the server allows this. loadDetail either shows a no-data state or sends the detail
 * query with registrationDetailsHandler as the response target. showDetail needs info to be set
 * first; it fills the views and then binds the listeners. sendCancelMessage builds its chat text
 * from timeView, so it relies on showDetail having run.
 */
package com.hk515.jybdoctor.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.PlusMarkInfo;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.util.StringUtils2;

public class RegistrationDetailsActivity extends BaseActivity {

    /**
     * Intent extra key that carries the appointment id read in loadDetail.
     */
    public static String EXTRA_APPLY_ID = "applyRegistrationNumberId";

    private View patientView;
    private TextView patientNameView, timeView, remarkView, cancelView;

    /**
     * Stays null until something assigns it; showDetail and bindListeners dereference it without a
     * check.
     */
    PlusMarkInfo info = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regisration_details);
        setHandler(registrationDetailsHandler);
        setPageName("yk1111");
        topBar.setTitle("预约详情");
        initViews();
    }

    /**
     * Initialised at construction, before onCreate passes it to setHandler.
     */
    Handler registrationDetailsHandler = new RegistrationDeleteHandler(this);

    private void initViews() {
        patientView = findViewById(R.id.patient);
        patientNameView = (TextView) findViewById(R.id.patient_name);
        timeView = (TextView) findViewById(R.id.patient_time);
        remarkView = (TextView) findViewById(R.id.patient_remark);
        cancelView = (TextView) findViewById(R.id.regisration_remove);
        loadDetail();
    }

    private void bindListeners() {
        // The cancel button is wired only when cancelling is allowed; otherwise it is removed from
        // the layout.
        if (info.isIsCanCancel()) {
            cancelView.setOnClickListener(new DeleteRegistrationClickListener(this));
        } else {
            cancelView.setVisibility(View.GONE);
        }
        patientView.setOnClickListener(new ViewRegistrationPatientClickListener(this));
    }

    private void loadDetail() {
        String applyRegistrationNumberId = getIntent().getStringExtra(EXTRA_APPLY_ID);
        // A missing or empty id shows the no-data state and sends no request.
        if (StringUtils2.isEmpty(applyRegistrationNumberId)) {
            HttpUtils.showNoDataState(this);
        } else {
            HttpUtils.showLoadingState(this);
            HomeRequests.queryRegistrationDetail(this, registrationDetailsHandler, applyRegistrationNumberId);
        }
    }

    final void showDetail() {
        patientNameView.setText(info.getPatientName());
        remarkView.setText(info.getNotes());
        String dateTime = info.getAdditionDateTime();
        // Keeps only the first 10 characters, for example "yyyy-MM-dd HH:mm:ss" becomes
        // "yyyy-MM-dd"; the hour period is then appended after a space.
        if (!StringUtils2.isEmpty(dateTime) && dateTime.length() > 10) {
            dateTime = dateTime.substring(0, 10);
        }
        timeView.setText(dateTime + " " + info.getHourPeriods());
        bindListeners();
    }

    /**
     * Sends only when info is non-null and a user is logged in. The message goes from "doc_" plus
     * the doctor's hkId to "pat_" plus the patient id, and its text says the appointment was
     * cancelled and gives the visit time and notes. The Vcard describes the patient as the
     * opposite party, and the send to info's chat id is asynchronous with a null callback.
     */
    final void sendCancelMessage(PlusMarkInfo info) {
        if (info != null && UserSession.getInstance().isLogin()) {
            User user = UserSession.getInstance().getUser();
            ChatMessage chatMessage = new ChatMessage(user.hkId, System.currentTimeMillis(), "pat_" + info.getPatientUserId(), "doc_" + user.hkId, 1, 1, "已取消您的预约\n就诊时间：" + timeView.getText().toString() + "\n备注：" + info.getNotes() + "\n请及时知晓并安排行程", "", "", "", "", "", 0, "", 0, 0);
            chatMessage.setOppositeVcard(new Vcard(user.hkId, info.getPatientUserId(), 2, info.getChatId(), info.getPatientName(), "", 0, 0));
            NimManager.getInstance().sendMessageAsync(info.getChatId(), 1, chatMessage, null, 0);
        }
    }
}
