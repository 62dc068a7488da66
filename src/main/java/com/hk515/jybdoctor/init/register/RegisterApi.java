/*
 * Static entry points for the registration flow's server calls. Each request method builds a
 * parameter map, picks a method path, and hands both to HttpUtils together with a callback that
 * turns the reply into a Handler message. The package-level parse methods turn one JSON element
 * into an entity for those callbacks. Captcha and profile submission go through
 * requestWithFragment; the other calls use request. The area and department queries switch between
 * a top-level list and a child list depending on whether a parentId is given.
 */
package com.hk515.jybdoctor.init.register;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.Area;
import com.hk515.jybdoctor.entity.Department;
import com.hk515.jybdoctor.entity.Hospital;
import com.hk515.jybdoctor.entity.Professional;
import com.hk515.jybdoctor.entity.User;
import com.hk515.util.StringUtils2;

import java.util.HashMap;

import org.json.JSONObject;

public class RegisterApi {

    public static void requestCaptcha(Activity activity, Handler handler, final int messageWhat,
                               final String phoneNum, final int type) {
        CaptchaCallback callback = new CaptchaCallback(handler, messageWhat, activity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobilePhone", phoneNum);
        params.put("operationType", type);
        HttpUtils.requestWithFragment(activity, params, "userLogin/getMobilePhoneCaptcha", callback, null);
    }

    /**
     * Unlike the other calls, this one takes no messageWhat: RegisterCallback always posts under
     * code 103, which RegisterHandler treats as the registration result.
     */
    public static void registerUser(Activity activity, Handler handler, String phoneNum, String password, String captcha) {
        RegisterCallback callback = new RegisterCallback(handler, activity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobilePhone", phoneNum);
        params.put("password", password);
        params.put("captcha", captcha);
        HttpUtils.request(activity, params, "userLogin/addUserLoginRegister", callback);
    }

    // ---- 获取职称列表 ----

    public static void queryProfessionalTitles(Activity activity, Handler handler, final int messageWhat) {
        ProfessionalTitleCallback callback = new ProfessionalTitleCallback(handler, messageWhat, activity);
        // No parameters are passed for the title list.
        HashMap<String, Object> params = null;
        HttpUtils.request(activity, params, "doctorUser/queryProfessionalTitle", callback);
    }

    /**
     * A null element still yields an empty Professional, so the parsed list is as long as the
     * array. The id comes from "professionalTitleValue" as a string.
     */
    static Professional parseProfessionalTitle(JSONObject jsonObject) {
        Professional professional = new Professional();
        if (jsonObject != null) {
            professional.setId(jsonObject.optString("professionalTitleValue"));
            professional.setName(jsonObject.optString("professionalTitle"));
        }
        return professional;
    }

    public static void queryProfessionalDepartments(Activity activity, Handler handler, final int messageWhat, String parentId) {
        DepartmentCallback callback = new DepartmentCallback(handler, messageWhat, activity);
        String method = "professionalDepartment/getProfessionalDepartmentsList";
        HashMap<String, Object> params = null;
        // A non-empty parentId changes both the method and the params so that child departments
        // are fetched. For example, parentId "12" sends parentId=12 to the ItemListByParentId
        // method. An empty parentId requests the full list with no parameters.
        if (!StringUtils2.isEmpty(parentId)) {
            method = "professionalDepartment/getProfessionalDepartmentsItemListByParentId";
            params = new HashMap<>();
            params.put("parentId", parentId);
        }
        HttpUtils.request(activity, params, method, callback);
    }

    static Department parseDepartment(JSONObject jsonObject) {
        Department department = new Department();
        if (jsonObject != null) {
            // departmentId is read as a long and appended to "" so the id becomes its decimal
            // string; a missing key gives "0" because optLong defaults to 0.
            department.setId(jsonObject.optLong("departmentId") + "");
            department.setName(jsonObject.optString("departmentName"));
        }
        return department;
    }

    // ---- 获取地区列表 ----

    public static void queryAreas(Activity activity, Handler handler, final int messageWhat, String parentId) {
        AreaCallback callback = new AreaCallback(handler, messageWhat, activity);
        HashMap<String, Object> params = null;
        if (!StringUtils2.isEmpty(parentId)) {
            params = new HashMap<>();
            params.put("parentId", parentId);
        }
        // An empty parentId selects the province list with no params; otherwise the child areas of
        // that parent are requested.
        String method = StringUtils2.isEmpty(parentId) ? "area/getProvinceList" : "area/getChildAreaListByParentId";
        HttpUtils.request(activity, params, method, callback);
    }

    static Area parseArea(JSONObject jsonObject) {
        Area area = new Area();
        if (jsonObject != null) {
            // Uses the same long-to-string conversion as departments, so a missing areaId becomes
            // "0".
            area.setId(jsonObject.optLong("areaId") + "");
            area.setName(jsonObject.optString("areaName"));
        }
        return area;
    }

    // ---- 查询医院列表 ----

    public static void queryHospitals(Activity activity, Handler handler, final int messageWhat, Hospital hospital) {
        HospitalCallback callback = new HospitalCallback(handler, messageWhat, activity);
        // The hospital argument only carries filters. Its city, area (sent as districtId) and
        // province ids become query params, and hospitalStatus is fixed at -1.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityId", hospital.getCityId());
        params.put("districtId", hospital.getAreaId());
        params.put("provinceId", hospital.getProvinceId());
        params.put("hospitalStatus", -1);
        HttpUtils.request(activity, params, "common/queryHospitalList", callback);
    }

    static Hospital parseHospital(JSONObject jsonObject) {
        Hospital hospital = new Hospital();
        if (jsonObject != null) {
            hospital.setId(jsonObject.optString("hospitalId"));
            hospital.setName(jsonObject.optString("hospitalName"));
        }
        return hospital;
    }

    // ---- 完善医生资料 ----

    public static void consummateDoctorUser(Activity activity, Handler handler, final int messageWhat, User user, String invitationCode, boolean isSendMsg) {
        ConsummateCallback callback = new ConsummateCallback(handler, messageWhat, activity);
        HashMap<String, Object> params = new HashMap<>();
        // userId is added only when a session is logged in; otherwise the request goes out without
        // it.
        if (UserSession.getInstance().isLogin()) {
            params.put("userId", UserSession.getInstance().getUser().hkId);
        }
        params.put("doctorName", user.name);
        params.put("hospitalId", user.hospitalId);
        params.put("hospitalName", user.hospitalName);
        params.put("professionalDepartmentId", user.professionalDepartmentId);
        params.put("professionalDepartmentName", user.professinalDepartmentName);
        params.put("professionalTitleId", user.professionalTitleId);
        params.put("professionalTitleName", user.professionalTitleName);
        params.put("expertise", user.expertise);
        // The invitation code goes under "InviteCode" with a capital I, unlike the other keys.
        params.put("InviteCode", invitationCode);
        params.put("provinceId", user.proviceId);
        params.put("cityId", user.cityId);
        params.put("districtId", user.districtId);
        params.put("isSendMsg", isSendMsg);
        HttpUtils.requestWithFragment(activity, params, "doctorUser/consummateDoctorUser", callback, null);
    }
}
