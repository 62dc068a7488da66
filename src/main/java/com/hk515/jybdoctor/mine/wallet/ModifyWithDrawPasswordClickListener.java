/*
 * Forwards clicks to ModifyWithDrawPasswordActivity.onClick through ButterKnife's
 * DebouncingOnClickListener, which ignores repeat clicks arriving in quick succession.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ModifyWithDrawPasswordClickListener extends DebouncingOnClickListener {
	final ModifyWithDrawPasswordActivity$$ViewBinder binder;
	final ModifyWithDrawPasswordActivity activity;

	ModifyWithDrawPasswordClickListener(ModifyWithDrawPasswordActivity$$ViewBinder binder, ModifyWithDrawPasswordActivity activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.onClick(view);
	}
}
