/*
 * Plays a discover video by loading the URL from the "DISCOVER_VIDEO_URL" extra into a
 * VideoEnabledWebView. A VideoChromeClient works with nonVideoLayout and videoLayout, and a
 * FullscreenController receives its fullscreen callbacks. The activity requests landscape on each
 * resume and pauses, resumes and tears down the WebView with its own lifecycle. A back press goes
 * first to the chrome client, then to the WebView history, and only then closes the activity.
 */
package com.hk515.jybdoctor.discover.documents;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.hk515.jybdoctor.R;
import com.hk515.util.LogUtils;
import com.hk515.util.NetworkUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

/**
 * 横屏播放发现视频
 */
public class DiscoverVideoActivity extends Activity {

    private ViewGroup rootView;
    private VideoEnabledWebView webView;
    private String videoUrl = "";
    private FullscreenWebChromeClient m_chromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The network check only shows a warning and never stops loading. Any connection other
        // than Wi-Fi, including an unknown type, gets the mobile data warning.
        if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_NULL) {
            ToastUtils.show("无法连接网络,请检查您的手机网络设置");
        } else if(NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI){
            ToastUtils.show("当前使用的是移动网络，可能会产生流量费用");
        }

        rootView = (ViewGroup)View.inflate(this, R.layout.activity_video_play, null);
        setContentView(rootView);

        //获取视频地址
        videoUrl = getIntent().getStringExtra("DISCOVER_VIDEO_URL");
        LogUtils.info("videoUrl: " + videoUrl);

        // These lookups depend on setContentView having run just above. onResume, onPause and
        // onBackPressed use webView and m_chromeClient without a null check, so they rely on
        // onCreate assigning both.
        webView = (VideoEnabledWebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);

        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup)findViewById(R.id.videoLayout);
        m_chromeClient = new VideoChromeClient(this,nonVideoLayout, videoLayout, null, webView);
        webView.setWebChromeClient(m_chromeClient);
        m_chromeClient.setFullscreenCallback(new FullscreenController(DiscoverVideoActivity.this));

        // A missing or empty extra leaves the WebView blank rather than loading an empty address.
        if(!StringUtils2.isEmpty(videoUrl)) {
            webView.loadUrl(videoUrl);
        }
    }

    @Override
    protected void onResume() {
        // Landscape is requested only when it is not already set, and this happens before
        // super.onResume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        if (webView != null)
        {
            // Loading a blank page first stops the current page, and any media it plays, before
            // the WebView is destroyed.
            webView.loadUrl("about:blank");
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The chrome client gets the first chance at the press. Only when it does not handle it
        // does the WebView go back in its history, or the activity close when there is no history.
        if (!m_chromeClient.handleBackPressed())
        {
            if (webView.canGoBack())
            {
                webView.goBack();
            }
            else
            {
                super.onBackPressed();
            }
        }
    }

	@Override
	public void startActivity(Intent intent) {
		// Every activity start and every finish from this screen uses the app's custom transition
		// animations.
		super.startActivity(intent);
		overridePendingTransition(R.anim.activity_start_in,R.anim.activity_start_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.activity_start_in,R.anim.activity_start_out);
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_finish_in,R.anim.activity_finish_out);
	}
}
