package com.hk515.jybdoctor.doctor.group;

import android.view.View;

import com.hk515.jybdoctor.R;

/**
 * Refreshes the top bar from owner.activity.chatRoom, including the right-hand icons that depend
 * on membership.
 */
class GroupTitleUpdater implements Runnable {
    final ChatRoomResponseHandler owner;

    GroupTitleUpdater(ChatRoomResponseHandler handler){
        owner = handler;
    }

    @Override
    public void run() {
        // Example: name "Team" with 12 members gives "Team（12）"; a count of 0 gives just "Team".
        owner.activity.topBar.setTitle(owner.activity.chatRoom.roomName + (owner.activity.chatRoom.membersCount == 0 ? "" : "（" + owner.activity.chatRoom.membersCount + "）"));
        if (owner.activity.chatRoom.isJoined) {
            owner.activity.topBar.setRightIcon(R.drawable.ic_group_chat_set, owner.activity)
                    .setSecondRightIcon(R.drawable.ic_group_announcement, owner.activity);
        } else {
            // Non-members only lose the second right icon.
            owner.activity.topBar.viewHolder.top_right2.setVisibility(View.GONE);
        }
    }
}
