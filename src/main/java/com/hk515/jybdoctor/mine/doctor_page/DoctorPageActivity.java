/*
 * Shows a doctor's profile page as one ListView. Five inflated sections (basic info, introduction,
 * specialties, articles, appraisal title) are added as headers, the appraisal rows come from the
 * adapter, and a footer ends the list. onCreate checks the doctor id and the account, decides
 * whether the page belongs to the logged-in user, and sets up clicks and the status-bar look. It
 * then calls loadData, which hands a profile request and a comment request to
 * DoctorPageMergeCallback. refreshBaseInfo and its helpers render the shared fields profile,
 * intro, specialty, article and appraises, and isSelf and isFriend decide which buttons and menus
 * appear. Introduction and specialty edits happen in other activities and return through
 * onActivityResult, which saves them only when they changed.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.activitys.CommonWebActivity;
import com.hk515.jybdoctor.common.TopBarUtils;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.discover.DiscoverDetailActivity;
import com.hk515.jybdoctor.doctor.friends.DoctorChatActivity;
import com.hk515.jybdoctor.doctor.friends.SendValidateMessageActivity;
import com.hk515.jybdoctor.doctor.studio.ArticleListActivity;
import com.hk515.jybdoctor.doctor.studio.Studio_LableCompileActivity;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.hk515.jybdoctor.entity.TopMenu;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.mine.patient_evaluate.PatientEvaluateActivity;
import com.hk515.jybdoctor.mine.personal_data.PersonalIntroductionActivity;
import com.hk515.jybdoctor.views.RatingBarView;
import com.hk515.jybdoctor.views.SharePopupWindow;
import com.hk515.jybdoctor.views.lableview.LableViewGroup;
import com.hk515.util.ActivityUtils;
import com.hk515.util.DisplayUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.ScreenUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Desc: 个人主页Activity
 */
