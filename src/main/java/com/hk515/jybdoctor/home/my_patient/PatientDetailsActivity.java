/*
 * Shows one patient's profile, binding and service status and a fixed four-row menu, and lets the
 * doctor open a chat with that patient. The patient id is read from the launching intent in
 * onCreate, and every onResume reloads the details through an Rx chain: a fetch request, parsing
 * on a computation thread, then delivery on the main thread. The request, parser and callback
 * objects each receive this activity, and the package-visible show and bind methods fill the
 * header from loaded data. HomeState's shared patient fields are reset both when the screen is
 * created and when it is destroyed.
 */
package com.hk515.jybdoctor.home.my_patient;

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
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.home.HomeState;
import com.hk515.jybdoctor.home.patient_chat.PatientChatActivity;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PatientDetailsActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.btn_send)
    Button btn_send;
    @Bind(R.id.image_photo) ImageView image_photo;
    @Bind(R.id.text_name) TextView text_name;
    @Bind(R.id.text_department_hospital) TextView text_department_hospital;
    @Bind(R.id.text_content) TextView text_content;
    @Bind(R.id.remind_text) TextView remind_text;
    @Bind(R.id.btn_refuse)
    Button btn_refuse;
    @Bind(R.id.btn_agree)
    Button btn_agree;
    @Bind(R.id.LinkTag)
    TextView LinkTag;
    @Bind(R.id.patient_list)
    ListView mlistview;
    @Bind(R.id.schedule_remind)
    View schedule_remind;
    /**
     * Menu row titles; the adapter's row count is this array's length, and getView hides the
     * divider of the row at index 3, the last of these four.
     */
    private String[] itemTitles = {
            "服务收费", "分组设置", "随访计划", "诊疗记录"};

    /**
     * Null means no patient has been loaded yet: loadPatientDetails then uses the full-page
     * loading state, and the send button refuses to open a chat.
     */
    PatientInfo patientInfo = null;
    private  String text="";
    /**
     * These service fields are rewritten by bindServiceStatus from each response; state holds the
     * patient's state code from bindPatientInfo and is -1 until that runs.
     */
    boolean alwaysFree = false;
    String patientId = "";
    private int bindingState = 0;
    boolean inService = false;
    private String serviceText="";
    int state=-1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("yk1230");
        setContentView(R.layout.activity_patient_valitate_details);
        // Reset on entry here and again in onDestroy, so the shared state starts and ends without
        // a current patient while this screen is alive.
        HomeState.usePatientPlans = false;
        HomeState.currentPatient = null;
        initViews();
        // Read after the views are set up but before onResume starts the first load; if the extra
        // is absent, getStringExtra leaves null here instead of the empty default.
        patientId = getIntent().getStringExtra("PATIENT_ID");
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, not only the first, so the details are fetched
        // again each time.
        loadPatientDetails();

    }


    private void initViews() {
        // Must come first: every @Bind field used below is null until ButterKnife assigns it.
        ButterKnife.bind(this);
        // On this screen only the send button is shown; the refuse and agree buttons stay hidden.
        btn_refuse.setVisibility(View.GONE);
        btn_agree.setVisibility(View.GONE);
        btn_send.setVisibility(View.VISIBLE);
        topBar.setTitle("患者详情");
        ((TextView)findViewById(R.id.fjxx)).setText("服务状态: ");
        // The horizontal scroll area is hidden and the menu list takes its place.
        findViewById(R.id.hsrollview).setVisibility(View.GONE);
        mlistview.setVisibility(View.VISIBLE);

        mlistview.setAdapter(new PatientDetailsAdapter());

    }


    /**
     * Called from showPatientDetails, so the delete action and menu clicks are attached only after
     * patient data is present; each call installs new listener objects, replacing earlier ones,
     * and the delete text is set up but kept hidden.
     */
    private void setupListeners() {
        topBar.setRightText("删除", new UnbindClickListener(this))
                .setRightVisible(false);

        mlistview.setOnItemClickListener(new PatientDetailsMenuListener(this));
    }
    /**
     * Returns without change while patientInfo is null. The placeholder image depends on sex: 1
     * selects the female default and any other value the male one, so sex 2 shows the male
     * placeholder.
     */
    final void showPatientDetails() {
        if (patientInfo == null) {
            return;
        }
        ImageLoaderHelper.displayImage2(patientInfo.getPhotoUrl(), image_photo, patientInfo.getSex() == 1 ? R.drawable.icon_photo_default_patient_female : R.drawable.icon_photo_default_patient_male);
        text_name.setText(patientInfo.name);
        // Joins sex text, age with its suffix and city with two spaces between the parts.
        text_department_hospital.setText(AppUtils.getSexText(patientInfo.getSex()) + "  " + patientInfo.getAge() + "岁  " + patientInfo.getCity());

        setupListeners();
    }
    /**
     * Ignores null. Each call stores the new state code and gives schedule_remind a new listener
     * bound to this info object, replacing any earlier one.
     */
    final void bindPatientInfo(PatientInfo info) {
        if (info == null) {
            return;
        }
        remind_text.setText(info.getPlusSign() + " " + info.name);
        LinkTag.setText(info.getSpellName());
        state = info.getState();
        schedule_remind.setOnClickListener(new PatientInfoClickListener(this, info));
    }

    // Shows the binding / service state of the patient in the header
    final void bindServiceStatus(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // optBoolean and optInt return false and 0 for missing keys, so an absent isBinding counts
        // as not bound.
        alwaysFree = jsonObject.optBoolean("alwaysFree");
        bindingState = jsonObject.optInt("isBinding");

        inService = jsonObject.optBoolean("inService");

        // serviceText is rebuilt only when currentService is present; otherwise it keeps the value
        // from an earlier response, which is empty on the first one.
        JSONObject currentSevice = jsonObject.optJSONObject("currentService");
        if (currentSevice != null) {
            int  serviceChargeMode = currentSevice.optInt("serviceChargeMode");
            String serviceContent = currentSevice.optString("content", "");

            serviceText = "服务中" + "   ";

            // Mode 1 appends a free count, 2 a price per visit and 3 a price per month; any other
            // mode leaves only the in-service prefix. Example: mode 3 with content 100 gives the
            // prefix followed by 100 and the per-month unit.
            if(serviceChargeMode == 1){
                serviceText += "免费" + serviceContent + "次";
            }else if(serviceChargeMode == 2){
                serviceText += serviceContent + "元/次";
            }else if(serviceChargeMode == 3){
                serviceText += serviceContent + "元/月";
            }
        }
        // Later checks overwrite earlier ones: binding state first, then in-service, then
        // alwaysFree. Example: isBinding 0, inService true and alwaysFree false gives serviceText
        // in the in-service colour. alwaysFree replaces only the text and keeps whatever colour
        // the earlier steps chose.
        int color;
        if(bindingState == 1) {
            text = "已绑定";
            color=getResources().getColor(R.color.in_service);
        }else{
            text = "已取消绑定";
            color=getResources().getColor(R.color.canceled_bound);
        }
        if(inService){
            text=serviceText;
            // Fallback for an in-service patient when no currentService has been seen yet, since
            // serviceText is then still empty.
            if(StringUtils2.isEmpty(text)){
                text="服务中";
            }

            color=getResources().getColor(R.color.in_service);
        }
        if(alwaysFree){
            text = "永久免费";
        }
        text_content.setText(text);
        text_content.setTextColor(color);
    }
    private void loadPatientDetails() {
        // The first load, with no patient yet, uses the full loading state; later reloads use the
        // lighter showLoading, so the existing content stays on screen.
        if(patientInfo==null){
            HttpUtils.showLoadingState(this);
        }else{
            HttpUtils.showLoading(this);
        }
        // The response is parsed on a computation thread and handed to the callback on the main
        // thread, where views may be touched; adding it to subscriptions ties the chain to the
        // base activity's subscription set.
        subscriptions.add(new FetchPatientDetailRequest(this, this)
                .asObservable()
                .observeOn(Schedulers.computation())
                .map(new PatientDetailsParser(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PatientDetailsLoadCallback(this)));


    }

    @Override
    @OnClick(R.id.btn_send)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                DataReportManager.getInstance().reportAction("yk1230B6");
                // When the launcher sets IF_CHAT_SEND_THIS_PATIENT, the screen just closes and
                // returns to the previous screen instead of starting another chat.
                if (getIntent().getBooleanExtra("IF_CHAT_SEND_THIS_PATIENT", false)) {
                    finish();
                    break;
                }

                if (UserSession.getInstance().isLogin() && patientInfo != null) {
                    Intent i = new Intent(this, PatientChatActivity.class);
                    i.putExtra("EXTRA_IS_FROM_PATIENT_DETAIL_ACTIVITY", true);
                    // The conversation pairs the doctor's hkId with the patient's hkId prefixed by
                    // pat_; for example, patient hkId 42 becomes pat_42.
                    i.putExtra("EXTRA_DATA", new Conversation(UserSession.getInstance().getUser().hkId, "pat_" + patientInfo.hkId, "", "", 0L));
                    startActivity(i);
                } else {
                    ToastUtils.show("用户参数错误");
                }
                break;
            case R.id.btn_refresh:
                // 刷新页面数据
                loadPatientDetails();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HomeState.usePatientPlans = false;
        HomeState.currentPatient = null;
    }
    /**
     * Reports an action and shows loading, then runs a DeletePatientRequest. Its result is mapped
     * through ChatSessionUpdater on an io thread and delivered to DeletePatientCallback on the
     * main thread.
     */
    final void loadServiceStatus() {
        DataReportManager.getInstance().reportAction("yk1230B1");
        HttpUtils.showLoading(this);
        subscriptions.add(new DeletePatientRequest(this, this)
                .asObservable()
                .observeOn(Schedulers.io())
                .map(new ChatSessionUpdater(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeletePatientCallback(this)));

    }

    /**
     * The menu is static: getItem returns null and every id is 0, so a row can only be identified
     * by its position. getView inflates a new row on every call and does not reuse the recycled
     * view.
     */
    private class PatientDetailsAdapter extends BaseAdapter {

        public PatientDetailsAdapter() {
        }

        @Override
        public int getCount() {
            return itemTitles.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            v = View.inflate(PatientDetailsActivity.this, R.layout.item_simple, null);
            TextView text = (TextView) v.findViewById(R.id.simple_text);
            text.setText(itemTitles[position]);
            // The last item has no divider
            if(position==3){
                v.findViewById(R.id.diviver).setVisibility(View.INVISIBLE);
            }
            return v;
        }

    }


}
