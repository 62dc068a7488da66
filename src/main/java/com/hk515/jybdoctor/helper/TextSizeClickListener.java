/*
 * Click listener for one entry of a text-size dialog. Choosing an index other than the current one
 * while DialogHelper.checkedImage is set moves the check mark to the clicked row, saves the index
 * and its size from sizes to default preferences, and closes the dialog 200 ms later. Clicking the
 * current entry, or clicking with no checked image, does nothing.
 */
package com.hk515.jybdoctor.helper;

import android.app.Dialog;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.util.LogUtils;
import com.hk515.util.PreferencesUtils;

import java.util.Timer;
import java.util.TimerTask;

final class TextSizeClickListener implements View.OnClickListener {
    final Dialog dialog;
    final int currentIndex;
    final int index;
    final float[] sizes;

    TextSizeClickListener(int currentIndex, int index, float[] sizes, Dialog dialog) {
        this.currentIndex = currentIndex;
        this.index = index;
        this.sizes = sizes;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (this.currentIndex != this.index && DialogHelper.checkedImage != null) {
            try {
                // The mark moves before the preferences are written.
                DialogHelper.checkedImage.setVisibility(View.INVISIBLE);
                v.findViewById(R.id.image_checked).setVisibility(View.VISIBLE);
                PreferencesUtils.putDefaultInt("CHAT_TEXT_SIZE_POSITION", this.index);
                // index must lie within sizes; an out-of-range index is caught and logged after
                // the mark and position have already changed.
                PreferencesUtils.putDefaultFloat("CHAT_TEXT_SIZE", this.sizes[this.index]);
                final Timer timer = new Timer();
                final TimerTask dismissTask = new DismissTimerTask(this);
                // The one-shot timer cancels itself in finally, so its thread ends even if the
                // dismiss throws.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            dismissTask.run();
                        } finally {
                            timer.cancel();
                        }
                    }
                }, 200);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }
}
