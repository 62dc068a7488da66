/*
 * Base for one HTTP request, where subclasses implement doRequest. asObservable runs it on the io
 * scheduler and observes on computation. Each Response then passes through ResponseFlatMapper and
 * ResponseEmitter, which stamps requestCode and calls handleErrorCode for failures.
 * handleErrorCode acts only on codes 10016 and 10017, posting an ErrorDialogTask to the main
 * thread against the top activity.
 */
package com.hk515.jybdoctor.common.http.rxhttp;

import android.app.Activity;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.ActivityStack;
import com.hk515.util.StringUtils2;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

import rx.Observable;
import rx.schedulers.Schedulers;

public abstract class RequestTask {
    /**
     * Copied onto each Response by ResponseEmitter, so subscribers can tell requests apart.
     */
    int requestCode = 0;

    private WeakReference<Activity> activityRef;

    private ExecutorService executor;

    public RequestTask(Activity activity) {
        this(activity, 0);
    }

    public RequestTask(Activity activity, int requestCode) {
        this.requestCode = requestCode;
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
        }
        executor = Executors.newCachedThreadPool();
    }

    public Observable<Response> asObservable() {
        return Observable.create(new RequestEmitter(this)).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation()).flatMap(new ResponseFlatMapper(this));
    }

    public abstract Response doRequest() throws IOException, JSONException;

    final void handleErrorCode(int errorCode, String msg) {
        // Wrapped in an array so that a default text can replace an empty server message before it
        // goes to ErrorDialogTask.
        String[] errorMsg = new String[]{msg};
        switch (errorCode) {
            // login timed out
            case 10016:
                if (StringUtils2.isEmpty(errorMsg[0])) {
                    errorMsg[0] = "登录超时，请重新登录";
                }
                break;
            // account logged in elsewhere
            case 10017:
                if (StringUtils2.isEmpty(errorMsg[0])) {
                    errorMsg[0] = "您的帐号已在别处登录!如非本人操作,请及时修改密码";
                }
                break;
            default:
                // Other codes show no dialog, and the failed Response still reaches the
                // subscriber.
                return;
        }
        // The dialog is tied to the current top activity, not to the activity passed to the
        // constructor.
        BaseActivity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            WeakReference ref = new WeakReference(activity);
            MApplication.mainHandler.post(new ErrorDialogTask(this, ref, errorMsg));
        }
    }
}
