/*
 * Runnable that opens the soft keyboard on the price input of TimesSetPriceActivity, so the call
 * can be posted to run later.
 */
package com.hk515.jybdoctor.mine.patient_service;

import com.hk515.util.KeyboardUtils;

/**
 * 打开软键盘
 */
class TimesSetPriceTask implements Runnable {
	final TimesSetPriceActivity activity;

	TimesSetPriceTask(TimesSetPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		KeyboardUtils
				.showSoftKeyboard(activity, activity.inputEdit);
	}
}
