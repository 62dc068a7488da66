/*
 * Fullscreen-capable chrome client for DiscoverVideoActivity that passes its four views to
 * FullscreenWebChromeClient and overrides onProgressChanged with an empty body.
 */
package com.hk515.jybdoctor.discover.documents;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

class VideoChromeClient extends FullscreenWebChromeClient {

	final DiscoverVideoActivity activity;
	VideoChromeClient(DiscoverVideoActivity activity, View nonVideoLayout, ViewGroup videoLayout, View loadingView, VideoEnabledWebView webView) {
		super(nonVideoLayout, videoLayout, loadingView, webView);
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
	}
}
