/*
 * Builds request parameters for three evaluation calls: the paged list, the appeal submission and
 * the detail. It also parses their JSON items. Each call pairs the caller's handler and request
 * code with a callback class that parses the response and posts the result back to that handler.
 * Screens therefore receive only PatientEvaluate objects, lists or messages. Missing JSON keys
 * read as empty strings or 0 through optString and optInt.
 */
package com.hk515.jybdoctor.mine.patient_evaluate;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.PatientEvaluate;

import java.util.HashMap;

import org.json.JSONObject;

public class EvaluateApi {
	/**
	 * 评价展示列表
	 */
	public static void queryPage(Activity act, Handler hand, int reCode,
			int offset, int pageSize) {
		ListCallback callback = new ListCallback(hand, reCode, act);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("doctorType", "1");
		map.put("commentType", "1");
		// The third argument is pageSize minus offset. For example, offset 10 with pageSize 20
		// gives 10, and offset 0 with pageSize 10 also gives 10.
		HttpUtils.addPagingParams(map, offset, pageSize - offset);
		HttpUtils.request(act, map, "comment/queryPageByDoctorIdAndCommentType",
				callback);
	}

	static PatientEvaluate parseListItem(JSONObject json) {
		// A null json returns an evaluation with no fields set.
		PatientEvaluate evaluate = new PatientEvaluate();
		if (json != null) {
			evaluate.setPatientShowName(json.optString("patientName"));// 患者姓名
			evaluate.setTotalStar(json.optString("totalScore"));// 综合评分
			evaluate.setTime(json.optString("commentTime"));// 评价时间
			evaluate.setEvaluate(json.optString("commentContent"));// 评价内容
			// This uuid goes to the detail screen and returns as the uuid of queryDetail and the
			// commentUUID of submitAppeal.
			evaluate.setServiceAppraiseId(json.optString("uuid"));// 用于申诉
			evaluate.setAppealStatus(json.optInt("checkStatus"));// 申诉状态
		}
		return evaluate;
	}

	/**************************************** 申诉评价 ****************************************/
	public static void submitAppeal(Activity act, Handler hand, int reCode,
			String serviceAppraiseId, String evaluate, int appealOperatio) {
		AppealCallback callback = new AppealCallback(hand, reCode);
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The doctor id is read from the current session user at call time.
		map.put("doctorId", UserSession.getInstance().getUser().hkId);
		map.put("commentUUID", serviceAppraiseId);
		map.put("appealContent", evaluate);
		map.put("appealOperation", appealOperatio);
		HttpUtils.requestWithFragment(act, map,
				"comment/addCommentAppeal", callback, null);
	}


	/**************************************** 评价详情 ****************************************/
	public static void queryDetail(Activity act, Handler hand, int reCode,
			String serviceAppraiseId) {
		DetailCallback callback = new DetailCallback(hand, reCode);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uuid", serviceAppraiseId);
		HttpUtils.request(act, map, "comment/queryServiceCommentDetail",
				callback);
	}

	static PatientEvaluate parseDetail(JSONObject json) {
		PatientEvaluate evaluate = new PatientEvaluate();
		if (json != null) {
			evaluate.setPatientShowName(json.optString("patientName"));// 患者姓名
			evaluate.setTime(json.optString("commentTime"));// 评价时间
			evaluate.setServiceAttitude(json.optString("serviceScore"));// 服务
			evaluate.setSpecialityLevel(json.optString("professionScore"));// 专业
			evaluate.setTotalStar(json.optString("totalScore"));// 综合评分
			evaluate.setEvaluate(json.optString("commentContent"));// 评价内容
			// The detail reads appeal status from appealCheckStatus, while list items read
			// checkStatus. The detail screen sets up its appeal button from this value, and a
			// missing key reads as 0.
			evaluate.setAppealStatus(json.optInt("appealCheckStatus"));// 申诉状态

			evaluate.setServiceType(json.optInt("serviceType"));
			evaluate.setPatientServiceId(json.optString("patientServiceId"));
			evaluate.setDoctorUserId(json.optString("doctorId"));
			evaluate.setPatientUserId(json.optString("patientId"));
			evaluate.setMobilePhone(json.optString("patientPhone"));
			// commentContent and commentTime are each stored twice, once in the display fields and
			// once in the appraise fields.
			evaluate.setAppraiseContent(json.optString("commentContent"));
			evaluate.setAppraiseDateTime(json.optString("commentTime"));
		}
		return evaluate;
	}
}
