/*
 * Reacts to a popup closing by firing a click on the anchor view, so the view's own click listener
 * handles the close.
 */
package com.hk515.jybdoctor.common;

import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Listener for popup window dismiss
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

    final TopbarItemClickListener wrapper;
    final View anchorView;

    PopupDismissListener(TopbarItemClickListener wrapper, View view) {
        this.wrapper = wrapper;
        anchorView = view;
    }

    @Override
    public void onDismiss() {
        // Above API level 15, callOnClick calls the listener directly; older devices fall back to
        // performClick.
        if (Build.VERSION.SDK_INT > 15) {
            anchorView.callOnClick();
        } else {
            anchorView.performClick();
        }
    }

}
