/*
 * Runnable for a failed photo step: it dismisses the loading indicator and toasts the
 * photo-processing error text.
 */
package com.hk515.jybdoctor.doctor.studio;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

class PhotoErrorTask implements Runnable
{
	final CreateStudioActivity.ImageRotateTask uploader;

	PhotoErrorTask(CreateStudioActivity.ImageRotateTask upl)
	{
		uploader = upl;
	}

	@Override
	public void run()
	{
		HttpUtils.dismissLoading();
		ToastUtils.show("照片处理出错");
	}
}
