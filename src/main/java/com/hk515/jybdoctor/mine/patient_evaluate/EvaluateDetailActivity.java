/*
 * Shows one patient evaluation and its appeal button. The evaluation passed from the list supplies
 * only its id. loadDetail shows loading and requests the full detail, and DetailHandler later
 * stores the result in evaluate and calls fillDetail. The appeal status in that detail decides
 * whether the button is shown, disabled or hidden. Pressing the button opens the appeal screen and
 * closes this one.
 */
package com.hk515.jybdoctor.mine.patient_evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.PatientEvaluate;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.views.RatingBarView;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

/**
 * 评价详情
 */
public class EvaluateDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private   TextView		nameText;
	private   TextView		timeText;
	private   TextView		evaluateText;
	private   RatingBarView	comprehensiveRating;
	private   RatingBarView	professionalRating;
	private   RatingBarView	serviceRating;
	private   Button		appealButton;
	private int				appealStatus;
	private String			serviceAppraiseId	= "";
	/**
	 * Package-visible so DetailHandler can set it; null until the detail response arrives.
	 */
	PatientEvaluate			evaluate			= null;

	private  Handler		detailHandler		= new DetailHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluatedetail);
		setPageName("yk4210");
		initUi();
		if (appealStatus == -1)
			appealButton.setVisibility(View.GONE);
	}

	private void initUi() {
		bindViews();
		topBar.setTitle("评价详情");
		loadDetail();
	}

	/**
	 * 请求评价详情
	 */
	private void loadDetail() {// get data from Intent
		try {
			// Any failure in this block is caught, including a missing extra that leaves d null.
			// The user sees a toast and the screen closes without sending a request.
			PatientEvaluate d = (PatientEvaluate) getIntent()
					.getSerializableExtra("EVALUATE_DETAIL");
			serviceAppraiseId = d.getServiceAppraiseId();
			HttpUtils.showLoading(this);
			// Request code 0 matches DetailHandler's only case.
			EvaluateApi.queryDetail(EvaluateDetailActivity.this, detailHandler,
					0, serviceAppraiseId);
		} catch (Exception ex) {
			ToastUtils.show("抱歉，发生了错误，页面无法打开，45199");
			this.finish();
		}
	}

	private void bindViews() {
		nameText = (TextView) findViewById(R.id.tv_name);
		timeText = (TextView) findViewById(R.id.tv_time);
		evaluateText = (TextView) findViewById(R.id.tv_evaluate);
		comprehensiveRating = (RatingBarView) findViewById(R.id.rb_comprehensive_evaluate);
		professionalRating = (RatingBarView) findViewById(R.id.rb_Professional_attitude);
		serviceRating = (RatingBarView) findViewById(R.id.rb_Service_attitude);
		appealButton = (Button) findViewById(R.id.btn_appeal);
		appealButton.setOnClickListener(this);
	}

	/**
	 * Does nothing while evaluate is null. An empty name or content shows blank, and an empty
	 * score shows 0 stars.
	 */
	final void fillDetail() {
		if (evaluate != null) {
			nameText.setText(StringUtils2.isEmpty(evaluate.getPatientShowName())
					? ""
					: evaluate.getPatientShowName());
			timeText.setText(evaluate.getTime());
			comprehensiveRating.setStar(Float.parseFloat(StringUtils2.isEmpty(evaluate.getTotalStar())
					? "0"
					: evaluate.getTotalStar()));
			professionalRating.setStar(Float.parseFloat(StringUtils2.isEmpty(evaluate.getSpecialityLevel())
					? "0"
					: evaluate.getSpecialityLevel()));
			serviceRating.setStar(Float.parseFloat(StringUtils2.isEmpty(evaluate.getServiceAttitude())
					? "0"
					: evaluate.getServiceAttitude()));
			evaluateText.setText(StringUtils2.isEmpty(evaluate.getEvaluate())
					? ""
					: evaluate.getEvaluate());
			appealStatus = evaluate.getAppealStatus();
			// Status 0 shows the button. Status 1 shows it disabled with under-review text. Status
			// 2 hides it. Status 3 hides it and opens an already-appealed dialog. Any other value
			// leaves the button as it was.
			if (appealStatus == 0) {
				appealButton.setVisibility(View.VISIBLE);
			} else if (appealStatus == 1) {
				appealButton.setVisibility(View.VISIBLE);
				appealButton.setText("申诉审核中");
				appealButton.setEnabled(false);
			} else if (appealStatus == 2) {
				appealButton.setVisibility(View.GONE);
			} else if (appealStatus == 3) {
				appealButton.setVisibility(View.GONE);
				DialogHelper.showCustomDialog(this, 0, null, "您已经申诉过了!", "知道了",  new AppealNoticeListener(this));
				
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_appeal :
				// Continues only when the AppUtils check passes; otherwise the click does nothing.
				if (AppUtils.checkNotExperience(this)) {
					Intent intent = new Intent(this,
							EvaluateAppealActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("serviceAppraiseId",
							StringUtils2.nullToEmpty(serviceAppraiseId));
					intent.putExtras(bundle);
					startActivity(intent);
					// Because this screen closes, finishing the appeal screen returns to the list,
					// which reloads in onRestart.
					finish();
				}
				break;

			default :
				break;
		}
	}
}
