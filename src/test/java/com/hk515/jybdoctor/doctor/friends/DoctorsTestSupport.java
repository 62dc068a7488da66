package com.hk515.jybdoctor.doctor.friends;

import com.hk515.jybdoctor.common.UserSession;

import org.json.JSONObject;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.call;

/**
 * Doctors for the friend tests: each registers through the stand-in API server and fills in its
 * data, and the app's session can be switched between them.
 */
final class DoctorsTestSupport {
    private DoctorsTestSupport() {
    }

    /** Registers a doctor with the given name and hospital; returns its login answer. */
    static JSONObject registerDoctor(ApiServer server, String phone, String name, Object... more) throws Exception {
        JSONObject captcha = call(server, "userLogin/getMobilePhoneCaptcha", "mobilePhone", phone, "operationType", "1");
        JSONObject login = call(server, "userLogin/addUserLoginRegister", "mobilePhone", phone,
                "captcha", captcha.getJSONObject("data").getString("objData"), "password", "123456").getJSONObject("data");
        UserSession.getInstance().login(login);
        Object[] data = {"doctorName", name, "hospitalName", "北京协和医院", "hospitalId", "h1", "doctorStatus", 3};
        Object[] all = java.util.Arrays.copyOf(data, data.length + more.length);
        System.arraycopy(more, 0, all, data.length, more.length);
        call(server, "doctorUser/consummateDoctorUser", all);
        login.put("doctorUserDto", call(server, "doctorUser/getDoctorUserDetail").getJSONObject("data"));
        return login;
    }

    /** Makes the app act as this doctor. */
    static String actAs(JSONObject login) {
        UserSession.getInstance().login(login);
        return UserSession.getInstance().getUser().hkId;
    }

    /** from asks to as friend, and to accepts, both through the server's friend calls. */
    static void befriend(ApiServer server, JSONObject from, JSONObject to) throws Exception {
        String toId = actAs(to);
        String fromId = actAs(from);
        call(server, "doctorUser/postDoctorValidateDoctorMessage", "receiverUserId", toId, "content", "hi", "validateSource", 1);
        actAs(to);
        call(server, "doctorUser/doctorApproveValidate", "senderUserId", fromId, "receiveUserId", toId, "bindType", 1);
    }
}
