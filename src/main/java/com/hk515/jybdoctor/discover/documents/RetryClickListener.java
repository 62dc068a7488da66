/*
 * Retry button on the full-screen failure state: it empties the list, resets paging to page 1,
 * shows the loading state and calls loadDocuments again on the handler's activity.
 */
package com.hk515.jybdoctor.discover.documents;

import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;

class RetryClickListener implements View.OnClickListener {

	final DocumentListHandler owner;

	RetryClickListener(DocumentListHandler documentListHandler) {
		owner = documentListHandler;
	}

	@Override
	public void onClick(View v) {
		owner.activity.documents.clear();
		owner.activity.page = 1;
		HttpUtils.showLoadingState(owner.activity);
		owner.activity.loadDocuments();
	}
}
