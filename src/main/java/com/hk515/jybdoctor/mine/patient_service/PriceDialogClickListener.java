/*
 * Debounced click listener bound for PriceDialog. It forwards each accepted click to the dialog's
 * onClick and ignores rapid repeat taps.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PriceDialogClickListener extends
		DebouncingOnClickListener {
	final PriceDialog$$ViewBinder binder;
	final PriceDialog dialog;

	PriceDialogClickListener(
			PriceDialog$$ViewBinder binder, PriceDialog dialog) {
		this.binder = binder;
		this.dialog = dialog;
	}

	@Override
	public void doClick(View v) {
		dialog.onClick(v);
	}
}
