/*
 * Runnable that opens the soft keyboard on the price input of MonthSetPriceActivity, so it can be
 * posted to run later.
 */
package com.hk515.jybdoctor.mine.patient_service;

import com.hk515.util.KeyboardUtils;

class MonthSetPriceTask implements Runnable {
	final MonthSetPriceActivity activity;

	MonthSetPriceTask(MonthSetPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		KeyboardUtils.showSoftKeyboard(activity, activity.priceInput);
	}
}
