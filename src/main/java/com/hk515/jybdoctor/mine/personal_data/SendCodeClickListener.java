/*
 * Click handler on the code certificate screen that asks the fragment to open its image pager at
 * index 0.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.view.View;

/**
 * 录用码认证页面的点击监听类
 */
class SendCodeClickListener implements View.OnClickListener {

    final CodeCertificateFragment fragment;

    SendCodeClickListener(CodeCertificateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openImagePager(0);
    }
}
