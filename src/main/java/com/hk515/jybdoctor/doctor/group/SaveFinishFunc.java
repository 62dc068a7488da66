/*
 * Runs after a successful update reply. It pushes a non-empty avatarUrl to the team icon through
 * NimManager, makes the edited name and avatar the new baseline by copying them into originalName
 * and picUrl, refreshes the IM vcard, and returns the response unchanged.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.util.StringUtils2;

import rx.functions.Func1;

class SaveFinishFunc implements Func1<Response, Response> {
    final GroupDataEditActivity activity;

    SaveFinishFunc(GroupDataEditActivity activity) {
        this.activity = activity;
    }

    /* business request finished : apply the saved values locally */
    @Override
    public Response call(Response response) {
        if (!StringUtils2.isEmpty(activity.avatarUrl)) {
            NimManager.getInstance().updateTeamIcon(activity.room.roomChatId, activity.avatarUrl);
        }
        // Resetting the baseline means a second save with no further edits hits EditSubscribe's
        // no-change error.
        activity.picUrl = activity.avatarUrl;
        activity.originalName = activity.editedName;
        activity.updateImVcard();
        return response;
    }
}
