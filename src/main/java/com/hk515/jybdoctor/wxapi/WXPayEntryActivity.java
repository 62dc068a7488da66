package com.hk515.jybdoctor.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.jsbridge.JsBridgeReceiver;
import com.hk515.util.ToastUtils;
import com.tencent.b.b.h.a_2;
import com.tencent.b.b.h.b;
import com.tencent.b.b.h.d;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends BaseActivity implements b {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private a_2 api;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = d.a(this, "WECHAT_APP_ID");
        api.a(getIntent(), this);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so getIntent returns the latest intent, then handed over the same way as in
        // onCreate.
        setIntent(intent);
        api.a(intent, this);
    }

	/**
	 * Requests need no handling here; only responses are acted on.
	 */
	@Override
	public void a(com.tencent.b.b.d.a_2 req) {
	}

	@Override
	@SuppressLint("LongLogTag")
	public void a(com.tencent.b.b.d.b resp) {
		Log.e(TAG, "onPayFinish, errCode = " + resp.a);
		
		// 类型 5 为支付结果
		if (resp.a() == 5) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage(getString(R.string.pay_result_callback_msg, String.valueOf(resp.a)));
			builder.show();
		}
		if (resp.a() == 5) {
            // Only 0 counts as success. -2 and every other value send is_success false and differ
            // just in the toast.
            boolean isSuccess = true;
            if (resp.a == 0) {
                ToastUtils.showToast("支付成功");
            } else if (resp.a == -2) {
                isSuccess = false;
                ToastUtils.showToast("支付取消");
            } else {
                isSuccess = false;
                ToastUtils.showToast("支付失败");
            }

            try {
                // Produces, for example, {"is_success":false}.
                JSONObject params = new JSONObject("{\"is_success\":" + isSuccess + "}");
                JsBridgeReceiver.jsBridgeCallback.callBack(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Cleared after one use so a later response cannot call the same callback again.
            JsBridgeReceiver.jsBridgeCallback = null;
        }
        // Runs for every response, so this screen never stays open.
        finish();
	}
}
