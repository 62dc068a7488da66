/*
 * Dialog callback for DocumentActivity: confirming opens a fixed web page through
 * IntentUtils.openUrl, and cancelling does nothing.
 */
package com.hk515.jybdoctor.discover.documents;

import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.IntentUtils;

class DownloadAppListener implements DialogHelper.ChoiceCallback {

	final DocumentActivity activity;

	DownloadAppListener(DocumentActivity docAct) {
		this.activity = docAct;
	}

	@Override
	public void onConfirm(int choice) {
		IntentUtils.openUrl("http://sj.qq.com/myapp/detail.htm?apkName=com.hk515.cnbook");
	}

	@Override
	public void onCancel(int choice) {

	}
}
