/*
 * Shows the upgrade prompt and reports the choice to a ChoiceCallback: the upgrade button calls
 * onConfirm(0), while the later button or any other dismissal calls onCancel(0). Force mode hides
 * the later button, but back still dismisses the dialog and reports a cancel.
 */
package com.hk515.jybdoctor.common.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.helper.DialogHelper;

/**
 * 更新提示
 */
public class UpgradeWindow extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    @Bind(R.id.textContent)
    TextView textContent;
    @Bind(R.id.btnNextTime)
    TextView btnNextTime;
    @Bind(R.id.btnUpgradeNow)
    TextView btnUpgradeNow;
    private DialogHelper.ChoiceCallback callback;

    /**
     * The layout must be set before ButterKnife.bind so the bound views exist. Null text becomes
     * empty, the movement method lets long upgrade text scroll, and touches outside do not close
     * the dialog.
     */
    public UpgradeWindow(Activity activity, @Nullable DialogHelper.ChoiceCallback callback, boolean force, String upgradeText) {
        super(activity, R.style.dialog);
        this.callback = callback;
        setContentView(R.layout.dialog_upgrade);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        DialogHelper.setDialogWidth(activity, this, 0.8f);
        if (null == upgradeText) {
            upgradeText = "";
        }
        textContent.setText(upgradeText);
        textContent.setMovementMethod(new ScrollingMovementMethod());
        setOnDismissListener(this);
        if (force) {//强制更新
            btnNextTime.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btnNextTime, R.id.btnUpgradeNow})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNextTime:
                // The dismiss listener is detached first, so dismissing does not also call
                // onCancel through onDismiss; each click reports exactly once.
                setOnDismissListener(null);
                this.dismiss();
                if (callback != null) {
                    callback.onCancel(0);
                }
                break;
            case R.id.btnUpgradeNow:
                // Detached for the same reason, so a confirm is not followed by a cancel.
                setOnDismissListener(null);
                this.dismiss();
                if (callback != null) {
                    callback.onConfirm(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reached only for dismissals that do not come from a button, such as back, because both
        // button paths detach this listener first.
        if (callback != null) {
            callback.onCancel(0);
        }
    }
}
