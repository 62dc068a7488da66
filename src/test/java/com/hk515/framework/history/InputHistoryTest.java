/*
 * Saves two input-history rows through the xUtils database from DatabaseProvider and queries them
 * by module and content. ContextHolder and xUtils are initialised before the database is opened.
 * Matching both belongTo and content finds the row saved for u2, while the same content under
 * another module finds nothing.
 */
package com.hk515.framework.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.hk515.framework.database.DatabaseProvider;
import com.hk515.util.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xutils.DbManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputHistoryTest {

    @Test
    public void storesAndReadsHistoryByModuleAndContent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        org.xutils.x.Ext.init(app);
        DbManager db = DatabaseProvider.getDatabase();
        // create takes module, user and content in that order, as the query fields and the
        // belongUser assert below show.
        db.save(InputHistory.create("search", "u1", "头痛"));
        db.save(InputHistory.create("search", "u2", "发热"));

        InputHistory found = db.selector(InputHistory.class)
                .where("belongTo", "=", "search").and("content", "=", "发热").findFirst();
        assertEquals("u2", found.belongUser);
        assertNull(db.selector(InputHistory.class)
                .where("belongTo", "=", "mqttMsgMd5").and("content", "=", "发热").findFirst());
    }
}
