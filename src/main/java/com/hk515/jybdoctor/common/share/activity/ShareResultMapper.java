/*
 * Maps a finished send response to true after recording its results locally and notifying the web
 * page once. The response carries the sent chat message and its conversation in obj1 and obj2.
 */
package com.hk515.jybdoctor.common.share.activity;

import com.hk515.jybdoctor.common.ShareHelper;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.send.ChatSender;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.hk515.util.LogUtils;

import org.json.JSONObject;

final class ShareResultMapper implements rx.functions.Func1<Response, Boolean>
{
    final ShareInfo info;

    ShareResultMapper(ShareInfo info)
    {
        this.info = info;
    }

    @Override
    public Boolean call(Response response)
    {
        // Both casts throw if obj1 or obj2 holds another type; a null in either slot only skips
        // the local save below.
        ChatMessage chatMessage = (ChatMessage) response.obj1;
        Conversation conversation = (Conversation) response.obj2;

        // Storing and broadcasting need both objects, so a response with either one missing skips
        // all three steps.
        if (chatMessage != null && conversation != null)
        {
            ConversationDao.saveConversation(conversation, 0);
            ChatImageLookup.insertMessage(chatMessage);

            ChatSender.broadcastMessageArrived(conversation, chatMessage);
        }
        // 把分享结果回调给网页端，只回调一次
        if (ShareHelper.jsBridgeCallback != null)
        {
            JSONObject data = new JSONObject();
            // If any put fails, the exception is only logged and the partly filled object is still
            // passed to the callback.
            try
            {
                data.put("user_id", UserSession.getInstance().getUser().hkId);
                data.put("share_url", info.getShareUrl());
                data.put("share_code", info.getShare_code());
                data.put("shared_to", 5);

            } catch (Exception e)
            {
                LogUtils.logException("js callback error", e);
            }
            ShareHelper.jsBridgeCallback.callBack(data);
            ShareHelper.jsBridgeCallback = null;
        }
        // The value is always true; callers learn about failures through the stream's error path,
        // not through this result.
        return true;
    }
}
