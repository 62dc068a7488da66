/*
 * Confirming the dialog stores the opposite of the isTop value captured at construction under
 * sharedPreKey_IsPatientConsultTop, then reloads the fragment's conversations; cancelling leaves
 * both untouched.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.PreferencesUtils;

class ConsultTopToggleListener implements DialogHelper.ChoiceCallback {
    final MainIndexFragment fragment;
    final boolean isTop;

    ConsultTopToggleListener(MainIndexFragment fragment, boolean isTop) {
        this.fragment = fragment;
        this.isTop = isTop;
    }

    @Override
    public void onConfirm(int action) {
        PreferencesUtils.putDefaultBoolean("sharedPreKey_IsPatientConsultTop", !isTop);
        fragment.loadConversations();
    }

    @Override
    public void onCancel(int action) {
    }
}
