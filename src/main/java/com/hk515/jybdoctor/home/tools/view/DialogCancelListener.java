/*
 * Listener for the dialog's cancel button; it touches neither the picker nor any view, so the
 * current choice is discarded.
 */
package com.hk515.jybdoctor.home.tools.view;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final DateTimePicker picker;
	
	 DialogCancelListener(DateTimePicker picker) {
		this.picker = picker;
	}
   
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
