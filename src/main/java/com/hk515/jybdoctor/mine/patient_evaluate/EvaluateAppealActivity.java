/*
 * Collects appeal text for one evaluation and submits it. The commit button checks the text and
 * shows a notice dialog; only that dialog's confirm callback calls submitAppeal. The result
 * returns through AppealCallback to AppealHandler, which closes this screen on success or toasts
 * the error.
 */
package com.hk515.jybdoctor.mine.patient_evaluate;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.views.AutoChangedEditText;
import com.hk515.util.ToastUtils;

public class EvaluateAppealActivity extends BaseActivity implements
		View.OnClickListener {

	private   AutoChangedEditText	appealInput;
	private   Button				commitButton;
	/**
	 * Sent as appealOperation; nothing in this class changes it from 1.
	 */
	private int						appealOperation	= 1;
	private String					serviceAppraiseId	= "";
	private   Handler				appealHandler		= new AppealHandler(
																this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluateappeal);
		setPageName("yk4211");
		initUi();
		// Supplied by the detail screen, which turns a null id into an empty string before passing
		// it.
		serviceAppraiseId = getIntent().getStringExtra("serviceAppraiseId");
		appealInput.setLimitCount(200);
	}

	private void initUi() {
		bindViews();
		topBar.setTitle("评价申诉");
	}

	private void bindViews() {
		appealInput = (AutoChangedEditText) findViewById(R.id.et_evaluateappeal);
		commitButton = (Button) findViewById(R.id.btn_commit);
		commitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_commit :
				// Input made only of whitespace counts as empty, but the text submitted later is
				// not trimmed.
				if (TextUtils.isEmpty(appealInput.getEditContent().toString()
						.trim())) {
					ToastUtils.show("申诉内容不能为空");
				} else {
					DialogHelper.showNoticeDialog(this, 0,
							"申诉成功！客服将会审核本条评论，请注意后续系统通知。",
							"确定", new AppealConfirmListener(this));
				}
				break;

			default :
				break;
		}
	}

	final void submitAppeal() {
		HttpUtils.showLoadingState(this);
		// Both the request code passed here and the only case AppealHandler handles are 0.
		EvaluateApi.submitAppeal(this, appealHandler, 0, serviceAppraiseId,
				appealInput.getEditContent().toString(), appealOperation);
	}

}
