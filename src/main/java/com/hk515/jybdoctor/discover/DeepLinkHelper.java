/*
 * Routes a pending deep link to a screen of the app. pendingUri is public static state that must
 * be set before handleJump runs. handleJump then matches words in the link's path in a fixed order
 * and starts the matching activity with values taken from the query string. It always clears the
 * shared state through reset before returning, and its boolean tells the caller whether the link
 * counted as handled. handleDetailLink covers the news, medical record, activity and questionnaire
 * detail pages, and it can also be called on its own.
 */
package com.hk515.jybdoctor.discover;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.activitys.StationaryWebActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.bp.BpWebActivity;
import com.hk515.jybdoctor.config.ApiUrls;
import com.hk515.jybdoctor.doctor.friends.RecommendDoctorActivity;
import com.hk515.jybdoctor.doctor.friends.TheSameHospitalDepartmentActivity;
import com.hk515.jybdoctor.doctor.group.CreateDoctorChatGroupActivity;
import com.hk515.jybdoctor.doctor.group.JoinGroupConfirmActivity;
import com.hk515.jybdoctor.doctor.studio.StudioListActivity;
import com.hk515.jybdoctor.doctor.studio.StudioMainPageActivity;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.home.DoctorAssistantActivity;
import com.hk515.jybdoctor.home.my_patient.MyPatientActivity;
import com.hk515.jybdoctor.home.tools.VisitTemplateActivity;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;
import com.hk515.jybdoctor.mine.personal_data.MyQrCodeActivity;
import com.hk515.jybdoctor.mine.personal_data.PersonalDataActivity;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;

public class DeepLinkHelper {

    /**
     * Link waiting to be handled; handleJump always clears it, and handleDetailLink clears it once
     * it starts a detail screen.
     */
    public static Uri pendingUri = null;

    /**
     * Path of pendingUri as read by the current handleJump call; reset clears it again before
     * handleJump returns.
     */
    private static String currentPath = null;

    /**
     * Clears both static fields; it runs at the end of every handleJump and just before a detail
     * screen starts.
     */
    public static void reset() {
        currentPath = null;
        pendingUri = null;
    }

