/*
 * Hosts two pages, the user's own studios and all studios, in a ViewPager with two radio buttons
 * acting as tabs. Tapping a button moves the pager, and onPageSelected then checks the matching
 * button and tells the old page it is hidden and the new one it is shown. currentPosition records
 * the selected page and is changed only in onPageSelected. The fragments list is shared with
 * WorkroomPagerAdapter, which serves pages straight from it.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.fragments.BaseFragment;
import com.hk515.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作室列表页面
 */
public class StudioListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private FragmentManager fragmentManager;
    private RadioButton myWorkRoomRadio, allWorkRoomRadio;
    private List<BaseFragment> fragments;
    private ViewPager viewPager;
    private int currentPosition = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workroom);
        setPageName("yk2700");
        fragmentManager = getSupportFragmentManager();
        topBar.setTitle("医生工作室").setBackVisible(true);

        initViews();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(this);
        // The list is filled before the adapter is created and set, because the adapter reads it
        // for its count and items.
        fragments = new ArrayList<BaseFragment>();
        fragments.add(new MyStudioFragment());
        fragments.add(new AllSudioFragment());
        WorkroomPagerAdapter pagerAdapter = new WorkroomPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    public void initViews() {
        myWorkRoomRadio = (RadioButton) findViewById(R.id.tv_my_work_room);
        allWorkRoomRadio = (RadioButton) findViewById(R.id.tv_all_work_room);
        //点击事件绑定
        ViewUtils.setOnClickListeners(this, this, new int[]{R.id.tv_my_work_room, R.id.tv_all_work_room});
    }

    @Override
    public void onClick(View v) {
        // p stays 0 for any id other than the two buttons.
        int p = 0;
        switch (v.getId()) {
            case R.id.tv_my_work_room:
                p = 0;
                DataReportManager.getInstance().reportAction("yk2700B1");
                break;
            case R.id.tv_all_work_room:
                p = 1;
                DataReportManager.getInstance().reportAction("yk2700B2");
                break;
        }
        if (p != currentPosition) {
            // Switches without animation; the resulting onPageSelected updates currentPosition and
            // the buttons, so this method does not.
            viewPager.setCurrentItem(p, false);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }


    @Override
    public void onPageSelected(int i) {
        // Ignores reselection of the current page. For a switch from 0 to 1, page 0 gets
        // onInvisible(1) and then page 1 gets onVisible(1).
        if (i != currentPosition) {
            switch (i) {
                case 0:
                    myWorkRoomRadio.setChecked(true);
                    break;
                case 1:
                    allWorkRoomRadio.setChecked(true);
                    break;
            }
            // The old page must be told before currentPosition moves, since it is found through
            // that index.
            fragments.get(currentPosition).onInvisible(1);
            currentPosition = i;
            fragments.get(currentPosition).onVisible(1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 适配器
     */
    class WorkroomPagerAdapter extends FragmentPagerAdapter {
        public WorkroomPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // The position maps straight to the list index: 0 is my studios and 1 is all studios.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
