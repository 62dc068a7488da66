package com.hk515.jybdoctor.common.pay;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.widget.PopupWindow;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.H5WebViewAcitivty;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.pay.PaySdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.loginDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A subscription paid for from a web page: the billing stand-in leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        PaySdk.setPaidForTests(false);
    }

    @After
    public void tearDown() {
        UserSession.getInstance().clearUser();
        server.stop();
    }

    @Test
    public void pagePaymentEndsUnpaidAndThePageIsTold() throws Exception {
        loginDoctor(server, "13800000021");
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        final H5WebViewAcitivty activity = Robolectric.buildActivity(H5WebViewAcitivty.class,
                new Intent().putExtra("EXTRA_DATA", server.baseUrl() + "h5/bmj.html")).setup().get();

        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
            }
        });
        shadowOf(activity.webView).getWebChromeClient().onJsPrompt(activity.webView, "http://page",
                "HKJSBridge://HKBridgeFun:77/hkJSCallToPayWithData?{\"msg\":{\"subscribeCost\":\"99元\","
                        + "\"subscribeTimeDesc\":\"一年\",\"subscribeExpireDate\":\"2027-12-31\",\"isSubscribe\":false}}", "", result);
        await(() -> ShadowApplication.getInstance().getLatestPopupWindow() != null);
        PopupWindow popup = ShadowApplication.getInstance().getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.rl_alipay).performClick();

        await(() -> "javascript:HKJSBridge.onFinish(77, {\"is_success\":false});"
                .equals(shadowOf(activity.webView).getLastLoadedUrl()));
        assertTrue(!popup.isShowing());
    }
}
