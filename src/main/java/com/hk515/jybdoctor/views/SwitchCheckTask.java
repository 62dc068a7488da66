/*
 * Runnable that, when run, sets the switch button to the checked state captured at construction.
 */
package com.hk515.jybdoctor.views;

class SwitchCheckTask implements Runnable {
    private final UISwitchButton button;
    private final boolean checked;

    SwitchCheckTask(UISwitchButton button, boolean checked) {
        this.button = button;
        this.checked = checked;
    }

    @Override
    public void run() {
        button.setChecked(checked);
    }
}
