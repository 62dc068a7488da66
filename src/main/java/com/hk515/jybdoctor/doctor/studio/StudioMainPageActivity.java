/*
 * Shows one studio's home page: a banner, a chat-group or member-group header, and a two-page
 * pager for the introduction and member fragments. onCreate reads the studio id and creator flag,
 * starts the detail request (result code 1001 to handler) and wires the views. The
 * studio-dependent parts (setupPages, updateChatGroupView, share data) read the loaded studio
 * field, so they need that response first. The creator can replace the banner by camera or album,
 * with rotation done on a worker thread, then crop and upload. finish reports edits back through
 * the result intent.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.doctor.group.DoctorGroupChatActivity;
import com.hk515.jybdoctor.doctor.group.GroupApi;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.hk515.jybdoctor.entity.Studio;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.helper.ImagePicker;
import com.hk515.jybdoctor.views.BaseViewPager;
import com.hk515.jybdoctor.views.MyRadioGroup;
import com.hk515.jybdoctor.views.SharePopupWindow;
import com.hk515.jybdoctor.views.draptoplayout.DragTopLayout;
import com.hk515.util.ActivityUtils;
import com.hk515.util.Base64Utils;
import com.hk515.util.ImageUtils;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.LocalBroadcastUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * 工作室主页 activity,
 * <p/>
 * <ul>param:
 * <li>EXTRA_KEY_STUDIO_ID @see {@link #getIntent()} 工作室id string </li>
 * <li>EXTRA_KEY_IS_STUDIO_CREATOR @see{@link #getIntent()} 创建者的工作室为true boolean</li>
 * </ul>
 */
public class StudioMainPageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, DragTopLayout.PanelListener {

    private BaseViewPager viewPager;
    private DragTopLayout dragLayout;

    private RelativeLayout chatGroupLayout;
    private RelativeLayout memberGroupLayout;
    private ImageView chatGroupIcon;

    private TextView chatGroupText;
    private TextView chatGroupCount;
    private TextView memberGroupCount;
    /**
     * Shown and hidden together with chatGroupLayout by updateChatGroupView.
     */
    private View dividerLine; //圈子和群中间的分隔此

    private View detailLayout;//详情主体view
    private View toolbarView;//工具栏

    private StudioIntroduceFragment introduceFragment;

    private StudioMemberFragment memberFragment;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    /**
     * Camera output file; onActivityResult case 151 reads its path when the capture succeeds.
     */
    File photoFile;
    String studioId;
    /**
     * 是否是属于我创建的工作室
     */
    private boolean isCreator;

    Studio studio;

    /**
     * Target tab index; it is compared with currentPage so the pager is only moved when the tab
     * actually changes.
     */
    private int pageIndex;

    ImageView bannerImage;
    private MyRadioGroup tabGroup;
    private RadioButton rbIntroduce, rbMember;

    private final int requestCodeStudioEdit = 8002;
    private final int requestCodeCamera = 701;
    private final int requestCodeAlbum = 702;
    ChatRoom chatRoom = null;
    /**
     * Item order is the order shown in the banner source dialog built in onClick.
     */
    private final String[] photoOptions = new String[]{"拍照", "从相册选取", "使用默认图片"};
    /**
     * Crop output Uri saved by cropPhoto, used when the crop result carries no data Uri.
     */
    private Uri photoUri = null;

    /**
     * Checked in onStart; when true, the page re-runs its setup and the detail request.
     */
    boolean needsReload = false;
    /**
     * Set when a result code of 338 arrives, so finish asks the caller to reload.
     */
    private boolean studioEdited = false;

    /**
     * Index 0 is the introduction fragment and index 1 the member fragment, matching the two radio
     * buttons and the switch in onPageSelected.
     */
    private ArrayList<BaseIndexStudioFragment> pages = new ArrayList<>();
    private int currentPage = 0;

