/*
 * Makes RadioButtons at any depth under a LinearLayout act as one exclusive group: every button
 * found gets the shared checkListener, and a check sweeps the whole subtree unchecking the rest.
 * Buttons from XML are hooked once inflation ends, and buttons added later are hooked as they
 * arrive. Hooking replaces any OnCheckedChangeListener the button already had, since a
 * CompoundButton holds only one.
 */
package com.hk515.jybdoctor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Radio group whose buttons may sit inside other layouts: checking one RadioButton anywhere below
 * it unchecks the others.
 */
public class MyRadioGroup extends LinearLayout {

    private boolean updating;

    private final CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Unchecks fire this listener too, with isChecked false, and return here; the updating
            // flag stops a check made during the sweep from starting a second sweep.
            if (!isChecked || updating) {
                return;
            }
            updating = true;
            uncheckOthers(MyRadioGroup.this, button);
            updating = false;
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        watchButtons(this);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The child may be a layout holding buttons, so the same recursive walk used after
        // inflation runs on it.
        watchButtons(child);
    }

    private void watchButtons(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(checkListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watchButtons(group.getChildAt(i));
            }
        }
    }

    private void uncheckOthers(View view, CompoundButton checked) {
        if (view instanceof RadioButton) {
            if (view != checked) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), checked);
            }
        }
    }
}
