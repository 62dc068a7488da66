/*
 * Pages a ViewPager over the recommended studios; the page count comes from the studio list while
 * each page's fragment comes from activity.fragments.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.hk515.jybdoctor.entity.Studio;

import java.util.List;

/**
 * One page per recommended studio, served from the fragments that the activity built for them.
 */
class StudioPagerAdapter extends FragmentPagerAdapter {
    final HotRecommendActivity activity;
    final List<Studio> studios;

    StudioPagerAdapter(HotRecommendActivity activity, FragmentManager fm, List<Studio> studios) {
        super(fm);
        this.activity = activity;
        this.studios = studios;
    }

    @Override
    public Fragment getItem(int position) {
        // Position indexes activity.fragments directly, so that list needs at least studios.size()
        // entries in the same order, or the get throws IndexOutOfBoundsException.
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return studios.size();
    }
}
