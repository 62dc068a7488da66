/*
 * WebView that turns on JavaScript whenever a chrome client is set and remembers that client when
 * it is a FullscreenWebChromeClient. Before a page is loaded it adds a JsBridge object under the
 * name "_VideoEnabledWebView". The bridge is added once per view, by whichever of the four load
 * methods is called first, so it is registered before that first load starts.
 */
package com.hk515.jybdoctor.discover.documents;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

public class VideoEnabledWebView extends WebView {

	/**
	 * Updated only when a FullscreenWebChromeClient is set; other clients still reach the view but
	 * leave this field unchanged.
	 */
	private FullscreenWebChromeClient chromeClient;
	private boolean bridgeAdded = false;

	public VideoEnabledWebView(Context context) {
		super(context);
	}

	public VideoEnabledWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}




	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void setWebChromeClient(WebChromeClient client) {
		// JavaScript is enabled here rather than in the constructors, so a view with no chrome
		// client set keeps WebView's default of JavaScript off.
		getSettings().setJavaScriptEnabled(true);
		if (client instanceof FullscreenWebChromeClient) {
			this.chromeClient = (FullscreenWebChromeClient) client;
		}

		super.setWebChromeClient(client);
	}

	@Override
	public void loadData(String data, String mimeType, String encoding) {
		injectJsBridge();
		super.loadData(data, mimeType, encoding);
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		injectJsBridge();
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	@Override
	public void loadUrl(String url) {
		injectJsBridge();
		super.loadUrl(url);
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		injectJsBridge();
		super.loadUrl(url, additionalHttpHeaders);
	}

	private void injectJsBridge() {
		// bridgeAdded limits the injection to one call however many loads follow.
		if (!bridgeAdded) {
			addJavascriptInterface(new JsBridge(), "_VideoEnabledWebView");
			bridgeAdded = true;
		}
	}

	/**
	 * With no methods on this class, pages see the bridge object but find nothing callable on it.
	 */
	public class JsBridge {
	}

}
