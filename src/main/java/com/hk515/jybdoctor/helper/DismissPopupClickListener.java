/*
 * Click listener that dismisses DialogHelper.popupWindow only if it exists and is showing, then
 * nulls the shared reference; otherwise the click is ignored.
 */
package com.hk515.jybdoctor.helper;

import android.view.View;

// 关闭 popup
final class DismissPopupClickListener implements View.OnClickListener {
    DismissPopupClickListener() {
    }

    public void onClick(View v) {
        if (DialogHelper.popupWindow != null && DialogHelper.popupWindow.isShowing()) {
            DialogHelper.popupWindow.dismiss();
            DialogHelper.popupWindow = null;
        }
    }
}
