/*
 * Shows one incoming friend validation request and lets the doctor agree or refuse it. The request
 * arrives as a Serializable ValidateInfo in EXTRA_DATA, and onCreate binds the views and fills
 * them from it. The buttons send approveValidate or rejectValidate through DoctorFriendApi, with
 * detailHandler and a separate request code for each action. The static acceptFriendRequest writes
 * the local records for an accepted friend: a Vcard, a first chat message and a matching
 * conversation entry that share one timestamp.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.entity.ValidateInfo;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

import java.io.Serializable;

public class DoctorValidateDetailActivity extends BaseActivity implements View.OnClickListener {


    private Button agreeButton;
    private Button refuseButton;
    private TextView contentView;
    private TextView departmentHospitalView;
    private TextView professionalView;
    private TextView nameView;
    private ImageView photoView;

    /**
     * Request codes passed with the approve and refuse calls, which keep their replies apart in
     * detailHandler.
     */
    private final int agreeRequestCode = 1021;
    private final int refuseRequestCode = 1022;

    /**
     * Stays null if the intent lacks EXTRA_DATA; the buttons then send nothing.
     */
    ValidateInfo validateInfo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doctor_validate_detail);
        // detailHandler is set by a field initializer, so it already exists when onCreate
        // registers it.
        setHandler(detailHandler);
        setPageName("yk2211");

        fillDetails();
    }

    private void fillDetails() {
        // Views must be bound before the intent data is written into them.
        bindViews();

        topBar.setTitle("详细资料");

        Intent intent = getIntent();
        if (intent != null) {
            Serializable serializable = intent.getSerializableExtra("EXTRA_DATA");
            if (serializable != null) {
                validateInfo = (ValidateInfo) serializable;
                ImageLoaderHelper.displayImageDefault(validateInfo.getPhotoUrl(), photoView, R.drawable.icon_photo_doctor_default);
                nameView.setText(validateInfo.getName());
                professionalView.setText(validateInfo.getProfessional());

                // The separator appears only when a hospital is present: hospital "A" and
                // department "B" give "A|B", while an empty hospital with department "B" gives
                // just "B".
                String split = StringUtils2.isEmpty(validateInfo.getHospital()) ? "" : "|";
                departmentHospitalView.setText(validateInfo.getHospital() + split + validateInfo.getDepartment());

                // An empty attached message leaves the text blank rather than showing a bare
                // label.
                contentView.setText(StringUtils2.isEmpty(validateInfo.getContent()) ? "" : "附加信息：" + validateInfo.getContent());
            }
        }
    }

    private void bindViews() {
        photoView = (ImageView) findViewById(R.id.image_photo);
        nameView = (TextView) findViewById(R.id.text_name);
        professionalView = (TextView) findViewById(R.id.text_professional);
        departmentHospitalView = (TextView) findViewById(R.id.text_department_hospital);
        contentView = (TextView) findViewById(R.id.text_content);

        refuseButton = (Button) findViewById(R.id.btn_refuse);
        agreeButton = (Button) findViewById(R.id.btn_agree);

        ViewUtils.setOnClickListener(this, new View[]{agreeButton, refuseButton});
    }

    private Handler detailHandler = new ValidateDetailHandler(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_agree://同意
                // When checkNotExperience returns false, both actions stop before any request; a
                // missing validateInfo only shows a toast in debug builds.
                if (!AppUtils.checkNotExperience(DoctorValidateDetailActivity.this)) {
                    return;
                }
                if (validateInfo != null) {
                    HttpUtils.showLoading(this);
                    // Approval is keyed by the requesting user's id, while refusal below uses the
                    // request's own id with the extra value 2.
                    DoctorFriendApi.approveValidate(this, detailHandler, agreeRequestCode, validateInfo.getValidataUserId());
                } else {
                    if (AppConfig.debugEnabled) {
                        ToastUtils.show("上个页面没有传入验证消息");
                    }
                }
                break;
            case R.id.btn_refuse://拒绝
                if (!AppUtils.checkNotExperience(DoctorValidateDetailActivity.this)) {
                    return;
                }
                if (validateInfo != null) {
                    HttpUtils.showLoading(this);
                    DoctorFriendApi.rejectValidate(this, detailHandler, refuseRequestCode, validateInfo.getId(), 2);
                } else {
                    if (AppConfig.debugEnabled) {
                        ToastUtils.show("上个页面没有传入验证消息");
                    }
                }
                break;
        }
    }

    public static void acceptFriendRequest(ValidateInfo validateInfo) {
        // Does nothing without a request or a logged-in user, because every record is keyed by the
        // current user's hkId.
        if (validateInfo == null || !UserSession.getInstance().isLogin()) {
            return;
        }

        User me = UserSession.getInstance().getUser();

        //好友信息
        Vcard vcard = new Vcard(me.hkId, validateInfo.getValidataUserId(), 1,
                validateInfo.getValidateUserChatId(), validateInfo.getName(), validateInfo.getPhotoUrl(), validateInfo.getSex(), 0);

        // The friend's Vcard uses the chat id carried in the request.
        VcardDao.saveVcard(vcard);

        long dateTime = System.currentTimeMillis();
        // Chat ids are "doc_" plus hkId, so user 123 becomes "doc_123"; both the message and the
        // conversation use these ids.
        String myChatId = "doc_" + me.hkId;
        String friendChatId = "doc_" + validateInfo.getValidataUserId();
        ChatMessage cm = new ChatMessage(me.hkId, dateTime, friendChatId, myChatId, 1, 1,
                "我已通过了你的好友申请", "", "", "", "", "", 0, "", 0, 0);

        ChatImageLookup.insertMessage(cm);

        //最后一条消息
        Conversation cv = new Conversation(me.hkId, friendChatId, myChatId, "我已通过了你的好友申请", dateTime);
        // The conversation reuses the message text and timestamp, so its preview matches the
        // inserted message.
        ConversationDao.saveConversation(cv, 0);
    }
}
