package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * An item of the message operation window closes the window and reaches the activity's click
 * handler, which reads the message from the item's tag.
 */
class PopupClickListener implements View.OnClickListener {
    final ChatActView view;
    final PopupWindow window;

    PopupClickListener(ChatActView view, PopupWindow window) {
        this.view = view;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
        view.activity.onClick(v);
    }
}
