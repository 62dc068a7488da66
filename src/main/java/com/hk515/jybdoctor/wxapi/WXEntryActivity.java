/*
 * Handles requests relayed from WeChat through the ShareSDK handler activity. A request to open
 * the app starts the package's launch intent. A shown message that carries app-extension data
 * toasts that data, followed by a share-success toast.
 */
package com.hk515.jybdoctor.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.hk515.util.ToastUtils;

public class WXEntryActivity extends WechatHandlerActivity {

	/**
	 * 处理微信发来的请求，启动本应用
	 */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(
				getPackageName());
		startActivity(iLaunchMyself);
	}

	/**
	 * 处理微信发来的消息，显示其中的附加信息并提示分享成功
	 */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {

		// Messages that are null or carry any other media type are ignored without feedback.
		if (msg != null) {
			if (msg.mediaObject != null
					&& (msg.mediaObject instanceof WXAppExtendObject)) {
				WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
				Toast.makeText(WXEntryActivity.this, obj.extInfo,
						Toast.LENGTH_SHORT).show();
				ToastUtils.showToast("分享成功");
			}
		}
	}
}
