/*
 * A pass-through step for an Rx chain: it calls HttpUtils.showLoading on the activity and returns
 * the response unchanged.
 */
package com.hk515.jybdoctor.common.share.activity;

import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import rx.functions.Func1;

final class HideLoadingMapper implements Func1<Response, Response>
{
	final BaseActivity activity;

	HideLoadingMapper(BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public Response call(Response response)
	{
		HttpUtils.showLoading(activity);
		return response;
	}
}
