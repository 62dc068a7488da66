/*
 * Wraps one Dialog inflated from views_alert_dialog: the constructor looks up the title, message,
 * content frame and two buttons once, and each setter writes into those views and returns the
 * builder. show, hide and dismiss act on that same dialog, so one builder stands for one dialog
 * instance. Views the setters never touch keep whatever visibility the layout gives them.
 */
package com.hk515.jybdoctor.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;

/**
 * The app's alert dialog: an optional title, a message or a custom view, and one or two buttons.
 * The setters return the builder so calls can be chained; the button listeners close the dialog
 * themselves.
 */
public class AlertDialogBuilder {

    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final FrameLayout contentLayout;
    private final Button positiveButton;
    private final Button negativeButton;

    /**
     * The views are found once here and kept, so every later setter changes the live dialog, even
     * while it is showing.
     */
    public AlertDialogBuilder(Context context) {
        dialog = new Dialog(context, R.style.views_alert_dialog);
        dialog.setContentView(R.layout.views_alert_dialog);
        titleView = (TextView) dialog.findViewById(R.id.alert_title);
        messageView = (TextView) dialog.findViewById(R.id.alert_message);
        contentLayout = (FrameLayout) dialog.findViewById(R.id.alert_content);
        positiveButton = (Button) dialog.findViewById(R.id.alert_positive);
        negativeButton = (Button) dialog.findViewById(R.id.alert_negative);
    }

    /**
     * An empty title hides the title row.
     */
    public AlertDialogBuilder setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Same rule as setTitle: TextUtils.isEmpty is true for null and for "", and either hides the
     * message view.
     */
    public AlertDialogBuilder setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Puts the view below the message.
     */
    public AlertDialogBuilder setContentView(View view) {
        // Clearing first means a second call replaces the earlier content view instead of stacking
        // both.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
        contentLayout.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
        // No method hides a button again once a setter has made it visible.
        positiveButton.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    /**
     * Returns void, so unlike the setters it cannot be chained.
     */
    public void clearOnDismissListener() {
        dialog.setOnDismissListener(null);
    }

    /**
     * Also decides whether a touch outside closes the dialog.
     */
    public AlertDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        // hide keeps the dialog so show can bring it back; dismiss ends it, and only dismiss runs
        // the listener from setOnDismissListener.
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
