/*
 * Runs one HttpClient call on an AsyncTask background thread and reports the outcome to an
 * HttpCallback on the UI thread. type selects the call: 0 get, 1 postJson, 2 postForm, 3
 * postJsonStream. Headers are read from SessionManager.getHeaders() at run time, replacing the map
 * the field starts with.
 */
package cn.org.bjca.sdk.core.util.http;

import android.os.AsyncTask;

import cn.org.bjca.sdk.core.manage.SessionManager;
import cn.org.bjca.sdk.core.holder.ValueHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc http请求异步任务类。
 */
public class HttpRequestTask extends AsyncTask<Void, Void, ValueHolder> {

    private HttpCallback listener = null;

    private String url = null;

    private Map<String, String> params = null;

    private int type = 0;

    private Map<String, String> headers = new HashMap<String, String>();


    public HttpRequestTask(int type, String url, Map<String, String> params, HttpCallback listener) {
        this.listener = listener;
        this.url = url;
        this.params = params;
        this.type = type;
    }


    @Override
    protected ValueHolder doInBackground(Void... params) {
        return runRequest();
    }


    @Override
    protected void onPostExecute(ValueHolder holder) {
        deliverResult(holder);
    }


    protected ValueHolder runRequest() {


        ValueHolder holder = new ValueHolder();

        headers = SessionManager.getHeaders();
        try {
            // An unknown type or a thrown exception leaves the freshly created ValueHolder as the
            // result; exceptions are only printed.
            switch (type) {
                case 0://GET请求
                    holder = HttpClient.get(url, params, headers);
                    break;
                case 1://POST 请求（JSON信息）
                    holder = HttpClient.postJson(url, params, headers);
                    break;
                case 2://POST 请求（表单信息）
                    holder = HttpClient.postForm(url, params, headers);
                    break;
                case 3:
                    holder = HttpClient.postJsonStream(url, params, headers);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return holder;
    }


    protected void deliverResult(ValueHolder holder) {
        super.onPostExecute(holder);
        if (listener != null) {
            // Only a count of exactly 200 calls onSuccess; any other count goes to onFailure, and
            // nothing is reported when listener is null.
            if (holder.getCount() == 200) {
                listener.onSuccess(holder);
            } else {
                listener.onFailure(holder);
            }
        }
    }
}
