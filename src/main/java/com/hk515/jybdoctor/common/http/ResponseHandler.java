/*
 * Receives the outcome of each request queued by HttpUtils.doRequest and turns it into a
 * ResponseCallBack call on MApplication.mainHandler. onSuccess parses the body as JSON and
 * dispatches on its code field. onResponseFailure and onError share one error path that builds a
 * request-failed message with an optional bracketed code from HttpUtils.HttpErrorCode. A cancelled
 * call produces no callback, only a log line. Tasks are posted only when callback is non-null,
 * except the session-error dialog, which never touches the callback.
 */
package com.hk515.jybdoctor.common.http;

import com.hk515.http.call.HttpCall;
import com.hk515.http.callback.HttpCallback;
import com.hk515.http.request.BaseRequest;
import com.hk515.http.response.HttpResponse;
import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.LogUtils;
import com.hk515.util.ResourceUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

final class ResponseHandler implements HttpCallback {

    final String url;
    final ResponseCallBack callback;

    ResponseHandler(String url, ResponseCallBack callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onBefore(BaseRequest request) {

    }

    @Override
    public void onAfter(HttpCall request, HttpResponse httpResponse, Exception e) {

    }


    @Override
    public void onResponseFailure(HttpCall request, HttpResponse httpResponse) {
        onError(request, httpResponse, null);
    }

    @Override
    public void onSuccess(HttpCall request, HttpResponse httpResponse) {
        // A call cancelled after its response arrived is sent to onError, which only logs it.
        if (request != null && request.rawCall != null && request.rawCall.isCanceled()) {
            onError(request, httpResponse, null);
        } else {
            LogUtils.logInfo("http response", url + "\n" + httpResponse.bodyString());
            try {
                JSONObject jsonObject = new JSONObject(httpResponse.bodyString());
                // A missing code field reads as -1 and so counts as an ordinary operation failure:
                // {"code":0} succeeds, while {"msg":"x"} goes to OperationFailedTask.
                int statusCode = jsonObject.optInt("code", -1);
                boolean successful = statusCode == 0;

                if (successful) {
                    if (callback != null) {
                        MApplication.mainHandler.post(new SuccessTask(this, jsonObject));
                    }
                } else if (statusCode == 10016 || statusCode == 10017) {
                    // Codes 10016 and 10017 show the logout dialog on the top activity instead of
                    // reaching the caller's callback.
                    MApplication.mainHandler.post(new ServerErrorTask(this, statusCode, jsonObject));
                } else if (callback != null) {
                    MApplication.mainHandler.post(new OperationFailedTask(this, jsonObject));
                }
            } catch (Exception e) {
                // Any exception here, including one from a non-JSON body, reports the JSON-parse
                // failure message.
                LogUtils.logError("http response error", "url:" + url + "\n" + e.toString());
                if (callback != null) {
                    MApplication.mainHandler.post(new JsonErrorTask(this));
                }
            }
        }
    }

    @Override
    public void onError(HttpCall request, HttpResponse httpResponse, Exception e) {
        if (request != null && request.rawCall != null && request.rawCall.isCanceled()) {
            LogUtils.logInfo("http response", "request was been canceled,url: " + url);
        } else {
            if (httpResponse != null) {
                LogUtils.logError("http response error",
                        "url: " + url + "\n"
                                + httpResponse.code()
                                + httpResponse.message());
            }
            if (e != null) {
                LogUtils.logError("http response error",
                        "url: " + url + "\n" + e.getMessage());
            }
            String errorMessage;
            if (callback != null) {
                errorMessage = ResourceUtils.getString(R.string.request_fail);
                // The suffix depends on the exception type: a SocketTimeoutException yields the
                // request-failed text followed by "[2]", and a null or other exception leaves the
                // text unchanged.
                try {
                    if (e instanceof ConnectException) {//连接失败的异常
                        errorMessage += HttpUtils.HttpErrorCode.CON_ERROR.getValue();
                    } else if (e instanceof SocketTimeoutException) {
                        errorMessage += HttpUtils.HttpErrorCode.SOCKET_TIME_OUT.getValue();

                    } else if (e instanceof ConnectTimeoutException) {
                        errorMessage += HttpUtils.HttpErrorCode.CON_TIME_OUT.getValue();
                    }
                } catch (Exception e1) {
                    LogUtils.logException(e1);
                }

                MApplication.mainHandler.post(new FailureTask(this, errorMessage));
            }
        }
    }


}
