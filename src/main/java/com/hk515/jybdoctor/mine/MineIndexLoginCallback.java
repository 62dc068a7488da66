/*
 * Handles the result of a home info refresh: the loading indicator is dismissed either way, then
 * the score mall opens with the fetched URL, or a request-failed toast appears.
 */
package com.hk515.jybdoctor.mine;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

class MineIndexLoginCallback implements HomeInfoManager.RefreshListener {
  final MineIndexFragment fragment;

  MineIndexLoginCallback(MineIndexFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFailure() {
    HttpUtils.dismissLoading();
    ToastUtils.show(ResourceUtils.getString(R.string.request_fail));
  }

  @Override
  public void onSuccess() {
    HttpUtils.dismissLoading();
    // A success that leaves the mall URL empty is routed to onFailure, so the user sees the same
    // toast.
    if (StringUtils2.isEmpty(HomeInfoManager.pointMallUrl)) {
      onFailure();
      return;
    }
    this.fragment.openScoreMall(HomeInfoManager.pointMallUrl);
  }
}
