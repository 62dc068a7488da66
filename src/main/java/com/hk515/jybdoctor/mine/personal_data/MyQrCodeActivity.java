/*
 * Shows the logged-in doctor's business card (avatar, name, hospital, department, doctor number)
 * and loads a QR image from user.qrCode through ImageLoader with a QrCodeImageListener. Button
 * taps go through onClick to share dialogs, to saving the card as a PNG, or to copying the doctor
 * number. The share dialog listeners call back into requestShare, which fetches share settings
 * with CardShareSettingRequest unless a non-cached syncShare is already held. buildAndShare then
 * picks the content and the channel. qrLoaded and syncShare are package-visible fields that this
 * class only reads.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.ShareHelper;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.datareport.ReportHelper;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.hk515.jybdoctor.entity.SyncShare;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.Base64Util;
import com.hk515.jybdoctor.helper.BitmapFiles;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.views.CircleImageView;
import com.hk515.util.ImageUtils;
import com.hk515.util.IntentUtils;
import com.hk515.util.StorageUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import rx.android.schedulers.AndroidSchedulers;

public class MyQrCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The view captured into the saved PNG, so everything inside this layout ends up in the image,
     * not just the QR code.
     */
    private View saveLayout;

    private CircleImageView doctorHeadView;
    private TextView doctorNameView;
    private TextView hospitalView;
    private TextView departmentView;
    private TextView doctorCodeView;

    TextView tipsView;
    ImageView qrCodeView;

    private ClipboardManager clipboardManager;

    /**
     * The same array labels both the patient and the doctor share dialogs, so reordering it
     * changes which position each label takes in both lists.
     */
    private String[] shareOptions = {"短信", "微信好友", "朋友圈"};

    /**
     * Starts false; while false, the save button shows a failure toast instead of writing a file.
     */
    boolean qrLoaded;

    /**
     * Captured once when the activity is built; the methods below read the user from UserSession
     * again rather than from this field.
     */
    User user = UserSession.getInstance().getUser();

    /**
     * Null means no share settings are held yet; requestShare also refetches when the held value
     * has isFromCache set.
     */
    SyncShare syncShare = null;

    private final String cacheKey = "qr_code_share_cache_key";

    //region Android life cycle methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_two_dimension_code);
        // handler is a field initializer, so it already exists when onCreate passes it on even
        // though it is declared further down.
        setHandler(handler);
        setPageName("yk4111");
        showDoctorInfo();
    }

    private Handler handler = new Handler();

    //endregion

    public void showDoctorInfo() {
        topBar.setTitle("我的名片").setRightVisible(true);

        // Must run before anything below touches the views; every view field is null until then.
        bindViews();

        //显示用户信息
        final UserSession userSession = UserSession.getInstance();
        // When not logged in, only the default avatar is set and the QR code is never requested,
        // so qrLoaded stays false and saving is refused.
        if (userSession.isLogin()) {
            User user = userSession.getUser();
            ImageLoaderHelper.displayImageDefault(
                    StringUtils2.nullToEmpty(user.thumbnailUrl),
                    doctorHeadView, R.drawable.icon_photo_doctor_default);
            doctorNameView.setText(StringUtils2.nullToEmpty(user.name));
            hospitalView.setText(user.hospitalName);
            // Department and title are joined by three spaces; a null part becomes empty, so a
            // missing title leaves just the department followed by the spaces.
            departmentView.setText(StringUtils2.nullToEmpty(user.professinalDepartmentName) + "   " +
                    StringUtils2.nullToEmpty(user.professionalTitleName));
            doctorCodeView.setText("医生号:" + StringUtils2.nullToEmpty(user.doctorNumber));
            showQrCode(user);
        } else {
            doctorHeadView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_photo_doctor_default));
        }
    }

    void showQrCode(User user) {
        // The listener receives this activity and the user; the options pass
        // icon_qr_loading_failed to ImageLoaderHelper.optionsFor.
        ImageLoader.getInstance().displayImage(user.qrCode, qrCodeView,
                ImageLoaderHelper.optionsFor(R.drawable.icon_qr_loading_failed),
                new QrCodeImageListener(this, user));
    }

    private void bindViews() {
        doctorHeadView = (CircleImageView) findViewById(R.id.img_doctor_head);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        doctorNameView = (TextView) findViewById(R.id.tv_doctor_name);
        hospitalView = (TextView) findViewById(R.id.tv_hospital);
        departmentView = (TextView) findViewById(R.id.tv_department_professional);
        doctorCodeView = (TextView) findViewById(R.id.tv_doctor_code);
        qrCodeView = (ImageView) findViewById(R.id.iv_two_dimension_code);
        saveLayout = findViewById(R.id.layout_bitmap_save);
        // Only these four buttons are routed to onClick; the switch there has no case for any
        // other ID.
        ViewUtils.setOnClickListeners(this, this, new int[]{
                R.id.btn_share,
                R.id.btn_copy_doctor_code,
                R.id.btn_save_to_disk,
                R.id.btn_invite_peer});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                DataReportManager.getInstance().reportAction("yk4111B1");//分享给患者
                // The report is sent on every tap, but the dialog opens only when
                // AppUtils.checkNotExperience returns true.
                if (AppUtils.checkNotExperience(this)) {
                    DialogHelper.showItemListDialog(this, "分享给患者", shareOptions, new ShareDialogListener(this));
                }
                break;
            case R.id.btn_save_to_disk:
                DataReportManager.getInstance().reportAction("yk4111B4");//保存到图库
                if (qrLoaded) {
                    saveQrCodeToDisk();
                } else {
                    ToastUtils.showToast("二维码加载失败、请点击重试");
                }
                break;
            case R.id.btn_invite_peer:
                DataReportManager.getInstance().reportAction("yk4111B2");//分享给医生
                if (AppUtils.checkNotExperience(this))
                    DialogHelper.showItemListDialog(this, "分享给医生", shareOptions, new InviteDialogListener(this));
                break;
            case R.id.btn_copy_doctor_code:
                DataReportManager.getInstance().reportAction("yk4111B3");//复制医生号
                copyDoctorCode();
                break;
        }
    }

    final void requestShare(final String content, final String url, final int scene, final int platform) {
        // A fresh server value is reused without a request; a null value, or one flagged as coming
        // from cache, triggers a fetch first.
        if (syncShare == null || syncShare.isFromCache) {
            HttpUtils.showLoading(this);
            CardShareSettingRequest request = new CardShareSettingRequest(this, this);
            // The callback gets all four share arguments so it can carry on with the same share
            // once the settings arrive, with its result observed on the main thread.
            subscriptions.add(request.asObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ShareSettingCallback(this, content, url, scene, platform)));
        } else {
            buildAndShare(content, url, scene, platform);
        }
    }

    final void buildAndShare(String content, String url, int scene, int platform) {
        final ShareInfo shareInfo = new ShareInfo();
        shareInfo.setId(UserSession.getInstance().getUser().hkId);
        shareInfo.setType(4);
        // Use the synced share data for the scene when all of its fields are set, else the given content
        if (syncShare != null) {
            // The checks compare against the literal string "null", not Java null. Scene 2 uses
            // the p fields and scene 1 the d fields. For example, scene 2 with pImgUrl equal to
            // "null" drops to the fallback, which sets only the content, a fixed title and the
            // share URL, with no image or link URL.
            if (scene == 2 && !"null".equals(syncShare.pTitle)
                    && !"null".equals(syncShare.pContent)
                    && !"null".equals(syncShare.pImgUrl)
                    && !"null".equals(syncShare.pLinkUrl)) {
                shareInfo.setTitle(syncShare.pTitle);
                shareInfo.setContent(syncShare.pContent);
                shareInfo.setImgUrl(syncShare.pImgUrl);
                shareInfo.setLinkUrl(syncShare.pLinkUrl);
                shareInfo.setShareUrl(syncShare.pLinkUrl);
            } else if (scene == 1 && !"null".equals(syncShare.dTitle)
                    && !"null".equals(syncShare.dContent)
                    && !"null".equals(syncShare.dImgUrl)
                    && !"null".equals(syncShare.dLinkUrl)) {
                shareInfo.setTitle(syncShare.dTitle);
                shareInfo.setContent(syncShare.dContent);
                shareInfo.setImgUrl(syncShare.dImgUrl);
                shareInfo.setLinkUrl(syncShare.dLinkUrl);
                shareInfo.setShareUrl(syncShare.dLinkUrl);
            } else {
                shareInfo.setContent(content);
                shareInfo.setTitle("医生分享");
                shareInfo.setShareUrl(url);
            }
        } else {
            shareInfo.setContent(content);
            shareInfo.setTitle("医生分享");
            shareInfo.setShareUrl(url);
        }
        shareInfo.setShareDataType(123);
        // Platform 2 goes to WeChat Moments and 3 to SMS; any other value goes to a WeChat chat.
        if (platform == 2) {
            ShareHelper.getInstance().shareToWeChatMoments(shareInfo, this);
        } else if (platform == 3) {
            // The SMS gets an empty recipient and only the content. This branch sets platform type
            // 4 and reports the share itself, which the WeChat branches do not do.
            IntentUtils.sendSms(this, "", shareInfo.getContent());
            shareInfo.setPlatformType(4);
            ReportHelper.reportShare(shareInfo, 1);
        } else {
            ShareHelper.getInstance().shareToWeChat(shareInfo, this);
        }
    }

    private void saveQrCodeToDisk() {
        if (StorageUtils.isExternalStorageAvailable()) {
            // Renders saveLayout as currently drawn, so the card must be laid out on screen for
            // the bitmap to hold anything.
            Bitmap bitmap = ImageUtils.viewToBitmap(saveLayout);
            // The name depends only on hkId plus "qr", so every save by the same user uses the
            // same file name.
            String fileName = Base64Util.encode(UserSession.getInstance().getUser().hkId + "qr");
            String path = BitmapFiles.saveBitmap(bitmap, fileName + ".png");
            if (path == null) {
                path = "";
            }
            // Asks the media scanner to index the file so it appears in the gallery.
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + path)
            );
            sendBroadcast(intent);
            ToastUtils.showToast("已保存到 " + path);
        } else
            ToastUtils.showToast("请确保你的手机存在SD卡");
    }

    private void copyDoctorCode() {
        // Fetched lazily on the first copy and kept for later taps.
        if (clipboardManager == null)
            clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("doctor_code",
                "我的医生号是{" + UserSession.getInstance().getUser().doctorNumber + "}");
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.showToast("已复制");
    }

    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(this);
        // qrCodeView is null if the activity is destroyed before bindViews ran; otherwise any
        // pending QR load for that view is cancelled.
        if (qrCodeView != null)
            ImageLoader.getInstance().cancelDisplayTask(qrCodeView);
        super.onDestroy();
    }
}
