/*
 * Receives the reply to DiscoverApi.loadDiscoverList and parses each element of its "data" array
 * with the parser chosen by the entrance type. It reports every outcome to the Handler as message
 * 1001 with a success flag. The list supplied at construction is appended to and then sent as the
 * payload. A missing or empty array sends null instead, and both failure paths send an error
 * string.
 */
package com.hk515.jybdoctor.discover;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发现列表处理类
 */
final class DiscoverListCallback2 implements ResponseCallBack {

    /**
     * The entrance value from loadDiscoverList: 1, 2 or 119 choose a parser, and any other value
     * parses nothing.
     */
    final int resultType;
    final List resultList;
    final Handler handler;
    final Activity activity;

    DiscoverListCallback2(int type, List resultList, Handler handler,
                          Activity activity) {
        this.resultType = type;
        this.resultList = resultList;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONArray array = response.optJSONArray("data");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // Unknown types add nothing, so a non-empty reply can still deliver an empty,
                // non-null list.
                switch (resultType) {
                    case 1:
                        resultList.add(DiscoverApi.parseIndustryNews(object));
                        break;

                    case 2:
                        resultList.add(DiscoverApi.parseMedicalRecord(object));
                        break;
                    case 119:
                        resultList.add(DiscoverApi.parseArticle(object));
                        break;
                }
            }
            HttpUtils.sendDelayedMessage(handler, 1001, true, resultList,
                    0);
        } else {
            // A missing or empty "data" array is still a success, but with a null payload, so
            // receivers must tell null apart from an empty list.
            HttpUtils.sendDelayedMessage(handler, 1001, true, null,
                    0);
        }

    }

    @Override
    public void onRequestFailure(HttpException error, String msg) {
        // The network error details are dropped, and the empty message makes onOperationFailure
        // fall back to the generic request_fail text.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String msg) {
    	String string=StringUtils2.isEmpty(msg)?activity.getResources().getString(R.string.request_fail):msg;
        // Failures go out under the same message code as success, with the flag set to false and a
        // delay argument of 200 instead of 0.
        HttpUtils.sendDelayedMessage(handler, 1001, false, string,
                200);
    }

}
