package com.hk515.jybdoctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.discover.DiscoverDetailActivity;
import com.hk515.jybdoctor.discover.DiscoverIndexFragment;
import com.hk515.jybdoctor.doctor.GroupIndexFragment;
import com.hk515.jybdoctor.fragments.BaseIndexFragment;
import com.hk515.jybdoctor.home.MainIndexFragment;
import com.hk515.jybdoctor.mine.MineIndexFragment;

/**
 * 主界面：首页、医生、发现、我的四个标签页，一次只显示一个。Each page shares this screen's top bar
 * (topBar) and status bar background.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    public View state_bar_background;
    private final BaseIndexFragment[] fragments = new BaseIndexFragment[4];
    private final View[] tabs = new View[4];
    private int currentPage = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        state_bar_background = findViewById(R.id.state_bar_background);
        int[] tabIds = {R.id.tab_home, R.id.tab_doctor, R.id.tab_discover, R.id.tab_mine};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = findViewById(tabIds[i]);
            tabs[i].setOnClickListener(this);
        }
        if (savedInstanceState != null) {
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = (BaseIndexFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
                if (!fragments[i].isHidden()) {
                    currentPage = i;
                }
            }
        } else {
            fragments[0] = new MainIndexFragment();
            fragments[1] = new GroupIndexFragment();
            fragments[2] = new DiscoverIndexFragment();
            fragments[3] = new MineIndexFragment();
            // currentPage is set before the transaction runs, so each page's onResume already sees
            // which one is shown.
            currentPage = 0;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                transaction.add(R.id.main_content, fragments[i], String.valueOf(i));
                if (i != currentPage) {
                    transaction.hide(fragments[i]);
                }
            }
            transaction.commitNow();
        }
        tabs[currentPage].setSelected(true);
    }

    /** The pages get their views in onStart, so an intent's switch is handled only after it. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState == null) {
            handleSwitch(getIntent());
        }
    }

    /** Refreshes the home counts (throttled to one request every 30 s) whenever this screen comes to the front. */
    @Override
    protected void onResume() {
        super.onResume();
        HomeInfoManager.refresh(this, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleSwitch(intent);
    }

    /**
     * EXTRA_SIWTCH_ACTIVITY 3 opens the discover detail named by ACTIVITY_TYPE and ID on the
     * discover page; 1 returns to the home page.
     */
    private void handleSwitch(Intent intent) {
        switch (intent.getIntExtra("EXTRA_SIWTCH_ACTIVITY", 0)) {
            case 1:
                switchPage(0);
                break;
            case 3:
                switchPage(2);
                Intent detail = new Intent(this, DiscoverDetailActivity.class);
                detail.putExtra("ACTIVITY_TYPE", intent.getIntExtra("ACTIVITY_TYPE", 0));
                detail.putExtra("STATISTICS_SORCE", 1);
                detail.putExtra("ID", intent.getStringExtra("ID"));
                startActivity(detail);
                break;
            default:
                break;
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Shows the page at index (0 home, 1 doctors, 2 discover, 3 mine) and hides the one shown. */
    public void switchPage(int index) {
        if (index == currentPage) {
            return;
        }
        BaseIndexFragment previous = fragments[currentPage];
        tabs[currentPage].setSelected(false);
        previous.onInvisible(1);
        currentPage = index;
        tabs[index].setSelected(true);
        getSupportFragmentManager().beginTransaction().hide(previous).show(fragments[index]).commitNow();
        fragments[index].onVisible(1);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                switchPage(i);
            }
        }
    }
}
