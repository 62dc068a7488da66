/*
 * Runs HttpUtils against an in-process HTTP server whose status and body each test sets
 * beforehand. The handler stores the decoded request body for the parameter checks. request sends
 * one call, then idles the main looper until the Recorder gets an answer. The tests cover code 0
 * as success, other codes with and without a message, non-JSON and 404 answers, and a session code
 * that logs the user out through a dialog without calling back.
 */
package com.hk515.jybdoctor.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.jybdoctor.init.login.LoginActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** HttpUtils' response rules against a local server that answers each test's status and body. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private HttpServer server;
    /**
     * The status, body and received fields are volatile because the server's handler thread reads
     * status and body and writes received, while the test thread does the opposite.
     */
    private volatile int status;
    private volatile String body;
    private volatile String received;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port; backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // The whole request body is read before replying, and decoded so tests can match
            // "doctorId=7" as plain text.
            for (int n; (n = in.read(b)) != -1; ) buf.write(b, 0, n);
            received = URLDecoder.decode(buf.toString("UTF-8"), "UTF-8");
            byte[] out = body.getBytes("UTF-8");
            // The content length is the exact byte count of the UTF-8 body, which the server
            // requires before the body is written.
            exchange.sendResponseHeaders(status, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        // The mock flag and test URL point HttpUtils' base URL at this server for the test.
        AppConfig.mockEnabled = true;
        AppConfig.testUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        // stop(0) shuts the server down without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Sets the server's reply, sends doctorId=7 plus a null-valued parameter, then polls for up to
     * 10 s with the looper idling. It asserts some callback ran.
     */
    private Recorder request(int status, String body) throws Exception {
        this.status = status;
        this.body = body;
        HashMap<String, Object> params = new HashMap<>();
        params.put("doctorId", 7);
        // The null value is expected to be left out of the form; the first test asserts "dropped"
        // never appears.
        params.put("dropped", null);
        Recorder recorder = new Recorder();
        // No activity is passed, so nothing here can show dialogs.
        HttpUtils.request(null, params, "doctor/info", recorder);
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", recorder.done);
        return recorder;
    }

    @Test
    public void codeZeroIsSuccessAndCommonParamsGoAlong() throws Exception {
        Recorder r = request(200, "{\"code\":0,\"data\":{\"name\":\"Li\"}}");
        assertEquals("Li", r.success.getJSONObject("data").getString("name"));
        assertTrue(received, received.contains("doctorId=7"));
        // The app type and API version are added by HttpUtils itself, not by the test's
        // parameters.
        assertTrue(received, received.contains("appType=5") && received.contains("apiVer=0"));
        assertTrue(received, !received.contains("dropped"));
    }

    @Test
    public void otherCodesFailWithTheServerMessageOrTheGenericText() throws Exception {
        // A non-zero code passes on the server's msg; without a msg, the generic request_fail
        // string is used.
        assertEquals("no such doctor", request(200, "{\"code\":3,\"msg\":\"no such doctor\"}").failure);
        String generic = MApplication.getContext().getString(R.string.request_fail);
        assertEquals(generic, request(200, "{\"code\":3}").failure);
    }

    @Test
    public void badJsonIsAnOperationFailure() throws Exception {
        // An HTML body cannot be parsed, so the fixed parse-failure text is reported.
        assertEquals("JSON数据解析失败！", request(200, "<html>oops</html>").failure);
    }

    @Test
    public void notFoundFailsAsyncAndThrowsConnectExceptionSync() throws Exception {
        // A 404 fails the async call with the generic text, while requestSync raises
        // ConnectException instead.
        assertEquals(MApplication.getContext().getString(R.string.request_fail), request(404, "missing").failure);
        try {
            HttpUtils.requestSync(HttpUtils.buildUrl("doctor/info"), null, null);
            fail();
        } catch (ConnectException expected) {
        }
    }

    @Test
    public void sessionCodesLogOutThroughTheDialogAndSkipTheCallback() throws Exception {
        // A minimal login DTO with a user id and token is enough for isLogin to return true.
        UserSession.getInstance().login(new JSONObject("{\"userLoginDto\":{\"userId\":\"42\",\"loginToken\":\"tok\"}}"));
        assertTrue(UserSession.getInstance().isLogin());
        BaseActivity top = Robolectric.buildActivity(BaseActivity.class).setup().get();
        status = 200;
        // Code 10017 with an empty msg triggers the session handling instead of a normal failure.
        body = "{\"code\":10017,\"msg\":\"\"}";
        Recorder recorder = new Recorder();
        HttpUtils.request(top, new HashMap<String, Object>(), "doctor/info", recorder);
        long end = System.currentTimeMillis() + 10000;
        // The test waits for the dialog rather than the callback, because the callback is expected
        // never to run.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // Cancelling the dialog alone must log out and open LoginActivity from the top activity.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserSession.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        assertFalse(recorder.done);
    }

    /**
     * Records which callback ran. done is volatile so the polling thread sees it, and both failure
     * callbacks write the same failure field.
     */
    static class Recorder implements ResponseCallBack {
        volatile boolean done;
        JSONObject success;
        String failure;

        @Override
        public void onSuccess(JSONObject jsonObject) {
            success = jsonObject;
            done = true;
        }

        @Override
        public void onRequestFailure(HttpException e, String strMsg) {
            failure = strMsg;
            done = true;
        }

        @Override
        public void onOperationFailure(String strMsg) {
            failure = strMsg;
            done = true;
        }
    }
}
