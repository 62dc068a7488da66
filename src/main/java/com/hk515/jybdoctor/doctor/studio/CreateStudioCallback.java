/*
 * Receives the reply to the create-studio request. Both outcomes first dismiss the shared loading
 * indicator. A success then asks the activity to show its review notice, and a failure toasts the
 * server's response.msg text.
 */
package com.hk515.jybdoctor.doctor.studio;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.util.ToastUtils;

class CreateStudioCallback extends ResponseSubscriber
{
	final CreateStudioActivity activity;

	CreateStudioCallback(CreateStudioActivity act)
	{
		activity = act;
	}

	@Override
	public void onSuccess(Response response)
	{
		HttpUtils.dismissLoading();
		activity.showReviewNotice();
	}

	@Override
	public void onFailure(Response response)
	{
		HttpUtils.dismissLoading();
		ToastUtils.show(response.msg);
	}
}
