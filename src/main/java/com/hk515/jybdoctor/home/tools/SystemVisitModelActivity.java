/*
 * Shows one follow-up visit template, either a system template or one of the user's own, loaded
 * over HTTP by its id. loadModel starts the request with visitModelHandler, and fillModel renders
 * visitInfo and visitItems into the container once they are set, appending the footer buttons. The
 * static needRefresh flag lets other screens ask for a reload. onResume carries out that reload by
 * tearing down the list and calling loadModel again.
 */
package com.hk515.jybdoctor.home.tools;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.VisitInfo;
import com.hk515.jybdoctor.entity.VisitItemInfo;
import com.hk515.jybdoctor.home.HomeState;
import com.hk515.jybdoctor.home.HomeAndFollowUpApi;
import com.hk515.jybdoctor.home.tools.view.VisitListManager;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.util.List;

/**
 * 系统随访模板
 */
public class SystemVisitModelActivity extends BaseActivity {
	/**
	 * Set by other screens and checked in onResume. onCreate resets it so that a leftover true
	 * value does not trigger a second load right after the one initViews starts.
	 */
	public static boolean needRefresh = false;
	private LinearLayout templateContainer;
	private EditText nameEdit;
	List<VisitItemInfo> visitItems;
	VisitInfo visitInfo;
	private TextView sourceText;
	private TextView whiteButton;
	private TextView blueButton;
	VisitListManager itemView;
	private View footView;
	String modelId;
	String modelName;
	boolean pendingLoad = false;
	boolean isSystemModel;

	Handler visitModelHandler = new SystemVisitModelHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needRefresh = false;
		setContentView(R.layout.activity_visit);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needRefresh) {
			// Removing all children also detaches the shared footView. fillModel adds footView to
			// the new list, and a view can have only one parent.
			itemView.getView().removeAllViews();
			needRefresh = false;
			visitItems.clear();
			itemView = null;
			visitInfo = null;
			loadModel();
		}
	}
	
	private void initViews() {
		// A missing extra means a system template. False selects the user's own template, which
		// gets edit and delete actions.
		isSystemModel = getIntent().getBooleanExtra("SYSTEM_MY", true);
		modelId = getIntent().getStringExtra("MODEL_ID");
		sourceText = (TextView) findViewById(R.id.model_source);
		templateContainer = (LinearLayout) findViewById(R.id.ll_visit);
		nameEdit = (EditText) findViewById(R.id.visit_name);
		footView = View.inflate(getApplicationContext(), R.layout.foot_visit,
				null);
		footView.findViewById(R.id.simplell).setVisibility(View.VISIBLE);
		whiteButton = (TextView) footView.findViewById(R.id.bt_white);
		blueButton = (TextView) footView.findViewById(R.id.bt_bule);
		bindListeners();
		loadModel();
	}

	private void bindListeners() {
		if (!isSystemModel) {
			setPageName("yk1341");
			topBar.setTitle("我的随访模板").setRightText("编辑",
					new EditModelClickListener(this));
			whiteButton.setText("删除该模板");
			whiteButton.setOnClickListener(new DeleteModelClickListener(this));
		} else {
			setPageName("yk1344");
			topBar.setTitle("系统随访模板");
			whiteButton.setTextColor(ResourceUtils.getColor(R.color.text_main));
			whiteButton.setOnClickListener(new SendModelClickListener(this));
		}
		blueButton.setOnClickListener(new CompilePlanClickListener(this));
	}

	final void loadModel() {
		HttpUtils.showLoadingState(this);
		HomeAndFollowUpApi.getFollowUpTemplateItems(this, visitModelHandler, modelId);
	}
	
	final void fillModel() {
		if (visitInfo != null) {
			nameEdit.setText(visitInfo.getTitle());
			// Mode 1 with no header view. The list is appended after whatever the container
			// already holds.
			itemView = new VisitListManager(visitItems, this, null, 1);
			itemView.getView().addView(footView);
			templateContainer.addView(itemView.getView(),
					templateContainer.getChildCount());
			// The source line stays hidden for the user's own templates, and also when the source
			// is empty.
			if (isSystemModel) {
				String source = visitInfo.getTemplateSource();
				if (!StringUtils2.isEmpty(source)) {
					sourceText.setVisibility(View.VISIBLE);
					sourceText.setText("来源 : " + source);
				}
			}
		}
	}
	
	final void openTemplate(String message) {
		// Flags the template list for refresh before opening it, then finishes so this screen does
		// not stay on the back stack.
		HomeState.needRefreshTemplates = true;
		Intent intent = new Intent(SystemVisitModelActivity.this,
				VisitTemplateActivity.class);
		ToastUtils.show(message);
		startActivity(intent);
		finish();
	}
}
