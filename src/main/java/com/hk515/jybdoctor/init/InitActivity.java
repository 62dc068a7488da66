/*
 * Start-up screen that first runs a forced-upgrade check. If no update is forced, it sets up
 * analytics, push, deep-link capture and migration listeners, then shows either a five-page guide
 * or the next screen. A delayed task calls launchNextScreen, 3 s later when the guide is due and 1
 * s later otherwise. The guide ends through the last page's button or a drag past the last page.
 * The migration receiver shares isUpgrading and guideFinished with this screen, so whichever ends
 * last, the migration or the guide, triggers navigation to the main screen or to login.
 */
package com.hk515.jybdoctor.init;

import android.animation.ObjectAnimator;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.ActivityStack;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.common.push.jpush.MJpushReceiver;
import com.hk515.jybdoctor.common.upgrade.UpgradeManager;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.discover.DeepLinkHelper;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.helper.ChannelUtil;
import com.hk515.jybdoctor.init.login.LoginActivity;
import com.hk515.util.AppUtils;
import com.hk515.util.DisplayUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.PreferencesUtils;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The guide arrays above are read with the same page index, so they must keep the same length;
 * guideImages.length sets the page count and the last-page test.
 */
public class InitActivity extends BaseActivity {

    /**
     * 引导页图片
     */
    private int[] guideImages = new int[]{R.drawable.image_guide_one, R.drawable.image_guide_two, R.drawable.image_guide_three, R.drawable.image_guide_four, R.drawable.image_guide_five};

    /**
     * 引导页居中小图标
     */
    private int[] guideCenterImages = new int[]{R.drawable.ic_guide_center_one, R.drawable.ic_guide_center_two, R.drawable.ic_guide_center_three, R.drawable.ic_guide_center_four, R.drawable.ic_guide_center_five};

    /**
     * 引导页标题
     */
    private String[] guideTitles = new String[]{"医生工作室", "患者管理", "用药查询", "资讯文献", "Best Practice"};

    /**
     * 引导页描述文字
     */
    private String[] guideDescriptions = new String[]{
            "<font color=\"#0db9df\">经营</font>属于你自己的一份事业<br/><font color=\"#0db9df\">追寻</font>作为医者的一份荣耀",
            "<font color=\"#0db9df\">分组</font>精准管理患者<br/><font color=\"#0db9df\">管理</font>号源及工作日程",
            "<font color=\"#0db9df\">最新、最全</font>的临床用药向导<br/>比你想象的更<font color=\"#0db9df\">便捷</font>",
            "<font color=\"#0db9df\">提供</font>权威临床资讯<br/>更<font color=\"#0db9df\">专业</font>的文献阅读",
            "《BMJ最佳临床实践》<br/>国际<font color=\"#0db9df\">最权威</font>的医学文库之一"
    };

    /**
     * 是否显示引导页
     */
    private boolean showGuide = false;

    /**
     * 引导页
     */
    private ViewPager viewPager;

    /**
     * Right-edge overscroll effect read from ViewPager's private field by reflection. It stays
     * null if that lookup fails, and it is set back to null once used so it ends the guide only
     * once.
     */
    private EdgeEffectCompat edgeEffect;

    /**
     * 引导页页面跳转指示图标(当前页)
     */
    private LinearLayout indicatorLayout;
    /**
     * 当前显示页的index
     */
    private int currentPage = 0;

    /**
     * 引导页列表数据
     */
    private List<View> pageViews = new ArrayList<>();

    /**
     * True between the migration's start broadcast and its failed or finished broadcast; it
     * decides whether finishing the guide navigates at once or waits.
     */
    boolean isUpgrading = false;

    /**
     * The finished broadcast navigates only when this is true. When no guide is shown, the delayed
     * entry task navigates instead.
     */
    boolean guideFinished = false;

    /**
     * 接收更新广播
     */
    private BroadcastReceiver updateReceiver = new DatabaseUpdateReceiver(this);

