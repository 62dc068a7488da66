/*
 * Rx map step that syncs the stored card for opposite id sys_101 with the name and avatar URL held
 * in obj1 and obj2 of the response. It acts only for a logged-in user with an existing card, and
 * writes only when the name or URL differs. When it writes, it also patches the current
 * conversation's card and posts the view refresh to the UI thread. The response is returned
 * unchanged on every path.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.BaseChatActivity;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.entity.Vcard;
import rx.functions.Func1;

/**
 * Description:更新名称和头像
 */
class VcardUpdateFunc implements Func1<Response, Response> {

    final DoctorAssistantActivity activity;

    VcardUpdateFunc(DoctorAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public Response call(Response response) {
        if (UserSession.getInstance().isLogin()) {
            Vcard vcard = VcardDao.getVcardByOwnerAndOpposite(UserSession.getInstance()
                    .getUser().hkId, "sys_101");
            if (vcard != null) {
                String name = (String) response.obj1;
                String url = (String) response.obj2;
                // Either field differing is enough to save, so a changed avatar alone still
                // updates the database, the open conversation and the title bar.
                if (!name.equals(vcard.name) || !url.equals(vcard.avatarUrl)) {
                    vcard.name = name;
                    vcard.avatarUrl = url;
                    VcardDao.saveVcard(vcard);
                    BaseChatActivity.currentConversation.getOppositeVcard().name = name;
                    BaseChatActivity.currentConversation.getOppositeVcard().avatarUrl = url;
                    // View updates are posted with runOnUiThread, so they run on the main thread
                    // whichever thread this step runs on.
                    activity.runOnUiThread(new UpdateVcardRunnable(this, name, url));
                }
            }
        }
        return response;
    }
}
