/*
 * Back handler that steps through web history before leaving: secondWebView's history is tried
 * first, then webView2's, and the activity finishes only when neither can go back.
 */
package com.hk515.jybdoctor.discover;

import android.view.View;

class DetailBackListener implements View.OnClickListener {
    final DiscoverDetailActivity activity;

    DetailBackListener(DiscoverDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Requiring more than one history entry as well as canGoBack skips a view that is still on
        // its first page.
        if (activity.secondWebView.copyBackForwardList().getSize() > 1
                && activity.secondWebView.canGoBack()) {
            activity.secondWebView.goBack();

        } else if (activity.webView2.copyBackForwardList().getSize() > 1
                && activity.webView2.canGoBack()) {
            activity.webView2.goBack();
        } else {
            activity.finish();
        }
    }
}
