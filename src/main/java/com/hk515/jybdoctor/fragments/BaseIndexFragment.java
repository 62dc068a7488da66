/*
 * Base for MainActivity tab pages. The tab index comes from getTabPosition at creation. Resume and
 * pause are forwarded to onVisible and onInvisible with stage 2, but only when the activity's
 * current page equals that index, so tabs that are not showing are not counted as shown.
 */
package com.hk515.jybdoctor.fragments;

import android.os.Bundle;

import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.R;

public abstract class BaseIndexFragment extends BaseFragment {

    protected abstract int getTabPosition();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabIndex(getTabPosition());
    }

    protected abstract void onMainActivityReady(MainActivity activity);

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host activity to be a MainActivity.
        if (getActivity() != null && ((MainActivity) getActivity()).getCurrentPage() == getTabIndex()) {
            onVisible(2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null && ((MainActivity) getActivity()).getCurrentPage() == getTabIndex()) {
            onInvisible(2);
        }
    }

    @Override
    public void onVisible(int activityStage) {
        super.onVisible(activityStage);
        // onMainActivityReady runs only once the activity's top_bar view exists, so subclasses can
        // configure that bar.
        if(getActivity() != null && getActivity().findViewById(R.id.top_bar) != null){
            onMainActivityReady((MainActivity) getActivity());
        }
    }
}
