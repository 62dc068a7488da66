/*
 * Renders chat messages of content type 5 or 8 as a share card, and sends a tap on that card to
 * the screen that matches the share's type. One instance serves either left or right rows, chosen
 * by the Layout given to the constructor, and isForItem decides which instance owns each message.
 * onCreateViewHolder inflates the row and wires the adapter's listeners once. onBindViewHolder
 * fills the row for each position from textContent and the JSON in remark, and onItemClick reads
 * the same JSON to pick the destination.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hk515.framework.view.multy_type_adapter.ViewProvider;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.CommonWebActivity;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.ChatListAdapter;
import com.hk515.jybdoctor.discover.DiscoverDetailActivity;
import com.hk515.jybdoctor.doctor.group.JoinGroupConfirmActivity;
import com.hk515.jybdoctor.doctor.studio.StudioMainPageActivity;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;
import com.hk515.util.ActivityUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import org.json.JSONObject;

public class ShareProvider extends ViewProvider<ChatMessage, ShareProvider.ViewHolder, ChatListAdapter> {
    /**
     * Fixed at construction; it selects the layoutType that matches, the layout that is inflated,
     * and whether the sender-name steps run.
     */
    private Layout layout;

    public ShareProvider(Layout layout) {
        this.layout = layout;
    }

    @Override
    protected boolean isForItem(ChatMessage chatMessage) {
        // LEFT matches layoutType 0 and RIGHT matches 1, so a type-8 message with layoutType 1
        // goes only to the RIGHT instance; any other layoutType matches neither.
        return (chatMessage.messageContentType == 5 || chatMessage.messageContentType == 8) && chatMessage.layoutType == (layout == Layout.LEFT ? 0 : 1);
    }

    @Override
    protected com.hk515.framework.view.multy_type_adapter.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, @NonNull ChatListAdapter chatListAdapter) {
        // Inflated with a null parent, so the root's own layout_* attributes are not applied as
        // layout params.
        View rowView = layoutInflater.inflate(layout == Layout.LEFT ? R.layout.item_chat_share_left : R.layout.item_chat_share_right, null);
        if (layout == Layout.LEFT)
            chatListAdapter.checkIsShowFromUserName(rowView, R.id.ll_share_container);
        ViewHolder viewHolder = new ViewHolder(rowView);
        // Attached once here rather than on every bind, because the listener does not depend on
        // the message.
        viewHolder.ll_share_container.setOnLongClickListener(chatListAdapter.outsideLongClickListener);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(int i, @NonNull ViewHolder viewHolder, @NonNull ChatMessage chatMessage, @NonNull ChatListAdapter chatListAdapter) {
        chatListAdapter.setTime(chatMessage, viewHolder.text_time, i);
        chatListAdapter.setPhoto(chatMessage, viewHolder.image_photo, i);
        chatListAdapter.setSendState(chatMessage, viewHolder.icon_progress_failed, i);
        if (layout == Layout.LEFT) {
            chatListAdapter.setFromUserName(chatMessage, (TextView) viewHolder.text_from_user_name);
        }

        // The title is set before parsing, so it still updates when remark is not valid JSON. In
        // that case the brief is cleared and the picture shows the logo.
        viewHolder.text_title.setText(chatMessage.textContent);

        try {
            JSONObject jsonObject = new JSONObject(chatMessage.remark);
            // optString returns an empty string for a missing key, so a remark of {} gives an
            // empty brief and an empty picture URL instead of throwing.
            String brief = jsonObject.optString("shareBrief");
            String picUrl = jsonObject.optString("sharePicUrl");
            viewHolder.text_share_brief.setText(brief);
            // A missing shareItemType reads as 0 and gets the logo placeholder; 123, the type that
            // onItemClick opens as DoctorPageActivity, gets the doctor-photo placeholder.
            int defaultIcon = jsonObject.optInt("shareItemType") == 123 ? R.drawable.icon_photo_doctor_default : R.drawable.logo;
            ImageLoaderHelper.displayImage2(picUrl, viewHolder.image_share_pictrue, defaultIcon);
        } catch (Exception e) {
            LogUtils.logException("bind share message error", e);
            viewHolder.text_share_brief.setText("");
            ImageLoaderHelper.displayImage2("", viewHolder.image_share_pictrue, R.drawable.logo);
        }
    }

    @Override
    protected void onItemClick(@NonNull View view, int i, @NonNull ChatMessage chatMessage, @NonNull ChatListAdapter chatListAdapter) {
        try {
            // The cast assumes the row sits in an Activity; if it does not, the ClassCastException
            // reaches the catch below and shows the failure toast.
            Activity activity = (Activity) view.getContext();
            JSONObject json = new JSONObject(chatMessage.remark);
            String shareItemID = json.optString("shareItemID");
            String shareLink = json.optString("shareLink");
            // Types 111, 112 and 115 open the same detail screen with activity types 1, 2 and 3;
            // only 115 also marks the entry as coming from a share.
            switch (json.optInt("shareItemType")) {
                case 111:
                    openDiscoverDetail(activity, 1, shareItemID, false);
                    break;
                case 112:
                    openDiscoverDetail(activity, 2, shareItemID, false);
                    break;
                case 115://文章分享
                    openDiscoverDetail(activity, 3, shareItemID, true);
                    break;
                case 116://群组id
                    // With an empty group id the tap does nothing and shows no toast.
                    if (!StringUtils2.isEmpty(shareItemID)) {
                        Intent intent = new Intent(activity, JoinGroupConfirmActivity.class);
                        intent.putExtra("EXTRA_DATA", shareItemID);
                        activity.startActivity(intent);
                    }

                    break;
                case 122://团队id
                    Intent intent = new Intent(activity, StudioMainPageActivity.class);
                    intent.putExtra("EXTRA_KEY_STUDIO_ID", shareItemID);
                    String studioOwnerId = json.optString("shareStudioOwnerId");
                    // optString gives "" rather than null for a missing owner id, so the creator
                    // flag is added only on an exact match with the current user's hkId.
                    if (studioOwnerId.equals(UserSession.getInstance().getUser().hkId))
                        intent.putExtra("EXTRA_KEY_IS_STUDIO_CREATOR", true);
                    activity.startActivity(intent);
                    break;
                case 123://医生id
                    ActivityUtils.startActivity(activity, DoctorPageActivity.class, "EXTRA_DATA", shareItemID);
                    break;
                // Any type not listed, including 0 when shareItemType is absent, opens shareLink
                // in the web screen with the message text as its title.
                default://其他类型跳转到网页
                    if (!StringUtils2.isEmpty(shareLink)) {
                        Intent intent1 = new Intent(activity, CommonWebActivity.class);
                        intent1.putExtra("EXTRA_TITLE", chatMessage.textContent);
                        intent1.putExtra("EXTRA_DATA", shareLink);
                        activity.startActivity(intent1);
                    } else {
                        ToastUtils.show("没有找到链接地址");
                    }
                    break;
            }

        } catch (Exception e) {
            LogUtils.logException("handler share message error", e);
            ToastUtils.show("操作失败");
        }
    }

    /**
     * 打开文章详情
     *
     * @param activeType  页面类型
     * @param articleId   文章id
     * @param isShareFrom 是否是文章分享点进去的
     */
    public void openDiscoverDetail(Activity cxt, int activeType, String articleId, boolean isShareFrom) {
        // ID and ACTIVITY_TYPE are always passed; STATISTICS_SORCE is set to 4 only when
        // isShareFrom is true.
        Intent intent = new Intent(cxt, DiscoverDetailActivity.class);
        intent.putExtra("ID", articleId);
        intent.putExtra("ACTIVITY_TYPE", activeType);
        if (isShareFrom) {
            intent.putExtra("STATISTICS_SORCE", 4);
        }
        cxt.startActivity(intent);
    }

    class ViewHolder extends com.hk515.framework.view.multy_type_adapter.ViewHolder {
        @Bind(R.id.text_time)
        TextView text_time;
        @Bind(R.id.image_photo)
        ImageView image_photo;
        @Bind(R.id.icon_progress_failed)
        ImageView icon_progress_failed;
        @Bind(R.id.text_from_user_name)
        View text_from_user_name;
        @Bind(R.id.text_title)
        TextView text_title;
        @Bind(R.id.image_share_pictrue)
        ImageView image_share_pictrue;
        @Bind(R.id.text_share_brief)
        TextView text_share_brief;
        @Bind(R.id.ll_share_container)
        View ll_share_container;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The container is the only view registered here, and it also carries the long-click
            // listener, so taps and long presses on the card both come from it.
            setClickableViews(new View[]{ll_share_container});
        }
    }
}
