/*
 * Shows two lists of follow-up templates, the doctor's own and the system's, each under a header
 * row, with a create footer under the first. loadTemplates shows the loading state and passes two
 * fresh lists, together with the handler, to getFollowUpTemplates. Each list has its own item
 * listener, and the footer has its own listener. HomeState.needRefreshTemplates, which
 * SystemVisitModelHandler sets when a model's title changes, makes onResume load everything again.
 */
package com.hk515.jybdoctor.home.tools;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.VisitInfo;
import com.hk515.jybdoctor.home.HomeAndFollowUpApi;
import com.hk515.jybdoctor.home.HomeState;

import java.util.ArrayList;
import java.util.List;

/**
 * 随访模板主界面
 */

public class VisitTemplateActivity extends BaseActivity {
    private Handler handler = new VisitTemplateHandler(this);
    Intent launchIntent;
    List<VisitInfo> myTemplates;
    List<VisitInfo> systemTemplates;
    TemplateAdapter myAdapter;
    TemplateAdapter systemAdapter;
    private View myHeader;
    private View systemHeader;
    private View createFooter;
    ListView myListView;
    ListView systemListView;
    ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("yk1340");
        // Cleared before the first load so that a flag left over from elsewhere does not cause a
        // second fetch in the first onResume.
        HomeState.needRefreshTemplates = false;
        setContentView(R.layout.activity_visit_template);
        setHandler(handler);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (HomeState.needRefreshTemplates) {
            // The adapters are dropped along with the old lists, which loadTemplates replaces.
            myAdapter = null;
            systemAdapter = null;
            loadTemplates();
            HomeState.needRefreshTemplates = false;
        }
    }

    private void initViews() {
        topBar.setTitle("随访模板");
        myListView = (ListView) findViewById(R.id.list);
        systemListView = (ListView) findViewById(R.id.list_foot);
        // The same composite_head_foot_list layout serves as the footer and both headers; each
        // copy hides the text view it does not use.
        createFooter = View.inflate(this, R.layout.composite_head_foot_list, null);
        TextView blueFoot = (TextView) createFooter.findViewById(R.id.composite_bule_txt);
        blueFoot.setText("+ 创建我的随访模板");
        createFooter.findViewById(R.id.composite_txt).setVisibility(View.GONE);
        myHeader = View.inflate(this, R.layout.composite_head_foot_list, null);
        ((TextView) myHeader.findViewById(R.id.composite_txt)).setText("我的随访模板");
        myHeader.findViewById(R.id.composite_bule_txt).setVisibility(View.GONE);
        systemHeader = View.inflate(this, R.layout.composite_head_foot_list, null);
        ((TextView) systemHeader.findViewById(R.id.composite_txt)).setText("系统模板");
        systemHeader.findViewById(R.id.composite_bule_txt).setVisibility(View.GONE);
        scrollView = (ScrollView) findViewById(R.id.visit_scroll);
        // Runs before any adapter is set, which older Android versions require for addHeaderView
        // and addFooterView.
        setupListeners();
        loadTemplates();
    }

    private void setupListeners() {
        // Passing false makes the header and footer unselectable, so they do not trigger the item
        // listeners. Item positions still count the header, so the first template arrives at
        // position 1.
        myListView.addHeaderView(myHeader, null, false);
        myListView.addFooterView(createFooter, null, false);
        systemListView.addHeaderView(systemHeader, null, false);
        myListView.setOnItemClickListener(new VisitTemplateMyItemListener(this));
        systemListView.setOnItemClickListener(new VisitTemplateSystemItemListener(this));
        // The footer needs its own click listener because it was added as not selectable.
        createFooter.setOnClickListener(new VisitTemplateAddClickListener(this));
    }

    private void loadTemplates() {
        HttpUtils.showLoadingState(this);
        myTemplates = new ArrayList<>();
        systemTemplates = new ArrayList<>();
        fetchTemplates();
    }

    final void fetchTemplates() {
        // The two lists created by loadTemplates are passed on; calling fetchTemplates by itself
        // reuses them rather than creating new ones.
        HomeAndFollowUpApi.getFollowUpTemplates(this, handler, myTemplates, systemTemplates);
    }

    class TemplateAdapter extends ListBaseAdapter<VisitInfo> {
        public TemplateAdapter(List<VisitInfo> list) {
            super(list);
        }

        @Override
        public ItemHolder<VisitInfo> getHolder() {
            return new TemplateItemHolder();
        }
    }

    /**
     * Row holder for both template lists: createDefaultView inflates item_bug_item_text with the
     * application context and keeps its text view, which bindView fills with the template title.
     */
    private class TemplateItemHolder extends ItemHolder<VisitInfo> {
        TextView nameView;

        @Override
        public void bindView() {
            VisitInfo item = getItem();
            nameView.setText(item.getTitle());

        }

        @Override
        public View createDefaultView() {
            View v = View.inflate(VisitTemplateActivity.this.getApplicationContext(), R.layout.item_bug_item_text, null);
            nameView = (TextView) v.findViewById(R.id.simple_text);
            return v;
        }
    }
}
