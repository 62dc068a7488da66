/*
 * Converts the quick response list reply into a handler message carrying an ArrayList of
 * BaseEntity. When the data array is absent or the request fails, it sends a failure message with
 * text instead. An empty array still counts as success and sends an empty list.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.BaseEntity;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class QuickResponseListCallback implements ResponseCallBack
{
	final Activity activity;
	final Handler handler;
	final int requestCode;

	QuickResponseListCallback(Handler handler, int requestCode, Activity activity)
	{
		this.handler = handler;
		this.requestCode = requestCode;
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response)
	{
		JSONArray array = response.optJSONArray("data");
		if (array != null)
		{
			if (array.length() > 0)
			{
				ArrayList<BaseEntity> quickResponses = new ArrayList<BaseEntity>();
				for (int i = 0, len = array.length(); i < len; i++)
				{
					JSONObject item = array.optJSONObject(i);
					// optJSONObject returns null for entries that are not objects, so those
					// entries are skipped instead of failing the whole list.
					if (item != null)
					{
						/** 是否是系统快捷回复 */
						boolean isSystem = item.optBoolean("isSystem");
						// System entries get an empty id. For example, {isSystem:true,title:"A"}
						// and {fastReplyId:"7",title:"B"} yield ("", "A") and ("7", "B").
						// optBoolean treats a missing flag as false.
						String id = isSystem ? "" : item.optString("fastReplyId");

						quickResponses.add(new BaseEntity(id, item.optString("title")));
					}
				}
				HttpUtils.sendDelayedMessage(handler, requestCode, true, quickResponses, 0);
			}
			else
			{
				HttpUtils.sendDelayedMessage(handler, requestCode, true, new ArrayList<BaseEntity>(), 0);
			}
		}
		else
		{
			onOperationFailure("");
		}
	}

	@Override
	public void onRequestFailure(HttpException exception, String msg)
	{
		onOperationFailure("");
	}

	@Override
	public void onOperationFailure(String msg)
	{
		HttpUtils.sendDelayedMessage(handler, requestCode, false, StringUtils2.isEmpty(msg) ? activity.getResources().getString(R.string.request_fail) : msg, 200);
	}
}
