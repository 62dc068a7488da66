/*
 * Links WithdrawalCredentialsActivity to its layout via ButterKnife. bind fills the ID-card and
 * password fields by id and attaches a debouncing listener to the commit button, and unbind nulls
 * the two fields.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class WithdrawalCredentialsActivity$$ViewBinder<T extends WithdrawalCredentialsActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.et_Id_card = finder.castView((View) finder.findRequiredView(source, R.id.et_Id_card, "field 'et_Id_card'"), R.id.et_Id_card, "field 'et_Id_card'");
    target.et_withdrawal_password = finder.castView((View) finder.findRequiredView(source, R.id.et_withdrawal_password, "field 'et_withdrawal_password'"), R.id.et_withdrawal_password, "field 'et_withdrawal_password'");
    ((View) finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'")).setOnClickListener(new WithdrawalCredentialsClickListener(this, target));
  }

  /**
   * The commit button is not kept in a field, so only the two EditText references need clearing.
   */
  @Override
  public void unbind(T target) {
    target.et_Id_card = null;
    target.et_withdrawal_password = null;
  }
}
