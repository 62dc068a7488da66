/*
 * Handles the reply to a quick-response create request on the main thread. On message 0 it closes
 * the loading indicator and re-enables the top-right button. It then either returns the new entity
 * to the caller and finishes the screen, or shows the message object as a toast.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.BaseEntity;
import com.hk515.util.ToastUtils;

class NewQuickResponseHandler extends Handler
{
	final NewQuickResponseActivity activity;

	NewQuickResponseHandler(NewQuickResponseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Messages with any other what value are ignored.
		switch (msg.what)
		{
			case 0:
				HttpUtils.dismissLoading();
				// This runs before the branch, so the button is usable again after both success
				// and failure.
				activity.findViewById(R.id.top_right).setClickable(true);
				int requestCode = msg.arg1;
				// Only code 1001 carries the created BaseEntity, which is returned as RESULT_OK
				// under EXTRA_DATA. For any other code, obj is shown as text.
				if (requestCode == 1001)
				{
					if (msg.obj != null)
					{
						Intent intent = new Intent();
						intent.putExtra("EXTRA_DATA", (BaseEntity) msg.obj);
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
					}
					else
					{
						ToastUtils.show("请求失败，没有返回数据");
					}
				}
				else
				{
					ToastUtils.show(msg.obj.toString());
				}
				break;
		}
	}
}
