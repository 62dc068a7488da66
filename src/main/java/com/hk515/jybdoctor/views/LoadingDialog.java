package com.hk515.jybdoctor.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.hk515.jybdoctor.R;

/**
 * Small dialog with a spinner and a message, shown while a request runs. It cannot be cancelled
 * by touching outside.
 */
public class LoadingDialog extends Dialog {

    /**
     * Hidden by HttpUtils when the message is empty.
     */
    public TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.views_loading_dialog);
        setContentView(R.layout.views_loading_dialog);
        messageView = (TextView) findViewById(R.id.loading_message);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Sets the message and shows the dialog if it is not showing yet.
     */
    public void setMessage(String message) {
        messageView.setText(message);
        if (!isShowing() && isOwnerAlive()) {
            show();
        }
    }

    /**
     * Dismisses the dialog if it is showing, also while its activity is finishing.
     */
    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    private boolean isOwnerAlive() {
        Context context = getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }
}
