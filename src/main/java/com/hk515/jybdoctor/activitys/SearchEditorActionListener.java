/*
 * Treats any IME action on the search input as a tap on btnOk when there is text; otherwise it
 * shows a prompt toast.
 */
package com.hk515.jybdoctor.activitys;

import android.view.KeyEvent;
import android.widget.TextView;

import com.hk515.util.ToastUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final BaseSearchActivity activity;
    SearchEditorActionListener(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String content = activity.searchInput.getText().toString();
        if (content.length() > 0) {
            activity.btnOk.performClick();
        } else {
            ToastUtils.show("请输入搜索内容");
        }
        // The method always returns true, so the action is consumed even when the input is empty.
        return true;
    }
}