    /**
     * Kept so onDestroy can remove it from the main handler if the activity is destroyed before
     * the delay runs out.
     */
    private Runnable enterAppRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);

        setHandler(new Handler());

        //检测是否强制更新
        HttpUtils.showLoading(this);
        // Start-up goes on only inside the callback, and only when no forced update will happen;
        // the callback hides the loading dialog shown above in both cases.
        UpgradeManager.getInstance().checkForceUpgrade(new UpgradeCallback(this));
    }

    /**
     * Called by the delayed task, by the finished broadcast and by onGuideFinished. While
     * showGuide is true it builds the guide instead of leaving, so a later call after the guide
     * clears showGuide navigates away.
     */
    final void launchNextScreen() {
        if (showGuide) {//显示引导页
            setupGuidePages();
        } else {//跳转到主页面
            HttpUtils.dismissLoading();
            ActivityStack.getInstance().finishAll();

            boolean isLoggedIn = UserSession.getInstance().isLogin();

            //如果是体验账号、且通过DeepLink方式启动，则直接跳转到登录页
            if (isLoggedIn && DeepLinkHelper.pendingUri != null && UserSession.getInstance().getUser().isExperience) {
                // A trial account opened through a deep link is logged out, so the login screen
                // opens instead of the main screen.
                isLoggedIn = false;
                UserSession.getInstance().logout();
            }
            // Example: a normal logged-in account opens MainActivity; no session, or a trial
            // session with a pending deep link, opens LoginActivity.
            Intent intent = new Intent(this, isLoggedIn ? MainActivity.class : LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Runs only after the forced-upgrade check allows it. The deep link is stored and the
     * migration receiver registered before the entry task is posted, so both are in place before
     * any navigation.
     */
    final void startAppInit() {
        //初始化友盟统计
        initUmengAnalytics();
        //初始化推送
        MJpushReceiver.count = 0;
        //处理DeepLink请求
        handleLaunchUri();
        configurePushNotification();

        //首次下载时上报统计
        if(PreferencesUtils.getBoolean2("init_data", "IsFirstDownLoad" + AppUtils.getVersionCode(),true)){
            // The key includes the version code and defaults to true, so an unset key counts as a
            // first download of this version.
            DataReportManager.getInstance().reportAction("downloadApp");
        }
        //第一部分：数据迁移
        registerUpdateReceiver();

        //第二部分，判断是否展示引导页
        showGuide = PreferencesUtils.getBoolean2("init_data", "IsFirstIn" + AppUtils.getVersionCode(), true);
        enterAppRunnable = new EnterAppRunnable(this);
        // Example: a first launch of this version waits 3000 ms and then builds the guide; any
        // other launch waits 1000 ms and then leaves for the main or login screen.
        MApplication.mainHandler.postDelayed(enterAppRunnable, showGuide ? 3 * 1000 : 1000);

    }

    private void initUmengAnalytics() {
        String channelName = "huakang";
        try {
            // If reading the channel throws, the default name set above is kept and the error is
            // only logged.
            channelName = ChannelUtil.getChannel(MApplication.getContext());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // The app key comes from the debug or release string resource, chosen by the verbose flag.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(
                MApplication.getContext(),
                getResources().getString(AppConfig.verboseEnabled ? R.string.umeng_appkey_debug : R.string.umeng_appkey_release),
                channelName));
    }

    private void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter("INTENT_ACTION_DATABASE_UPDATE_START");
        filter.addAction("INTENT_ACTION_DATABASE_UPDATE_FAILED");
        filter.addAction("INTENT_ACTION_DATABASE_UPDATE_FINISHED");
        // Registered with the local broadcast manager, so only broadcasts sent through it inside
        // this process arrive; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, filter);

        // Posted after registration, so any migration broadcast sent during that call reaches the
        // receiver.
        MApplication.mainHandler.postDelayed(new ImConnectRunnable(this), 800);
    }

    /**
     * 推送通知从代码里面进行配置
     */
    public void configurePushNotification() {

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(MApplication.getContext());
        builder.statusBarDrawable = R.drawable.desk_logo;
        // 设置为点击后自动消失
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        // Registered under builder id 1; notifications that name that id use this icon and are
        // removed when tapped.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    /**
     * 显示引导页面
     */
    private void setupGuidePages() {

        // Every page is inflated up front and kept in pageViews; the adapter only attaches and
        // detaches these same views.
        for (int i = 0; i < guideImages.length; i++) {
            pageViews.add(createGuidePage(i));
        }

        GuidePagerAdapter adapter = new GuidePagerAdapter();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Indicators, the overscroll exit and the fade are set up only for more than one page; a
        // single page can end the guide only through its start button.
        if (guideImages.length > 1) {

            indicatorLayout = (LinearLayout) findViewById(R.id.indicator);

            for (int i = 0; i < guideImages.length; i++) {
                View imgView = new View(InitActivity.this);
                // Each indicator is 20 dp wide and 4 dp tall with 5 dp margins on every side,
                // converted to pixels for this screen.
                int width = DisplayUtils.dp2px(20f);
                int height = DisplayUtils.dp2px(4f);
                int margin = DisplayUtils.dp2px(5f);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                layoutParams.setMargins(margin, margin, margin, margin);

                imgView.setLayoutParams(layoutParams);
                imgView.setBackgroundResource(R.drawable.selector_init_indicate);
                // Only the first indicator starts enabled, which matches currentPage being 0.
                if (i != 0) {
                    imgView.setEnabled(false);
                }
                indicatorLayout.addView(imgView);
            }

            try {
                // If the field is missing or can't be read, the exception is logged, edgeEffect
                // stays null and a drag past the last page does nothing.
                Field field = viewPager.getClass().getDeclaredField("mRightEdge");
                if (field != null) {
                    field.setAccessible(true);
                    edgeEffect = (EdgeEffectCompat) field.get(viewPager);
                }
            } catch (Exception ex) {
                LogUtils.logException(ex);
            }

            viewPager.addOnPageChangeListener(new GuidePageChangeListener());
            viewPager.setPageTransformer(true, new FadePageTransformer());
            indicatorLayout.setVisibility(View.VISIBLE);

            // The indicators and the pager both fade in from transparent over one second.
            ObjectAnimator.ofFloat(indicatorLayout, "alpha", 0f, 1f).setDuration(1000).start();
        }
        viewPager.setAdapter(adapter);
        viewPager.setVisibility(View.VISIBLE);

        ObjectAnimator.ofFloat(viewPager, "alpha", 0f, 1f).setDuration(1000).start();
    }

    /**
     * Builds one page from the same index in every guide array. It is inflated with no parent, so
     * the pager attaches it later.
     */
    private View createGuidePage(int index) {
        View view = getLayoutInflater().inflate(R.layout.init_page_item, null);
        ImageView imgMain = (ImageView) view.findViewById(R.id.image_main);
        TextView txtCenter = (TextView) view.findViewById(R.id.text_center);
        TextView txtMain = (TextView) view.findViewById(R.id.text_main);
        TextView btnStart = (TextView) view.findViewById(R.id.btn_start);
        TextView txtBottom = (TextView) view.findViewById(R.id.text_image_bottom);

        imgMain.setImageResource(guideImages[index]);

        Drawable drawableCenter = getResources().getDrawable(guideCenterImages[index]);
        txtCenter.setCompoundDrawablesWithIntrinsicBounds(null, drawableCenter, null, null);
        txtCenter.setText(guideTitles[index]);
        // The descriptions are small HTML snippets, parsed so their coloured words and line breaks
        // show.
        txtMain.setText(Html.fromHtml(guideDescriptions[index]));

        // Only the last page shows the start button; the others use INVISIBLE, which still keeps
        // its space in the layout.
        if (index == guideImages.length - 1) {
            btnStart.setOnClickListener(new GuideFinishClickListener(this));
            btnStart.setVisibility(View.VISIBLE);
        } else {
            btnStart.setVisibility(View.INVISIBLE);
        }

        // The bottom text shows only on the first page and takes no space on the others.
        txtBottom.setVisibility(index == 0 ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Reached from the start button or a drag past the last page. Clearing the page listeners
     * first means a second overscroll can't call this again.
     */
    final void onGuideFinished() {
        viewPager.clearOnPageChangeListeners();
        guideFinished = true;
        //保存首次安装
        PreferencesUtils.putBoolean2("init_data", "IsFirstIn" + AppUtils.getVersionCode(), false);
        // Cleared so that launchNextScreen navigates instead of building the guide again.
        showGuide = false;
        // While migration runs, navigation waits for the finished broadcast, which checks
        // guideFinished; a failed broadcast closes the activity instead.
        if (!isUpgrading) {
            launchNextScreen();
        } else {//显示loading，等待数据升级完成的广播
            HttpUtils.showLoading(this);
        }
    }

    /**
     * 解析DeepLink请求
     */
    private void handleLaunchUri() {
        Uri uri = getIntent().getData();
        // Only a non-null launch URI is stored, so an earlier pending URI is left in place when
        // there is none.
        if (uri != null) {
            DeepLinkHelper.pendingUri = uri;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Push pause and resume calls are made only when the debug flag is on.
        if (AppConfig.debugEnabled) {
            JPushInterface.onResume(MApplication.getContext());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (AppConfig.debugEnabled) {
            JPushInterface.onPause(MApplication.getContext());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and removes the pending entry task, so neither reaches this
        // activity after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        if (enterAppRunnable != null) {
            MApplication.mainHandler.removeCallbacks(enterAppRunnable);
        }
        if (pageViews != null) {
            pageViews.clear();
        }
    }

    /**
     * Called after migration fails or finishes. hkId fills both of the first two fields and the
     * third is 1. Does nothing when no one is logged in.
     */
    final void syncUserVcard() {
        //同步用户信息到数据库
        if (UserSession.getInstance().isLogin()) {
            User user = UserSession.getInstance().getUser();
            Vcard vcard = new Vcard(user.hkId, user.hkId, 1, user.chatId, user.name, user.avatarUrl, user.sex, user.age);
            VcardDao.saveVcard(vcard);
        }
    }

    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            // Moves the enabled indicator from the old page to the new one; for example, going
            // from page 1 to page 2 enables child 2, disables child 1 and sets currentPage to 2.
            indicatorLayout.getChildAt(i).setEnabled(true);
            indicatorLayout.getChildAt(currentPage).setEnabled(false);
            currentPage = i;
            // Indicators hide on the last page, where the start button shows.
            indicatorLayout.setVisibility(i == guideImages.length - 1 ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // A right-edge effect that is still running means the user dragged past the last page.
            // Nulling it first makes sure the guide ends only once.
            if (edgeEffect != null && !edgeEffect.isFinished()) {
                edgeEffect = null;
                onGuideFinished();
            }
        }
    }

    /**
     * Serves the prebuilt pageViews; each page's key object is its own view, so isViewFromObject
     * compares identity.
     */
    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);

            container.addView(view, 0);

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed from the container but stays in pageViews, so it can be attached
            // again when the user swipes back.
            container.removeView(pageViews.get(position));
        }
    }

    /**
     * 自定义页面切换动画
     */
    private class FadePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            // Example: position -0.5 gives alpha 0.75 and -1 gives 0.5; the page in focus at 0
            // stays fully opaque.
            if (position <= 0) { // [-Infinity,0]
                ViewHelper.setAlpha(page, 1 + position * 0.5f);
            } else if (position <= 1) { // (0,1]
                // Example: position 0.5 gives 0.75 and 1 gives 0.5; positions beyond 1 keep
                // whatever alpha they had.
                ViewHelper.setAlpha(page, 1 - position * 0.5f);
            }
        }
    }

}
