/*
 * Keeps the search header button in step with the field. Empty text shows the cancel label and
 * sets cancelMode; anything else clears cancelMode and shows the confirm label, and
 * SearchClickListener reads cancelMode on tap.
 */
package com.hk515.jybdoctor.discover.documents;

import android.text.Editable;
import android.text.TextWatcher;

import com.hk515.util.StringUtils2;

class SearchTextWatcher implements TextWatcher {

	final DocumentListDetailsActivity activity;

	SearchTextWatcher(DocumentListDetailsActivity documentListDetailsActivity) {
		this.activity = documentListDetailsActivity;
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads and trims the field itself instead of using s, so text made only of spaces still
		// counts as empty.
		if (StringUtils2.isEmpty(activity.searchEdit.getText().toString().trim())) {
			activity.cancelButton.setText("取消");
			activity.cancelMode = true;
		} else {
			activity.cancelMode = false;
			activity.cancelButton.setText("确定");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
