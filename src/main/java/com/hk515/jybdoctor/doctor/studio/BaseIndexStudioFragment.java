/*
 * Base for the tab fragments of StudioMainPageActivity. Each subclass supplies its tab through
 * getTabIndex2, which is recorded in onCreate. onResume and onPause then pass visibility changes
 * on only while the host's current page is that tab.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.os.Bundle;

import com.hk515.jybdoctor.fragments.BaseFragment;

public abstract  class BaseIndexStudioFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabIndex(getTabIndex2());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires a StudioMainPageActivity host. A fragment whose tab is not the current
        // page gets no onVisible call.
        if(getActivity()!=null &&  ((StudioMainPageActivity)getActivity()).getCurrentPage() == getTabIndex()){
            onVisible(2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(getActivity()!=null &&((StudioMainPageActivity)getActivity()).getCurrentPage() == getTabIndex()){
            onInvisible(2);
        }
    }

    @Override
    public void onVisible(int type) {
        super.onVisible(type);
    }

    protected abstract int getTabIndex2();

    /**
     * 刷新界面
     */
    public void refresh() {

    }
}
