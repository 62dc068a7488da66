/*
 * Handles the response to the chat token request started by ChatSender.requestImToken. Both
 * callbacks clear ChatSender.tokenRequesting, so a later call can try again. A response with a
 * non-empty accid and imToken stores them on the user and logs in to NimManager. A response
 * without them leaves tokenRequested false.
 */
package com.hk515.jybdoctor.common.im.send;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.entity.User;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class ImTokenRequestCallback extends ResponseSubscriber {
    final User user;

    ImTokenRequestCallback(User user) {
        this.user = user;
    }

    @Override
    public void onSuccess(Response response) {
        try {
            // Cleared before anything else, so the flag is also reset when parsing below throws.
            ChatSender.tokenRequesting = false;
            JSONObject data = response.jsonObject.optJSONObject("data");
            if (data != null) {
                String accid = data.optString("accid");
                String token = data.optString("imToken");
                // Both accid and imToken must be non-empty. Only then is tokenRequested set, the
                // user saved and login called, in that order.
                if (!StringUtils2.isEmpty(accid) && !StringUtils2.isEmpty(token)) {
                    ChatSender.tokenRequested = true;
                    user.chatId = accid;
                    user.chatToken = token;
                    UserSession.getInstance().saveUserToDb(user);
                    NimManager.getInstance().login();
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and reported; a failure of the report itself is ignored so
            // this callback never throws.
            LogUtils.logException(e);
            try {
                DataReportManager.getInstance().reportAction("error:33668 " + e.getMessage());
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public void onFailure(Response response) {
        // Only the in-flight flag is cleared; tokenRequested stays false, so the next
        // requestImToken call sends a fresh request.
        ChatSender.tokenRequesting = false;
    }
}
