/*
 * Rx action that receives a Boolean for MainIndexFragment. Only true starts the bind-phone dialog
 * logic, and false is ignored.
 */
package com.hk515.jybdoctor.home;

import rx.functions.Action1;

class DataReadyAction implements Action1 {
    final MainIndexFragment fragment;

    DataReadyAction(MainIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        // Emitted values must be non-null Booleans, since onDataReady unboxes them in its if test.
        onDataReady((Boolean) obj);
    }

    public void onDataReady(Boolean obj) {
        if (obj) {
            //没有显示广告且当前可见时才弹出对话框,否则标记稍后再弹出
            if (!fragment.isAdvertShown && fragment.visible) {
                fragment.showBindPhoneDialog();
            } else {
                fragment.needBindPhoneDialog = true;
            }
        }
    }
}
