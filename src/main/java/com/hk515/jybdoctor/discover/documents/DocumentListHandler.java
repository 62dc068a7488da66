/*
 * Handles every list response for DocumentListDetailsActivity. It first re-enables pull-to-refresh
 * and clears the loading indicators, then acts on the message code, and finally stops the refresh
 * spinner. Code 1001 appends a page, 1002 shows a failure and 1003 reports that there is nothing
 * more to load. The activity's messageHeader decides whether states appear full-screen or inline
 * below the search header.
 */
package com.hk515.jybdoctor.discover.documents;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DocumentModel;
import com.hk515.util.ToastUtils;

import java.util.List;

class DocumentListHandler extends Handler {
	final DocumentListDetailsActivity activity;

	DocumentListHandler(DocumentListDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Re-enabled on every response; the 1001 branch may disable it again below.
		activity.refreshLayout.setEnabled(true);
		HttpUtils.dismissLoading();
		HttpUtils.hideLoadState(activity);
		switch (msg.what) {
			case 1001:
				if (msg.obj != null) {
					// A new search sets resetList, so the first page of its results replaces the
					// old rows and later pages append.
					if(activity.resetList){
						activity.documents.clear();
						activity.resetList = false;
					}
					if (activity.messageHeader != null) {
						activity.listView.setDividerHeight(1);
						activity.messageView.setVisibility(View.GONE);
					}
					
					// page advances only when a page actually arrived, so a null payload keeps the
					// next request on the same page.
					activity.page++;
					List<DocumentModel> items = (List<DocumentModel>) msg.obj;
					activity.documents.addAll(items);
				}
				if (activity.adapter == null) {
					activity.adapter = activity.new DocumentAdapter(activity.documents);
					activity.listView.setAdapter(activity.adapter);
				} else {
					activity.adapter.notifyDataSetChanged();
				}
				if (activity.documents.size() > 0) {
					// A total that is not a multiple of 20 means the last page came back short, so
					// paging stops. Example: 47 rows gives 7 and disables refresh, while 40 rows
					// gives 0 and leaves it enabled.
					if (activity.documents.size() %20 > 0) {
						activity.refreshLayout.setEnabled(false);
					}
				} else {
					if (activity.messageHeader == null) {
						HttpUtils.showNoDataState(activity);
					} else {
						activity.showEmptyState(401);
					}
				}
				break;
			case 1002:
				if (activity.messageHeader == null) {
					HttpUtils.showFailureState(activity, new RetryClickListener(this));
				} else {
					activity.showEmptyState(402);
				}
				break;
			case 1003:
				// An empty list shows the no-data state; otherwise the existing rows stay and only
				// a toast reports that there is no more.
				if (activity.documents.size() == 0) {
					if (activity.messageHeader == null) {
						HttpUtils.showNoDataState(activity);
					} else {
						activity.showEmptyState(401);
					}
				} else {
					ToastUtils.show("没有多余的数据了...");
				}
				break;
		}
		activity.refreshLayout.setRefreshing(false);
	}

}
