/*
 * Announces the conversation of an updated team on the main thread after TeamVcardMapper has run.
 */
package com.hk515.jybdoctor.common.im.nim;

import com.hk515.jybdoctor.common.im.send.ChatSender;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.Vcard;

import rx.functions.Action1;

class TeamVcardSaveCallback implements Action1<Vcard> {

    final TeamUpdateObserver manager;
    final String account;

    TeamVcardSaveCallback(TeamUpdateObserver manager, String account) {
        this.manager = manager;
        this.account = account;
    }

    @Override
    public void call(Vcard vcard) {
        saveConversation(vcard);
    }

    public void saveConversation(Vcard vcard) {
        // Null cards from the mapper are skipped. Otherwise the conversation id is room_ plus the
        // card's hkId, e.g. room_123, and no message is attached.
        if (vcard != null) {
            ChatSender.broadcastMessageArrived(new Conversation(account, "room_" + vcard.hkId, "", "", 0L), null);
        }
    }
}
