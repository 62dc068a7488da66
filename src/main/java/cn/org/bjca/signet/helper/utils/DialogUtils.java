/*
 * Each showMsg call builds a fresh panel and lays it over the activity with addContentView, so
 * repeated calls stack panels. No code here removes a panel; only the listeners passed in can hide
 * it. The progress helpers work as a pair: showProcessDialog shows a dialog and returns it, and
 * the caller keeps it to hand to closeProcessDialog later.
 */
package cn.org.bjca.signet.helper.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message panels of the Signet pages, laid over the activity: a panel (LinearLayout) holding the
 * title, the message and a row (LinearLayout) of buttons. The buttons' listeners hide the row or
 * the panel through their parents.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static void showMsg(Activity activity, String title, String msg, String button, View.OnClickListener listener) {
        // Passing null for the negative text means no second button is added.
        showMsg(activity, title, msg, button, listener, null, null);
    }

    public static void showMsg(Activity activity, String title, String msg, String positive, View.OnClickListener positiveListener,
                               String negative, View.OnClickListener negativeListener) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        // setPadding takes pixels, not dp, so the spacing looks different on screens of different
        // density.
        panel.setPadding(32, 32, 32, 32);
        panel.addView(text(activity, title, Color.BLACK));
        panel.addView(text(activity, msg, Color.DKGRAY));
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The positive button is always added, and a null listener leaves it doing nothing when
        // clicked.
        row.addView(button(activity, positive, positiveListener));
        // Only the negative text decides whether the second button appears, so a negativeListener
        // given without text is ignored.
        if (negative != null) {
            row.addView(button(activity, negative, negativeListener));
        }
        panel.addView(row);
        // The panel spans the full width and wraps its height, laid over the activity's existing
        // content.
        activity.addContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView text(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setPadding(0, 8, 0, 8);
        return view;
    }

    private static Button button(Context context, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public static ProgressDialog showProcessDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // The dialog is shown at once with its default cancel settings.
        dialog.show();
        return dialog;
    }

    public static void closeProcessDialog(ProgressDialog dialog) {
        // The null and isShowing checks let this be called more than once, or with no dialog,
        // without error.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
