/*
 * Builds a PIN dialog from the bjca_pin_dialog layout and exposes setters that each return the
 * same object, so the title, hint and two buttons can be filled in one chain before show is
 * called. The dialog is made non-cancelable, so only a call to dismiss closes it, and getPIN reads
 * whatever the field holds at that moment.
 */
package cn.org.bjca.sdk.core.activity.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.org.bjca.sdk.core.R;

/** Dialog asking for the certificate PIN, with a positive and a negative button. */
public class MaterialDialog {

    private final AlertDialog dialog;
    private final TextView titleView;
    private final EditText pinView;
    private final Button positiveButton;
    private final Button negativeButton;

    public MaterialDialog(Context context) {
        View view = View.inflate(context, R.layout.bjca_pin_dialog, null);
        titleView = (TextView) view.findViewById(R.id.tv_pin_title);
        pinView = (EditText) view.findViewById(R.id.et_pin);
        // The password variation masks the typed characters on screen.
        pinView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        positiveButton = (Button) view.findViewById(R.id.btn_pin_ok);
        negativeButton = (Button) view.findViewById(R.id.btn_pin_cancel);
        // setCancelable(false) stops the back key and outside touches from closing it, so a button
        // listener has to call dismiss.
        dialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
    }

    public MaterialDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public MaterialDialog setHint(String hint) {
        pinView.setHint(hint);
        return this;
    }

    /**
     * The listener replaces any earlier one, and a click does not close the dialog by itself.
     */
    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
        return this;
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        return this;
    }

    /**
     * Reads the field's current text, so a listener should call this before dismiss.
     */
    public String getPIN() {
        return pinView.getText().toString();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
