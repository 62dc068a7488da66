/*
 * Drives a payment request from a web page through H5WebViewAcitivty. The page's bridge prompt in
 * HKJSBridge URL form asks to pay, and a payment popup appears. Choosing Alipay then runs the
 * payment with PaySdk set to report unpaid. The page is expected to get an onFinish call with
 * is_success false, and the popup should close.
 */
package com.hk515.jybdoctor.common.pay;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hk515.jybdoctor.AppRun;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.activitys.H5WebViewAcitivty;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.pay.PaySdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.hk515.jybdoctor.AppRun.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A subscription paid for from a web page: the billing stand-in leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class PayManagerTest {
    @Test
    public void pagePaymentEndsUnpaidAndThePageIsTold() throws Exception {
        // Fixes the payment outcome as unpaid for this test.
        PaySdk.setPaidForTests(false);
        UserSession.getInstance().onLoginSuccess(AppRun.registerDoctor("13800000021", "secret1"));
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registers a package under Alipay's package name on the shadow package manager before the
        // screen starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        final H5WebViewAcitivty activity = Robolectric.buildActivity(H5WebViewAcitivty.class,
                new Intent().putExtra("EXTRA_DATA", TestMApplication.server.baseUrl() + "h5/bmj.html")).setup().get();
        // The page's WebView is the first child of llContainer.
        final WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.llContainer)).getChildAt(0);

        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
            }
        });
        // Calls the chrome client's prompt handler directly, as the page's bridge call would. 77
        // is the callback id the finish call must echo back.
        shadowOf(page).getWebChromeClient().onJsPrompt(page, "http://page",
                "HKJSBridge://HKBridgeFun:77/hkJSCallToPayWithData?{\"msg\":{\"subscribeCost\":\"99元\","
                        + "\"subscribeTimeDesc\":\"一年\",\"subscribeExpireDate\":\"2027-12-31\",\"isSubscribe\":false}}", "", result);
        // The popup opens asynchronously, so the test waits until one is shown before clicking
        // Alipay.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.rl_alipay).performClick();

        // The result reaches the page as a javascript: URL loaded into it, with the same callback
        // id 77.
        await(() -> "javascript:HKJSBridge.onFinish(77, {\"is_success\":false});"
                .equals(shadowOf(page).getLastLoadedUrl()));
        assertTrue(!popup.isShowing());
    }
}
