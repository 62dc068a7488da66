/*
 * Binds the three password fields and the commit button of ModifyWithDrawPasswordActivity by view
 * id, and routes commit clicks to ModifyWithDrawPasswordClickListener. The activity's
 * ButterKnife.bind call in onCreate runs bind, and unbind clears the same four fields.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

/**
 * 修改提现密码页面的视图绑定
 */
public class ModifyWithDrawPasswordActivity$$ViewBinder<T extends ModifyWithDrawPasswordActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with a message naming the field when the id is absent from the
		// layout, so a missing view surfaces at bind time.
		target.et_oldpassword = finder.castView(
				finder.findRequiredView(source, R.id.et_oldpassword, "field 'et_oldpassword'"),
				R.id.et_oldpassword, "field 'et_oldpassword'");
		target.et_newpassword = finder.castView(
				finder.findRequiredView(source, R.id.et_newpassword, "field 'et_newpassword'"),
				R.id.et_newpassword, "field 'et_newpassword'");
		target.et_newagainpassword = finder.castView(
				finder.findRequiredView(source, R.id.et_newagainpassword, "field 'et_newagainpassword'"),
				R.id.et_newagainpassword, "field 'et_newagainpassword'");
		// The raw view is kept so that the click listener can be set on it after the field cast.
		View btn_commit = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
		target.btn_commit = finder.castView(btn_commit, R.id.btn_commit, "field 'btn_commit'");
		btn_commit.setOnClickListener(new ModifyWithDrawPasswordClickListener(this, target));
	}

	@Override
	public void unbind(T target) {
		target.et_oldpassword = null;
		target.et_newpassword = null;
		target.et_newagainpassword = null;
		target.btn_commit = null;
	}
}
