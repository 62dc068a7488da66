/*
 * Clears the name search box of PatientGroupingDetailsActivity when its clear button is tapped.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

class ClearKeywordClickListener implements View.OnClickListener {
	
	final PatientGroupingDetailsActivity activity;
	
	ClearKeywordClickListener(PatientGroupingDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.nameEdit.setText("");
	}
}