    private SharePopupWindow shareDialog = null;
    /**
     * homePicUrl is the banner URL to upload, and savedHomePicUrl is the value loaded from the
     * server. finish compares the two to detect a banner change.
     */
    String homePicUrl;
    private String savedHomePicUrl;

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_main_layout);
        setHandler(handler);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Both extras are read before the detail request, because the request uses studioId and
        // the title and page name depend on isCreator.
        studioId = getIntent().getStringExtra("EXTRA_KEY_STUDIO_ID");
        isCreator = getIntent().getBooleanExtra("EXTRA_KEY_IS_STUDIO_CREATOR", false);
        if (isCreator) {
            setPageName("yk2704");
        }else{
            setPageName("yk2705");
        }

        requestStudioDetail();

        initShareAndTitle();

        // The receiver lets other screens ask this page to refresh. onDestroy unregisters it.
        LocalBroadcastUtils.register(updateReceiver, new String[]{"ACTIION_UPDATE_STUDIO_MAINPAGE_UI"});
    }

    /**
     * Shows a loading indicator and queries the studio. The reply reaches handler as message 1001.
     */
    private void requestStudioDetail() {
        HttpUtils.showLoading(this);
        StudioRequests.queryStudioInfo(this, handler, 1001, studioId);
    }

    /**
     * 初始化分享和标题的逻辑
     */
    private void initShareAndTitle() {
        // The creator gets a fixed title here. Visitors get the room name later in setupPages,
        // once the studio is known.
        if (isCreator) {
            topBar.setTitle("我的工作室主页");
        }
        topBar.setRightText("分享", this).setRightVisible(true);
        // Runs again on every reload, so views are looked up again and listeners attached again
        // each time.
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (needsReload) {
            reloadStudio();
        }
    }

    /**
     * Goes back to the introduction tab without animation, then fetches the studio again.
     */
    private void reloadStudio() {
        initShareAndTitle();
        pageIndex = 0;
        if (pageIndex != currentPage) {
            viewPager.setCurrentItem(pageIndex, false);
        }

        requestStudioDetail();
    }

    private void initViews() {
        detailLayout = findViewById(R.id.home_news_detail_main_rl);
        toolbarView = findViewById(R.id.tobar);
        bannerImage = (ImageView) findViewById(R.id.iv_banner);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;
        ViewGroup.LayoutParams params = bannerImage.getLayoutParams();
        // The banner keeps a 375:160 aspect ratio over the screen width. With integer division, a
        // 1080-pixel screen gives 1080*160/375 = 460 pixels.
        params.height = (deviceWidth * 160) / 375;

        tabGroup = (MyRadioGroup) findViewById(R.id.rg_tab);
        rbIntroduce = (RadioButton) findViewById(R.id.rb_introduce);
        rbMember = (RadioButton) findViewById(R.id.rb_member);

        rbIntroduce.setOnClickListener(this);
        rbMember.setOnClickListener(this);

        viewPager = (BaseViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        dragLayout = (DragTopLayout) findViewById(R.id.dtDragLayout);

        chatGroupLayout = (RelativeLayout) findViewById(R.id.rl_studio_chat_group);
        memberGroupLayout = (RelativeLayout) findViewById(R.id.rl_studio_member_group);
        chatGroupIcon = (ImageView) findViewById(R.id.iv_studio_chat_group);
        chatGroupText = (TextView) findViewById(R.id.tv_studio_chat_group);
        chatGroupCount = (TextView) findViewById(R.id.tv_studio_chat_group_count);
        memberGroupCount = (TextView) findViewById(R.id.tv_studio_member_group_count);
        dividerLine = findViewById(R.id.view_line);


        chatGroupLayout.setOnClickListener(this);
        memberGroupLayout.setOnClickListener(this);

        dragLayout.setPanelListener(this);
    }

    /**
     * Needs studio to be loaded. Each call builds new fragments, appends them to pages, and sets a
     * fresh adapter on the pager.
     */
    final void setupPages() {
        if (!isCreator) {
            topBar.setTitle(studio.roomName + "主页");
        }

        // Both URLs start equal; only a banner change makes them differ, which finish then
        // reports.
        savedHomePicUrl = studio.getHomePagePicUrl();
        homePicUrl = studio.getHomePagePicUrl();

        ImageLoaderHelper.displayImage2(studio.getHomePagePicUrl(), bannerImage, R.drawable.icon_studio_default_banner);

        introduceFragment = new StudioIntroduceFragment(studioId);
        memberFragment = new StudioMemberFragment(studioId);
        if (isCreator) {
            // Only the creator gets a banner click listener, so only the creator reaches the photo
            // source dialog.
            bannerImage.setOnClickListener(this);
        }
        introduceFragment.requestStudioInfo();

        updateChatGroupView();
        rbIntroduce.setChecked(true);
        Bundle bundle = new Bundle();
        // Only the introduction fragment gets the studio as an argument, after the creator flag
        // has been stored on it.
        studio.setIsMyCreateStudio(isCreator);
        bundle.putSerializable("studio", studio);
        introduceFragment.setArguments(bundle);
        pages.add(introduceFragment);
        pages.add(memberFragment);
        viewPager.setAdapter(new StudioPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * Status 0 shows an "open group" prompt, but only to the creator. Status 1 shows the group as
     * a blue button with its member count, and status 2 hides the row and divider. For any other
     * combination, such as status 0 for a visitor, the current visibility is left unchanged.
     */
    final void updateChatGroupView() {
        if ((studio.getFansGroupStatus() == 0) && isCreator) {
            chatGroupLayout.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            chatGroupLayout.setBackgroundDrawable(null);
            chatGroupText.setText("开启工作室交流群");
            chatGroupText.setTextColor(ResourceUtils.getColor(R.color.text_main));
            chatGroupCount.setVisibility(View.GONE);
            chatGroupIcon.setImageResource(R.drawable.icon_studio_chat_group_unstart);
        } else if (studio.getFansGroupStatus() == 1) {
            chatGroupLayout.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            chatGroupLayout.setBackgroundResource(R.drawable.selector_btn_long_solid_blue_bg);
            chatGroupCount.setVisibility(View.VISIBLE);

            // Falls back to the room name when the group name is empty or the literal text "null".
            chatGroupText.setText((TextUtils.isEmpty(studio.getFansGroupName()) || studio.getFansGroupName().equals("null"))
                    ? studio.roomName : studio.getFansGroupName());
            chatGroupText.setTextColor(ResourceUtils.getColor(R.color.white));
            // A member count of 12 is shown as "(12)".
            chatGroupCount.setText("(" + String.valueOf(studio.getFansGroupMemberCount()) + ")");
            chatGroupIcon.setImageResource(R.drawable.icon_studio_chat_group_tag);
        } else if (studio.getFansGroupStatus() == 2) {
            chatGroupLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPanelStateChanged(DragTopLayout.PanelState panelState) {

    }

    @Override
    public void onSlide(float v) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the page that is already current does nothing. A change swaps the header row:
        // tab 0 shows the chat group, and tab 1 shows the member group, but only to joined users,
        // and loads members.
        if (position != currentPage) {
            switch (position) {
                case 0:
                    rbIntroduce.setChecked(true);
                    updateChatGroupView();
                    memberGroupLayout.setVisibility(View.GONE);
                    break;

                case 1:
                    rbMember.setChecked(true);
                    chatGroupLayout.setVisibility(View.GONE);
                    memberFragment.loadMembers();
                    memberGroupCount.setText("(" + studio.membersCount + ")");
                    memberGroupLayout.setVisibility(studio.isJoined ? View.VISIBLE : View.GONE);
                    break;

                default:
                    break;
            }

            // The old page is told it is hidden before currentPage is overwritten. Otherwise
            // onInvisible would go to the new page.
            pages.get(currentPage).onInvisible(1);
            currentPage = position;
            // This local shadows the field, so the field is read through this.currentPage.
            BaseIndexStudioFragment currentPage = pages.get(this.currentPage);
            currentPage.onVisible(1);
            currentPage.refresh();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * 按照拍照角度旋转并保存图片，然后通知上传
     */
    class PhotoRotateTask implements Runnable {
        /**
         * Full path of the captured photo; the file is rotated in place when needed.
         */
        private String path;

        public PhotoRotateTask(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            // Runs on a background thread. A photo whose EXIF rotation is 0 or not a right angle
            // skips straight to message 4104.
            int rotate = ImageUtils.readExifRotation(path);
            if (rotate == 90 || rotate == 180 || rotate == 270) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotate);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode only fills outWidth and outHeight. The second decodes the full
                // image, and those sizes then bound createBitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);

                Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, options.outWidth, options.outHeight, matrix, true);
                // Overwrites the original file at quality 30. An empty return means the save
                // failed, and the error is shown on the UI thread.
                String pre = ImageUtils.saveBitmap(rotateBitmap, path, 30);
                if (StringUtils2.isEmpty(pre)) {
                    runOnUiThread(new PhotoErrorRunnable(this));
                } else {
                    // Message 4104 goes to handler after 300 ms in both the rotated and unrotated
                    // cases.
                    handler.sendEmptyMessageDelayed(4104, 300);
                }
            } else {
                handler.sendEmptyMessageDelayed(4104, 300);
            }
        }
    }

    /**
     * Stores the new URL on the studio first, then sends the modify request. The flag picks result
     * code 1004 or 1003, so the handler can tell the two callers apart.
     */
    void uploadHomePicUrl(boolean flag) {
        studio.setHomePagePicUrl(homePicUrl);
        StudioRequests.modifyStudioInfo(StudioMainPageActivity.this, handler, flag ? 1004 : 1003, studio.roomHkId, homePicUrl, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_right:
                DataReportManager.getInstance().reportAction(isCreator ? "yk2704B5" : "yk2705B1");
                showShareDialog();
                break;
            case R.id.iv_banner:
                // Experience accounts stop here before the source dialog appears.
                if(!AppUtils.checkNotExperience(this))//不是体验帐号才能修改图片
                {
                    return;
                }
                DialogHelper.showItemListDialog(this, "", photoOptions, new ImageSourceListener(this));
                break;
            case R.id.rb_introduce:
                DataReportManager.getInstance().reportAction("yk2704B1");
                // Tab taps only move the pager. onPageSelected then updates the header, the
                // visibility state and the fragments.
                pageIndex = 0;
                if (pageIndex != currentPage) {
                    viewPager.setCurrentItem(pageIndex, false);
                }
                break;
            case R.id.rb_member:
                pageIndex = 1;
                if (pageIndex != currentPage) {
                    viewPager.setCurrentItem(pageIndex, false);
                }
                break;
            case R.id.rl_studio_chat_group:
                DataReportManager.getInstance().reportAction("yk2704B3");
                onChatGroupClick();
                break;
            case R.id.rl_studio_member_group:
                // The toast code is 21478 when the studio has not loaded, and 21479 when it has
                // loaded but the user is not logged in.
                if (UserSession.getInstance().isLogin() && studio != null) {
                    DataReportManager.getInstance().reportAction("yk2704B4");
                    ActivityUtils.startActivity(this, StudioChatActivity.class, "EXTRA_DATA",
                            new Conversation(UserSession.getInstance().getUser().hkId, "room_" + studio.roomHkId, "room_" + studio.roomHkId, "", 0L));
                } else {
                    ToastUtils.show("抱歉，参数错误 error:" + (studio == null ? "21478" : "21479"));
                }
                break;

            default:
                break;
        }
    }

    /**
     * 聊天群点击 的交互逻辑
     */

    private void onChatGroupClick() {
        // Creators open the fans group when it is active (status 1), and otherwise are asked to
        // create it. Visitors need a fans group id, doctor authentication, an active group, and
        // either membership or a free place before joining.
        if (isCreator) {//创建人
            if(!AppUtils.checkNotExperience(this)){
                return;
            }
            if (studio.getFansGroupStatus() == 1) {
                if (UserSession.getInstance().isLogin()) {
                    ActivityUtils.startActivity(this, DoctorGroupChatActivity.class, "EXTRA_DATA",
                            new Conversation(UserSession.getInstance().getUser().hkId, "room_" + studio.getFansGroupHkId(), "room_" + studio.getFansGroupHkId(), "", 0L));
                } else {
                    ToastUtils.show("用户参数错误");
                }
            } else {
                DialogHelper.showConfirmDialog(this, 0, "开启后，将为您自动创建医生工作室专属交流群，扩大您的影响力", new CreateFansGroupListener(this));
            }
        } else {//非创建人
            if(!AppUtils.checkNotExperience(this)){
                return;
            }
            if (StringUtils2.isEmpty(studio.getFansGroupHkId())) {
                ToastUtils.show("粉丝群相关信息没给到");
            } else {
                if (AppUtils.checkDoctorAuth(StudioMainPageActivity.this, false)) {
                    if (studio.getFansGroupStatus() == 1) {
                        if (studio.isFansGroupMember()) {
                            if (UserSession.getInstance().isLogin()) {
                                ActivityUtils.startActivity(this, DoctorGroupChatActivity.class, "EXTRA_DATA",
                                        new Conversation(UserSession.getInstance().getUser().hkId, "room_" + studio.getFansGroupHkId(), "room_" + studio.getFansGroupHkId(), "", 0L));
                            } else {
                                ToastUtils.show("用户信息错误");
                            }
                        } else {
                            // A remaining join limit of zero or less blocks the join dialog.
                            if (studio.getFansGroupLeftJoinLimit() <= 0) {
                                ToastUtils.show("该群成员已达上限，暂时不能加入");
                            } else {
                                DialogHelper.showConfirmDialog(this, 0, "加入交流群可直接与工作室医生交流哦~", new JoinFansGroupListener(this));
                            }
                        }
                    } else {
                        ToastUtils.show("粉丝群未开启");
                    }
                }
            }
        }
    }

    /**
     * Marks the fans group active locally and redraws the header without asking the server again.
     */
    final void onFansGroupOpened() {
        studio.setFansGroupStatus(1);
        updateChatGroupView();
    }

    /**
     * 开启分享功能
     */
    private void showShareDialog() {
        ShareInfo shareInfo = buildShareInfo();
        // buildShareInfo returns null until the studio has loaded, so sharing before then only
        // shows a failure toast.
        if (shareInfo == null) {
            ToastUtils.show(R.string.share_fail);
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        shareDialog = new SharePopupWindow(this, shareInfo);
        shareDialog.setMaskViews(new View[]{detailLayout});
        shareDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取分享的数据信息
     */
    public ShareInfo buildShareInfo() {
        // The creator shares the intro text currently held by the introduction fragment, which may
        // include unsaved edits. Visitors share the loaded studio intro. Both the share URL and
        // the link URL use studio.shareUrl.
        ShareInfo shareInfo = null;
        if (studio != null) {
            shareInfo = new ShareInfo();
            if (isCreator) {
                shareInfo.setContent(introduceFragment.getIntroText());
            } else {
                shareInfo.setContent(studio.intro);
            }
            shareInfo.setId(studioId);
            shareInfo.setTitle(studio.roomName);
            shareInfo.setShareUrl(studio.shareUrl);
            shareInfo.setLinkUrl(studio.shareUrl);
            shareInfo.setType(6);
            shareInfo.setShareDataType(122);
            shareInfo.setShareStudioOwnerId(studio.roomOwnerHkId);
        }
        return shareInfo;
    }

    private class StudioPagerAdapter extends FragmentPagerAdapter {

        public StudioPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int postion) {
            return pages.get(postion);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        /**
         * Leaving this empty keeps every fragment in pages alive, so page state survives swiping
         * between the two tabs.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面，保留已创建的 Fragment
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    @Override
    protected void onDestroy() {
        // ShareSDK is stopped before the base teardown, and the update receiver is released after
        // it.
        ShareSDK.stopSDK(this);
        super.onDestroy();
        LocalBroadcastUtils.unregister(updateReceiver);
    }

    @Override
    public void finish() {
        // A creator with a loaded studio returns RESULT_OK with the reload flag when any of these
        // differ: the intro text, the label object (the fragment's label object is compared with
        // the studio's using !=), or the banner URL, or when an edit result arrived.
        if (isCreator && studio != null && (!studio.intro.equals(introduceFragment.getIntroText()) || studio.getGoodAtLables() != introduceFragment.getSpecialLables()
                || !homePicUrl.equals(savedHomePicUrl) || studioEdited)) {
            Intent intent = getIntent();
            intent.putExtra("EXTRA_KEY_IS_STUDIO_NEED_RELOAD", true);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Rotation and saving run off the main thread behind a loading dialog.
            case 151:
                // A failed or cancelled capture returns early, which also skips the 338 check
                // below.
                if (photoFile != null && resultCode == RESULT_OK) {
                    String path = photoFile.getPath();
                    if (!StringUtils2.isEmpty(path)) {
                        HttpUtils.showLoading(this, "正在处理，请稍后");
                        Thread thread = new Thread(new PhotoRotateTask(path));
                        thread.start();
                    }
                } else {
                    return;
                }
                break;
            // The gallery pick is passed on to cropping. The cropped result comes back as request
            // 4101.
            case 4100://图库取图片
                if (data != null) {
                    cropPhoto(data.getData());
                } else {
                    return;
                }
                break;
            case 4101://返回裁剪的图片
                try {
                    if (data != null) {
                        Uri uri = data.getData();
                        // If the crop result has no data Uri, the output Uri saved by cropPhoto is
                        // used instead.
                        if (uri == null) {
                            uri = photoUri;
                        }
                        String photoPath = uri.getPath();
                        FileInputStream stream = new FileInputStream(photoPath);
                        Bitmap bitmap;
                        // The stream is closed even when decoding throws. The exception then
                        // reaches the outer catch, which shows the failure toast.
                        try {
                            bitmap = BitmapFactory.decodeStream(stream);
                        } finally {
                            stream.close();
                        }
                        String base64StringImage = Base64Utils.encodeBitmapToBase64(bitmap);
                        LogUtils.error("" + base64StringImage.length());
                        // The Base64 image is uploaded. The reply reaches handler as message 4102.
                        GroupApi.uploadImage(this, handler, 4102, base64StringImage);
                    } else {
                        ToastUtils.show("操作失败，请稍后重试。");
                    }
                } catch (Exception e) {
                    ToastUtils.show("操作失败，请稍后重试。");
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // A result code of 338 from any request marks the studio as edited and closes the page, so
        // finish sets the reload result.
        if (338 == resultCode) {
            studioEdited = true;
            finish();
        }
    }

    /**
     * Crops to 600x256 and stores the returned output Uri in photoUri for the 4101 fallback.
     */
    void cropPhoto(Uri colorUri) {
        // 裁剪图片意图
        photoUri = ImagePicker.cropImageWithSize(this, colorUri, 4101, 600, 256, 600, 256);
    }

    public DragTopLayout getDragLayout() {
        return dragLayout;
    }

    /**
     * Created with the instance, before onCreate, so the receiver registered and the handler given
     * to setHandler in onCreate already exist.
     */
    BroadcastReceiver updateReceiver = new NeedRequestReceiver(this);

    Handler handler = new StudioMainPageHandler(this);

}
