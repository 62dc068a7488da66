package com.hk515.jybdoctor.home;

import android.os.Looper;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.chat.DatabaseManager;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.config.AppConfig;

import org.json.JSONObject;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the home screens against the stand-in API server: the app is pointed at it with its own
 * settings and a doctor registers and logs in through the app's calls.
 */
public final class HomeTestSupport {
    private HomeTestSupport() {
    }

    public static ApiServer startServer() throws Exception {
        ApiServer server = ApiServer.start(0);
        AppConfig.environment = 1;
        AppConfig.mockEnabled = true;
        AppConfig.testUrl = server.baseUrl();
        return server;
    }

    /** Ends what a chat test started: the IM login, the user, the chat database and the server. */
    public static void stopSession(ApiServer server) {
        NimManager.getInstance().logout();
        UserSession.getInstance().clearUser();
        DatabaseManager.getInstance().getDatabase().close();
        DatabaseManager.resetInstance();
        server.stop();
    }

    /** Registers a doctor with a captcha the stand-in sends and logs the app in with the answer. */
    public static String loginDoctor(ApiServer server, String phone) throws Exception {
        JSONObject captcha = call(server, "userLogin/getMobilePhoneCaptcha", "mobilePhone", phone, "operationType", "1");
        JSONObject register = call(server, "userLogin/addUserLoginRegister", "mobilePhone", phone,
                "captcha", captcha.getJSONObject("data").getString("objData"), "password", "123456");
        UserSession.getInstance().login(register.getJSONObject("data"));
        return UserSession.getInstance().getUser().hkId;
    }

    /** A patient asks the doctor and the doctor approves, as the validation screen does. */
    public static String addPatient(ApiServer server, String doctorId, String name, int sex) throws Exception {
        return addPatient(server, doctorId, name, "", sex);
    }

    public static String addPatient(ApiServer server, String doctorId, String name, String spellName, int sex) throws Exception {
        String patientId = server.addPatientRequest(doctorId, map("userName", name, "patientSpellName", spellName, "sex", sex, "age", 30));
        call(server, "doctorUser/doctorApproveValidate", "senderUserId", patientId, "receiveUserId", doctorId, "bindType", 0);
        return patientId;
    }

    /** One blocking call through the app's HTTP layer, as the logged-in doctor. */
    public static JSONObject call(ApiServer server, String api, Object... keyValues) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) params.put((String) keyValues[i], keyValues[i + 1]);
        return new JSONObject(HttpUtils.requestSync(server.baseUrl() + api, params, null));
    }

    public static HashMap<String, Object> map(Object... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    /** Runs the main looper (answers arrive on it, some delayed) until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }
}
