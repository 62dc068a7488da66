/*
 * Handles the confirm dialog for sharing to one conversation, using the activity's shouldSend flag
 * to tell a real cancel from the dialog closing after a confirm.
 */
package com.hk515.jybdoctor.common.share.activity;

import com.hk515.jybdoctor.common.datareport.ReportHelper;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.helper.DialogHelper;

class ShareSendListener implements DialogHelper.ChoiceCallback
{
    final ShareRecentlyDoctorActivity activity;
    final Conversation conversation;

    ShareSendListener(ShareRecentlyDoctorActivity activity, Conversation conversation)
    {
        this.activity = activity;
        this.conversation = conversation;
    }

    @Override
    public void onConfirm(int index)
    {
        // Clearing the flag first means a later onCancel for this dialog reports nothing.
        activity.shouldSend = false;
        ShareRecentlyDoctorActivity.shareToConversation(conversation, activity.shareInfo, activity);
    }

    @Override
    public void onCancel(int index)
    {
        // Only reports code 2 while the flag is still set, that is, when the user did not confirm.
        if (activity.shouldSend)
        {
            ReportHelper.reportShare(activity.shareInfo, 2);
        }
    }
}
