/*
 * Search screen for discover content that plugs DiscoverApi and DiscoverAdapter into the shared
 * BaseSearchActivity flow. Each hook reads the "ACTIVITY_TYPE" intent extra again, defaulting to
 * 0. That value selects the search type, the page name, the category key and the type forwarded to
 * the detail screen.
 */
package com.hk515.jybdoctor.discover;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.hk515.jybdoctor.activitys.BaseSearchActivity;
import com.hk515.jybdoctor.entity.DiscoverInfo;

import java.util.ArrayList;

public class DiscoverSearchActivity extends BaseSearchActivity implements AdapterView.OnItemClickListener  {
    @Override
    protected void doSearch(String keyword, Handler handler, int what, int length, int currentDisplayIndex) {
        // Passes the keyword, page length and current display index through unchanged and adds the
        // type from the intent.
        DiscoverApi.searchDiscoverList(this, handler, what, getIntent().getIntExtra("ACTIVITY_TYPE", 0), keyword, length, currentDisplayIndex);
    }

    @Override
    protected BaseAdapter createAdapter(ArrayList<Object> mList) {
        return new DiscoverAdapter(this, mList);
    }

    @Override
    protected boolean handleSearchMessage(Message message) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only types 1 and 2 get a page name; other values leave it unset.
        if (getIntent().getIntExtra("ACTIVITY_TYPE", 0) == 1) {
            setPageName("yk3120");
        } else if (getIntent().getIntExtra("ACTIVITY_TYPE", 0) == 2) {
            setPageName("yk3220");
        }
        initViews();
    }

    private void initViews() {
        listView.setDivider(null);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected String getCategory() {
        // The category is the class name plus the type, e.g. "DiscoverSearchActivity2" for type 2,
        // so each type gets its own category string.
        return DiscoverSearchActivity.class.getSimpleName() + getIntent().getIntExtra("ACTIVITY_TYPE", 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is fetched through the clicked list's own adapter, so the position matches that
        // adapter's indexing. The item must be a DiscoverInfo or the cast fails.
        DiscoverInfo d = (DiscoverInfo) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, DiscoverDetailActivity.class);
        intent.putExtra("ID", d.getId());
        intent.putExtra("ACTIVITY_TYPE", getIntent().getIntExtra("ACTIVITY_TYPE", 0));
        startActivity(intent);
    }
}
