/*
 * Wires WithdrawDepositActivity's fields and click handlers through ButterKnife. bind resolves the
 * five views by id into fields and gives the withdraw button and the account row separate
 * debouncing listeners that both call the activity's onClick. unbind nulls the five fields.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class WithdrawDepositActivity$$ViewBinder<T extends WithdrawDepositActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.et_money = finder.castView((View) finder.findRequiredView(source, R.id.et_money, "field 'et_money'"), R.id.et_money, "field 'et_money'");
    target.et_password = finder.castView((View) finder.findRequiredView(source, R.id.et_password, "field 'et_password'"), R.id.et_password, "field 'et_password'");
    // The withdraw button is looked up once and that view serves both the field and the listener.
    // Its description names both uses for ButterKnife's error if the id is missing.
    View view = finder.findRequiredView(source, R.id.btn_tixian, "field 'btn_withdraw' and method 'onClick'");
    target.btn_withdraw = finder.castView(view, R.id.btn_tixian, "field 'btn_withdraw'");
    view.setOnClickListener(new WithdrawDepositClickListener2(this, target));
    target.tv_bank = finder.castView((View) finder.findRequiredView(source, R.id.tv_bank, "field 'tv_bank'"), R.id.tv_bank, "field 'tv_bank'");
    target.tv_identity_card = finder.castView((View) finder.findRequiredView(source, R.id.tv_identity_card, "field 'tv_identity_card'"), R.id.tv_identity_card, "field 'tv_identity_card'");
    ((View) finder.findRequiredView(source, R.id.rl_accountbank, "method 'onClick'")).setOnClickListener(new WithdrawDepositClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.et_money = null;
    target.et_password = null;
    target.btn_withdraw = null;
    target.tv_bank = null;
    target.tv_identity_card = null;
  }
}
