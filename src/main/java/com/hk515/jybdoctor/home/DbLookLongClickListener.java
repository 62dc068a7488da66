/*
 * Long-press handler that opens DbLookActivity from the fragment; returning true consumes the long
 * press.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;

class DbLookLongClickListener implements View.OnLongClickListener {
    final MainIndexFragment fragment;

    DbLookLongClickListener(MainIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), DbLookActivity.class));
        return true;
    }
}
