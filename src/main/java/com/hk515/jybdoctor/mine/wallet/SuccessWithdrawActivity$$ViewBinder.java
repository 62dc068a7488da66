/*
 * Connects SuccessWithdrawActivity to its layout through ButterKnife. bind looks up the two text
 * views and the confirm button by id, and unbind clears the text-view fields.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class SuccessWithdrawActivity$$ViewBinder<T extends SuccessWithdrawActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tv_bankaccount = finder.castView((View) finder.findRequiredView(source, R.id.tv_bankaccount, "field 'tv_bankaccount'"), R.id.tv_bankaccount, "field 'tv_bankaccount'");
    target.tv_money = finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'"), R.id.tv_money, "field 'tv_money'");
    ((View) finder.findRequiredView(source, R.id.btn_successwithdraw, "method 'onClick'")).setOnClickListener(new SuccessWithdrawClickListener(this, target));
  }

  /**
   * Only the two text-view fields are cleared here, because the button was given a listener but
   * never stored in a field.
   */
  @Override
  public void unbind(T target) {
    target.tv_bankaccount = null;
    target.tv_money = null;
  }
}
