/*
 * Checks on a background thread whether the ConnectivityManager reports an active, connected
 * network. Back on the UI thread it either runs the IReqProcess or shows a message whose button
 * finishes the activity.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;

import cn.org.bjca.signet.IReqProcess;
import cn.org.bjca.signet.helper.utils.DialogUtils;

/** Checks that a network is connected before the Signet request is handled; otherwise tells the user and closes. */
public class NetCheckTask extends AsyncTask<Void, Void, Boolean> {

    private final Activity activity;
    private final IReqProcess process;

    public NetCheckTask(Activity activity, IReqProcess process) {
        this.activity = activity;
        this.process = process;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service and the absence of an active network both count as not
        // connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    protected void onPostExecute(Boolean connected) {
        // doInBackground always returns a non-null Boolean, so unboxing here cannot throw.
        if (connected) {
            process.reqProcess();
        } else {
            DialogUtils.showMsg(activity, "提示", "网络不可用", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing the activity is the only way out of the no-network case; the
                    // request is never retried.
                    activity.finish();
                }
            });
        }
    }
}
