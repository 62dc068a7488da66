/*
 * ButterKnife binder for AccountSafetyActivity. bind looks up the required views in the source,
 * stores the withdraw-password row and its label on the target, and attaches click listeners to
 * that row and to the alipay and bank account rows. unbind clears only the two stored fields.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class AccountSafetyActivity$$ViewBinder<T extends AccountSafetyActivity> implements ButterKnife.ViewBinder<T> {
    public AccountSafetyActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The description string goes into ButterKnife's error if the id is missing; note that the
        // field rl_setwithdrawpassword is bound to the view id rl_withdrawal_credentials.
        View view = (View) finder.findRequiredView(source, R.id.rl_withdrawal_credentials, "field \'rl_setwithdrawpassword\' and method \'onClick\'");
        target.rl_setwithdrawpassword = view;
        view.setOnClickListener(new AccountSafetyClickListener(this, target));
        target.tv_password = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_WithdrawalCredentials, "field \'tv_password\'"), R.id.tv_WithdrawalCredentials, "field \'tv_password\'");
        ((View) finder.findRequiredView(source, R.id.rl_myalipay, "method \'onClick\'")).setOnClickListener(new AccountSafetyFirstClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.rl_mybankaccount, "method \'onClick\'")).setOnClickListener(new AccountSafetySecondClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only the view references are dropped; the click listeners set in bind remain on the
        // views.
        target.rl_setwithdrawpassword = null;
        target.tv_password = null;
    }
}
