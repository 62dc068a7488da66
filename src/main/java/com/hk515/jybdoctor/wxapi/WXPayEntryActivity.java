/*
 * Receives WeChat open SDK callbacks by passing each intent that starts or re-enters the activity
 * to IWXAPI.handleIntent, which calls back onReq or onResp. A payment response shows a dialog with
 * the error code, toasts the outcome and reports is_success to the pending JS bridge callback; the
 * screen closes when the dialog is dismissed.
 */
package com.hk515.jybdoctor.wxapi;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.jsbridge.JsBridgeReceiver;
import com.hk515.util.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    /**
     * Created in onCreate; onNewIntent relies on it already being set.
     */
    private IWXAPI api;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest intent before the SDK parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	@SuppressLint("LongLogTag")
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onPayFinish, errCode = " + resp.errCode);
		
		// 类型 5 为支付结果
		if (resp.getType() == 5) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage(getString(R.string.pay_result_callback_msg, String.valueOf(resp.errCode)));
			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					finish();
				}
			});
			builder.show();
		}
		if (resp.getType() == 5) {
            boolean isSuccess = true;
            // errCode 0 counts as success and -2 as a cancel. Every other code is reported as
            // failure, so is_success is false for both cancel and failure.
            if (resp.errCode == 0) {
                ToastUtils.showToast("支付成功");
            } else if (resp.errCode == -2) {
                isSuccess = false;
                ToastUtils.showToast("支付取消");
            } else {
                isSuccess = false;
                ToastUtils.showToast("支付失败");
            }

            try {
                JSONObject params = new JSONObject("{\"is_success\":" + isSuccess + "}");
                // Relies on a callback having been registered in JsBridgeReceiver. It is cleared
                // right after, so each payment result is delivered once.
                JsBridgeReceiver.jsBridgeCallback.callBack(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsBridgeReceiver.jsBridgeCallback = null;
        }
        // Payment results close this screen when the dialog is dismissed; other responses close it here.
        if (resp.getType() != 5) {
            finish();
        }
	}
}
