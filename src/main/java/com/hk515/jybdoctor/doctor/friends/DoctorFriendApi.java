/*
 * Static entry points for the doctor-friends screens. Each request method builds a parameter map,
 * mostly from the logged-in user in UserSession, and sends it to a server path through HttpUtils.
 * A per-call callback object then parses the response and posts the outcome to the caller's
 * Handler under the given result code. The parse helpers turn JSON objects into ValidateInfo and
 * DoctorInfo for those callbacks. parseDoctorInfoWithRelation also stores a Vcard in ImDataStore
 * as a side effect whenever a user is logged in.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.ImDataStore;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.entity.Studio;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.entity.ValidateInfo;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorFriendApi {

    /**
     * User fields are added only when logged in; otherwise the request carries only the paging
     * values from addPagingParams, with next as the position and a fixed page size of 20.
     */
    public static void loadRecommendDoctors(Activity context, Handler handler, int reqResult, int next, int doctorCount) {
        RecommendDoctorsCallback callback = new RecommendDoctorsCallback(handler, reqResult, context);

        HashMap<String, Object> parameter = new HashMap<>();
        if (UserSession.getInstance().isLogin()) {
            User user = UserSession.getInstance().getUser();
            parameter.put("userId", user.hkId);
            parameter.put("cityId", user.cityId);
            parameter.put("departMentId", user.firstProfessionalDepartmentId);
        }
        HttpUtils.request(context, HttpUtils.addPagingParams(parameter, next, 20), "doctorUser/recommendDoctorsList", callback);
    }

    public static void loadSameHospitalDoctors(Activity context, Handler handler, int reqResult) {
        SameHospitalDoctorsCallback callback = new SameHospitalDoctorsCallback(handler, reqResult, context);

        HashMap<String, Object> parameter = new HashMap<>();
        // Paging keys are set by hand here, so startIndex 0 with pageSize 1000 fetches the whole
        // list in one request. When no user is logged in, the map is sent empty.
        if (UserSession.getInstance().isLogin()) {
            User user = UserSession.getInstance().getUser();
            parameter.put("hospitalId", user.hospitalId);
            parameter.put("departmentId", user.firstProfessionalDepartmentId);
            parameter.put("type", 0);
            parameter.put("startIndex", 0);
            parameter.put("pageSize", 1000);
        }

        HttpUtils.request(context, parameter, "doctorUser/sameHospitalDepartmentDoctor", callback);
    }

    public static void loadNewDoctorUsers(Activity context, Handler handler, int responseResult) {
        NewDoctorUsersCallback callback = new NewDoctorUsersCallback(handler, responseResult, context);

        HashMap<String, Object> parameter = new HashMap<>();
        // Without a login the request is sent with an empty map.
        if (UserSession.getInstance().isLogin())
            parameter.put("doctorId", UserSession.getInstance().getUser().hkId);

        HttpUtils.request(context, parameter, "doctorUser/queryNewDoctorUsers", callback);
    }

    public static void loadDoctorFriendList(Activity context, Handler handler, int responseResult) {
        FriendListCallback callback = new FriendListCallback(handler, responseResult, context);

        HashMap<String, Object> parameter = new HashMap<>();
        if (UserSession.getInstance().isLogin()) {
            parameter.put("doctorId", UserSession.getInstance().getUser().hkId);
        }

        HttpUtils.request(context, parameter, "doctorUser/doctorFriendList", callback);
    }

    public static void queryDoctorsByPhoneNumbers(Activity context, Handler handler, int responseResult, List<DoctorInfo> doctors) {
        DoctorListCallback callback = new DoctorListCallback(handler, responseResult, context);

        // Numbers keep the order of the doctors list; an empty list sends an empty JSON array
        // under mobilePhones.
        ArrayList<String> numbers = new ArrayList<>();
        for (DoctorInfo info : doctors)
            numbers.add(info.getPhoneNumber());

        HashMap<String, Object> parameter = new HashMap<>();
        parameter.put("mobilePhones", new JSONArray(numbers));

        HttpUtils.requestWithFragment(context, parameter, "doctorUser/queryDoctorUserInfoAndRelationshipByPhoneNumbers", callback, null);
    }

    public static void searchDoctors(Activity context, Handler handler, int responseResult, String query, int next, int parse) {
        DoctorSearchCallback callback = new DoctorSearchCallback(handler, responseResult, context);

        HashMap<String, Object> parameter = null;
        parameter = HttpUtils.addPagingParams(parameter, next, 20);

        // put is called on the map returned by addPagingParams, so that call must return a
        // non-null map here. The following call adds the same paging values again, with next and
        // 20.
        parameter.put("keyword", query);
        parameter.put("doctorType", 1);
        HttpUtils.addPagingParams(parameter, next, 20);

        HttpUtils.request(context, parameter, "common/queryDoctors", callback);
    }

    /**
     * Never returns null. A null json yields an empty ValidateInfo, and missing keys fall back to
     * org.json's defaults of "" for optString and 0 for optInt. NewDoctorUsersCallback relies on
     * this for null array elements.
     */
    static ValidateInfo parseValidateInfo(JSONObject json) {
        ValidateInfo info = new ValidateInfo();

        if (json != null) {
            info.setId(json.optString("doctorValidateMessageId"));
            info.setValidataUserId(json.optString("senderUserId"));
            info.setValidateUserChatId(json.optString("accid"));
            info.setName(json.optString("userName"));
            info.setContent(json.optString("content"));
            info.setPhotoUrl(json.optString("avatarUrl"));
            info.setSex(json.optInt("sex"));
            info.setState(json.optInt("status"));
            info.setProfessional(json.optString("professionalTitleName"));
            info.setHospital(json.optString("hospitalName"));
            info.setDepartment(json.optString("professionalDepartmentName"));
        }

        return info;
    }

    /**
     * State becomes 1 when "added" is true and 4 otherwise. For example, {"added":true} gives 1,
     * while a missing key or false gives 4. Only the fields read here are set.
     */
    static DoctorInfo parseDoctorInfo(JSONObject json) {
        DoctorInfo info = new DoctorInfo();
        if (json != null) {
            info.hkId = json.optString("doctorId");
            info.setPhotoUrl(json.optString("avatarUrl"));
            info.name = json.optString("doctorName");
            info.setDepartment(json.optString("professionalDepartmentName"));
            info.setProfessional(json.optString("professionalTitleName"));
            info.setHospital(json.optString("hospitalName"));
            info.setState(json.optBoolean("added") ? 1 : 4);
        }

        return info;
    }

    /**
     * The id is taken from the first key whose value is not empty, in the order doctorId, userId,
     * doctorUserId. For example, {"userId":"7"} gives hkId "7". Department and photo follow the
     * same pattern, trying professionalDepartmentName before hospitalDepartmentName and thumbnail
     * before avatarUrl.
     */
    public static DoctorInfo parseDoctorInfoWithRelation(JSONObject jsonDoctor, boolean relationPinyin) {
        DoctorInfo doctor = new DoctorInfo();
        if (jsonDoctor != null) {
            doctor.hkId = HttpUtils.optStringOrEmpty(jsonDoctor, "doctorId");
            if (StringUtils2.isEmpty(doctor.hkId)) doctor.hkId = HttpUtils.optStringOrEmpty(jsonDoctor, "userId");
            if (StringUtils2.isEmpty(doctor.hkId)) doctor.hkId = HttpUtils.optStringOrEmpty(jsonDoctor, "doctorUserId");
            doctor.chatId = jsonDoctor.optString("accid");

            doctor.name = HttpUtils.optStringOrEmpty(jsonDoctor, "doctorName");
            doctor.setProfessional(HttpUtils.optStringOrEmpty(jsonDoctor, "professionalTitleName"));
            doctor.setHospital(HttpUtils.optStringOrEmpty(jsonDoctor, "hospitalName"));
            doctor.setPhoneNumber(jsonDoctor.optString("mobilePhone"));

            doctor.setDepartment(HttpUtils.optStringOrEmpty(jsonDoctor, "professionalDepartmentName"));
            if (StringUtils2.isEmpty(doctor.getDepartment())) {
                doctor.setDepartment(HttpUtils.optStringOrEmpty(jsonDoctor, "hospitalDepartmentName"));
            }
            doctor.setPhotoUrl(HttpUtils.optStringOrEmpty(jsonDoctor, "thumbnail"));
            if (StringUtils2.isEmpty(doctor.getPhotoUrl())) {
                doctor.setPhotoUrl(HttpUtils.optStringOrEmpty(jsonDoctor, "avatarUrl"));
            }
            doctor.setSpellName(jsonDoctor.optString("doctorSpellName"));
            // Callers pass false when they set or clear the first letter themselves.
            if (relationPinyin) {
                doctor.setFirstPinYin(AppUtils.getFirstPinYinLetter(doctor.name));
            }

            doctor.setIsInRoomBlackList(jsonDoctor.optBoolean("isBlack"));
            // save vcard data
            if (UserSession.getInstance().isLogin()) {
                Vcard vcard = new Vcard(UserSession.getInstance().getUser().hkId, doctor.hkId, 1, doctor.chatId, doctor.name, doctor.getPhotoUrl(), doctor.getSex(), 0);
                ImDataStore.VcardDao.saveVcard(vcard);
            }
        }

        return doctor;
    }

    /**
     * 发送验证信息
     */

    public static void postValidateMessage(Activity context, Handler handler, int responResult, String hkId, String message, int type) {
        // The map names only the receiver, content and source type. It is sent whether or not a
        // user is logged in.
        ChatInfoCallback callback = new ChatInfoCallback(handler, responResult, context);

        HashMap<String, Object> parameter = new HashMap<>();
        parameter.put("receiverUserId", hkId);
        parameter.put("content", message);
        parameter.put("validateSource", type);
        HttpUtils.request(context, parameter, "doctorUser/postDoctorValidateDoctorMessage", callback);
    }

    /**
     * 检测用户关系是否存在
     */
    public static void checkUserRelation(Activity context, Handler handler, int responResult, String hkId) {
        ChatInfoCallback callback = new ChatInfoCallback(handler, responResult, context);

        HashMap<String, Object> parameter = new HashMap<>();
        // The relation check is sent with type 3, and with an empty map when nobody is logged in.
        if (UserSession.getInstance().isLogin()) {
            parameter.put("userId", UserSession.getInstance().getUser().hkId);
            parameter.put("userRelationId", hkId);
            parameter.put("type", 3);
        }
        HttpUtils.requestWithFragment(context, parameter, "doctorUser/isExitUserRelation", callback, null);

    }

    public static void rejectValidate(Activity context, Handler handler, int responResult, String validateId, int state) {
        RejectValidateCallback callback = new RejectValidateCallback(handler, responResult, context);

        // state is passed through unchanged as validateStatus; ValidateAcceptDialogListener
        // supplies 4.
        HashMap<String, Object> parameter = new HashMap<>();
        parameter.put("validateMessageId", validateId);
        parameter.put("validateStatus", state);
        HttpUtils.request(context, parameter, "doctorUser/doctorRejectValidate", callback);
    }

    public static void approveValidate(Activity context, Handler handler, int responResult, String sendId) {
        ApproveValidateCallback callback = new ApproveValidateCallback(handler, responResult, context);

        HashMap<String, Object> parameter = new HashMap<>();
        // bindType is fixed at 1, and the receiver is always the current user. Without a login the
        // request goes out with an empty map.
        if (UserSession.getInstance().isLogin()) {
            parameter.put("senderUserId", sendId);
            parameter.put("receiveUserId", UserSession.getInstance().getUser().hkId);
            parameter.put("bindType", 1);
        }

        HttpUtils.request(context, parameter, "doctorUser/doctorApproveValidate", callback);
    }

    /**
     * Sends two nested JSON objects in one request. groupPara always asks for 5 studios from index
     * 0. doctorPara asks for 3 doctors from the user's department and city, but becomes an empty
     * JSON object when nobody is logged in.
     */
    public static void loadRecommendStudiosAndDoctors(Activity context, Handler handler, int responResult) {
        HashMap<String, Object> parameter = new HashMap<>();

        Map<String, Object> studio = new HashMap<>();
        Map<String, Object> doctor = new HashMap<String, Object>();
        studio.put("isListedInOrderList", true);
        studio.put("startIndex", 0);
        studio.put("pageSize", 5);

        if (UserSession.getInstance().isLogin()) {
            doctor.put("departMentId", UserSession.getInstance().getUser().firstProfessionalDepartmentId);
            doctor.put("cityId", UserSession.getInstance().getUser().cityId);
            doctor.put("startIndex", 0);
            doctor.put("pageSize", 3);
        }

        parameter.put("groupPara", new JSONObject(studio));
        parameter.put("doctorPara", new JSONObject(doctor));

        // Fresh lists are made on each call and filled by the callback, so results from separate
        // calls never mix.
        List<Studio> recommendStudios = new ArrayList<>();
        List<DoctorInfo> recommendDoctors = new ArrayList<>();
        RecommendStudiosCallback callback = new RecommendStudiosCallback(recommendStudios, recommendDoctors, handler, responResult, context);

        HttpUtils.request(context, parameter, "workingGroup/getRecommendWorkingAndDoctor", callback);
    }
}
