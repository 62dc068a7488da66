/*
 * Builds and sends the doctor's home-screen requests about patients, groups, validations,
 * registration numbers and free status. Each static method creates a matching ResponseCallBack
 * holding the Handler and Activity, fills a parameter map, and sends it to a relative endpoint
 * path through HttpUtils.requestWithFragment or HttpUtils.request. Results later reach the Handler
 * as messages posted by that callback. Some methods take the doctor id from UserSession and send
 * "" when nobody is logged in. parsePatients converts patient arrays for the callbacks and saves a
 * Vcard per patient as a side effect.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.helper.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeRequests {
    /**
     * Sends the doctor's hkId, read from the session without an isLogin check. NewPatientsCallback
     * posts the parsed ValidateInfo list.
     */
    public static void queryNewPatients(Activity activity, Handler handler, int page) {
        NewPatientsCallback cb = new NewPatientsCallback(handler, activity);
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("doctorId", UserSession.getInstance().getUser().hkId);
        HttpUtils.requestWithFragment(activity, param, "doctorUser/queryNewPatientUsers", cb, null);
    }

    /**
     * Rejects a validation message by its id by sending validateStatus 2. action is handed to
     * SuccessMessageCallback along with the Handler.
     */
    public static void rejectValidate(Activity activity, Handler handler, int action, String id) {
        SuccessMessageCallback cb = new SuccessMessageCallback(handler, action, activity);
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("validateMessageId", id);
        param.put("validateStatus", 2);
        HttpUtils.requestWithFragment(activity, param, "doctorUser/doctorRejectValidate", cb, null);
    }

    /**
     * validUserId is sent as the sender and id as the receiver, with bindType 0. Swapping the two
     * arguments changes which user is named as sender.
     */
    public static void approveValidate(Activity activity, Handler handler, int action, String id, String validUserId) {
        StatusMessageCallback cb = new StatusMessageCallback(handler, action, activity);
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("senderUserId", validUserId);
        param.put("receiveUserId", id);
        param.put("bindType", 0);
        HttpUtils.requestWithFragment(activity, param, "doctorUser/doctorApproveValidate", cb, null);
    }

    /**
     * Loads the doctor's patient list. useCache and pageIndex only reach
     * SavingPatientListCallback, not the request parameters.
     */
    public static void queryDoctorPatients(Activity activity, Handler handler, int pageIndex, boolean useCache) {
        SavingPatientListCallback cb = new SavingPatientListCallback(useCache, handler, pageIndex, activity);
        HashMap<String, Object> param = new HashMap<>();
        // Falls back to an empty doctorUserId when no user is logged in, so the request is still
        // sent.
        String userId = UserSession.getInstance().isLogin() ? UserSession.getInstance().getUser().hkId : "";
        param.put("doctorUserId", userId);
        HttpUtils.requestWithFragment(activity, param, "doctorUser/queryDoctorPatientList", cb, null);
    }

    /**
     * This call and the other registration-number calls go through HttpUtils.request, which takes
     * no fourth argument, rather than requestWithFragment.
     */
    public static void queryRegistrationNumbers(Activity activity, Handler handler, String date) {
        PlusMarkListCallback cb = new PlusMarkListCallback(handler, activity);
        HashMap<String, Object> param = new HashMap<>();
        param.put("queryDate", date);
        HttpUtils.request(activity, param, "registrationNumber/queryRegistrationNumberByDoctorUserId", cb);
    }

    /**
     * Cancels an applied registration number by sending status 3 with its id.
     */
    public static void cancelRegistrationNumber(Activity activity, Handler handler, String id) {
        DeletePlusMarkCallback cb = new DeletePlusMarkCallback(handler, activity);
        HashMap<String, Object> param = new HashMap<>();
        param.put("applyRegistrationNumberId", id);
        param.put("status", 3);
        HttpUtils.request(activity, param, "registrationNumber/updateRegistrationNumberStatus", cb);
    }

    public static void queryPatientGroups(Activity activity, Handler handler) {
        GroupingListCallback cb = new GroupingListCallback(handler, activity);
        HashMap<String, Object> param = new HashMap<>();
        // When no user is logged in, the doctorUserId key is left out entirely rather than sent as
        // "".
        if (UserSession.getInstance().isLogin())
            param.put("doctorUserId", UserSession.getInstance().getUser().hkId);
        HttpUtils.request(activity, param, "doctorUser/queryDoctorPatienGroupList", cb);
    }

    public static void queryGroupsByPatient(Activity activity, Handler handler, String patientId) {
        CheckableGroupingListCallback cb = new CheckableGroupingListCallback(handler, activity);
        HashMap<String, Object> param = new HashMap<>();
        param.put("patientId", patientId);
        HttpUtils.request(activity, param, "doctorUser/queryGroupByPatientId", cb);
    }

    public static void queryGroupUsers(Activity activity, Handler handler, String groupId) {
        PatientListCallback cb = new PatientListCallback(handler, activity);
        HashMap<String, Object> param = new HashMap<>();
        param.put("groupId", groupId);
        HttpUtils.requestWithFragment(activity, param, "doctorUser/queryGroupUserByGroupId", cb, null);
    }

    /**
     * Sends both the doctor id ("" when logged out) and groupId. DoctorPatientsByGroupCallback
     * reads the list from data.doctorPatientUserDtoList.
     */
    public static void queryPatientsByGroup(Activity activity, Handler handler, String groupId) {
        DoctorPatientsByGroupCallback cb = new DoctorPatientsByGroupCallback(handler, activity);
        HashMap<String, Object> param = new HashMap<>();
        String userId = UserSession.getInstance().isLogin() ? UserSession.getInstance().getUser().hkId : "";
        param.put("doctorUserId", userId);
        param.put("groupId", groupId);
        HttpUtils.requestWithFragment(activity, param, "doctorUser/queryDoctorPatientUserByGroupId", cb, null);
    }

    /**
     * Creates a group by name. GroupingCallback posts the new group's name and id as read back
     * from the response.
     */
    public static void addPatientGroup(Activity activity, Handler handler, String groupName) {
        GroupingCallback cb = new GroupingCallback(handler, activity);
        HashMap<String, Object> param = new HashMap<>();
        param.put("groupName", groupName);
        HttpUtils.requestWithFragment(activity, param, "doctorUser/addPatientGroupsByGroupName", cb, null);
    }

    /**
     * gid is sent as groupId. PostGroupCallback posts what 999 on any success.
     */
    public static void postPatientGroup(Activity activity, Handler handler, final String gid) {
        PostGroupCallback cb = new PostGroupCallback(handler, activity);
        HashMap<String, Object> param = new HashMap<>();
        param.put("groupId", gid);
        HttpUtils.requestWithFragment(activity, param, "doctorUser/postPatientGroupsByGroupId", cb, null);
    }

    /**
     * groupName is both sent and kept in RenameGroupCallback, which posts that same string back on
     * success.
     */
    public static void updatePatientGroup(Activity activity, Handler handler, final String groupId, final String groupName) {
        RenameGroupCallback cb = new RenameGroupCallback(handler, groupName, activity);
        HashMap<String, Object> param = new HashMap<>();
        param.put("groupId", groupId);
        param.put("groupName", groupName);
        HttpUtils.requestWithFragment(activity, param, "doctorUser/updatePatientGroupsByGroupId", cb, null);
    }

    /**
     * type is sent to the server and also picks the success message in PatientGroupChangeCallback:
     * 0 gives what 88 and 1 gives what 321.
     */
    public static void changeGroupPatients(Activity activity, Handler handler, List<PatientInfo> pateint, String groupId, int type) {
        PatientGroupChangeCallback cb = new PatientGroupChangeCallback(type, handler, activity);
        HashMap<String, Object> param = new HashMap<>();
        // If either the list or groupId is null, no parameters are added and the request goes out
        // with an empty map.
        if (pateint != null && groupId != null) {
            JSONArray ids = new JSONArray();
            for (int i = 0; i < pateint.size(); i++) {
                // Only each patient's hkId is sent. For example, two patients with hkId "a" and
                // "b" give patientIds ["a","b"].
                ids.put(pateint.get(i).hkId);
            }
            param.put("patientIds", ids);
            param.put("groupId", groupId);
            param.put("type", type);
        }
        HttpUtils.requestWithFragment(activity, param, "doctorUser/patientGroupsAddOrDeletePatient", cb, null);
    }

    public static void changePatientGroups(Activity activity, Handler handler, String patientId, List<String> groupId) {
        SameGroupsCallback cb = new SameGroupsCallback(handler, activity);
        HashMap<String, Object> param = new HashMap<>();
        // A null group list omits groupIds but still sends patientId. An empty list sends an empty
        // array.
        if (groupId != null) {
            JSONArray ids = new JSONArray();
            for (int i = 0; i < groupId.size(); i++) {
                ids.put(groupId.get(i));
            }
            param.put("groupIds", ids);
        }
        param.put("patientId", patientId);
        HttpUtils.requestWithFragment(activity, param, "doctorUser/sameGroupsAddOrDeletePatient", cb, null);
    }

    public static void queryPatientsByGroups(Activity activity, Handler handler, List<String> ids) {
        PatientsByGroupsCallback cb = new PatientsByGroupsCallback(handler, activity);
        HashMap<String, Object> param = new HashMap<>();
        JSONArray id = new JSONArray();
        // A null list still sends groupIds, as an empty JSONArray.
        if (ids != null) {
            for (String gId : ids) id.put(gId);
        }
        param.put("groupIds", id);
        HttpUtils.requestWithFragment(activity, param, "doctorUser/queryDoctorPatientByGroupsId", cb, null);
    }

    public static void setForeverFree(Activity activity, Handler handler, String patientId, boolean foreverFree) {
        ForeverFreeCallback cb = new ForeverFreeCallback(handler, activity);
        HashMap<String, Object> param = new HashMap<>();
        param.put("patientUserId", patientId);
        // The flag only chooses the endpoint, set or cancel. Both endpoints share the same
        // parameter and ForeverFreeCallback.
        if (foreverFree)
            HttpUtils.requestWithFragment(activity, param, "doctorUser/setForeverFreeForPatient", cb, null);
        else
            HttpUtils.requestWithFragment(activity, param, "doctorUser/cancelForeverFreeForPatient", cb, null);
    }

    public static void queryBindingStatus(Activity activity, Handler handler, String patientId) {
        BindingStatusCallback cb = new BindingStatusCallback(handler, activity);
        HashMap<String, Object> param = new HashMap<>();
        // A logged-out session sends userId "".
        String userId = UserSession.getInstance().isLogin() ? UserSession.getInstance().getUser().hkId : "";
        param.put("userId", userId);
        param.put("patientUserId", patientId);
        HttpUtils.requestWithFragment(activity, param, "doctorUser/getDoctorAndUserBindingStatus", cb, null);
    }

    /**
     * AddPlusMarkCallback receives the values in the order patientId, desc, type, date, reason,
     * which differs from this method's parameter order, so keep them aligned when editing. status
     * is fixed at 1.
     */
    public static void addApplyRegistration(Activity activity, Handler handler,final  String patientId, int type,final  String date,final  String desc,final  String reason) {
        AddPlusMarkCallback cb = new AddPlusMarkCallback(patientId, desc, type, date, reason, handler, activity);
        HashMap<String, Object> param = new HashMap<>();
        param.put("patientUserId", patientId);
        param.put("hourPeriodType", type);
        param.put("additionDateTime", date);
        param.put("hourPeriods", desc);
        param.put("notes", reason);
        param.put("status", 1);
        HttpUtils.request(activity, param, "registrationNumber/addApplyRegistrationNumber", cb);
    }

    public static void queryRegistrationDetail(Activity activity, Handler handler, String regId) {
        PlusMarkDetailCallback cb = new PlusMarkDetailCallback(handler, activity);
        HashMap<String, Object> param = new HashMap<>();
        param.put("applyRegistrationNumberId", regId);
        HttpUtils.request(activity, param, "registrationNumber/getRegistrationNumberDetailById", cb);
    }

    /**
     * Reads patients from the top-level "data" array. object must not be null, since optJSONArray
     * is called on it directly.
     */
    public static List<PatientInfo> parsePatientList(JSONObject object) {
        JSONArray array = object.optJSONArray("data");
        return parsePatients(array);
    }

    /**
     * Always returns a list, empty when array is null, with one PatientInfo per element in array
     * order.
     */
    static List<PatientInfo> parsePatients(JSONArray array) {
        List<PatientInfo> list = new ArrayList<PatientInfo>();
        if (array != null) {
            // The session user is read once. When it is null, patients are still parsed but no
            // Vcard is saved.
            User user = UserSession.getInstance().getUser();
            for (int i = 0; i < array.length(); i++) {

                PatientInfo pi = new PatientInfo();
                // Each element must be a JSON object, because obj is used below without a null
                // check.
                JSONObject obj = array.optJSONObject(i);
                pi.hkId = obj.optString("patientId");
                pi.name = obj.optString("patientName");
                pi.setSpellName(obj.optString("patientSpellName"));
                // The first pinyin letter is derived from the display name, not from
                // patientSpellName.
                pi.setFirstPinYin(AppUtils.getFirstPinYinLetter(pi.name));
                pi.setPhotoUrl(obj.optString("avatarUrl"));
                pi.setSex(obj.optInt("sex", 0));
                pi.setAge(obj.optInt("age"));
                // Reads the key "staus" as spelled. A missing value becomes 0.
                pi.setState(obj.optInt("staus"));
                // Province and city names are joined with no separator.
                pi.setCity(HttpUtils.optStringOrEmpty(obj, "proviceName") + HttpUtils.optStringOrEmpty(obj, "cityName"));
                pi.chatId = obj.optString("accid");
                pi.setPatientListStatu(obj.optInt("serverState"));
                list.add(pi);
                if (user != null) {
                    // The Vcard is built from the doctor's hkId, the patient's hkId, the constant
                    // 2 and the chat id, name, photo, sex and age just parsed. It is saved through
                    // VcardDao as a side effect of parsing.
                    Vcard vcard = new Vcard(user.hkId, pi.hkId, 2, pi.chatId, pi.name, pi.getPhotoUrl(), pi.getSex(), pi.getAge());
                    VcardDao.saveVcard(vcard);
                }
            }
        }
        return list;
    }
}
