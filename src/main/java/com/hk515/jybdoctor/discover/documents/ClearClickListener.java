/*
 * Clear button on the search header: empties the search field, which fires SearchTextWatcher and
 * puts the header button back into cancel mode.
 */
package com.hk515.jybdoctor.discover.documents;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
	final DocumentListDetailsActivity activity;

	ClearClickListener(DocumentListDetailsActivity documentListDetailsActivity) {
		this.activity = documentListDetailsActivity;
	}


	@Override
	public void onClick(View v) {
		activity.searchEdit.setText("");
	}
}
