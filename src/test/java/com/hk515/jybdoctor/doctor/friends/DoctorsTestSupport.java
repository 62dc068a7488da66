package com.hk515.jybdoctor.doctor.friends;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.jybdoctor.AppRun;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.entity.DoctorInfo;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;

import server.ApiServer;

import static com.hk515.jybdoctor.AppRun.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.call;
import static org.robolectric.Shadows.shadowOf;

/**
 * Doctors for the doctor-area tests: each registers through the stand-in API server and fills in
 * its data, and the app's session can be switched between them; and the member lists and friend
 * picker that group and studio screens share.
 */
public final class DoctorsTestSupport {
    private DoctorsTestSupport() {
    }

    /** Registers a doctor with the given name and hospital; returns its login answer. */
    public static JSONObject registerDoctor(ApiServer server, String phone, String name, Object... more) throws Exception {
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
    public static String actAs(JSONObject login) {
        UserSession.getInstance().login(login);
        return UserSession.getInstance().getUser().hkId;
    }

    /** from asks to as friend, and to accepts, both through the server's friend calls. */
    public static void befriend(ApiServer server, JSONObject from, JSONObject to) throws Exception {
        String toId = actAs(to);
        String fromId = actAs(from);
        call(server, "doctorUser/postDoctorValidateDoctorMessage", "receiverUserId", toId, "content", "hi", "validateSource", 1);
        actAs(to);
        call(server, "doctorUser/doctorApproveValidate", "senderUserId", fromId, "receiveUserId", toId, "bindType", 1);
    }

    /** The grid position of a member tile, or of the invite or remove tile by its marker name. */
    public static int tile(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((DoctorInfo) grid.getAdapter().getItem(i)).name)) return i;
        }
        throw new AssertionError("no tile " + name);
    }

    /** Opens the friend picker that parent started, checks the named friend and confirms. */
    public static void pickFriends(Activity parent, String name) {
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        Activity picker = AppRun.show(started.intent);
        DoctorInfo friend = listed(picker, name);
        ListView rows = picker.findViewById(R.id.list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) == friend) rows.performItemClick(null, i, 0);
        }
        picker.findViewById(R.id.top_right).performClick();
        shadowOf(parent).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Waits for the named doctor in a list screen and returns it. */
    public static DoctorInfo listed(Activity screen, String name) {
        ListView rows = screen.findViewById(R.id.list);
        DoctorInfo[] found = new DoctorInfo[1];
        await(() -> {
            for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
                Object item = rows.getAdapter().getItem(i);
                if (item instanceof DoctorInfo && name.equals(((DoctorInfo) item).name)) found[0] = (DoctorInfo) item;
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
