/*
 * Applies the result of a studio-list request to an AllSudioFragment on the thread the handler is
 * bound to. A message with what 701 and arg1 1001 carries a page of studios in obj. Page 1
 * replaces the fragment's list and later pages append to it; the adapter is created once and
 * afterwards only notified. Any other arg1 shows a toast and the failure state. In every 701
 * outcome the loading dialog and the pull-to-refresh spinner are stopped first.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.os.Handler;
import android.os.Message;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

import java.util.Collection;

class AllStudioHandler extends Handler {
    final AllSudioFragment fragment;

    AllStudioHandler(AllSudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 701:
                HttpUtils.dismissLoading();
                fragment.refreshLayout.setRefreshing(false);
                // 1001 marks success. A null obj on success means the page had no rows, and the
                // empty-state view appears only when nothing has been loaded at all.
                if (msg.arg1 == 1001) {
                    // 成功
                    if (msg.obj != null) {
                        //更新列表信息
                        //判断是否为第一页
                        if (fragment.page == 1) {
                            fragment.studios.clear();
                        }
                        fragment.studios.addAll((Collection) msg.obj);
                        if (fragment.adapter == null) {
                            fragment.adapter = fragment.new AllStudioListAdapter(fragment.getActivity(), fragment.studios);
                            fragment.listView.setAdapter(fragment.adapter);
                        } else {
                            fragment.adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (fragment.studios.size() == 0 && fragment.getActivity() != null) {
                            //没有数据时进行显示
                            HttpUtils.setLoadState(fragment.getActivity(), null,
                                    "这里什么都没有,去其它地方看看吧!",
                                    fragment.getResources().getDrawable(R.drawable.icon_load_no_data),
                                    null, false, false);
                        }
                    }

                    // Pages hold 20 items, so an exact multiple suggests more may follow: 40 items
                    // allow pulling up for more, while 35 or 0 allow only refreshing from the top.
                    if (fragment.studios.size() % 20 == 0 && fragment.studios.size() != 0) {
                        //既可刷新也可上拉
                        fragment.refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                    } else {
                        //只可刷新
                        fragment.refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                    }
                } else {

                    ToastUtils.showToast("操作失败");
                    //请求显示失败
                    if (fragment.getActivity() != null) {
                        HttpUtils.showFailureState(fragment.getActivity(), fragment.clickListener);
                    }

                }
                break;
            default:
                break;
        }
    }
}
