/*
 * Shows the intro's expand button only when the intro text spans more than three rendered lines,
 * and then applies the collapsed-state update; it reads the laid-out line count, so it must run
 * after layout.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.view.View;

class IntroMoreVisibilityTask implements Runnable {
    final StudioIntroduceFragment fragment;

    IntroMoreVisibilityTask(StudioIntroduceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        //判断简介是否需要显示展开按钮
        //判断文字的行数是否超过3行
        fragment.btn_intro_more.setVisibility(fragment.text_intro_content.getLineCount() > 3 ? View.VISIBLE : View.GONE);
        if (fragment.btn_intro_more.getVisibility() == View.VISIBLE) {
            fragment.updateIntroExpansion();
        }
    }
}
