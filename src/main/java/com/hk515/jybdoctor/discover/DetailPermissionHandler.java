/*
 * Decides what tapping reply on a comment does, from the logged-in user's doctorStatus: statuses 1
 * and 7 open the authentication prompt, 2 shows the auditing notice, and every other value passes
 * the comment author's name and comment id to setReplyTarget.
 */
package com.hk515.jybdoctor.discover;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.helper.DialogHelper;

class DetailPermissionHandler implements CommentAdapter2.OnReplyListener {
    final DiscoverDetailActivity activity;

    DetailPermissionHandler(DiscoverDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(String userName, String commentId) {
        switch (UserSession.getInstance().getUser().doctorStatus) {
            case 1:
            case 7:
                activity.showAuthDialog();
                break;
            case 2:
                DialogHelper.showSingleDialog(activity, 0,
                        activity.getResources().getString(R.string.auditing), null);
                break;
            default:
                activity.setReplyTarget(userName, commentId);
                break;
        }
    }

}
