/*
 * Bottom share popup with five button slots. Each slot's icon, label and id come from the
 * ShareInfo's platform codes, and clicks are routed by that id to ShareHelper, the clipboard or
 * the doctor-friend share screen. The constructor has to find the slots in initViews before
 * setShareInfo fills them. Mask views are tinted while the popup shows and cleared in dismiss, and
 * every click ends by dismissing.
 */
package com.hk515.jybdoctor.views;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.ShareHelper;
import com.hk515.jybdoctor.common.share.activity.ShareRecentlyDoctorActivity;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.hk515.util.LogUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    private TextView[] titleViews;
    private View[] maskViews;
    private OnShareListener shareListener;
    private ShareHelper shareHelper;
    private ShareInfo shareInfo = null;
    private Activity activity;

    /**
     * shareNames, shareIcons and shareIds are parallel tables indexed by platform code minus one,
     * so code 1 selects entry 0 in all three.
     */
    private final String[] shareNames = new String[]{"微信", "朋友圈", "微博", "复制链接", "医生好友"};

    private final int[] shareIcons = new int[]{R.drawable.icon_weixin, R.drawable.icon_circleoffriends, R.drawable.icon_sina,
            R.drawable.icon_copylink, R.drawable.icon_share_doctor
    };

    private final int[] shareIds = new int[]{R.id.btn_share_weixin_friends, R.id.btn_share_weixin_friends_group, R.id.btn_share_weibo,
            R.id.btn_share_copy_link, R.id.btn_share_doctor_friends};


    public SharePopupWindow(Activity context, ShareInfo shareInfo) {
        super(context);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.activity = context;
        setAnimationStyle(R.style.amin_pop_window_bottom_top);
        View view = View.inflate(context, R.layout.share_popupwindow, null);
        this.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
        this.setContentView(view);
        this.initViews();


        this.setShareInfo(shareInfo);
        LogUtils.info("setShareInfo: " + shareInfo.toString());
    }


    /**
     * Slot i is filled from code sharePlatforms[i] using table entry code-1. With the default
     * {5,1,2,3,4}, slot 0 takes entry 4 (btn_share_doctor_friends) and slots 1 to 4 take entries 0
     * to 3. Slots past the list's length are hidden, so codes {1,3} leave slots 2 to 4 GONE. A
     * null ShareInfo changes nothing.
     */
    public void setShareInfo(ShareInfo shareInfo) {
        if (shareInfo != null) {
            this.shareInfo = shareInfo;
            int[] sharePlatforms = shareInfo.getSharePlatforms();
            if (sharePlatforms == null || sharePlatforms.length == 0) {
                sharePlatforms = new int[]{5, 1, 2, 3, 4};
            }
            for (int i = 0; i < sharePlatforms.length; i++) {
                int index = sharePlatforms[i] - 1;
                titleViews[i].setCompoundDrawablesWithIntrinsicBounds(0, shareIcons[index], 0, 0);
                titleViews[i].setText(shareNames[index]);
                // onClick's switch reads this new id, so a slot acts as the platform now shown in
                // it, not the one whose id it was found by.
                titleViews[i].setId(shareIds[index]);
            }
            if (sharePlatforms.length < 5) {
                for (int i = sharePlatforms.length; i < 5; i++) {
                    titleViews[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置分享监听器
     *
     * @param listener 监听器
     */
    public void setOnShareListener(OnShareListener listener) {
        this.shareListener = listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {

        // Tints each mask view before showing; dismiss sets them back to the colorless color.
        if (maskViews != null && maskViews.length > 0) {
            for (View mask : maskViews) {
                mask.setBackgroundColor(ResourceUtils.getColor(R.color.half_colorless_masking));
            }
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        if (maskViews != null && maskViews.length > 0) {
            for (View mask : maskViews) {
                mask.setBackgroundColor(ResourceUtils.getColor(R.color.colorless));
            }
        }
        super.dismiss();
    }

    private void initViews() {
        this.getContentView().findViewById(R.id.btn_cancel).setOnClickListener(this);
        // Slots are found by shareIds in table order, so until setShareInfo runs, slot i carries
        // entry i's id.
        this.titleViews = new TextView[5];
        for (int i = 0; i < titleViews.length; i++) {
            this.titleViews[i] = (TextView) this.getContentView().findViewById(shareIds[i]);
        }

        this.shareHelper = ShareHelper.getInstance();

        ViewUtils.setOnClickListeners(this, titleViews);
    }

    public void setMaskViews(View[] view) {
        this.maskViews = view;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Cancel only closes; the share listener is not called.
        if (id == R.id.btn_cancel) {
            dismiss();
            return;
        }

        // The listener hears the id before the platform action. Without a ShareHelper no platform
        // runs, copy link included: a failure toast shows and the popup still dismisses.
        if (shareHelper != null) {
            if (shareListener != null) shareListener.onShare(id, shareInfo);

            switch (id) {
                case R.id.btn_share_weibo:
                    shareHelper.share(shareInfo, activity);
                    break;
                case R.id.btn_share_weixin_friends:
                    shareHelper.shareToWeChat(shareInfo, activity);
                    break;
                case R.id.btn_share_weixin_friends_group:
                    shareHelper.shareToWeChatMoments(shareInfo, activity);
                    break;
                case R.id.btn_share_copy_link:
                    // Puts the share URL on the system clipboard as text and confirms with a
                    // toast.
                    ClipboardManager cmb = (ClipboardManager
                            ) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                    cmb.setText(shareInfo.getShareUrl());
                    ToastUtils.show("复制链接成功");

                    break;
                case R.id.btn_share_doctor_friends:
                    // Hands the ShareInfo to the recent-doctor share screen under the
                    // EXTRA_SHARE_INFO key.
                    Intent intent = new Intent(activity, ShareRecentlyDoctorActivity.class);
                    intent.putExtra("EXTRA_SHARE_INFO",shareInfo);
                    activity.startActivity(intent);
                    break;
            }
        } else {
            ToastUtils.show(R.string.share_fail);
        }
        dismiss();
    }

    /**
     * 分享结果接口
     */
    public interface OnShareListener {

        /**
         * 分享操作
         *
         * @param index 分类平台的id
         */
        void onShare(int index, ShareInfo shareInfo);

    }

}
