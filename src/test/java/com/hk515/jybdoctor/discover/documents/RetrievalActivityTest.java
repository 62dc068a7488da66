/*
 * Walks the document screens against a local API server that setUp fills with two journal
 * categories and one document in each. Each test clicks through from the document home or from a
 * search, reads the intent the current screen started, builds the next activity from that intent,
 * and waits for its list to load. The three paths are browsing by journal, choosing a department
 * in two steps, and searching a keyword then running it again from the history list.
 */
package com.hk515.jybdoctor.discover.documents;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.hk515.jybdoctor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.loginDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.map;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RetrievalActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        loginDoctor(server, "13800000034");
        server.publish("documentCategory", map("medicalDocumentCategoryId", "c1", "categoryName", "中华内科杂志"));
        server.publish("documentCategory", map("medicalDocumentCategoryId", "c2", "categoryName", "中华外科杂志"));
        // Each document names its category by id and by name and carries its own department id, so
        // a result shows which filter produced it: d1 is the only document in c1, and d2 is the
        // only one in c2.
        server.publish("document", map("medicalDocumentId", "d1", "categoryId", "c1", "departmentId", "11", "title", "冠心病诊疗进展",
                "categoryName", "中华内科杂志", "author", "李明", "fileUrl", "http://127.0.0.1/d1.pdf"));
        server.publish("document", map("medicalDocumentId", "d2", "categoryId", "c2", "departmentId", "22", "title", "腹腔镜手术要点",
                "categoryName", "中华外科杂志", "author", "赵强", "fileUrl", "http://127.0.0.1/d2.pdf"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void journalCategoryListsItsDocuments() throws Exception {
        DocumentActivity home = Robolectric.setupActivity(DocumentActivity.class);
        home.findViewById(R.id.magazine_sort).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The category screen is built from the exact intent the home screen started, so any
        // extras the click set are part of what is tested.
        final RetrievalActivity categories = Robolectric.buildActivity(RetrievalActivity.class, intent).setup().get();
        await(() -> categories.categories.size() == 2);

        // Position 1 is the second published category, c2, so the started intent must carry "c2"
        // as its ID and the detail list must show only d2's title.
        categories.listView.performItemClick(null, 1, 1);
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals("c2", next.getStringExtra("ID"));
        final DocumentListDetailsActivity documents = Robolectric.buildActivity(DocumentListDetailsActivity.class, next).setup().get();
        await(() -> documents.documents.size() == 1);
        assertEquals("腹腔镜手术要点", documents.documents.get(0).getTitle());
    }

    @Test
    public void departmentChosenInTwoStepsListsItsDocuments() throws Exception {
        DocumentActivity home = Robolectric.setupActivity(DocumentActivity.class);
        home.findViewById(R.id.keshi_sort).performClick();
        final ListView first = (ListView) Robolectric.buildActivity(DocumentChooseDepartmentFirstActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get().findViewById(R.id.list);
        // Both department levels must list exactly two entries before a click, because a click
        // made earlier would hit an empty or missing adapter.
        await(() -> first.getAdapter() != null && first.getAdapter().getCount() == 2);
        // 外科, then 骨科 among its departments.
        first.performItemClick(null, 1, 1);
        Intent intent = shadowOf((Activity) first.getContext()).getNextStartedActivity();
        final ListView second = (ListView) Robolectric.buildActivity(DocumentChooseDepartmentSecondActivity.class, intent)
                .setup().get().findViewById(R.id.list);
        await(() -> second.getAdapter() != null && second.getAdapter().getCount() == 2);
        // Position 1 is the second entry at each level, and the chosen department's name reaches
        // the document list as its title extra.
        second.performItemClick(null, 1, 1);
        Intent next = shadowOf((Activity) second.getContext()).getNextStartedActivity();
        assertEquals("骨科", next.getStringExtra("document_title"));
        final DocumentListDetailsActivity documents = Robolectric.buildActivity(DocumentListDetailsActivity.class, next).setup().get();
        await(() -> documents.documents.size() == 1);
        assertEquals("腹腔镜手术要点", documents.documents.get(0).getTitle());
    }

    @Test
    public void searchedKeywordRetrievesDocumentsAndIsKeptInHistory() throws Exception {
        final DocumentListDetailsActivity search = Robolectric.buildActivity(DocumentListDetailsActivity.class).setup().get();
        search.searchEdit.setText("冠心病");
        // In this screen the button named cancel runs the search on the typed keyword, and the
        // expected result is the one document whose title contains it.
        search.cancelButton.performClick();
        await(() -> search.documents.size() == 1);
        assertEquals("冠心病诊疗进展", search.documents.get(0).getTitle());

        Intent intent = new Intent().putExtra("document_type", 126).putExtra("TITEL", "检索历史");
        final RetrievalActivity history = Robolectric.buildActivity(RetrievalActivity.class, intent).setup().get();
        // The history screen reuses RetrievalActivity with a different type extra. Once its
        // adapter exists, the keyword just searched is expected in the first row, and clicking
        // that row runs the same search again.
        await(() -> history.adapter != null);
        assertEquals("冠心病", history.categories.get(0).getCategoryName());
        history.listView.performItemClick(null, 0, 0);
        Intent next = shadowOf(history).getNextStartedActivity();
        final DocumentListDetailsActivity retrieved = Robolectric.buildActivity(DocumentListDetailsActivity.class, next).setup().get();
        await(() -> retrieved.documents.size() == 1);
        assertEquals("冠心病诊疗进展", retrieved.documents.get(0).getTitle());
    }
}
