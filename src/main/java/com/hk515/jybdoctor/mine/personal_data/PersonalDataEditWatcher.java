/*
 * Text watcher for the personal data edit screen. It enables the top bar's right action the first
 * time an edit actually changes the text, then has the activity remove its watchers.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 编辑内容发生的变化
 */
class PersonalDataEditWatcher implements TextWatcher {
    private String currentText;
    private String beforeText;
    final PersonalDataEditActivity activity;

    PersonalDataEditWatcher(PersonalDataEditActivity activity){
        this.activity=activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Snapshot taken before each edit, compared in afterTextChanged.
        beforeText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        currentText = s.toString();
        // An edit that leaves the text equal, such as replacing "a" with "a", changes nothing.
        // Only a real difference enables the button and removes the watchers, so later edits no
        // longer reach here.
        if (!currentText.equals(beforeText)) {
            //内容发生改变时,需要保存就不可以隐藏了
            activity.topBar.setRightEnabled(true);
            //清楚所有的textwatcher,防托孤内容改变时需要进行的操作
            activity.removeTextWatchers();
        }
    }
}
