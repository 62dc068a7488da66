/*
 * Shows a group's QR-code card and lets the user share it or save it to the gallery. The ChatRoom
 * comes from the intent. When its QR URL or share URL is empty, a basic-info query is sent and its
 * reply goes to QrCodeHandler. When a QR URL is already present, showRoomInfo fills in the name,
 * avatar and QR image right away. Sharing builds a ShareInfo from the room and opens
 * SharePopupWindow; saving renders the QR ImageView into the system gallery.
 */
package com.hk515.jybdoctor.doctor.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.hk515.jybdoctor.helper.BitmapFiles;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.views.SharePopupWindow;
import com.hk515.util.ImageUtils;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.StorageUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileNotFoundException;

public class GroupQrCodeActivity extends BaseActivity implements View.OnClickListener {

    private View         mainLayout;
    private ImageView    avatarView;
    private TextView     groupNameText;
    ImageView   qrImage;
    TextView    tipsText;
    /**
     * Starts false, and the save button refuses to save until it is true.
     */
    boolean     qrLoaded;
    /**
     * This request code is used for the basic-info query, whose reply is delivered to
     * QrCodeHandler.
     */
    private final int requestCode = 701;
    ChatRoom room        = null;

    private SharePopupWindow shareDialog  = null;
    private String[]         shareChannels = { "分享到医生好友", "分享到微信好友", "分享到朋友圈" };
    private Handler          handler       = new QrCodeHandler(this);

    @Override
    protected void onDestroy() {
        // Stops ShareSDK before the base class tears down the activity.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qr_code);

        setHandler(handler);
        setPageName("yk2621");
        initTitleBar();
        // A missing room or an empty roomHkId shows a toast and calls finish. finish does not end
        // onCreate, so the room null check below still guards showRoomInfo.
        if (getIntent().getSerializableExtra("EXTRA_DATA") != null) {
            room = (ChatRoom) getIntent().getSerializableExtra("EXTRA_DATA");
            if (!StringUtils2.isEmpty(room.roomHkId)) {
                // The query is sent if either URL is empty. With a QR URL but no share URL, the
                // card is also shown right away below.
                if (StringUtils2.isEmpty(room.roomQrUrl) || StringUtils2.isEmpty(room.shareUrl)) {
                    requestQrCode();
                }
            } else {
                ToastUtils.showText("请传入房间参数");
                finish();
            }
        } else {
            ToastUtils.showText("请传入房间参数");
            finish();
        }

        if (room != null && !StringUtils2.isEmpty(room.roomQrUrl)) {
            showRoomInfo();
        }
    }

    private void requestQrCode() {
        HttpUtils.showLoading(this);
        GroupApi.queryGroupBasic(this, handler, requestCode, room.roomHkId);
    }

    public void initTitleBar() {
        topBar.setTitle("群组二维码名片");
        bindViews();
    }

    private void displayQrCode() {
        // A failed load shows the qr_loading_failed drawable, and QrImageLoadingListener receives
        // the load callbacks.
        ImageLoader.getInstance().displayImage(room.roomQrUrl, qrImage,
                ImageLoaderHelper.optionsFor(R.drawable.icon_qr_loading_failed), new QrImageLoadingListener(this));
    }

    private void bindViews() {
        mainLayout = findViewById(R.id.home_news_detail_main_rl);
        avatarView = (ImageView) findViewById(R.id.img_group_head);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        groupNameText = (TextView) findViewById(R.id.tv_group_name);
        qrImage = (ImageView) findViewById(R.id.iv_two_dimension_code);

        ViewUtils.setClickListeners(this, this, new int[] { R.id.btn_share, R.id.btn_save_to_disk });
    }

    final void showRoomInfo() {
        // Shows the name followed by the member count in full-width brackets, e.g. A（12人） for 12
        // members.
        groupNameText.setText(room.roomName + "（" + room.membersCount + "人）");
        ImageLoaderHelper.displayImageDefault(room.roomPicUrl, avatarView, room.roomRole == 5 ? R.drawable.icon_studio_chat_group :
            R.drawable.icon_doctor_group);
        displayQrCode();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share: {
                DataReportManager.getInstance().reportAction("yk2621B1");
                if (room != null) {
                    KeyboardUtils.hideKeyboard(this);

                    // Share type 8 and the platform list {5, 1, 2} are passed unchanged to
                    // SharePopupWindow. mainLayout is masked while the popup sits at the bottom of
                    // the decor view.
                    ShareInfo shareInfo = buildShareInfo();
                    if (shareInfo != null) {
                        shareInfo.setLoaclShareType(8);
                        shareInfo.setSharePlatforms(new int[] { 5, 1, 2 });
                        LogUtils.info("二维码：" + shareInfo.getShareUrl());
                        shareDialog = new SharePopupWindow(this, shareInfo);
                        shareDialog.setMaskViews(new View[] { mainLayout });
                        shareDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    } else {
                        ToastUtils.showRes(R.string.share_fail);
                    }
                } else {
                    ToastUtils.showText("二维码信息错误");
                }
            }
                break;
            case R.id.btn_save_to_disk: {
                DataReportManager.getInstance().reportAction("yk2621B2");
                if (qrLoaded) {
                    saveQrToDisk();
                } else {
                    ToastUtils.showText("二维码加载失败、请点击重试");
                }
            }
                break;
        }
    }

    /**
     * Returns null only when room is null. The title combines the logged-in user's name with the
     * room name, and the link is room.shareUrl, which stays empty if the query reply has not
     * filled it.
     */
    private ShareInfo buildShareInfo() {
        ShareInfo shareInfo = null;
        if (room != null) {
            shareInfo = new ShareInfo();
            shareInfo.setId(room.roomHkId);
            shareInfo.setContent("快来医生和其他医生一起交流吧");
            shareInfo.setTitle("我是" + UserSession.getInstance().getUser().name + "诚邀您加入" + room.roomName + "医生交流群");
            shareInfo.setShareUrl(room.shareUrl);
            shareInfo.setImgUrl(room.roomPicUrl);
            shareInfo.setShareDataType(116);
            shareInfo.setType(5);
        }
        return shareInfo;
    }

    private void saveQrToDisk() {
        if (StorageUtils.isExternalStorageAvailable()) {
            String path = BitmapFiles.saveBitmap(ImageUtils.viewToBitmap(qrImage), "group_two_dimension_code.png");
            try {
                MediaStore.Images.Media.insertImage(getContentResolver(), path, null, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtils.showText("保存图片出错");
                return;
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
            ToastUtils.showText("已保存到系统相册");
        } else {
            ToastUtils.showText("请确保你的手机存在SD卡");
        }
    }
}
