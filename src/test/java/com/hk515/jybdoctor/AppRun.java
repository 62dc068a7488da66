package com.hk515.jybdoctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app the way a user does under Robolectric: waits while requests to the stand-in
 * server and the main looper run, follows the screen an activity opened, picks list rows and
 * reads what a screen shows.
 */
public final class AppRun {
    private AppRun() {
    }

    /** Runs the main looper, letting background requests answer, until the condition holds. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the activity has opened another screen, then builds and shows that one. */
    public static Activity follow(final Activity from) {
        final ShadowActivity shadow = shadowOf(from);
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        return show(next[0]);
    }

    public static Activity show(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Picks the first row of the list screen that parent opened for a result, and of each list
     * screen that one opens in turn, handing every result back up the chain.
     */
    public static void pickFirstRows(Activity parent) {
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        assertNotNull("no list screen opened", started);
        shadowOf(parent).getNextStartedActivity(); // the same start, kept in a second record
        Activity child = show(started.intent);
        final ListView list = child.findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        if (!child.isFinishing()) {
            pickFirstRows(child);
        }
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Presses the confirm button of the dialog shown last (views.AlertDialogBuilder). */
    public static void confirmDialog() {
        await(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && shown.findViewById(R.id.alert_positive) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's class and the texts it shows, in layout order. */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getName());
        appendTexts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void appendTexts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                sb.append(" | ").append(text);
            } else if (hint != null && hint.length() > 0) {
                sb.append(" | [").append(hint).append("]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                appendTexts(group.getChildAt(i), sb);
            }
        }
    }

    /**
     * Registers a doctor with a complete profile on the stand-in server, as the register screens
     * would, and returns the login data the server answers with.
     */
    public static JSONObject registerDoctor(String phone, String password) throws Exception {
        String captcha = call("userLogin/getMobilePhoneCaptcha", "mobilePhone", phone, "operationType", "1")
                .getJSONObject("data").getString("objData");
        JSONObject data = call("userLogin/addUserLoginRegister", "mobilePhone", phone, "password", password, "captcha", captcha)
                .getJSONObject("data");
        String userId = data.getJSONObject("userLoginDto").getString("userId");
        call("doctorUser/consummateDoctorUser", "userId", userId, "doctorName", "王医生", "hospitalId", "h1",
                "hospitalName", "北京协和医院", "professionalDepartmentId", "11", "professionalDepartmentName", "心血管内科",
                "professionalTitleId", "1", "professionalTitleName", "主任医师");
        return call("userLogin/userLogin", "loginName", phone, "password", password).getJSONObject("data");
    }

    /** One form POST to the stand-in server; fails unless it answers code 0. */
    public static JSONObject call(String api, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(TestMApplication.server.baseUrl() + api).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        JSONObject reply = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
        if (reply.getInt("code") != 0) {
            fail(api + ": " + reply.optString("msg"));
        }
        return reply;
    }
}
