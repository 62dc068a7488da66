/*
 * Main-thread handler that receives banner data for DocumentActivity. A what of 0 with arg1 1001
 * replaces the activity's advertisement list and restarts the banner's auto-scroll with the new
 * image URLs.
 */
package com.hk515.jybdoctor.discover.documents;

import android.os.Handler;
import android.os.Message;

import java.util.Collection;

class DocumentHandler extends Handler {
	final DocumentActivity activity;
	
	DocumentHandler(DocumentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
				case 0:
					// Only this arg1 value is acted on; a null payload leaves the current banner
					// untouched, and any exception thrown here, including a failed cast of obj,
					// ends in the surrounding catch.
					if(msg.arg1 == 1001){
						Object advertisements = msg.obj;
						if (advertisements == null){
							return;
						}
						activity.items.clear();
						activity.items.addAll((Collection) advertisements);
						if(activity.advertView != null){
							activity.advertView.setImages(activity.getItemUrls(activity.items)).startAutoScroll();
						}
					}
					break;
			}
		} catch (Exception e) {
		}
	}

}