    /**
     * handler of the intercepted jump-schemes
     * @param activity
     * @return return true if jump is triggered, otherwise return false
     */
    public static boolean handleJump(final BaseActivity activity) {
        // uri.getPath() 将忽略二级域名
        boolean handleJumpSuccessed = true;
        // Only the path picks the branch. For a link with path /doctor_home_page and doctorid=42,
        // the doctor_home_page branch opens DoctorPageActivity with EXTRA_DATA 42 and the method
        // returns true.
        currentPath = (pendingUri == null) ? null : pendingUri.getPath();
        LogUtils.error("web jump url --> " + currentPath);
        // A missing link or an empty path reports false without starting anything.
        if (StringUtils2.isEmpty(currentPath) || pendingUri == null)
            handleJumpSuccessed = false;
        else if (StringUtils2.contains(currentPath,"my_personal_info")) {
            Intent intent = new Intent(activity, PersonalDataActivity.class);
            activity.startActivity(intent);
        }else if(StringUtils2.contains(currentPath,"my_qrcode")){
            Intent intent = new Intent(activity, MyQrCodeActivity.class);
            activity.startActivity(intent);
        }
        else if (StringUtils2.contains(currentPath, "qrcode_get_room_info")) {
            // A room link without a non-empty roomid value is reported as not handled.
            String roomId = pendingUri.getQueryParameter("roomid");
            if (!StringUtils2.isEmpty(roomId)) {
                Intent intent = new Intent(activity, JoinGroupConfirmActivity.class);
                intent.putExtra("EXTRA_DATA", roomId);
                activity.startActivity(intent);
            } else {
                handleJumpSuccessed = false;
            }
        } else if (StringUtils2.contains(currentPath, "followup_templet")) {
            Intent intent = new Intent(activity, VisitTemplateActivity.class);
            activity.startActivity(intent);
        } else if (StringUtils2.contains(currentPath, "recommendation_doctors")) {
            Intent intent = new Intent(activity, RecommendDoctorActivity.class);
            activity.startActivity(intent);
        } else if (StringUtils2.contains(currentPath, "same_hospital_dept_doctors")) {
            Intent intent = new Intent(activity, TheSameHospitalDepartmentActivity.class);
            activity.startActivity(intent);
        } else if (StringUtils2.contains(currentPath, "create_group_room")) {
            Intent intent = new Intent(activity, CreateDoctorChatGroupActivity.class);
            activity.startActivity(intent);
        } else if (StringUtils2.contains(currentPath, "my_doctor_studios")) {
            Intent intent = new Intent(activity, StudioListActivity.class);
            activity.startActivity(intent);
        } else if (StringUtils2.contains(currentPath, "doctor_studio")) {
            String studioId = pendingUri.getQueryParameter("studioId");
            String ownerId = pendingUri.getQueryParameter("ownerId");
            String sourceType = pendingUri.getQueryParameter("source_type");
            Intent intent = new Intent(activity, StudioMainPageActivity.class);
            intent.putExtra("EXTRA_KEY_STUDIO_ID", studioId);
            // For a logged-in user, the creator flag is true only when their hkId equals the
            // link's ownerId; without a login nothing opens and false is returned.
            if (UserSession.getInstance().isLogin()) {
                intent.putExtra("EXTRA_KEY_IS_STUDIO_CREATOR",
                        TextUtils.equals(UserSession.getInstance().getUser().hkId, ownerId));
                activity.startActivity(intent);
            } else {
                handleJumpSuccessed = false;
            }
        } else if (StringUtils2.contains(currentPath, "doctor_home_page")) {
            String doctorid = pendingUri.getQueryParameter("doctorid");
            String sourceType = pendingUri.getQueryParameter("source_type");
            // Without a non-empty doctorid nothing opens and the link is reported as not handled.
            if (!StringUtils2.isEmpty(doctorid)) {
                Intent intent = new Intent(activity, DoctorPageActivity.class);
                intent.putExtra("EXTRA_DATA", doctorid);
                activity.startActivity(intent);
            } else {
                handleJumpSuccessed = false;
            }
        } else if (StringUtils2.contains(currentPath, "my_rights")) {
            // Outside experience mode, the login page URL opens in StationaryWebActivity with user
            // parameters added; in experience mode nothing opens, and this branch still reports
            // true.
            if (AppUtils.checkNotExperience(activity)) {
                Intent intent = new Intent(activity, StationaryWebActivity.class);
                intent.putExtra("EXTRA_DATA", ApiUrls.loginPageUrl);
                intent.putExtra(StationaryWebActivity.IS_ADD_USER_PARAMS_KEY, true);
                activity.startActivity(intent);
            }
        } else if (StringUtils2.contains(currentPath, "my_patients")) {
            Intent intent = new Intent(activity, MyPatientActivity.class);
            activity.startActivity(intent);
        } else if (StringUtils2.contains(currentPath, "bmj_bp_detail")) {
            // The url query value goes to BpWebActivity unchanged as EXTRA_DATA.
            String url = pendingUri.getQueryParameter("url");
            Intent intent = new Intent(activity, BpWebActivity.class);
            intent.putExtra("EXTRA_DATA", url);
            activity.startActivity(intent);
        } else if (StringUtils2.contains(currentPath, "industrynewsdetail")
                || StringUtils2.contains(currentPath, "medicalrecorddetail")
                || StringUtils2.contains(currentPath, "activitypage")
                || StringUtils2.contains(currentPath, "questionnaire")) {
            // handleDetailLink may return without starting a screen, but this branch still reports
            // true; the reset below clears the link either way.
            handleDetailLink(activity);
        } else if(StringUtils2.contains(currentPath, "doctor_assistant")){
            // A login is required, otherwise the result is false. Outside experience mode, a
            // conversation with the fixed id sys_101 is built and opened. In experience mode, a
            // dialog shows the service phone number instead, and both cases report true.
            if (UserSession.getInstance().isLogin()) {
                if(AppUtils.checkNotExperienceOrToast(activity,false)){
                    User user = UserSession.getInstance().getUser();
                    Conversation conversation = new Conversation(user.hkId, "sys_101", "sys_101", "", 0L);
                    // Attaches a fallback card for the assistant only when the conversation has
                    // none.
                    if (conversation.getOppositeVcard() == null) {
                        conversation.setOppositeVcard(new Vcard(user.hkId, "101", 101, "101", "医生小助手", "", 0, 0));
                    }
                    Intent intent = new Intent(activity, DoctorAssistantActivity.class);
                    intent.putExtra("EXTRA_IS_FROM_MINE_PAGE", true);
                    intent.putExtra("EXTRA_DATA", conversation);
                    activity.startActivity(intent);
                }else{
                    DialogHelper.showConfirmDialog(activity, 0, "联系客服", "您正处于体验模式中，如有疑问请拨打客服电话\n"+activity.getResources().getString(R.string.service_phone),null);
                }
            } else {
                handleJumpSuccessed = false;
            }
        } else {
            handleJumpSuccessed = false;
        }
        // Because of this reset, a later call never retries the same link, whether or not it was
        // handled.
        reset();
        return handleJumpSuccessed;
    }

    /**
     * Opens DiscoverDetailActivity for a detail link, but only when the link's scheme equals one
     * of the two scheme strings from resources.
     */
    public static void handleDetailLink(BaseActivity activity) {
        if (pendingUri == null)
            return;
        // A missing scheme or any other scheme leaves pendingUri untouched and starts nothing.
        String scheme = pendingUri.getScheme();
        if (StringUtils2.isEmpty(scheme) || (!scheme.equals(activity.getString(R.string.hk_scheme))
                && !scheme.equals(activity.getString(R.string.yk_scheme))))
            return;
        String id = null;
        int activityType = -1;
        // The first non-empty id parameter, checked in the order newsid, medicalrecordid,
        // activityid, questionnaireId, sets the type from 1 to 4. A link with both newsid=5 and
        // activityid=8 opens type 1 with id 5.
        if (!StringUtils2.isEmpty(pendingUri.getQueryParameter("newsid"))) {
            id = pendingUri.getQueryParameter("newsid");
            activityType = 1;
        } else if (!StringUtils2.isEmpty(pendingUri.getQueryParameter("medicalrecordid"))) {
            id = pendingUri.getQueryParameter("medicalrecordid");
            activityType = 2;
        } else if (!StringUtils2.isEmpty(pendingUri.getQueryParameter("activityid"))) {
            id = pendingUri.getQueryParameter("activityid");
            activityType = 3;
        } else if (!StringUtils2.isEmpty(pendingUri.getQueryParameter("questionnaireId"))) {
            id = pendingUri.getQueryParameter("questionnaireId");
            activityType = 4;
        }
        // With no recognised id the method returns before reset, so pendingUri is kept.
        if (StringUtils2.isEmpty(id) || activityType == -1)
            return;
        // The link is cleared before the screen starts; the screen receives the id, the type and a
        // STATISTICS_SORCE of 2.
        reset();
        Intent intent = new Intent(activity,
                DiscoverDetailActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("STATISTICS_SORCE", 2);
        intent.putExtra("ACTIVITY_TYPE", activityType);
        activity.startActivity(intent);
    }
}
