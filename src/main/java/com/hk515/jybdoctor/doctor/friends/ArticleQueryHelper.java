package com.hk515.jybdoctor.doctor.friends;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.doctor.studio.StudioRequests;
import com.hk515.jybdoctor.entity.ArticleWrapper;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Loads one page (10 articles) of a studio's (type "2") or a doctor's (type "1") articles and
 * posts an ArticleWrapper to the handler under what: the articles, the two upload tips, and
 * whether the page replaces the list (reload) or is appended. Failures post arg1 1002.
 */
public class ArticleQueryHelper implements ResponseCallBack {
    final Handler handler;
    final int what;
    final boolean reload;

    ArticleQueryHelper(Handler handler, int what, boolean reload) {
        this.handler = handler;
        this.what = what;
        this.reload = reload;
    }

    public static void queryArticles(Activity activity, Handler handler, int what, String type, String id, int page, boolean reload) {
        HashMap<String, Object> params = HttpUtils.addPagingParams(null, (page - 1) * 10, 10);
        params.put("type", type);
        params.put("id", id);
        HttpUtils.request(activity, params, "article/queryArticleList", new ArticleQueryHelper(handler, what, reload));
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        ArticleWrapper wrapper = new ArticleWrapper();
        wrapper.setRefresh(reload);
        if (data != null) {
            wrapper.setArticles(StudioRequests.parseArticles(data.optJSONArray("articles")));
            wrapper.setUploadTip_1(data.optString("uploadTip_1"));
            wrapper.setUploadTip_2(data.optString("uploadTip_2"));
        }
        HttpUtils.sendDelayedMessage(handler, what, true, wrapper, 0);
    }

    @Override
    public void onRequestFailure(HttpException e, String message) {
        onOperationFailure(message);
    }

    @Override
    public void onOperationFailure(String message) {
        HttpUtils.sendDelayedMessage(handler, what, false, message, 200);
    }
}
