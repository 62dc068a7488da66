/*
 * Makes the intro's expand button visible and ellipsizes the last visible line of the intro text,
 * acting directly on the fragment's views.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.view.View;

import com.hk515.jybdoctor.helper.AppUtils;

class IntroShowMoreTask implements Runnable {
    final StudioIntroduceFragment fragment;

    IntroShowMoreTask(StudioIntroduceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.btn_intro_more.setVisibility(View.VISIBLE);
        AppUtils.ellipsizeLastLine(fragment.text_intro_content);
    }
}
