/*
 * Turns the server's answer to a comment send into one Handler message. On success it builds a
 * CommentInfo from the response's data object, and on every failure path it posts a text. Both
 * outcomes use the same message what and are told apart by the true or false value passed to
 * HttpUtils.sendDelayedMessage.
 */
package com.hk515.jybdoctor.discover;

import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.CommentInfo;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class CommentSendCallback implements ResponseCallBack {

    final Handler handler;
    final int messageWhat;

    CommentSendCallback(Handler handler, int messageWhat) {
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Stays null when the response or its data object is absent; the success message is still
        // sent, carrying null.
        CommentInfo data = null;
        if (jsonObject != null) {
            JSONObject obj = jsonObject.optJSONObject("data");
            // optString gives an empty string and optInt gives 0 for missing keys, so a partial
            // object still yields a CommentInfo.
            if (obj != null) {
                data = new CommentInfo();
                data.setCommentId(obj.optString("uuid"));
                data.setTopicId(obj.optString("articleId"));
                data.setContent(obj.optString("commentContent"));
                data.setUserId(obj.optString("doctorId"));
                data.setUserName(obj.optString("doctorName"));
                data.setUserIcon(obj.optString("doctorIcon"));
                data.setUserTitle(obj.optString("jobTitle"));
                data.setStatus(obj.optInt("checkStatus"));
                data.setCommentDateTime(obj.optString("commentTime"));
            }
        }
        HttpUtils.sendDelayedMessage(handler, messageWhat, true, data, 0);
    }

    @Override
    public void onRequestFailure(HttpException e, String s) {
        // The exception and text are dropped; passing an empty message makes onOperationFailure
        // fall back to its fixed default text.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String errMsg) {
        // Failures are posted with a delay argument of 200, while successes use 0.
        HttpUtils.sendDelayedMessage(handler, messageWhat, false, StringUtils2.isEmpty(errMsg) ? "评论发送失败"
                : errMsg, 200);
    }
}
