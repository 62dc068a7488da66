/*
 * Click handler for the experience-account banner: it ends the user session, opens the login
 * screen and finishes the hosting activity.
 */
package com.hk515.jybdoctor.fragments;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.init.login.LoginActivity;

class LogoutClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    LogoutClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserSession.getInstance().logout();
        // Goes through BaseFragment.startActivity, which does nothing when the fragment is
        // detached.
        fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
        fragment.getActivity().finish();
    }
}
