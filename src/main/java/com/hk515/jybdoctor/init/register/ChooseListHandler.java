/*
 * Applies list-loading results to a BaseChooseListActivity on the main thread. Message what 0 is
 * the first load: on result code 1001 with a non-null collection it replaces the activity's items,
 * moves the highlighted entry to the top and builds a fresh ChooseListAdapter; otherwise it shows
 * the no-data or failure state. Message what 1 is a pull-to-refresh: it stops the refresh spinner
 * and reuses the existing adapter, and it reports an empty or failed refresh with a toast. Every
 * message, whatever its what, is then passed on to the activity's own handleMessage.
 */
package com.hk515.jybdoctor.init.register;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.views.ChooseListAdapter;
import com.hk515.util.ToastUtils;

import java.util.Collection;

class ChooseListHandler extends Handler {

    /**
     * All updates go straight into this activity's package-visible fields, such as items,
     * listAdapter and cacheEnabled.
     */
    final BaseChooseListActivity activity;

    ChooseListHandler(BaseChooseListActivity baseChooseListActivity) {
        this.activity = baseChooseListActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        this.activity.cacheEnabled = true;
                        this.activity.items.clear();
                        // The cast is unchecked, so obj must be a collection of the element type
                        // that the activity's items list holds.
                        this.activity.items.addAll((Collection) msg.obj);
                        // A successful reply with an empty collection is handled like a null one
                        // and shows the no-data state instead of an empty list.
                        if (this.activity.items.size() == 0) {
                            HttpUtils.showNoDataState(this.activity);
                        } else {
                            this.activity.moveHighLightToTop();
                            this.activity.listAdapter = new ChooseListAdapter(this.activity, this.activity.items, this.activity.highLightId);
                            this.activity.listView.setAdapter(this.activity.listAdapter);
                            HttpUtils.hideLoadState(this.activity);
                        }
                    } else {
                        HttpUtils.showNoDataState(this.activity);
                    }
                } else {
                    HttpUtils.showFailureState(this.activity, this.activity);
                }
                break;
            case 1:
                this.activity.refreshLayout.setRefreshing(false);
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        this.activity.cacheEnabled = true;
                        this.activity.items.clear();
                        this.activity.items.addAll((Collection) msg.obj);
                        this.activity.moveHighLightToTop();
                        // A refresh only notifies the adapter and does not rebuild it, so it
                        // depends on the adapter that an earlier what 0 load created.
                        this.activity.listAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show(R.string.no_more_data);
                    }
                } else {
                    ToastUtils.show(R.string.request_fail);
                }
                break;
            default:
                break;
        }
        // This call runs after the switch, so the activity sees the message only after items and
        // adapter have been updated.
        this.activity.handleMessage(msg);
    }
}
