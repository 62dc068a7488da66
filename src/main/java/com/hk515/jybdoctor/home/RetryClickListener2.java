/*
 * Retry button for the grouping failure page; a click reloads the groupings through the owning
 * handler's activity.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
	
	final PatientGroupingHandler owner;
	
	RetryClickListener2(PatientGroupingHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.activity.reloadGroupings();
	}
}
