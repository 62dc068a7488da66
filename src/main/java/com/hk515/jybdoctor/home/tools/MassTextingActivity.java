/*
 * Lets the doctor write one text and send it as a separate chat message to each patient passed in
 * the MassPatients extra. The draft is copied into HomeState.savedMessageText on every edit and
 * put back into the editor when the screen opens. With CANCEL_ADDPATIENT set, the add-patient icon
 * is hidden and the draft is cleared on destroy. updateMessageState keeps the remaining-character
 * counter and the send and disabled buttons in step with the text. sendMessages builds the message
 * list for ChatSender, which reports back to the same handler.
 */
package com.hk515.jybdoctor.home.tools;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.send.ChatSender;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.home.HomeState;
import com.hk515.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class MassTextingActivity extends BaseActivity {

    private final int requestCode = 101;

    /**
     * The counter shows 800 minus the trimmed text length and may go negative.
     */
    private final int maxLength = 800;

    @Bind(R.id.add_patient)
    TextView add_patient;

    @Bind(R.id.patient_names)
    TextView patient_names;

    @Bind(R.id.msg_count)
    TextView msg_count;

    @Bind(R.id.send_msg)
    TextView send_msg;

    @Bind(R.id.no_send_msg)
    TextView no_send_msg;

    @Bind(R.id.et_msg)
    EditText et_msg;

    @Bind(R.id.scrollView)
    ScrollView scrollView;

    String messageText = "";

    int remainingCount = 0;


    /**
     * Assigned by showPatients. It is never null afterwards, because toPatientList returns an
     * empty list when the extra is absent.
     */
    List<PatientInfo> patients = null;
    /**
     * 为 true 时不显示添加患者的图标，退出时清空已保存的消息内容
     */
    boolean cancelAddPatient = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masstexting);
        ButterKnife.bind(this);
        setPageName("yk1312");
        // This handler instance is the one later handed to ChatSender in sendMessages.
        setHandler(messageHandler);
        initData();
    }

    @Override
    protected void onDestroy() {
        // The draft is cleared only in this mode; otherwise it stays in HomeState for the next
        // visit.
        if (cancelAddPatient) {
            HomeState.savedMessageText = "";
        }
        super.onDestroy();
    }


    //初始化页面数据
    private void initData() {
        topBar.setTitle("发送消息");
        cancelAddPatient = getIntent().getBooleanExtra("CANCEL_ADDPATIENT", false);
        showPatients();
        bindListeners();
    }


    private void showPatients() {
        Object[] patientObjects = (Object[]) getIntent().getSerializableExtra("MassPatients");
        patients = toPatientList(patientObjects);
        add_patient.setText("分别发消息给" + patients.size() + "位好友");
        StringBuffer sb = new StringBuffer();
        // Each name gets a leading comma, and the first comma is deleted afterwards: patients A
        // and B give ",A,B", then "A,B". The size check keeps deleteCharAt(0) from running on an
        // empty buffer.
        if (patients.size() > 0) {
            for (PatientInfo p : patients) {
                sb.append("," + p.name);
            }
            patient_names.setText(sb.deleteCharAt(0));
        }
        // The text watcher is not attached yet (bindListeners runs after this), so restoring the
        // draft does not fire it, and updateMessageState is called directly instead.
        et_msg.setText(HomeState.savedMessageText);
        updateMessageState();
        if (cancelAddPatient) {
            add_patient.setCompoundDrawables(null, null, null, null);
        }
    }

    private void bindListeners() {
        add_patient.setOnClickListener(new FinishClickListener(this));
        send_msg.setOnClickListener(new SendMassTextingListener(this));
        //没有输入文字不可以发送
        et_msg.addTextChangedListener(new MessageTextWatcher(this));
    }


    final void updateMessageState() {
        // The trimmed text is what gets counted, saved and sent. Surrounding spaces never count
        // toward the limit, and input made only of spaces keeps sending disabled.
        messageText = et_msg.getText().toString().trim();
        HomeState.savedMessageText = messageText;
        // Example: an 810-character message gives 800 - 810 = -10, shown in red.
        remainingCount = maxLength - messageText.length();
        if (remainingCount < 0) {
            msg_count.setTextColor(ResourceUtils.getColor(R.color.red));
        } else {
            msg_count.setTextColor(ResourceUtils.getColor(R.color.text_main));
        }
        if (messageText.length() < 1) {
            no_send_msg.setVisibility(View.VISIBLE);
            send_msg.setVisibility(View.GONE);
        } else {
            no_send_msg.setVisibility(View.GONE);
            send_msg.setVisibility(View.VISIBLE);
        }
        msg_count.setText(remainingCount + "");
    }


    //转换类型
    private List<PatientInfo> toPatientList(Object[] obj) {
        List<PatientInfo> result = new ArrayList<PatientInfo>();
        if (obj != null) {
            for (int i = 0; i < obj.length; i++) {
                result.add((PatientInfo) obj[i]);
            }
        }
        return result;
    }


    /**
     * groupId is passed unchanged to ChatSender. Each patient gets its own ChatMessage, stamped
     * with the time at which it is built.
     */
    void sendMessages(int groupId) {
        if (patients != null) {
            ArrayList<ChatMessage> msgs = new ArrayList<ChatMessage>();
            User doctor = UserSession.getInstance().getUser();
            for (PatientInfo patient : patients) {
                // Recipient and sender ids are formed by prefixing the hkIds with pat_ and doc_.
                ChatMessage msg = new ChatMessage(doctor.hkId, System.currentTimeMillis(), "pat_" + patient.hkId, "doc_" + doctor.hkId
                        , 1, 1, messageText, "", "", "", "", "", 0, "", 0, 0);
                // The Vcard attaches the patient's name, photo and sex to the message as the
                // opposite party.
                Vcard vcard = new Vcard(doctor.hkId, patient.hkId, 2, patient.chatId, patient.name, patient.getPhotoUrl(), patient.getSex(), 0);
                msg.setOppositeVcard(vcard);
                msgs.add(msg);
            }
            ChatSender.sendGroupMessages(msgs, messageHandler, groupId);
        }
    }

    /**
     * A field initializer runs before onCreate, so the handler already exists when setHandler is
     * called.
     */
    private Handler messageHandler = new MassTextingHandler(this);


}
