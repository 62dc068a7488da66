/*
 * Base fragment that tracks whether it is shown and reports page start and end to the Umeng
 * analytics agent under pageName. When it becomes visible for a logged-in experience user, it also
 * reveals the rl_experience view, whose click logs out. Callers outside the fragment drive
 * visibility through onVisible and onInvisible, passing an activity stage number. When the view is
 * destroyed, it cancels HTTP requests tagged with the class's simple name and clears all pending
 * work on the handler a subclass registered with setHandler.
 */
package com.hk515.jybdoctor.fragments;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {
    /**
     * Empty by default, so the analytics page calls are skipped until a subclass sets a name.
     */
    protected String pageName = "";
    public boolean visible = false;
    public View rootView;
    /**
     * Minus one means no tab is assigned; index subclasses set it from their tab position in
     * onCreate.
     */
    private int tabIndex = -1;
    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    protected void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void onVisible(int activityStage) {
        this.visible = true;
        if (!StringUtils2.isEmpty(this.pageName)) {
            MobclickAgent.onPageStart(this.pageName);
        }
        // The banner can only be shown if a subclass has set rootView and that view contains
        // rl_experience; otherwise nothing happens.
        if(UserSession.getInstance().isLogin() && UserSession.getInstance().getUser().isExperience){
            if(rootView != null){
                View rlExperience = rootView.findViewById(R.id.rl_experience);
                if(rlExperience != null){
                    rlExperience.setVisibility(View.VISIBLE);
                    rlExperience.setOnClickListener(new LogoutClickListener(this));
                }
            }
        }
    }

    public void onInvisible(int activityStage) {
        this.visible = false;
        if (!StringUtils2.isEmpty(this.pageName)) {
            MobclickAgent.onPageEnd(this.pageName);
        }
    }

    public void cancelHttpRequests() {
        // Uses the runtime subclass's simple name as the tag, so each subclass cancels under its
        // own name.
        HttpUtils.cancelRequest(getClass().getSimpleName());
        LogUtils.info("fragment cancel http request ："+getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelHttpRequests();
        removeHandlerCallbacks();
    }

    @Override
    public void startActivity(Intent intent) {
        // When the fragment is detached, the launch is skipped silently instead of going through
        // Fragment's own startActivity.
        if(getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    protected Handler handler;

    protected void setHandler(Handler handler) {
        this.handler = handler;
    }

    protected void removeHandlerCallbacks() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }


}
