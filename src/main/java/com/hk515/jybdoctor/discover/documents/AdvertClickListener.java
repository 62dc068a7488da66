/*
 * Handles a tap on a banner slide in the document screen. It does nothing when no user is signed
 * in. Otherwise it reports the tap and opens the slide's URL as a document only if the doctor-auth
 * check passes. It logs a banner click whatever that check returns.
 */
package com.hk515.jybdoctor.discover.documents;

import com.hk515.framework.view.advertview.AdvertView;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.datareport.ReportHelper;
import com.hk515.jybdoctor.discover.pdf.DocumentOpener;
import com.hk515.jybdoctor.entity.Advertisement;
import com.hk515.jybdoctor.helper.AppUtils;

class AdvertClickListener implements AdvertView.OnAdvertClickListener {

	final DocumentActivity activity;

	AdvertClickListener(DocumentActivity docAct) {
		this.activity = docAct;
	}
	@Override
	public void onItemClick(int i) {
		if(UserSession.getInstance().getUser() == null)
			return;
		DataReportManager.getInstance().reportAction("yk3300B1");
		// The slide index is used directly as an index into activity.items, so the banner's images
		// must be built from that same list in the same order.
		Advertisement advertisement = activity.items.get(i);
		if(AppUtils.checkDoctorAuth(activity, false)) {
			DocumentOpener.openDocument(activity, advertisement.ItemURL);
		}
		ReportHelper.reportBannerClick(1, 127 , advertisement.AdvertId);
	}

}
