/*
 * Exercises ConversationDao on the app database under Robolectric. Each test first stores contacts
 * through VcardDao, because a conversation's tab comes from its contact's role. It then saves
 * conversations with an unread increment and checks the counts, ordering, draft and deletion the
 * DAO reports. Tests share the DatabaseManager singleton, so tearDown closes its database and
 * resets the instance before the next test runs.
 */
package com.hk515.jybdoctor.common.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.Vcard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversationDaoTest {
    /**
     * Every contact and conversation here belongs to this one owner id, and every DAO query below
     * is keyed by it.
     */
    private static final String OWNER = "1001";

    @After
    public void tearDown() {
        DatabaseManager.getInstance().getDatabase().close();
        DatabaseManager.resetInstance();
    }

    /**
     * In these tests role 2 contacts pair with pat_ ids and role 1 contacts with doc_ ids. The
     * role decides which tab's totals and list a conversation joins.
     */
    private static void contact(String hkId, int role) {
        VcardDao.saveVcard(new Vcard(OWNER, hkId, role, "chat" + hkId, "name" + hkId, "", 0, 0));
    }

    /**
     * The time is set explicitly because the tab lists are ordered by it and getLastTimestamp
     * returns it.
     */
    private static Conversation conversation(String oppositeDbId, String text, String time) {
        Conversation conversation = new Conversation(OWNER, oppositeDbId, oppositeDbId, text, 0L);
        conversation.time = time;
        return conversation;
    }

    @Test
    public void unreadCountsAddUpPerConversationAndPerTab() {
        contact("p1", 2);
        contact("d1", 1);
        // The last argument is the unread increment: pat_p1 gets 2 and then 1, and doc_d1 gets 4.
        ConversationDao.saveConversation(conversation("pat_p1", "hello", "2020-01-01 10:00:00"), 2);
        ConversationDao.saveConversation(conversation("pat_p1", "again", "2020-01-01 10:01:00"), 1);
        ConversationDao.saveConversation(conversation("doc_d1", "hi", "2020-01-01 10:02:00"), 4);
        // An own message adds nothing and keeps the count.
        ConversationDao.saveConversation(conversation("pat_p1", "my answer", "2020-01-01 10:03:00"), 0);

        // pat_p1 totals 2 + 1 + 0 = 3, while its content follows the latest save.
        assertEquals(3, ConversationDao.getUnreadCount(OWNER, "pat_p1"));
        assertEquals("my answer", ConversationDao.getConversation(OWNER, "pat_p1").content);
        // Tab 1 sums only pat_p1's 3 through its role 2 contact, and tab 2 sums doc_d1's 4 through
        // its role 1 contact.
        assertEquals(3, ConversationDao.getTotalUnreadCount(OWNER, 1));
        assertEquals(4, ConversationDao.getTotalUnreadCount(OWNER, 2));
        // Repeated saves for pat_p1 update one conversation, so only two exist.
        assertEquals(2, ConversationDao.countConversations(OWNER));

        // Clearing touches only pat_p1, so tab 1 drops to 0 while doc_d1 keeps its 4 in tab 2.
        ConversationDao.clearUnreadCount(OWNER, "pat_p1");
        assertEquals(0, ConversationDao.getTotalUnreadCount(OWNER, 1));
        assertEquals(4, ConversationDao.getTotalUnreadCount(OWNER, 2));
    }

    @Test
    public void tabsListTheirOwnRolesNewestFirstAndKeepTheDraft() {
        contact("p1", 2);
        contact("p2", 2);
        contact("d1", 1);
        // A role 101 contact, whose sys_101 conversation is expected on tab 1 together with the
        // role 2 patients.
        VcardDao.saveVcard(new Vcard(OWNER, "101", 101, "101", "assistant", "", 0, 0));
        ConversationDao.saveConversation(conversation("pat_p1", "older", "2020-01-01 09:00:00"), 0);
        ConversationDao.saveConversation(conversation("pat_p2", "newer", "2020-01-02 09:00:00"), 0);
        ConversationDao.saveConversation(conversation("sys_101", "welcome", "2020-01-01 12:00:00"), 0);
        ConversationDao.saveConversation(conversation("doc_d1", "doctor", "2020-01-03 09:00:00"), 0);
        ConversationDao.updateDraft(OWNER, "pat_p1", "unsent");
        // A later message moves p1 to the top; its draft stays.
        ConversationDao.saveConversation(conversation("pat_p1", "latest", "2020-01-04 09:00:00"), 1);

        // The expected order on tab 1 is pat_p1 (01-04), then pat_p2 (01-02), then sys_101 (01-01
        // 12:00). doc_d1 is left out even though it is newer than the last two.
        List<Conversation> home = ConversationDao.listConversationsByRole(OWNER, 1);
        assertEquals(3, home.size());
        assertEquals("pat_p1", home.get(0).oppositeDbId);
        assertEquals("unsent", home.get(0).draft);
        assertEquals("pat_p2", home.get(1).oppositeDbId);
        assertEquals("sys_101", home.get(2).oppositeDbId);
        // Listed conversations carry their contact, here p2 with role 2.
        assertEquals(2, home.get(1).getOppositeVcard().role);

        List<Conversation> doctors = ConversationDao.listConversationsByRole(OWNER, 2);
        assertEquals(1, doctors.size());
        assertEquals("doc_d1", doctors.get(0).oppositeDbId);

        // Deleting pat_p2 leaves pat_p1, whose last timestamp is the time from its latest save.
        ConversationDao.deleteConversation(OWNER, "pat_p2");
        assertNull(ConversationDao.getConversation(OWNER, "pat_p2"));
        assertEquals("2020-01-04 09:00:00", ConversationDao.getLastTimestamp(OWNER, "pat_p1"));
    }
}
