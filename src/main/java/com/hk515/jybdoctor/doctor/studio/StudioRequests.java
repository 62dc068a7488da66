/*
 * Builds the studio server calls and parses their JSON into entities. Most methods fill a HashMap
 * of post parameters, pair it with a callback bound to the caller's Handler and message code, and
 * pass both to HttpUtils.request, so results arrive as Handler messages with that code.
 * requestStudioInfo instead returns an Rx Observable whose Response StudioResponseMapper turns
 * into a Studio. The parse helpers turn JSON objects and arrays into DoctorInfo, Article,
 * ServiceEvaluation and Studio values, and StudioResponseMapper reuses parseGoodAtLabels and
 * parseArticles.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.entity.Article;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.entity.ServiceEvaluation;
import com.hk515.jybdoctor.entity.Studio;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.schedulers.Schedulers;
import rx.Observable;

public class StudioRequests {
	/**
	 * Because of observeOn(Schedulers.io()), the mapper's parsing and vcard database writes run on
	 * an io thread, and subscribers are notified there too unless they switch threads themselves.
	 */
	public static Observable<Response> requestStudioInfo(
			Activity activity, String workingGroupId) {
		StudioInfoRequest request = new StudioInfoRequest(activity, workingGroupId);
		return request.asObservable()
				.observeOn(Schedulers.io())
				.map(new StudioResponseMapper());
	}

	/**
	 * 从JSON对象解析出用户信息
	 */
	public static DoctorInfo parseDoctorInfo(JSONObject json) {
		// Always returns a DoctorInfo; a null json gives an empty one rather than null.
		DoctorInfo doctorInfo = new DoctorInfo();
		if (json != null) {
			// The same doctorUserId fills both hkId and the doctor code.
			doctorInfo.hkId = json.optString("doctorUserId");
			doctorInfo.setDoctorCode(json.optString("doctorUserId"));
			doctorInfo.setPhotoUrl(json.optString("avatar"));
			// Falls back to avatarUrl when avatar is missing or empty, so either key can supply
			// the photo.
			if (StringUtils2.isEmpty(doctorInfo.getPhotoUrl())) {
				doctorInfo.setPhotoUrl(json.optString("avatarUrl"));
			}
			// name is used whenever the key exists, even if its value is empty; doctorName is used
			// only when name is absent.
			doctorInfo.name = (json.has("name") ? json.optString("name") : json.optString("doctorName"));
			doctorInfo.chatId = json.optString("doctorChatId");
			doctorInfo.setHospital(json.optString("hospitalName"));
			doctorInfo.setDepartment(json.optString("professionalDepartmentName"));
			doctorInfo.setProfessional(json.optString("professionalTitleName"));
			doctorInfo.setBlackGroupListId(json.optString("blackGroupListId"));
			// Only role 1 marks a master; any other value, or a missing role, means non-master.
			doctorInfo.setIsMaster(json.optInt("role", 0) == 1);
			// Labels stay null when goodAt is absent or empty, as parseGoodAtLabels returns.
			doctorInfo.setGoodAtLables(parseGoodAtLabels(json.optJSONArray("goodAt")));
		}
		return doctorInfo;
	}
	/**
	 * 查询工作室信息
	 */
    public static void queryStudioInfo(Activity activity, Handler handler, int what, String workingGroupId) {
        StudioInfoCallback callback = new StudioInfoCallback(handler, what);
        HashMap<String, Object> postParams = new HashMap<>();
        postParams.put("workingGroupId", workingGroupId);
        HttpUtils.request(activity, postParams, "workingGroup/getWorkingGroupInfo", callback);
    }
    public static List<Article> parseArticles(JSONArray array) {
    	// Unlike parseGoodAtLabels and parseEvaluations, a missing or empty array gives an empty
    	// list, never null.
    	if (array == null || array.length() <= 0) {
    		return new ArrayList<Article>();
    	}
    	List<Article> articles = new ArrayList<Article>();
    	// Missing fields take the opt defaults: an empty string, 0 or false.
    	for(int i=0; i<array.length(); i++){
    		Article temp = new Article();
    		temp.setArticleId(array.optJSONObject(i).optString("articleId"));
    		temp.setName(array.optJSONObject(i).optString("name"));
    		temp.setHitCount(array.optJSONObject(i).optInt("hitCount"));
    		temp.setReviewCount(array.optJSONObject(i).optInt("reviewCount"));
    		temp.setCreateDateTime(array.optJSONObject(i).optString("createDateTime"));
    		temp.setArticleType(array.optJSONObject(i).optInt("articleType"));
    		temp.setShareUrl(array.optJSONObject(i).optString("shareUrl"));
    		temp.setShareTitle(array.optJSONObject(i).optString("shareTitle"));
    		temp.setShareSummery(array.optJSONObject(i).optString("shareSummery"));
    		temp.setSharePicUrl(array.optJSONObject(i).optString("sharePicUrl"));
    		temp.setTurnUrl(array.optJSONObject(i).optBoolean("isTurnUrl"));
    		temp.setTurnUrl(array.optJSONObject(i).optString("turnUrl"));
    		articles.add(temp);
		}
    	return articles;
    }

	static ArrayList<String> parseGoodAtLabels(JSONArray array) {
		// Returns null, not an empty list, for a missing or empty array, so callers must check for
		// null before iterating.
		if(array == null || array.length() <= 0) {
			return null;
		}
		ArrayList<String> labels = new ArrayList<String>();
		for (int i=0; i<array.length(); i++) {
			// optString(i) returns non-string elements in their string form.
			labels.add(array.optString(i));
		}
		return labels;
	}
    public static void queryStudioAppraises(Activity activity, Handler handler, int what, String workingGroupId) {
        StudioListCallback callback = new StudioListCallback(handler, what);
        HashMap<String, Object> postParams = new HashMap<>();
        postParams.put("workingGroupId", workingGroupId);
        HttpUtils.request(activity, postParams, "workingGroup/queryWorkingGroupAppraises", callback);
    }

    static ArrayList<ServiceEvaluation> parseEvaluations(JSONArray array) {
    	// As in parseGoodAtLabels, a missing or empty array gives null.
    	if (array == null || array.length() <= 0) {
    		return null;
    	}
    	ArrayList<ServiceEvaluation> evaluations = new ArrayList<ServiceEvaluation>();
    	for(int i=0; i<array.length(); i++){
    		ServiceEvaluation evaluation = new ServiceEvaluation();
    		evaluation.setPhotoUrl(array.optJSONObject(i).optString("avatarUrl"));
			evaluation.setEvaluateName(array.optJSONObject(i).optString("patientShowName"));
    		evaluation.setEvaluateTime(array.optJSONObject(i).optString("appraiseDateTime"));
    		// totalStar is read as an int and is 0 when absent.
    		evaluation.setStartCout(array.optJSONObject(i).optInt("totalStar"));
    		evaluation.setEvaluateContent(array.optJSONObject(i).optString("appraiseContent"));
    		evaluation.setSex(array.optJSONObject(i).optInt("sex"));
    		evaluations.add(evaluation);
		}
    	return evaluations;
    }
	public static void modifyStudioInfo(Activity activity, Handler handler, int what,
										String workingGroupId, Object content, int flag) {
		EmptyResultCallback resultCallback = new EmptyResultCallback(handler, what);
		HashMap<String, Object> postParams = new HashMap<String, Object>();
		postParams.put("workingGroupId", workingGroupId);
		String url = "workingGroup/modifyWorkingGroupInfo";
		// flag chooses the one field sent along with the id: 1 photo, 2 introduction, 3
		// goodAtLabel; any other flag sends only workingGroupId.
		switch (flag) {
		case 1:
			// 修改主页图片
			String bgUrl = content == null || TextUtils.isEmpty((String)content) ? "" : (String)content;
			postParams.put("photo", bgUrl);
			break;
		case 2:
			// 修改介绍
			String desc = content == null || TextUtils.isEmpty((String)content) ? "" : (String)content;
			postParams.put("introduction", desc);
			break;
		case 3:
			// 修改标签
			Object[] labels = content != null ? ((ArrayList<String>)content).toArray() : new String[0];
			postParams.put("goodAtLabel", new JSONArray(java.util.Arrays.asList(labels)));
			break;
		}
		HttpUtils.request(activity, postParams, url, resultCallback);
	}

	public static void queryStudioMembers(Context context, Handler handler, int what, String workingGroupId) {
		StudioItemListCallback studioItemListCallback = new StudioItemListCallback(handler, what);
		HashMap<String, Object> postParams = new HashMap<>();
		postParams.put("workingGroupId", workingGroupId);
		HttpUtils.request(context, postParams, "workingGroupMember/queryWorkingGroupMembers", studioItemListCallback);
	}

	/**
	 * 申请开通工作室群聊
	 */
	public static void setCommunicationGroupOpen(Activity activity, Handler handler,
												 int what, String workingGroupId, boolean isOpen) {
		// isOpen is sent in the body as open and is also passed to ChatRoomCallback.
		ChatRoomCallback callback = new ChatRoomCallback(isOpen, handler, what);
		HashMap<String, Object> postParams = new HashMap<>();
		postParams.put("workingGroupId", workingGroupId);
		postParams.put("open", isOpen);
		HttpUtils.request(activity, postParams, "workingGroup/operateCommunicationGroup", callback);
	}
	public static void queryMyStudios(Activity activity, Handler handler, int what) {
		// The request has no post parameters; the callback also receives the activity.
		StudioCenterCallback callback = new StudioCenterCallback(handler, what, activity);
		HttpUtils.request(activity, null, "workingGroup/queryMyWorkingGroups", callback);
	}

	public static Studio parseStudio(JSONObject json, boolean isCreatedByMe) {
		// Returns null for a null json; otherwise it builds a Studio from workingGroupId, teamId,
		// name and the constant 6.
		if (json != null) {
			Studio studio = new Studio(json.optString("workingGroupId"),
					json.optString("teamId"),
					json.optString("name"), 6);
			// The owner is set from ownerUserId and ownerUserName, with an empty string as the
			// middle argument.
			studio.setOwner(json.optString("ownerUserId"), "",
					json.optString("ownerUserName"));
			studio.setHomePagePicUrl(json.optString("photo"));
			studio.roomOwnerPicUrl = json.optString("thumbnailUrl");
			studio.intro = json.optString("introduction");
			studio.setStatus(json.optInt("status"));
			studio.setIsMyCreateStudio(isCreatedByMe);
			JSONArray labelArray = json.optJSONArray("goodAtLabel");
            ArrayList<String> labelTemps = new ArrayList<>();
			// Labels are set only when the array has entries, so a missing or empty goodAtLabel
			// leaves the Studio's labels as they were.
			if (null != labelArray && labelArray.length() > 0) {
				for (int k = 0; k < labelArray.length(); k++) {
					labelTemps.add(labelArray.optString(k));
				}
				studio.setGoodAtLables(labelTemps);
			}
			return studio;
		}
		return null;
	}
	public static void queryRecommendStudios(Activity activity, Handler handler,
											 int what, boolean isListedInOrderList, int pageIndex) {
		MyStudioListCallback callback = new MyStudioListCallback(handler, what, activity);
		// Paging parameters come from HttpUtils.addPageIndexParams before the list flag is added.
		HashMap<String, Object> params = HttpUtils.addPageIndexParams(new HashMap<String, Object>(), pageIndex);
		params.put("isListedInOrderList", isListedInOrderList);
		HttpUtils.request(activity, params, "workingGroup/getMoreRecommendWorking", callback);
	}

	public static void operateStudioMembers(Activity activity, Handler handler, int what,
											String studioId, int operateType, List<DoctorInfo> members, int operateFrom) {
		MemberListCallback callback = new MemberListCallback(handler, what, members, activity);
		HashMap<String, Object> postParams = new HashMap<>();
		postParams.put("workingGroupId", studioId);
		postParams.put("operateType",  operateType);
		postParams.put("operateFrom",  operateFrom);
		// doctorUserIds is sent only for a non-empty members list, as a JSON array of each
		// member's hkId in list order.
		if (members != null && members.size() > 0) {
			JSONArray array = new JSONArray();
			for (DoctorInfo info : members) {
				array.put(info.hkId);
			}
			postParams.put("doctorUserIds", array);
		}
		// When operateType is 1 and operateFrom is 0, NimManager's current account is set to the
		// studio id before the request is sent, whatever the request's outcome.
		if (operateType == 1 && operateFrom == 0) {
			NimManager.setCurrentAccount(studioId);
		}
		HttpUtils.request(activity, postParams, "workingGroupMember/operateWorkingGroupMember", callback);
	}

	public static void dissolveStudio(Activity activity, Handler handler, int what, String workingGroupId) {
		SimpleResultCallback resultCallback = new SimpleResultCallback(handler, what, activity);
		HashMap<String, Object> postParams = new HashMap<>();
		postParams.put("workingGroupId", workingGroupId);
		HttpUtils.request(activity, postParams, "workingGroup/dissolveWorkingGroup", resultCallback);
	}
}
