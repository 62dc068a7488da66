/*
 * Static entry points for the home advert query and for the follow-up template and plan endpoints.
 * Each method builds a parameter map, picks a ResponseCallBack that turns the server reply into
 * Handler messages, and passes both to HttpUtils with a relative endpoint path. Results reach the
 * caller's Handler later, not through a return value. Template writes and plan writes each share a
 * private builder that flattens a VisitInfo and its visit items into the keys their endpoint uses.
 * Only loadHomeAdverts passes a fragment, through requestWithFragment.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.Advertisement;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.jybdoctor.entity.VisitInfo;
import com.hk515.jybdoctor.entity.VisitItemInfo;
import com.hk515.jybdoctor.fragments.BaseFragment;
import com.hk515.util.StringUtils2;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAndFollowUpApi {
    /**
     * messageCode becomes the what of every message HomeAdvertCallback posts, and blockType is
     * sent as the only parameter.
     */
    public static void loadHomeAdverts(final Activity activity, BaseFragment fragment,
                                       final Handler handler, final int messageCode,
                                       final int blockType) {
        ResponseCallBack responseCallBack = new HomeAdvertCallback(handler, messageCode, activity);
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("blockType", blockType);
        String url = "advertisement/queryHomeInfo";
        HttpUtils.requestWithFragment(activity, parameters, url, responseCallBack, fragment);
    }

    /**
     * Maps one advert JSON object using optString and optInt, so an absent key becomes an empty
     * string or 0 instead of throwing. A null object still returns a new Advertisement, with none
     * of these fields set.
     */
    static Advertisement parseAdvertisement(JSONObject object) {
        Advertisement adv = new Advertisement();
        if (object != null) {
            adv.AdvertId = object.optString("advertId");
            adv.AdvertImg = object.optString("itemPicURL");
            adv.Type = object.optInt("itemType");
            adv.ItemID = object.optString("itemID");
            adv.ItemURL = object.optString("itemLinkURL");
            adv.ItemData = object.optString("itemData");//附加数据
        }
        return adv;
    }

    /**
     * The caller supplies the endpoint path, and the reply is handled by TodayVisitCallback.
     * scheduleDate is sent only when it is non-empty, so null or an empty string sends an empty
     * map.
     */
    public static void queryWithScheduleDate(final Activity activity, final Handler handler, String url, String scheduleDate) {
        ResponseCallBack cb = new TodayVisitCallback(handler, activity);

        HashMap<String, Object> parameters = new HashMap<>();

        if (!TextUtils.isEmpty(scheduleDate)) {
            parameters.put("scheduleDate", scheduleDate);
        }
        HttpUtils.request(activity, parameters, url, cb);
    }


    /**
     * Creates a template from visitInfo using buildTemplateParams, and TemplateIdCallback handles
     * the reply. Because the builder adds followUpTemplateId whenever it is non-empty, a visitInfo
     * that already holds an id sends that id here too.
     */
    public static void addFollowUpTemplate(final Activity activity,
                                           final Handler handler,
                                           VisitInfo visitInfo) {
        ResponseCallBack cb = new TemplateIdCallback(handler, activity);
        HashMap<String, Object> parameters = buildTemplateParams(visitInfo);
        HttpUtils.request(activity, parameters, "followUpTemplate/addFollowUpTemplate", cb);
    }


    /**
     * Uses the same builder as add, so the template to change is identified only by visitInfo's
     * followUpTemplateId. An empty id means no followUpTemplateId key is sent.
     */
    public static void updateFollowUpTemplate(final Activity activity, final Handler handler,
                                              VisitInfo visitInfo) {
        ResponseCallBack cb = new RefreshSignalCallback(handler, activity);
        HashMap<String, Object> parameters = buildTemplateParams(visitInfo);
        HttpUtils.request(activity, parameters, "followUpTemplate/updateFollowUpTemplate", cb);
    }


    /**
     * Sends only templateId, and EmptyReloadCallback handles the reply.
     */
    public static void deleteFollowUpTemplate(final Activity activity, final Handler handler, String templateId) {
        ResponseCallBack cb = new EmptyReloadCallback(handler, activity);
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("templateId", templateId);
        HttpUtils.request(activity, parameters, "followUpTemplate/deleteFollowUpTemplate", cb);
    }


    /**
     * Sends only systemTemplateId. AddTemplateCallback takes the activity first and the handler
     * second, the reverse of the other callbacks.
     */
    public static void copyFollowUpTemplate(final Activity activity, final Handler handler,
                                            String systemTemplateId) {

        ResponseCallBack cb = new AddTemplateCallback(activity, handler);
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("systemTemplateId", systemTemplateId);
        HttpUtils.request(activity, parameters, "followUpTemplate/copyFollowUpTemplate", cb);
    }


    /**
     * Sends templateId, and TemplateDetailCallback parses the items of that template.
     */
    public static void getFollowUpTemplateItems(final Activity activity, final Handler handler,
                                                String templateId) {

        ResponseCallBack cb = new TemplateDetailCallback(handler, activity);
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("templateId", templateId);
        String url = "followUpTemplate/getFollowUpTemplateItems";
        HttpUtils.request(activity, parameters, url, cb);
    }


    /**
     * Sends no parameters and gives both lists to TemplateListCallback for filling. That callback
     * receives systemTemplates first and templates second, the reverse of this method's order.
     */
    public static void getFollowUpTemplates(final Activity activity, final Handler handler,
                                            List<VisitInfo> templates, List<VisitInfo> systemTemplates) {

        ResponseCallBack cb = new TemplateListCallback(systemTemplates, templates, handler, activity);
        HashMap<String, Object> parameters = new HashMap<>();
        HttpUtils.request(activity, parameters, "followUpTemplate/getFollowUpTemplates", cb);
    }

    /**
     * Sends an empty parameter map, and CurrentDoctorPlansCallback posts the parsed plans as what
     * 1001.
     */
    public static void getCurrentDoctorPlans(final Activity activity, final Handler handler) {
        ResponseCallBack cb = new CurrentDoctorPlansCallback(handler, activity);
        HashMap<String, Object> parameters = new HashMap<>();
        HttpUtils.request(activity, parameters, "followUpPlan/getFollowUpPlansByCurrentDoctor", cb);
    }


    /**
     * Sends patientUserId, and PatientPlansCallback parses the reply into the same VisitInfo shape
     * as the current-doctor query.
     */
    public static void getPatientPlans(final Activity activity, final Handler handler,
                                       String patientUserId) {

        ResponseCallBack cb = new PatientPlansCallback(handler, activity);
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("patientUserId", patientUserId);
        HttpUtils.request(activity, parameters, "followUpPlan/getFollowUpPlansByPatient", cb);
    }


    /**
     * Sends planId, and VisitPlanDetailCallback handles the reply.
     */
    public static void getPlanDetail(final Activity activity,
                                     final Handler handler,
                                     String planId) {
        ResponseCallBack cb = new VisitPlanDetailCallback(handler, activity);
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("planId", planId);
        HttpUtils.request(activity, parameters, "followUpPlan/getFollowUpPlanDetail", cb);
    }


    /**
     * Builds the full plan map with buildPlanParams, and DataAckCallback handles the reply.
     */
    public static void addPlan(final Activity activity, final Handler handler,
                               VisitInfo info) {
        ResponseCallBack cb = new DataAckCallback(handler, activity);
        HashMap<String, Object> parameters = buildPlanParams(info);
        HttpUtils.request(activity, parameters, "followUpPlan/addPlan", cb);
    }


    /**
     * Sends only planId, and ReloadSignalCallback handles the reply.
     */
    public static void deletePlan(final Activity activity, final Handler handler, String planId) {
        ResponseCallBack cb = new ReloadSignalCallback(handler, activity);
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("planId", planId);
        HttpUtils.request(activity, parameters, "followUpPlan/deletePlan", cb);
    }


    /**
     * Uses the same builder as addPlan, so the plan to change is the VisitInfo's
     * followUpTemplateId, sent as planId.
     */
    public static void updatePlan(final Activity activity,
                                  final Handler handler,
                                  VisitInfo info) {
        ResponseCallBack cb = new NotifySignalCallback(handler, activity);
        HashMap<String, Object> parameters = buildPlanParams(info);
        HttpUtils.request(activity, parameters, "followUpPlan/updatePlan", cb);
    }


    /**
     * Flattens a plan into request keys, with getVisitList() required to be non-null. If a
     * JSONException is thrown, it is only printed and the map returns holding just the keys put
     * before it. For example, a failure on the second visit item leaves out doctorUserId, the
     * reminder fields, planName and followUpPlanCycleList.
     */
    private static HashMap<String, Object> buildPlanParams(VisitInfo info) {
        HashMap<String, Object> parameters = new HashMap<>();
        JSONObject json = new JSONObject();
        JSONArray jsonarr = new JSONArray();
        try {
            if (!StringUtils2.isEmpty(info.getFollowUpTemplateId())) {
                parameters.put("planId", info.getFollowUpTemplateId());
            }
            // Each visit item becomes an object with sequence, title and effectiveDateTime at the
            // same index as in getVisitList.
            for (int i = 0; i < info.getVisitList().size(); i++) {
                json = new JSONObject();
                VisitItemInfo itemInfo = info.getVisitList().get(i);
                // Plan items send the sequence number under the key sequence, while
                // buildTemplateParams sends the same getter under sequnce.
                json.putOpt("sequence", itemInfo.getSequnce());
                json.putOpt("title", itemInfo.getTitle());
                json.putOpt("effectiveDateTime", itemInfo.getEffectiveDateTime());
                jsonarr.put(i, json);
            }
            // A logged-out session sends an empty doctorUserId instead of omitting the key.
            parameters.put("doctorUserId",
                    UserSession.getInstance().isLogin() ? UserSession.getInstance().getUser().hkId : "");
            parameters.put("isRemindMe", info.isIsRemindMe());
            parameters.put("isRemindPatient", info.isIsRemindPatient());
            parameters.put("patientUserId", info.getPatientUserId());
            parameters.put("remindType", info.getRemindType());
            parameters.put("planName", info.getTitle());
            parameters.put("followUpPlanCycleList", jsonarr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parameters;
    }


    /**
     * Builds the template map: followUpTemplateId only when non-empty, title, and templateItems
     * holding sequnce, title, dateType and effectiveDate for each visit item. Unlike
     * buildPlanParams, it sends no user or reminder fields. title and templateItems are put after
     * the loop, so a JSONException while building items leaves both out.
     */
    private static HashMap<String, Object> buildTemplateParams(VisitInfo info) {
        HashMap<String, Object> parameters = new HashMap<>();
        JSONObject json = new JSONObject();
        JSONArray jsonarr = new JSONArray();
        try {
            if (!StringUtils2.isEmpty(info.getFollowUpTemplateId())) {
                parameters.put("followUpTemplateId", info.getFollowUpTemplateId());
            }
            for (int i = 0; i < info.getVisitList().size(); i++) {
                json = new JSONObject();
                VisitItemInfo itemInfo = info.getVisitList().get(i);
                json.putOpt("sequnce", itemInfo.getSequnce());
                json.putOpt("title", itemInfo.getTitle());
                json.putOpt("dateType", itemInfo.getDateType());
                json.putOpt("effectiveDate", itemInfo.getEffectiveDate());
                jsonarr.put(i, json);
            }
            parameters.put("title", info.getTitle());
            parameters.put("templateItems", jsonarr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parameters;
    }
}
