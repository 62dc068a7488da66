/*
 * Shows one patient's detail screen: photo, name, a sex/age/city line, a binding or service
 * status, a schedule reminder row and a fixed four-entry service list, plus a button that opens a
 * chat with the patient. onCreate builds the views and reads PATIENT_ID from the intent. Every
 * onResume reloads the details through an Rx chain: the request is mapped on a computation thread
 * and delivered on the main thread to a callback class that is given this activity. The
 * package-private final methods fill the views from the loaded data. The static HomeState fields
 * are reset both when the screen opens and when it is destroyed.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.home.patient_chat.PatientChatActivity;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 患者详情
 */
public class PatientDetailsActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.patient_list)
    ListView mlistview;
    @Bind(R.id.image_photo)
    ImageView image_photo;
    //名字
    @Bind(R.id.text_name)
    TextView text_name;
    @Bind(R.id.text_department_hospital)
    TextView text_department_hospital;
    //状态
    @Bind(R.id.text_content)
    TextView text_content;
    @Bind(R.id.remind_text)
    TextView remind_text;
    @Bind(R.id.btn_refuse)
    Button btn_refuse;
    @Bind(R.id.btn_agree)
    Button btn_agree;
    @Bind(R.id.btn_send)
    Button btn_send;
    //显示拼音
    @Bind(R.id.LinkTag)
    TextView LinkTag;
    //日程提醒
    @Bind(R.id.schedule_remind)
    View schedule_remind;

    //服务内容
    private String[] serviceNames = new String[]{"服务收费", "分组设置", "服务记录", "诊疗记录"};
    /**
     * Stays null until details arrive. It decides between the full loading state and the overlay
     * loader, and it gates showPatientDetails and the chat button.
     */
    PatientInfo patientInfo = null;
    private String statusText = "";
    boolean alwaysFree = false;
    String patientId = "";
    private int bindingState = 0;
    boolean inService = false;
    private String serviceText = "";
    /**
     * Starts at -1 and is replaced by info.getState() in updateScheduleInfo.
     */
    int serviceState = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("yk1230");
        setContentView(R.layout.activity_patient_valitate_details);
        // Clears the shared static HomeState on entry. onDestroy clears it again, so this screen
        // both starts and ends with no current patient and with usePatientPlans off.
        HomeState.usePatientPlans = false;
        HomeState.currentPatient = null;
        initViews();
        // getStringExtra returns null when the extra is absent, replacing the empty default.
        patientId = getIntent().getStringExtra("PATIENT_ID");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the details are fetched again whenever the
        // user returns to this screen.
        loadPatientDetails();
    }

    private void initViews() {
        // Must come first: the bound fields used on the next lines are null until bind runs.
        ButterKnife.bind(this);
        btn_refuse.setVisibility(View.GONE);
        btn_agree.setVisibility(View.GONE);
        btn_send.setVisibility(View.VISIBLE);

        topBar.setTitle("患者详情");
        ((TextView) findViewById(R.id.fjxx)).setText("服务状态: ");
        // The hsrollview area is hidden and the service list is shown in its place.
        findViewById(R.id.hsrollview).setVisibility(View.GONE);
        mlistview.setVisibility(View.VISIBLE);
        mlistview.setAdapter(new ServiceListAdapter());
    }

    /**
     * Called only from showPatientDetails once patientInfo is set, so the hidden delete action and
     * the item clicks exist only for a loaded patient. Calling it again replaces the listeners
     * rather than adding more.
     */
    private void setupActions() {
        topBar.setRightText("删除", new UnbindPatientClickListener(this)).setRightVisible(false);
        mlistview.setOnItemClickListener(new PatientDetailsItemClickListener(this));
    }

    final void showPatientDetails() {
        if (patientInfo != null) {
            // The placeholder image depends on sex: 1 picks the female default, and any other
            // value picks the male default.
            ImageLoaderHelper.displayImage2(patientInfo.getPhotoUrl(), image_photo,
                    patientInfo.getSex() == 1 ? R.drawable.icon_photo_default_patient_female : R.drawable.icon_photo_default_patient_male);
            text_name.setText(patientInfo.name);
            // For example, age 35 gives "<sex text>  35岁  <city>".
            text_department_hospital.setText(AppUtils.getSexText(patientInfo.getSex()) + "  " + patientInfo.getAge() + "岁  " + patientInfo.getCity());
            setupActions();
        }
    }

    final void updateScheduleInfo(PatientInfo info) {
        if (info != null) {
            remind_text.setText(info.getPlusSign() + " " + info.name);
            LinkTag.setText(info.getSpellName());
            // Kept for later use as the patient's state. A null info leaves it at -1.
            serviceState = info.getState();
            // 日程提醒
            schedule_remind.setOnClickListener(new ScheduleRemindClickListener(this, info));
        }
    }

    /**
     * Status precedence is alwaysFree, then inService, then binding. Example: isBinding 0,
     * inService true, chargeMode 2, content "20" gives "服务中   20元/次" in the in_service color. If
     * alwaysFree is also true, the text becomes "永久免费" while the color stays the one chosen
     * earlier. Missing keys read as 0 or false.
     */
    final void updateDoctorInfo(JSONObject data) {
        if (data != null) {
            alwaysFree = data.optBoolean("alwaysFree");
            bindingState = data.optInt("isBinding");
            inService = data.optBoolean("inService");
            final JSONObject serviceData = data.optJSONObject("currentService");

            // Without currentService, serviceText keeps its value from an earlier call, which
            // starts out empty.
            if (serviceData != null) {
                int chargeMode = serviceData.optInt("serviceChargeMode");
                String content = serviceData.optString("content", "");
                // A chargeMode other than 1, 2 or 3 leaves just "服务中   " with trailing spaces.
                serviceText = "服务中   ";
                if (chargeMode == 1) {
                    serviceText = serviceText + "免费" + content + "次";
                } else if (chargeMode == 2) {
                    serviceText = serviceText + content + "元/次";
                } else if (chargeMode == 3) {
                    serviceText = serviceText + content + "元/月";
                }
            }

            int color = 0;
            if (bindingState == 1) {
                statusText = "已绑定";
                color = getResources().getColor(R.color.in_service);
            } else {
                statusText = "已取消绑定";
                color = getResources().getColor(R.color.canceled_bound);
            }
            if (inService) {
                statusText = serviceText;
                // Empty only when no currentService has been seen yet. The plain "服务中" is used in
                // that case.
                if (StringUtils2.isEmpty(statusText)) {
                    statusText = "服务中";
                }
                color = getResources().getColor(R.color.in_service);
            }
            if (alwaysFree) {
                statusText = "永久免费";
            }
            text_content.setText(statusText);
            text_content.setTextColor(color);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HomeState.usePatientPlans = false;
        HomeState.currentPatient = null;
    }

    private class ServiceListAdapter extends BaseAdapter {
        //数量
        @Override
        public int getCount() {
            // Always 4, one row per entry in serviceNames.
            return serviceNames.length;
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0, so item clicks can only be told apart
            // by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and never reuses convertView.
            View view = View.inflate(PatientDetailsActivity.this, R.layout.item_simple, null);
            ((TextView) view.findViewById(R.id.simple_text)).setText(serviceNames[position]);
            // Position 3 is the last of the four rows, so its divider is hidden.
            if (position == 3) {
                view.findViewById(R.id.diviver).setVisibility(View.INVISIBLE);
            }
            return view;
        }
    }

    @Override
    @OnClick({R.id.btn_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                DataReportManager.getInstance().reportAction("yk1230B6");
                // When this screen was opened from a chat with this patient, send just closes it
                // and returns to that chat instead of opening a second one.
                if (getIntent().getBooleanExtra("IF_CHAT_SEND_THIS_PATIENT", false)) {
                    finish();
                } else {
                    if (UserSession.getInstance().isLogin() && patientInfo != null) {
                        Intent intent = new Intent(this, PatientChatActivity.class);
                        intent.putExtra("EXTRA_IS_FROM_PATIENT_DETAIL_ACTIVITY", true);
                        // The conversation pairs the logged-in user's hkId with "pat_" plus the
                        // patient's hkId. The other arguments are empty strings and 0.
                        Conversation conversation = new Conversation(
                                UserSession.getInstance().getUser().hkId,
                                "pat_" + patientInfo.hkId,
                                "", "", 0);
                        intent.putExtra("EXTRA_DATA", conversation);
                        startActivity(intent);
                    } else {
                        // Shown when the user is not logged in or when details have not loaded
                        // yet.
                        ToastUtils.show("用户参数错误");
                    }

                }

                break;
            // The binder attaches this method only to btn_send. This case runs only if a
            // btn_refresh view has this activity set as its listener.
            case R.id.btn_refresh:
                loadPatientDetails();
                break;
        }
    }

    private void loadPatientDetails() {

        // The first load shows the full loading state. Later loads overlay a loader and keep the
        // details already on screen.
        if (patientInfo == null) {
            HttpUtils.showLoadingState(this);
        } else {
            HttpUtils.showLoading(this);
        }


        // Mapping runs on a computation thread. Results are switched back to the main thread so
        // the callback can update views. The subscription is kept in subscriptions.
        subscriptions.add(new PatientDetailsRequest(this, this).asObservable()
                .observeOn(Schedulers.computation())
                .map(new PatientDetailsResponseMapper(this)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PatientDetailsCallback(this)));

    }

    /**
     * Reports yk1230B1, then sends a DeletePatientRequest. Its result is mapped by
     * ImChatBindMapper on an io thread and handled by DeletePatientCallback on the main thread.
     */
    final void loadServiceStatus() {

        DataReportManager.getInstance().reportAction("yk1230B1");
        HttpUtils.showLoading(this);

        subscriptions.add(new DeletePatientRequest(this, this).asObservable()
                .observeOn(Schedulers.io())
                .map(new ImChatBindMapper(this)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeletePatientCallback(this)));

    }

}
