/*
 * Screen where the user writes a short validation message and sends it for the doctor whose id
 * arrives in the EXTRA_DATA extra. onCreate checks the user's qualification, reads the id and then
 * builds the views. One SendValidateMessageHandler receives both the delayed focus message and the
 * send reply. Sending needs non-empty text and a passed AppUtils.checkNotExperience before the
 * request is posted.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

public class SendValidateMessageActivity extends BaseActivity implements View.OnClickListener {
    ImageView removeIcon;
    EditText inputEdit;

    private final int sendRequestCode = 101;// 发送请求的what值

    private final int focusWhat = 102;// 触发获取焦点的what值

    private String doctorId = "";// Intent中取到的医生Id

    private final int initialStatus = 0;
    private final int defaultStatus = 1;

    /**
     * Created with the instance, so it exists before onCreate registers it through setHandler and
     * before any message is posted to it.
     */
    private Handler validateMessageHandler = new SendValidateMessageHandler(this);

    DialogHelper.ChoiceCallback choiceCallback = new SendValidateChoiceCallback(this);

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_validate_message);
        setHandler(validateMessageHandler);
        setPageName("yk2112");
        // The qualification check runs first. finish() does not return from onCreate, so reading
        // the id and building the views still run afterwards.
        checkDoctorQualification();
        readDoctorIdFromIntent();// 从Intent中取数据
        setupViews();
    }

    /**
     * 检查是否需要认证
     */
    private void checkDoctorQualification() {
        if (UserSession.getInstance().isLogin()) {
            int doctorStatus = UserSession.getInstance().getUser().doctorStatus;
            // Status 2 shows the auditing toast and closes the screen. Statuses 1 and 7 keep the
            // screen open under a confirm dialog handled by DoctorAuthenticateCallback. Any other
            // status, or a user who is not logged in, passes with no action.
            if (doctorStatus == 2) {
                ToastUtils.show(R.string.auditing);
                finish();
            } else if (doctorStatus == 1 || doctorStatus == 7) {
                DialogHelper.showConfirmDialog(this, 0, "当前操作需要认证医师职业资质，现在去认证吗？", new DoctorAuthenticateCallback(this));
            }
        }
    }

    /**
     * 从Intent中读取数据
     */
    private void readDoctorIdFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String _doctorId = intent.getStringExtra("EXTRA_DATA");
            // An empty extra leaves doctorId at its empty default, and the check below turns that
            // into a toast and finish. TheSameHospitalDepartmentActivity fills this extra with the
            // doctor's hkId.
            if (!StringUtils2.isEmpty(_doctorId)) {
                doctorId = _doctorId;
            }
        }
        if (StringUtils2.isEmpty(doctorId)) {
            ToastUtils.show("请传入医生Id");
            finish();
        }
    }

    /**
     * 初始化界面
     */
    private void setupViews() {
        bindViews();// 绑定控件
        topBar.setTitle("发送验证");
        // Caps the message at 20 characters, whether typed or pasted.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        inputEdit.addTextChangedListener(new InputTextWatcher(this));
        if (!AppConfig.debugEnabled) {
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new AuthStatusLayoutListener(this));
        }
        // The focus request is posted on validateMessageHandler under focusWhat (102), 500 ms later.
        validateMessageHandler.sendEmptyMessageDelayed(focusWhat, 500);
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        inputEdit = (EditText) findViewById(R.id.edit_input);
        removeIcon = (ImageView) findViewById(R.id.icon_remove);
        // Both the clear icon and the send button go to onClick below, told apart by view id.
        ViewUtils.setOnClickListeners(this, this, new int[]{R.id.icon_remove, R.id.btn_send});
    }

    /**
     * 点击事件回调
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_remove:
                inputEdit.setText("");// 清空输入框
                break;
            case R.id.btn_send:// 发送验证
                // Blank input never reaches the API and only shows a prompt toast. The loading
                // indicator is shown before the request goes out.
                if (!StringUtils2.isEmpty(inputEdit.getText().toString())) {
                    if (AppUtils.checkNotExperience(this)) {
                        HttpUtils.showLoading(this);
                        // The reply arrives on validateMessageHandler under sendRequestCode (101). The status
                        // sent is always defaultStatus (1).
                        DoctorFriendApi.postValidateMessage(this, validateMessageHandler, sendRequestCode, doctorId, inputEdit.getText().toString(), defaultStatus);
                    }
                } else {
                    ToastUtils.show("请输入验证内容");
                }
                break;
        }
    }
}
