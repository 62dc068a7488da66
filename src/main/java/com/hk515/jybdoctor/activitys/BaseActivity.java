/*
 * Base screen for the app's activities: onCreate locks portrait and registers the activity in
 * ActivityStack, and onDestroy cancels HTTP requests tagged with the class's simple name, clears
 * the registered Handler, ends Rx subscriptions and unregisters the activity. Setting the layout
 * by resource id wires the shared top bar. The start and finish overrides add slide transitions.
 * onResume and onPause bracket page timing for Umeng and DataReportManager whenever pageName is
 * set.
 */
package com.hk515.jybdoctor.activitys;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.ActivityStack;
import com.hk515.jybdoctor.common.TopBarUtils;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import rx.subscriptions.CompositeSubscription;

public class BaseActivity extends FragmentActivity {
    public TopBarUtils.TopbarView topBar = null;
    /**
     * Stamped in onResume and read in onPause, so each report covers one visible period of the
     * page.
     */
    protected long pageStartTime = 0;
    /**
     * Left empty, page timing and Umeng page events are skipped; subclasses set it with
     * setPageName.
     */
    protected String pageName = "";
    /**
     * Subclasses add their Rx subscriptions here; all of them are unsubscribed in onDestroy.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void cancelHttpRequests() {
        // Cancels by the subclass's simple name, so requests tagged with another name are not
        // affected.
        HttpUtils.cancelRequest(getClass().getSimpleName());
        LogUtils.info("activity cancel http request ：" + getClass().getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Registered here and removed in onDestroy, so the stack holds only activities that have
        // been created and not yet destroyed.
        ActivityStack.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Pending requests, Handler messages and subscriptions are cleared before super.onDestroy,
        // so their callbacks stop reaching this activity once it is torn down.
        cancelHttpRequests();
        removeHandlerCallbacks();
        subscriptions.unsubscribe();
        ActivityStack.getInstance().popActivity(this);
        super.onDestroy();
    }

    private View.OnClickListener clickListener = new TitleBarClickListener(this);

    /**
     * Only the resource-id overload is overridden, so the top bar is looked up and wired only when
     * the layout is set by id.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initTopBar();
    }

    protected void initTopBar() {
        this.topBar = TopBarUtils.fromActivity(this);
        // A null result leaves topBar null; setTopBarTitle and setTopBarRightButton check for this
        // and do nothing.
        if (this.topBar != null) {
            topBar.setBackListener(clickListener);
            topBar.holder.top_cancel.setOnClickListener(clickListener);
            // The experience banner is made visible and clickable only for a logged-in user whose
            // isExperience flag is set; otherwise it keeps its layout state.
            if (UserSession.getInstance().isLogin() && UserSession.getInstance().getUser().isExperience) {
                topBar.holder.rl_experience.setVisibility(View.VISIBLE);
                topBar.holder.rl_experience.setOnClickListener(clickListener);
            }
        }
    }

    public Handler handler;

    /**
     * The Handler given here is the one whose callbacks and messages removeHandlerCallbacks clears
     * in onDestroy.
     */
    protected void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 移除Handler回调
     */
    protected void removeHandlerCallbacks() {
        if (this.handler != null) {
            // Passing null removes every pending callback and message on this Handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_start_in, R.anim.activity_start_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_start_in, R.anim.activity_start_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_finish_in, R.anim.activity_finish_out);
    }

    public void startActivityWithAnim(Intent intent, int inAnim) {
        // Calls super directly to bypass the overridden startActivity, so only inAnim is played
        // and the old screen uses activity_null.
        super.startActivity(intent);
        overridePendingTransition(inAnim, R.anim.activity_null);
    }

    public void finishWithAnim(int outAnim) {
        // Calls super.finish to skip the default finish transition, so the closing screen plays
        // outAnim instead.
        super.finish();
        overridePendingTransition(R.anim.activity_null, outAnim);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageStartTime = System.currentTimeMillis();
        // Turns off Umeng's automatic activity tracking, so pages are counted only through the
        // onPageStart and onPageEnd calls keyed by pageName.
        MobclickAgent.openActivityDurationTrack(false);
        if (!StringUtils2.isEmpty(pageName)) {
            MobclickAgent.onPageStart(pageName);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!StringUtils2.isEmpty(pageName)) {
            // Reports the period since pageStartTime, which was stamped in the matching onResume.
            DataReportManager.getInstance().reportTimeStatistic(pageName, pageStartTime);
        }
        if (!StringUtils2.isEmpty(pageName)) {
            MobclickAgent.onPageEnd(pageName);
        }
        MobclickAgent.onPause(this);
    }

    protected void setTopBarTitle(String topTitle) {
        if (topBar != null)
            topBar.setTitle(topTitle);
    }

    public void setTopBarRightButton(String rightText, View.OnClickListener rightListener) {
        if (topBar != null) {
            topBar.setRightText(rightText, rightListener);
        }
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
