/*
 * Supplies each ChatRoom's pinyin room name as the text BaseSearchList matches a keyword against,
 * so rooms can be found by pinyin input.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.helper.BaseSearchList;

class ChatRoomPinYinProvider implements BaseSearchList.TextExtractor<ChatRoom> {
    final DoctorGroupListActivity activity;
    ChatRoomPinYinProvider(DoctorGroupListActivity activity) {
        this.activity = activity;
    }
    @Override
    public String extract(ChatRoom data) {
        return data.roomNamePinYin;
    }
}
