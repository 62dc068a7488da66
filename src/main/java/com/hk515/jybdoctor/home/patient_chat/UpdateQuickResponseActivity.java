/*
 * Screen for editing an existing quick response. It reads the entity from EXTRA_DATA and puts its
 * name in the editor. On save it sends the edited text with the entity's id through
 * PatientChatApi, and results go to UpdateQuickResponseHandler under code 701.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.BaseEntity;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.io.Serializable;

/**
 * Description: 编辑快捷回复的界面
 */
public class UpdateQuickResponseActivity extends BaseQuickResponseOperationActivity
{
	private final int requestCode = 701;

	private BaseEntity quickResponse;
	private Handler updateHandler = new UpdateQuickResponseHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHandler(updateHandler);
		setPageName("yk1622");

		topBar.setTitle("编辑快捷回复模板").setBackListener(this).setRightText("保存", this);

		Serializable serializable = getIntent().getSerializableExtra("EXTRA_DATA");
		// With no entity passed in, the screen shows a toast and closes before touching the
		// editor.
		if (serializable == null)
		{
			ToastUtils.show("传入的快捷回复为空");
			finish();
			return;
		}
		else
		{
			quickResponse = (BaseEntity) serializable;
			editText.setEditText(quickResponse.getName());
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.top_cancel:
				finish();
				break;
			case R.id.top_right:
				// An empty entry is rejected before any loading indicator or request starts.
				if (StringUtils2.isEmpty(editText.getEditContent()))
				{
					ToastUtils.show("请输入快捷回复内容");
					return;
				}
				HttpUtils.showLoading(UpdateQuickResponseActivity.this);
				PatientChatApi.updateQuickResponse(this, updateHandler, requestCode, quickResponse.getId(), editText.getEditContent());
				break;
		}
	}
}
