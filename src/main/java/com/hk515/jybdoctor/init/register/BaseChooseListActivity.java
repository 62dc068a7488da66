/*
 * Base screen for picking one entry from a server list, with an optional cache and a highlighted
 * entry. onCreate reads the highlight id, binds the list and pull-to-refresh, lets the subclass
 * set the title, then loads from CacheManager under getCacheKey or, failing that, through the
 * subclass's requestItems, with replies going to chooseListHandler. On destroy the items are
 * cached again when caching is enabled.
 */
package com.hk515.jybdoctor.init.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hk515.framework.data.cache.CacheManager;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.BaseEntity;
import com.hk515.jybdoctor.views.ChooseListAdapter;

import java.util.ArrayList;

public abstract class BaseChooseListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Intent extra key for the id of the entry to mark as current.
     */
    public static String highLightIdExtraKey="HIGH_LIGHT_ID";
    protected ListView listView;
    protected SwipyRefreshLayout refreshLayout;
    protected String highLightId="";
    protected ChooseListAdapter listAdapter;
    protected ArrayList<BaseEntity> items=new ArrayList<BaseEntity>();
    /**
     * Off by default, so onDestroy writes nothing unless a subclass turns it on.
     */
    protected boolean cacheEnabled=false;

    private Handler chooseListHandler=new ChooseListHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list);

        setHandler(chooseListHandler);

        readHighLightId(getIntent());

        initViews();

        // Must run before loadList, because several subclasses append parent ids to their cache
        // key here; it runs after readHighLightId, so a highLightId set here wins.
        initTitle();

        loadList();
    }

    private void readHighLightId(final Intent intent){
        // Null when the extra is absent, and then it matches nothing in moveHighLightToTop.
        highLightId=intent.getStringExtra(highLightIdExtraKey);
    }

    /**
     * 将高亮项移至顶部
     */
    final void moveHighLightToTop(){
        // Moves the first entry whose id equals highLightId to index 0 and keeps the rest in
        // order, e.g. ids [a,b,c] with highlight c become [c,a,b]; no match or an empty list
        // leaves items unchanged.
        if(items!=null&&items.size()>0){
            BaseEntity matchingEntity=null;
            for(BaseEntity entity_ :items){
                if(entity_.getId().equals(highLightId)){
                    matchingEntity=entity_;
                    break;
                }
            }
            if(matchingEntity!=null){
                items.remove(matchingEntity);
                items.add(0,matchingEntity);
            }
        }
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list);
        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refreshLayout);

        listView.setOnItemClickListener(this);
        refreshLayout.setupDirection();
        refreshLayout.setOnRefreshListener(this);
    }

    private void loadList(){
        Object obj = CacheManager.getInstance(MApplication.getContext()).get(getCacheKey(), false);
        // Cached data goes to the same handler that receives network replies, so no request is
        // made.
        if (obj != null) {
            HttpUtils.sendDelayedMessage(chooseListHandler, 0, true, obj, 0);
        }else {
            startLoading(0);
        }
    }

    private void startLoading(int pageIndex) {
        // Page 0 is a first or retried load and shows the loading state; page 1 from
        // pull-to-refresh does not.
        switch (pageIndex) {
            case 0:
                HttpUtils.showLoadingState(this);
                break;
            default:
                break;
        }

        requestItems(this, chooseListHandler, pageIndex);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        switch (direction) {
            case TOP:
                startLoading(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                startLoading(0);
                break;
            default:
                break;
        }
        // Runs for every click, including btn_refresh, so subclasses see all views.
        onExtraViewClick(view);
    }

    @Override
    protected void onDestroy() {
        if(cacheEnabled&&items.size()>0){
            CacheManager.getInstance(MApplication.getContext()).put(getCacheKey(),items);
        }
        super.onDestroy();
    }

    protected abstract void initTitle();

    protected abstract void requestItems(Activity activity, Handler handler, int pageIndex);

    protected abstract void handleMessage(Message message);

    protected abstract void onExtraViewClick(View view);

    protected abstract String getCacheKey();
}
