/*
 * Extracts each ChatRoom's roomName as the text BaseSearchList searches on, keeping a reference to
 * the group list activity.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.helper.BaseSearchList;

class ChatRoomNameGetter implements BaseSearchList.TextExtractor<ChatRoom> {
    final DoctorGroupListActivity activity;
    ChatRoomNameGetter(DoctorGroupListActivity activity){
        this.activity = activity;
    }

    @Override
    public String extract(ChatRoom room) {
        return room.roomName;
    }
}
