/*
 * Static entry points for the doctor's service-settings requests. Each method pairs an endpoint
 * with a ResponseCallBack that reports to the caller's Handler under the caller's request code, so
 * results arrive as messages rather than return values. Three methods call getServiceConfigs: with
 * a fastjson-serialized setting body, with a serviceType parameter, or with neither. The update
 * method posts a single item to updateDoctorServiceConfigsByItems.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.jybdoctor.mine.patient_service.entity.PatientSetting;
import com.hk515.util.LogUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientServiceApi {

	/**
	 * 提交设置数据
	 */
	public static void fetchServiceConfigsForSetting(Activity activity,
			Handler handler, int requestCode, PatientSetting setting) {
		// SaveServiceConfigCallback dismisses this loading dialog on both success and failure.
		HttpUtils.showLoading(activity);
		ResponseCallBack callBack = new SaveServiceConfigCallback(handler,
				requestCode, activity);
		HttpUtils.doRequest(activity, null,
				"doctorServiceModel/getServiceConfigs", null, callBack, null,
				JSON.toJSONString(setting));
	}

	/**
	 * 获取某类型下的数据
	 */
	public static void fetchServiceConfigsByType(Activity activity,
			Handler handler, int requestCode, int serviceType) {
		// ServiceConfigCallback dismisses this loading dialog whatever the outcome.
		HttpUtils.showLoading(activity);
		ResponseCallBack callBack = new ServiceConfigCallback(handler,
				requestCode, activity);
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("serviceType", serviceType);
		HttpUtils.doRequest(activity, properties,
				"doctorServiceModel/getServiceConfigs", null, callBack, null,
				null);
	}

	/**
	 * 获取医生所有的服务配置数据
	 */
	public static void fetchServiceConfigs(Activity activity, Handler handler,
			int requestCode) {
		// No loading dialog is opened here, and ServiceInfoCallback does not dismiss one.
		HttpUtils.requestWithFragment(activity, null,
				"doctorServiceModel/getServiceConfigs", new ServiceInfoCallback(
						handler, requestCode, activity), null);
	}

	/**
	 * 获取问题个数选项的数据源
	 */
	public static void fetchQuestionCountOptions(final Activity activity,
			Handler handler, final int requestCode) {
		// The handler receives a list of value and description options, or null when the response
		// has no options.
		SelectCountCallback callBack = new SelectCountCallback(handler,
				requestCode, activity);
		HttpUtils.request(activity, null,
				"doctorServiceModel/getSelectNumberOfQuestionsDataSource",
				callBack);
	}

	/**
	 * 更新患者服务中许多项目中的某一项
	 */
	public static void updateServiceItem(Activity activity, Handler handler,
			int requestCode, boolean isOpen, int serviceConfigId, String value) {
		ResponseCallBack callBack = new UpdateServiceItemCallback(handler,
				requestCode, activity);
		try {
			// The body holds a viewList with one item, and the service config id is sent under the
			// key chargeMode, next to isOpen and value.
			JSONArray viewList = new JSONArray();
			JSONObject item = new JSONObject();
			item.put("isOpen", isOpen);
			item.put("chargeMode", serviceConfigId);
			item.put("value", value);
			viewList.put(item);
			JSONObject data = new JSONObject();
			data.put("viewList", viewList);
			HttpUtils.requestWithTag(activity, data.toString(),
					"doctorServiceModel/updateDoctorServiceConfigsByItems",
					callBack, null);
		} catch (JSONException e) {
			LogUtils.logException(e);
			// If building the JSON fails, the handler still gets a failure message with the
			// request_fail text after a delay of 200.
			HttpUtils.sendDelayedMessage(handler, requestCode, false, activity
					.getResources().getString(R.string.request_fail),
					200);
		}

	}

}
