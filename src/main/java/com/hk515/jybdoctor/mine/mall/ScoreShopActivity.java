/*
 * Web page activity that tells its base class to load in place, with an empty in-place hook and
 * key handling passed to the base.
 */
package com.hk515.jybdoctor.mine.mall;

import android.view.KeyEvent;

import com.hk515.jybdoctor.activitys.CommonWebActivity;

/**
 * 积分商城
 */
public class ScoreShopActivity extends CommonWebActivity {

	private String url = "";

	@Override
	protected void onInPlaceLoad() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected boolean isLoadInPlace() {
		return true;
	}
}
