/*
 * Empties the search field of AddPatientActivity when its clear control is clicked.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	
	final AddPatientActivity activity;
	
	ClearSearchClickListener(AddPatientActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.searchEdit.setText("");
	}
}
