/*
 * Header button on the search screen: in cancel mode it closes the activity, otherwise it searches
 * for the trimmed keyword unless that equals the last one searched. A new keyword is added to the
 * stored history once. Each search resets paging, clears the list and sets resetList so the first
 * response replaces the rows.
 */
package com.hk515.jybdoctor.discover.documents;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;

class SearchClickListener implements View.OnClickListener {
	final DocumentListDetailsActivity activity;

	SearchClickListener(DocumentListDetailsActivity saResp) {
		this.activity = saResp;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void onClick(View v) {

		if (activity.cancelMode) {
			activity.finish();
			return;
		}
		activity.resetList = true;
		String keyword = activity.searchEdit.getText().toString().trim();

		// An unchanged keyword sends nothing; tapping twice on the same text sends one search.
		if (!activity.lastKeyword.equals(keyword)) {
			// historyKeywords keeps a keyword from being stored twice; the whole array is written
			// back after each addition.
			if (!activity.historyKeywords.contains(keyword)) {
				try {
					activity.searchHistory.put(keyword);
				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.historyKeywords.add(keyword);
				activity.preferences.putJSONArray("Document_Search",
						activity.searchHistory);
			}
			activity.page = 1;
			HttpUtils.showLoading(activity);
			if (activity.documents != null) {
				activity.documents.clear();
			}
			activity.requestDocuments("",keyword, "");
			// Updated after the request so a bottom refresh keeps paging through this keyword.
			activity.lastKeyword = keyword;
		}

	}
}
