/*
 * Implemented as a Runnable so it can be posted and run later; each run reads the room through the
 * handler's activity again, so it shows the room as it is at that moment.
 */
package com.hk515.jybdoctor.doctor.group;

import android.view.View;

import com.hk515.jybdoctor.R;

/**
 * Refreshes the top bar from owner.activity.room, including the right-hand icons that depend
 * on membership.
 */
class GroupTitleUpdater implements Runnable {
    final ChatRoomResponseHandler owner;

    GroupTitleUpdater(ChatRoomResponseHandler handler){
        owner = handler;
    }

    @Override
    public void run() {
        // For example, roomName "A" with membersCount 5 gives "A（5）", and a count of 0 gives just
        // "A".
        owner.activity.topBar.setTitle(owner.activity.room.roomName + (owner.activity.room.membersCount == 0 ? "" : "（" + owner.activity.room.membersCount + "）"));
        if (owner.activity.room.isJoined) {
            owner.activity.topBar.setRight2Icon(R.drawable.ic_group_chat_set, owner.activity)
                    .setRight3Icon(R.drawable.ic_group_announcement, owner.activity);
        } else {
            // Non-members only lose the second right icon here; the third icon's visibility is not
            // touched.
            owner.activity.topBar.holder.top_right2.setVisibility(View.GONE);
        }
    }
}