public class DoctorPageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * onActivityResult switches on these request codes, so they must stay distinct. The add and
     * edit codes open the same editor but are judged by different change rules when it returns.
     */
    private final int editSpecialRequestCode = 901;    //编辑专长
    private final int addSpecialRequestCode = 902;     //添加专长
    private final int editIntroRequestCode = 903;      //编辑简介

    /**
     * These section views are inflated without a parent and become headers and a footer of
     * listView in onCreate.
     */
    View baseInfoView; //基本信息
    View introView; //个人简介
    View specialView; //擅长
    View articleView; //文章
    View appraiseHeaderView; //评价 标题

    View appraiseFooterView; //评价 footer
    LayoutInflater inflater;
    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.rl_add_friend)
    View rl_add_friend;

    @Bind(R.id.btn_add_friend_blue)
    View btn_add_friend_blue;

    BaseInfoHolder baseInfoHolder;
    IntroHolder introHolder;
    private SpecialHolder specialHolder;
    private ArticleHolder articleHolder;
    @Bind(R.id.view_share_mask)
    View view_share_mask;
    @Bind(R.id.bg_state_bar)
    View bg_state_bar;

    /**
     * profile, intro, specialty, article and appraises are the page state read by the refresh
     * methods and the adapter. They start with empty values rather than null.
     */
    DoctorProfile profile = new DoctorProfile();

    IntroData intro = new IntroData();
    SpecialtyData specialty = new SpecialtyData();
    ArticleData article = new ArticleData();
    List<AppraiseItem> appraises = new ArrayList<>();

    /**
     * Comes from the EXTRA_DATA string extra; onCreate closes the page when it is empty.
     */
    String doctorId = ""; //医生的Id
    boolean isSelf = false; //是否是自己
    /**
     * Defaults to true. With isSelf, it chooses between the chat, add-friend and delete-friend
     * controls in refreshBaseInfo, setTopBarScrolled and onClick.
     */
    boolean isFriend = true; //是否是好友关系

    boolean useTranslucentStatusBar = true; //是否使用沉浸式状态栏

    /**
     * Records the bar's current look so setTopBarScrolled changes views only on a switch. Without
     * a translucent status bar, it instead records whether the add-friend strip is hidden.
     */
    private boolean isTopBarTransparent = true;

    /**
     * Assigned only when the translucent status bar is used, which is also the only case in which
     * setTopBarScrolled applies them.
     */
    private int barColorScrolled; //状态栏的滚动时候的颜色
    private int barColorTop;      //状态栏在最顶端时候的颜色


    /**
     * When true, the send-message button finishes this page instead of opening another chat.
     */
    private boolean isFromDoctorChat = false; //是否从聊天界面直接打开

    private String pageTitle = "";

    /**
     * Passed to topBar.setMenu in refreshBaseInfo together with the share and delete-friend
     * entries.
     */
    private TopBarUtils.MenuItemListener topBarListener = new DoctorPageTopBarListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_page);
        // Fills listView, rl_add_friend, btn_add_friend_blue, view_share_mask and bg_state_bar
        // from the content view, so it must follow setContentView.
        ButterKnife.bind(this);

        doctorId = getIntent().getStringExtra("EXTRA_DATA");

        // An empty doctor id closes the page with a toast before any view work, because every
        // request and intent below uses it.
        if (StringUtils2.isEmpty(doctorId)) {
            ToastUtils.show("没有传入医生Id");
            finish();
            return;
        }

        if (!AppUtils.checkNotExperience(this)) {
            finish();
            return;
        }

        //验证审核状态
        if (!AppUtils.checkDoctorAuth(this, true)) {
            // A failed doctor audit check stops onCreate here, so nothing below runs and no data
            // is loaded.
            return;
        }

        //是否是自己
        isSelf = UserSession.getInstance().isLogin() && UserSession.getInstance().getUser().hkId.equals(doctorId);
        // isSelf, computed just above, is true only for a logged-in user whose hkId equals
        // doctorId. It selects the reported page name and the title.
        setPageName(isSelf ? "yk4701" : "yk4702");

        pageTitle = isSelf ? "个人主页" : "访问其他医生主页";

        isFromDoctorChat = getIntent().getBooleanExtra("IS_FROM_DOCTOR_CHAT_ACTIVITY", false);

        inflater = LayoutInflater.from(this);

        // A null parent is passed because listView becomes each section's parent when it is added
        // as a header or footer below.
        baseInfoView = inflater.inflate(R.layout.layout_my_page_base_info, null);
        introView = inflater.inflate(R.layout.layout_my_page_intro, null);
        articleView = inflater.inflate(R.layout.layout_my_page_article, null);
        appraiseHeaderView = inflater.inflate(R.layout.layout_my_page_appraise_title, null);
        appraiseFooterView = inflater.inflate(R.layout.layout_my_page_appraise_bottom, null);
        specialView = inflater.inflate(R.layout.layout_my_page_special, null);

        //创建ViewHolder
        baseInfoHolder = new BaseInfoHolder(baseInfoView);
        // Each holder binds its fields from its own section view, so every section layout must
        // contain the ids its holder declares.
        introHolder = new IntroHolder(introView);
        specialHolder = new SpecialHolder(specialView);
        articleHolder = new ArticleHolder(articleView);

        // Left, top and right padding of 15, 20 and 15 dp, converted to pixels; the bottom stays
        // 0.
        introHolder.rl_container.setPadding(DisplayUtils.dp2px(15.0F), DisplayUtils.dp2px(20.0F), DisplayUtils.dp2px(15.0F), 0);

        //注册点击事件
        ViewUtils.setClickListener(this, new View[]{
                baseInfoHolder.btn_base_bottom_fun,
                introHolder.btn_edit_intro,
                introHolder.btn_intro_more,
                specialHolder.btn_add_special,
                specialHolder.btn_edit_special,
                articleHolder.btn_article_more,
                btn_add_friend_blue,
                articleHolder.btn_upload_article,
                articleHolder.rl_article_one,
                articleHolder.rl_article_two});


        //Android 4.4以下的系统关闭沉浸式
        useTranslucentStatusBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        //未登录或体验账号时不使用沉浸式状态栏
        if (!UserSession.getInstance().isLogin() || UserSession.getInstance().getUser().isExperience) {
            // The translucent status bar needs KitKat or later. A logged-out or experience account
            // turns it off as well.
            useTranslucentStatusBar = false;
        }

        //开启能使用沉浸式状态栏
        if (useTranslucentStatusBar) {
            //状态栏设置透明
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // bg_state_bar is made visible and sized to the status bar height, so it fills the
            // strip behind the translucent status bar and its color can change with scrolling.
            bg_state_bar.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bg_state_bar.getLayoutParams();
            layoutParams.height = ScreenUtils.getStatusBarHeight();
            bg_state_bar.setLayoutParams(layoutParams);

            // The bar starts transparent over the header, so it uses a white title and no divider;
            // the scrolled color is black and the top color is colorless.
            topBar.setDividerVisible(false).setTitleColor(R.color.white);
            barColorScrolled = ResourceUtils.getColor(R.color.black);
            barColorTop = ResourceUtils.getColor(R.color.colorless);
        } else {
            topBar.setTitleColor(R.color.text_title);
        }

        // Scroll events go to DoctorPageScrollListener, which is given this activity.
        listView.setOnScrollListener(new DoctorPageScrollListener(this));

        // Posting to the decor view makes DoctorPageLayoutRunnable run later on the UI thread,
        // after onCreate returns.
        getWindow().getDecorView().post(new DoctorPageLayoutRunnable(this));

        // Headers are added in display order and are not selectable. The adapter's appraisal rows
        // therefore follow the five sections and come before the footer.
        listView.addHeaderView(baseInfoView, null, false);
        listView.addHeaderView(introView, null, false);
        listView.addHeaderView(specialView, null, false);
        listView.addHeaderView(articleView, null, false);
        listView.addHeaderView(appraiseHeaderView, null, false);
        listView.addFooterView(appraiseFooterView, null, false);

        //加载数据
        loadData();
    }


    /**
     * 刷新，获取数据
     */
    private void loadData() {
        // Called with false, this switches a transparent bar to the opaque look. Because
        // isTopBarTransparent starts true, the first call makes that switch whenever the
        // translucent status bar is in use. Next, the profile request is parsed on a computation
        // thread and passed through a vcard step on an io thread, and the comment request is
        // parsed on a computation thread. Both streams go to DoctorPageMergeCallback together with
        // subscriptions, and the callback is started.
        setTopBarScrolled(false);
        //显示加载控件
        HttpUtils.showLoadingState(this);

        //合并两个请求
        new DoctorPageMergeCallback(this, subscriptions,
                new DoctorPageHomeRequest(this, this).asObservable().observeOn(Schedulers.computation())
                        .map(new DoctorPageDetailParser(this)).observeOn(Schedulers.io())
                        .map(new DoctorPageVcardSyncFunc(this)),

                new DoctorPageCommentRequest(this, this).asObservable().observeOn(Schedulers.computation())
                        .map(new DoctorPageCommentParser(this))
        ).start();
    }

    /**
     * 刷新 基本信息
     */
    final void refreshBaseInfo() {
        if (isSelf) {
            topBar.setTitle("我的个人主页").makeTransparent();
        } else {
            topBar.setTitle(profile.name + "的个人主页");
        }
        // Another doctor's page, when the two are friends, gets a menu with share and delete
        // friend; its icon follows the bar's current transparency. Every other case gets a plain
        // share text whose clicks go to onClick.
        if (!isSelf && isFriend) {
            topBar.setMenu(isTopBarTransparent ? R.drawable.ic_top_bar_menu_white : R.drawable.selector_top_menu_my_page_un_colorless,
                    new ArrayList<>(Arrays.asList(new TopMenu(0, "分享"), new TopMenu(0, "删除好友"))), topBarListener, 0);
        } else {
            topBar.setRightText("分享", this);
        }

        //基本信息 基本信息
        ImageLoaderHelper.displayImageDefault(profile.photoUrl, baseInfoHolder.image_photo, R.drawable.icon_photo_doctor_default);
        baseInfoHolder.text_name.setText(profile.name);
        baseInfoHolder.text_professional.setText(profile.professional);
        baseInfoHolder.text_department_hospital.setText(profile.department + " | " + profile.hospital);
        baseInfoHolder.text_tip.setText(profile.tip);
        // The tip is filled but made invisible, so it still takes up its space in the header.
        baseInfoHolder.text_tip.setVisibility(View.INVISIBLE);

        //基本信息： 底部功能按钮
        if (!isSelf) {
            // The bottom button is changed only on another doctor's page. Friends see send message
            // and others see add friend, and onClick branches on isFriend in the same way.
            baseInfoHolder.btn_base_bottom_fun.setVisibility(View.VISIBLE);
            if (isFriend) {
                baseInfoHolder.btn_base_bottom_fun.setText("发消息");
                baseInfoHolder.btn_base_bottom_fun.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_page_send_msg, 0, 0, 0);
            } else {
                baseInfoHolder.btn_base_bottom_fun.setText("加为好友");
                baseInfoHolder.btn_base_bottom_fun.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_page_add_friends, 0, 0, 0);
            }
        }

        //基本信息：认证图片
        baseInfoHolder.image_authentication.setImageResource(profile.isAuthenticated ? R.drawable.ic_auth : R.drawable.ic_not_auth);


        //个人简介
        refreshIntro();
        //擅长
        refreshSpecialty();

        //文章
        if (article.articles != null && article.articles.size() > 0) {
            // At most two articles are shown. The first row appears whenever the list is
            // non-empty, and the second only when it holds two or more. With one article the more
            // button is hidden even if hasMore is true; with two, hasMore decides.
            ArticleData.ArticleItem articleOne = article.articles.get(0);
            articleHolder.rl_article_one.setVisibility(View.VISIBLE);
            articleHolder.text_article_one_title.setText(articleOne.title);
            articleHolder.text_article_one_read_count.setText(articleOne.readCount);

            if (article.articles.size() > 1) {
                ArticleData.ArticleItem articleTwo = article.articles.get(1);
                articleHolder.rl_article_two.setVisibility(View.VISIBLE);
                articleHolder.text_article_two_title.setText(articleTwo.title);
                articleHolder.text_article_two_read_count.setText(articleTwo.readCount);

                articleHolder.btn_article_more.setVisibility(article.hasMore ? View.VISIBLE : View.GONE);
            } else {
                articleHolder.btn_article_more.setVisibility(View.GONE);
            }
        } else {
            //如果是访问他人主页，并且没有文章，移除文章view
            if (!isSelf) {
                // On another doctor's page with no articles, the whole article section is removed
                // from the list. On the user's own page it stays, so the upload button and the
                // empty text can show.
                listView.removeHeaderView(articleView);
            }
            articleHolder.btn_upload_article.setVisibility(isSelf ? View.VISIBLE : View.GONE);
            articleHolder.text_no_article.setVisibility(View.VISIBLE);
            articleHolder.btn_article_more.setVisibility(View.GONE);
            articleHolder.rl_article_two.setVisibility(View.GONE);
            articleHolder.rl_article_one.setVisibility(View.GONE);
        }

        // These two views have no holder field, so they are looked up in the appraisal title
        // header on each refresh.
        View text_no_appraise = appraiseHeaderView.findViewById(R.id.text_no_appraise);
        View btn_appraise_more = appraiseHeaderView.findViewById(R.id.btn_appraise_more);

        //刷新评论区 footer
        if (appraises == null || appraises.size() == 0) {
            appraiseFooterView.setVisibility(View.GONE);

            text_no_appraise.setVisibility(View.VISIBLE);

            btn_appraise_more.setVisibility(View.GONE);
        } else {
            text_no_appraise.setVisibility(View.GONE);

            // The footer shows only with at least 20 appraisals: 19 hides it and 20 shows it. The
            // see-all button and its click handler exist only on the user's own page.
            appraiseFooterView.setVisibility(appraises.size() < 20 ? View.GONE : View.VISIBLE);
            btn_appraise_more.setVisibility(isSelf ? View.VISIBLE : View.GONE);

            if (isSelf) {
                btn_appraise_more.setOnClickListener(this);
            }
        }


        //刷新评论
        if (listView.getAdapter() == null) {
            // The adapter is attached on the first refresh, after onCreate added the headers and
            // footer, which older ListView versions require before setAdapter. Later refreshes
            // only notify it.
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新简介区域
     */
    final void refreshIntro() {
        //简介区域
        introHolder.text_intro_content.setMaxLines(100);
        // The line limit is reset to 100 first, so a text that was collapsed earlier shows in full
        // again. An empty intro is stored as an empty string, which the edit screen receives and
        // which onActivityResult compares against.
        if (StringUtils2.isEmpty(intro.introText)) {
            intro.introText = ""; //防止进行简介操作的时候传入null

            if (isSelf) {
                // On the user's own page the hint invites editing; on other pages it says there is
                // no introduction.
                introHolder.text_intro_content.setHint("点击编辑您的个人简介");
            } else {
                introHolder.text_intro_content.setHint("暂无简介");
            }

            // Both branches use 14sp. Only the empty branch sets the hint color, and only the
            // other sets the text color.
            introHolder.text_intro_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            introHolder.text_intro_content.setHintTextColor(ResourceUtils.getColor(R.color.text_hint));
        } else {
            introHolder.text_intro_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            introHolder.text_intro_content.setTextColor(ResourceUtils.getColor(R.color.text_title));
        }

        introHolder.text_intro_content.setText(intro.introText);

        // Posted to the text view, so IntroCheckRunnable runs on the UI thread after this refresh
        // returns.
        introHolder.text_intro_content.post(new IntroCheckRunnable(this));

        // Only the page owner can edit the introduction.
        introHolder.btn_edit_intro.setVisibility(isSelf ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新专长区域
     */
    final void refreshSpecialty() {
        // hasSpecial is false for a null or an empty list. On the user's own page, specialties
        // show the edit button and labels, and none shows only the add button. On another page,
        // specialties show only the labels, and none shows only the no-specialty text.
        boolean hasSpecial = specialty.specialtyNames != null && specialty.specialtyNames.size() > 0;
        specialHolder.btn_edit_special.setVisibility(isSelf && hasSpecial ? View.VISIBLE : View.GONE);

        if (hasSpecial) {
            specialHolder.text_no_special.setVisibility(View.GONE);
            specialHolder.btn_add_special.setVisibility(View.GONE);

            specialHolder.lable_group_special.setLables(specialty.specialtyNames, false, 14);
            specialHolder.lable_group_special.setVisibility(View.VISIBLE);
        } else {
            if (isSelf) {
                specialHolder.text_no_special.setVisibility(View.GONE);
                specialHolder.btn_add_special.setVisibility(View.VISIBLE);
            } else {
                specialHolder.text_no_special.setVisibility(View.VISIBLE);
                specialHolder.btn_add_special.setVisibility(View.GONE);
            }

            specialHolder.lable_group_special.setVisibility(View.GONE);
        }
    }

    /**
     * 设置TopBar滚动
     */
    void setTopBarScrolled(boolean scrolled) {
        LogUtils.info(scrolled ? "true" : "false");
        // With a translucent status bar, true restores the transparent look: white title and
        // icons, no divider, colorless status strip, add-friend strip hidden. false applies the
        // opaque look: dark title, divider, dark back icon, black status strip. Each branch runs
        // only when isTopBarTransparent shows the look is actually changing, and then flips that
        // flag.
        if (useTranslucentStatusBar) {
            if (scrolled) {
                if (!isTopBarTransparent) {
                    topBar.makeTransparent().setTitleColor(R.color.white).setDividerVisible(false).setBackIcon(R.drawable.ic_top_back_white);

                    ImageButton top_right2 = topBar.holder.top_right2;
                    // refreshBaseInfo gave the bar a menu only on another doctor's page when
                    // isFriend is true, so the icon in top_right2 is swapped only in that case.
                    if (!isSelf && isFriend) {
                        top_right2.setBackgroundResource(R.drawable.selector_top_menu_bg_my_page_colorless);
                        top_right2.setImageResource(R.drawable.ic_top_bar_menu_white);
                    }

                    bg_state_bar.setBackgroundColor(barColorTop);
                    rl_add_friend.setVisibility(View.INVISIBLE);
                    isTopBarTransparent = true;
                }
            } else {
                if (isTopBarTransparent) {
                    topBar.setTitleColor(R.color.text_title).setDividerVisible(true).makeOpaque().setBackIcon(R.drawable.icon_back);

                    ImageButton top_right2 = topBar.holder.top_right2;
                    if (!isSelf && isFriend) {
                        top_right2.setBackgroundResource(R.drawable.selector_top_menu_bg_my_page_colorless);
                        top_right2.setImageResource(R.drawable.selector_top_menu_my_page_un_colorless);
                    }

                    bg_state_bar.setBackgroundColor(barColorScrolled);
                    // For a non-friend, the add-friend strip appears under the opaque bar, and the
                    // divider shown just above is hidden again.
                    if (!isSelf && !isFriend) {
                        rl_add_friend.setVisibility(View.VISIBLE);
                        topBar.setDividerVisible(false);
                    }

                    isTopBarTransparent = false;
                }
            }
        } else if (!isSelf && !isFriend) {
            // Without a translucent status bar, only a non-friend's page reacts. The bar keeps its
            // look, only the add-friend strip is toggled, and isTopBarTransparent serves as its
            // hidden flag.
            if (scrolled) {
                if (!isTopBarTransparent) {
                    rl_add_friend.setVisibility(View.INVISIBLE);
                    isTopBarTransparent = true;
                }
            } else {
                if (isTopBarTransparent) {
                    rl_add_friend.setVisibility(View.VISIBLE);
                    topBar.setDividerVisible(false);
                    isTopBarTransparent = false;
                }
            }
        }

    }

    /**
     * 折叠收起简介
     */
    final void toggleIntroExpanded() {
        // onClick flips isExpanded before calling this, so false here means collapse: 3 lines, a
        // down arrow, and an 18dp negative top margin that pulls the arrow upward. true expands to
        // 100 lines and moves the arrow back to a margin of 0.
        if (!intro.isExpanded) {
            introHolder.text_intro_content.setMaxLines(3);
            introHolder.btn_intro_more.setImageResource(R.drawable.icon_arrow_down);

            introHolder.text_intro_content.post(new DoctorPageIntroRunnable(this));

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) introHolder.btn_intro_more.getLayoutParams();
            layoutParams.topMargin = -DisplayUtils.dp2px(18.0F);
            introHolder.btn_intro_more.setLayoutParams(layoutParams);
        } else {
            introHolder.text_intro_content.setMaxLines(100);
            introHolder.btn_intro_more.setImageResource(R.drawable.icon_arrow_top);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) introHolder.btn_intro_more.getLayoutParams();
            layoutParams.topMargin = 0;
            introHolder.btn_intro_more.setLayoutParams(layoutParams);
        }
    }

    /**
     * 发送验证消息
     */
    private void sendValidateMessage() {
        // Experience accounts are stopped before the validation-message screen opens, and the
        // doctor id is passed to that screen as EXTRA_DATA.
        if (!AppUtils.checkNotExperience(this)) {
            return;
        }

        Intent intent = new Intent(this, SendValidateMessageActivity.class);
        intent.putExtra("EXTRA_DATA", doctorId);

        startActivity(intent);
    }

    /**
     * 小提示对话框
     */
    final void confirmDeleteFriend() {
        if (!AppUtils.checkNotExperience(this)) {
            return;
        }

        // The message includes profile.name, and DoctorPageDeleteDoctorListener receives the
        // dialog's button result.
        DialogHelper.showTwoButtonDialog(this, 0, "是否删除与" + profile.name + "的好友关系？绑定好友删除后，您不会再收到该医生的沟通消息", "取消", "确定", new DoctorPageDeleteDoctorListener(this));
    }


    /**
     * 打开聊天
     */
    private void openChat() {
        // When this page was opened from a doctor chat, finishing it returns to that chat instead
        // of stacking a second one.
        if (isFromDoctorChat) {
            finish();
            return;
        }

        //检查是否是体验版
        if (!AppUtils.checkNotExperience(this)) {
            return;
        }

        Intent intent = new Intent(this, DoctorChatActivity.class);

        //拼装Conversation
        String threadId = UserSession.getInstance().getUser().hkId;
        // The thread id is the current user's hkId, and the sender id puts doc_ before the doctor
        // id; for example, doctorId 57 gives doc_57.
        String sendId = "doc_" + doctorId;

        Conversation conversation = new Conversation(threadId, sendId, "", "", 0L);
        intent.putExtra("EXTRA_DATA", conversation);
        intent.putExtra("EXTRA_IS_FROM_DOCTOR_DETAIL_ACTIVITY", true);
        startActivity(intent);
    }

    /**
     * 显示分享弹出层
     */
    final void showSharePopup() {
        if (!AppUtils.checkNotExperience(this)) {
            return;
        }


        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setImgUrl(profile.photoUrl);    //设置分享的图片icon

        //设置分享的URl
        String shareUrl = profile.shareUrl;
        // profile.shareUrl is used as both the share URL and the link URL, so it is empty until
        // the profile has been filled.
        shareInfo.setShareUrl(shareUrl);
        shareInfo.setLinkUrl(shareUrl);

        shareInfo.setId(doctorId);

        // The platform list, data type and local share type are fixed values passed to
        // SharePopupWindow.
        shareInfo.setSharePlatforms(new int[]{5, 1, 2, 4});
        shareInfo.setShareDataType(123);
        shareInfo.setLoaclShareType(5);

        SharePopupWindow sharePopup = new SharePopupWindow(this, shareInfo);
        // view_share_mask is handed to the popup as its mask view, and the popup is shown at the
        // bottom of the decor view.
        sharePopup.setMaskViews(new View[]{view_share_mask});
        sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        sharePopup.setOnShareListener(new DoctorPageShareListener(this));
    }

    /**
     * 文章
     */
    static class ArticleData {
        /**
         * Starts as an empty list with hasMore true. refreshBaseInfo treats null and empty the
         * same way, and reads hasMore only when at least two articles exist.
         */
        List<ArticleItem> articles = new ArrayList<>();
        boolean hasMore = true;

        static class ArticleItem {
            String title = "",
                    readCount = "",
                    articleId = "";

            int activityType = 0;

            /**
             * In openArticle, isWebPage decides between opening webUrl in CommonWebActivity and
             * opening articleId with activityType in DiscoverDetailActivity.
             */
            boolean isWebPage = false;
            String webUrl = "";

            public ArticleItem(String _title, String _readCount, String _articleId,int _activityType,boolean _isWebPage,String _webUrl) {
                title = _title;
                readCount = _readCount;
                articleId = _articleId;
                activityType = _activityType;
                isWebPage = _isWebPage;
                webUrl = _webUrl;
            }
        }
    }

    /**
     * 专长
     */
    class SpecialtyData {
        /**
         * Passed to the specialty editor and compared, in order, against its result. Null and
         * empty both count as having no specialties.
         */
        ArrayList<String> specialtyNames = new ArrayList<>();
    }

    /**
     * 个人简介页面数据
     */
    class IntroData {
        String introText = "";
        /**
         * The intro arrow click flips this before toggleIntroExpanded reads it.
         */
        boolean isExpanded = false;
    }

    /**
     * 医生主页
     */
    class DoctorProfile {
        /**
         * Read by refreshBaseInfo, confirmDeleteFriend and showSharePopup. The empty defaults let
         * the page render before the profile arrives.
         */
        String photoUrl = "";
        String name = "";
        String professional = "", department = "", hospital = "", tip = "";
        int status = 0;
        String doctorTag = "";
        String shareUrl = "";

        boolean isAuthenticated = false;
        String groupRoleInfo = "", accId = "";
        int sex = 0;
    }

    class AppraiseItem {
        String photoUrl = "";
        int sex = 0;
        String maskedName = "";
        String content = "";
        String time = "";

        int replyCount = 0;
        String replyContent = "";

        public AppraiseItem(String _photoUrl, int _score, String _name, String _content, String _time, int _replyCount, String _replyContent) {
            photoUrl = _photoUrl;
            sex = _score;

            maskedName = _name;
            content = _content;
            time = _time;

            replyCount = _replyCount;
            replyContent = _replyContent;

            // A non-empty name keeps its first character and replaces each remaining character
            // with an asterisk, so Zhang becomes Z**** and a one-letter name stays as it is. A
            // null or empty name is stored unchanged.
            if (!TextUtils.isEmpty(_name)) {
                String _maskedName = _name.substring(0, 1);
                for (int i = 0; i < _name.length() - 1; i++) {
                    _maskedName += "*";
                }

                maskedName = _maskedName;
            }
        }
    }


    /***********************************************************   适配器  ******************************************************************/

    /**
     * 评论区域适配器
     */
    private BaseAdapter adapter = new DoctorPageAppraiseAdapter(this);


    /**
     * 基本信息
     */
    class BaseInfoHolder {
        @Bind(R.id.text_name)
        TextView text_name;
        @Bind(R.id.image_photo)
        ImageView image_photo;
        @Bind(R.id.btn_qrcode)
        View btn_qrcode;
        @Bind(R.id.text_tip)
        TextView text_tip;
        @Bind(R.id.text_professional)
        TextView text_professional;
        @Bind(R.id.image_photo_bg_white)
        View image_photo_bg_white;
        @Bind(R.id.btn_base_bottom_fun)
        TextView btn_base_bottom_fun;
        @Bind(R.id.text_department_hospital)
        TextView text_department_hospital;
        @Bind(R.id.image_authentication)
        ImageView image_authentication;

        /**
         * Binding needs every id above inside the given view; onCreate passes the inflated
         * basic-information layout.
         */
        public BaseInfoHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 简介
     */
    class IntroHolder {
        @Bind(R.id.rl_container)
        RelativeLayout rl_container;
        @Bind(R.id.text_intro_content)
        TextView text_intro_content;
        @Bind(R.id.btn_edit_intro)
        View btn_edit_intro;
        @Bind(R.id.btn_intro_more)
        ImageView btn_intro_more;

        /**
         * Bound to the introduction layout inflated in onCreate.
         */
        public IntroHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 专长
     */
    class SpecialHolder {
        @Bind(R.id.btn_edit_special)
        View btn_edit_special;
        @Bind(R.id.btn_add_special)
        View btn_add_special;
        @Bind(R.id.text_no_special)
        View text_no_special;
        @Bind(R.id.lable_group_special)
        LableViewGroup lable_group_special;

        /**
         * Bound to the specialties layout inflated in onCreate.
         */
        public SpecialHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 文章
     */
    class ArticleHolder {
        @Bind(R.id.btn_article_more)
        View btn_article_more;

        @Bind(R.id.rl_article_one)
        View rl_article_one;
        @Bind(R.id.text_article_one_title)
        TextView text_article_one_title;
        @Bind(R.id.text_article_one_read_count)
        TextView text_article_one_read_count;

        @Bind(R.id.rl_article_two)
        View rl_article_two;
        @Bind(R.id.text_article_two_title)
        TextView text_article_two_title;
        @Bind(R.id.text_article_two_read_count)
        TextView text_article_two_read_count;

        @Bind(R.id.btn_upload_article)
        View btn_upload_article;

        @Bind(R.id.text_no_article)
        View text_no_article;

        /**
         * Bound to the article layout inflated in onCreate.
         */
        public ArticleHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 评论
     */
    class AppraiseHolder {
        @Bind(R.id.image_photo)
        ImageView image_photo;
        @Bind(R.id.text_name)
        TextView text_name;

        @Bind(R.id.text_evaluate_time)
        TextView text_evaluate_time;
        @Bind(R.id.ratingBar)
        RatingBarView ratingBar;

        @Bind(R.id.text_evaluate_content)
        TextView text_evaluate_content;

        /**
         * Every id above must exist in the view passed in, or binding fails.
         */
        public AppraiseHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Ids with no case here are ignored.
        switch (view.getId()) {
            case R.id.btn_edit_intro://编辑简介
                DataReportManager.getInstance().reportAction("yk4701B1");
                if (!AppUtils.checkNotExperience(this)) {
                    return;
                }

                ActivityUtils.startActivityForResult(this, PersonalIntroductionActivity.class, "EXTRA_KEY_PERSONAL_INTRODUCTION", intro.introText, editIntroRequestCode);
                break;
            // Flips the flag and puts the full text back, then toggleIntroExpanded applies the new
            // line limit and arrow.
            case R.id.btn_intro_more: //折叠展开简介
                intro.isExpanded = !intro.isExpanded;
                introHolder.text_intro_content.setText(intro.introText);
                toggleIntroExpanded();
                break;
            case R.id.btn_edit_special: //编辑专长
                DataReportManager.getInstance().reportAction("yk4701B3");
                openSpecialtyEditor(false);
                break;

            case R.id.btn_add_special:  //添加专长
                DataReportManager.getInstance().reportAction("yk4701B2");
                openSpecialtyEditor(true);
                break;

            // The more button and the upload button both open the article list; the reported code
            // depends on isSelf.
            case R.id.btn_article_more:     //更多文章
            case R.id.btn_upload_article:
                DataReportManager.getInstance().reportAction(isSelf ? "yk4701B4" : "yk4702B3");
                openArticleList();
                break;
            // Each row click passes an index, and refreshBaseInfo shows a row only when that many
            // articles exist.
            case R.id.rl_article_one:   //文章一
                openArticle(0);
                break;
            case R.id.rl_article_two:
                openArticle(1);
                break;
            // Runs both requests again and resets the top bar through loadData.
            case R.id.btn_refresh:
                loadData();
                break;

            case R.id.btn_base_bottom_fun: //否底部功能按钮
                // Friends open the chat and others go to the validation-message screen, matching
                // the label set in refreshBaseInfo.
                if (isFriend) {
                    openChat();
                } else {
                    sendValidateMessage();
                }
                break;
            case R.id.btn_add_friend_blue:
                sendValidateMessage();
                break;
            case R.id.top_right:
                DataReportManager.getInstance().reportAction(isSelf ? "yk4701B6" : "yk4702B4");
                showSharePopup();
                break;
            case R.id.btn_appraise_more: //查看所有评论
                // Opens the appraisal list with no extras; the button only gets this listener on
                // the user's own page.
                ActivityUtils.startActivity(this, PatientEvaluateActivity.class, null);
                break;
        }
    }

    /**
     * 打开专长编辑器
     */
    private void openSpecialtyEditor(boolean isAdd) {
        if (!AppUtils.checkNotExperience(this)) {
            return;
        }

        Intent intent = new Intent(this, Studio_LableCompileActivity.class);
        intent.putStringArrayListExtra("STUDIO_LABLE_CEDE", specialty.specialtyNames);
        intent.putExtra("STUDIO_LABLE_SERVICE", false);
        // The add and edit request codes lead to different change checks in onActivityResult.
        startActivityForResult(intent, isAdd ? addSpecialRequestCode : editSpecialRequestCode);
    }

    /**
     * 打开文章列表
     */
    private void openArticleList() {
        Intent intent = new Intent(this, ArticleListActivity.class);
        intent.putExtra("EXTRA_KEY_ID", doctorId);
        intent.putExtra("EXTRA_KEY_ISMYPAGE", isSelf);
        startActivity(intent);
    }

    /**
     * 文章
     */
    private void openArticle(int _index) {
        Intent intent;
        DataReportManager.getInstance().reportAction(isSelf ? "yk4701B5" : "yk4702B4");

        // _index is 0 or 1 from the row clicks, so article.articles must hold at least _index + 1
        // items.
        if(true==article.articles.get(_index).isWebPage){
            intent = new Intent(this,CommonWebActivity.class);
            intent.putExtra("EXTRA_DATA" , article.articles.get(_index).webUrl);
        }
        else{
            intent = new Intent(this, DiscoverDetailActivity.class);
            intent.putExtra("ID", article.articles.get(_index).articleId);
            intent.putExtra("ACTIVITY_TYPE", article.articles.get(_index).activityType);
        }

        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the three request codes with RESULT_OK are handled; any other result changes
        // nothing.
        switch (requestCode) {
            case editSpecialRequestCode:
            case addSpecialRequestCode:
                if (resultCode == RESULT_OK) {
                    final ArrayList<String> result = data.getStringArrayListExtra("STUDIO_LABLE_CEDE");
                    // A null list from the editor leaves the specialties untouched.
                    if (result == null)
                        return;

                    //判断是否有修改
                    boolean isChanged = false;
                    // After an add, any non-empty result counts as a change. After an edit, a
                    // change is a different size or a different string at the same position: [A,
                    // B] to [B, A] is changed, and [A, B] to [A, B] is not.
                    if (requestCode == addSpecialRequestCode) {
                        isChanged = result.size() > 0;
                    } else {
                        if (specialty.specialtyNames.size() == result.size()) { //判断数量
                            for (int i = 0; i < specialty.specialtyNames.size(); i++) { //遍历判断数据是否相同
                                if (!specialty.specialtyNames.get(i).equals(result.get(i))) {
                                    isChanged = true;
                                    break;
                                }
                            }
                        } else {
                            isChanged = true;
                        }
                    }

                    if (isChanged) {
                        // The save result is observed on the main thread and handled by
                        // DoctorPageExpertiseSaveCallback with the new list, and the subscription
                        // is added to subscriptions.
                        HttpUtils.showLoading(this);
                        subscriptions.add(
                                new DoctorPageExpertiseSaveRequest(this, this, result)
                                        .asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new DoctorPageExpertiseSaveCallback(this, result))
                        );
                    }
                }
                break;
            case editIntroRequestCode:
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("EXTRA_KEY_PERSONAL_INTRODUCTION");

                    // Only a non-empty text that differs from the current one is saved, so an
                    // introduction cannot be cleared from here.
                    if (!StringUtils2.isEmpty(result) && !result.equals(intro.introText)) { //有修改的时候才提交
                        HttpUtils.showLoading(this);

                        // DoctorPageDescribeSaveCallback receives the new text and handles the
                        // save result on the main thread.
                        subscriptions.add(
                                new DoctorPageDescribeSaveRequest(this, this, result)
                                        .asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new DoctorPageDescribeSaveCallback(this, result))
                        );
                    }
                }
                break;
        }
    }
}
