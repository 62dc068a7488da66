/*
 * Decides what a tap on a document row does, from the signed-in user's doctorStatus. Statuses 1
 * and 7 show a two-button dialog whose confirm leads to authentication via AuthDialogListener.
 * Status 2 shows a single-button notice. Status 3 opens the document's preview URL once
 * AppUtils.checkNotExperience passes, and other statuses or a missing user do nothing.
 */
package com.hk515.jybdoctor.discover.documents;

import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.discover.pdf.DocumentOpener;
import com.hk515.jybdoctor.entity.DocumentModel;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;

class DocumentItemClickListener implements AdapterView.OnItemClickListener {
	final DocumentListDetailsActivity activity;

	DocumentItemClickListener(DocumentListDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		User user = UserSession.getInstance().getUser();

		if (user == null) return;

		switch (user.doctorStatus) {
			case 1:
			case 7:
				DialogHelper.showTwoButtonDialog(activity, 0, activity.getResources().getString(R.string.no_auth),
				               "下次再说", "马上去认证", new AuthDialogListener(this));
				break;
			case 2:
				DialogHelper.showSingleDialog(activity, 0, activity.getResources().getString(R.string.auditing), null);
				break;
			case 3:
				if(AppUtils.checkNotExperience(activity)) {
					// The adapter is taken from parent, not from the activity, so position is
					// resolved against the wrapped adapter that also counts the two search-mode
					// header rows.
					DocumentModel document = (DocumentModel) parent.getAdapter().getItem(position);
					String TITLE = document.getTitle();
					String Url = document.getPreviewUrl();
					DocumentOpener.openDocument(activity, Url);
				}
				break;
		}
	}


}
