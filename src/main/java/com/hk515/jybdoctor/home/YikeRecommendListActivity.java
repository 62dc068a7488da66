/*
 * Lists recommendation messages stored locally for the logged-in user under opposite id sys_105,
 * filling BasePushMessageListActivity's hooks. loadMessages reads one page of 20, convertMessages
 * parses each message's remark JSON into a Recommend, and createAdapter shows the results through
 * RecommendHolder rows. setupData clears the conversation's unread count and refreshes the bubble.
 * Tapping a row opens its link in CommonWebActivity, using the Recommend stored as a tag on that
 * row during binding.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.CommonWebActivity;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.send.MessageTimeFormatter;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Recommend;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.util.LogUtils;
import com.hk515.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YikeRecommendListActivity extends BasePushMessageListActivity implements View.OnClickListener {

    @Override
    protected void setupViews() {
        setPageName("");
        topBar.setTitle("医生推荐");

        listView.setDivider(null);
        listView.setBackgroundColor(ResourceUtils.getColor(R.color.bg_default));
    }


    /**
     * page is passed straight to ChatImageLookup with a page size of 20, keyed by the logged-in
     * user's hkId.
     */
    @Override
    protected ArrayList<ChatMessage> loadMessages(int page) {
        return ChatImageLookup.queryMessages(UserSession.getInstance().getUser().hkId, "sys_105", page, 20);
    }

    /**
     * Messages whose remark is not valid JSON are logged and skipped, so the result can be shorter
     * than the input. Null or empty input gives an empty list. Missing keys become empty strings
     * through optString.
     */
    @Override
    protected ArrayList convertMessages(ArrayList<ChatMessage> messages) {
        ArrayList<Recommend> recommends = new ArrayList<>();

        if (messages != null && messages.size() > 0) {
            for (ChatMessage each : messages) {
                try {
                    JSONObject json = new JSONObject(each.remark);
                    if (json != null) {
                        Recommend recommend = new Recommend();
                        // _id links each Recommend back to the stored ChatMessage it came from.
                        recommend.set_id(each._id);
                        recommend.setTime(json.optString("publishDateTime"));
                        recommend.setTitle(json.optString("title"));
                        recommend.setContent(json.optString("brief"));
                        recommend.setImageUrl(json.optString("picUrl"));
                        recommend.setLinkUrl(json.optString("linkUrl"));
                        recommends.add(recommend);
                    }
                } catch (JSONException e) {
                    LogUtils.logException(e);
                }
            }
        }

        return recommends;
    }

    @Override
    protected BaseAdapter createAdapter(List dataList) {
        return new RecommendAdapter(dataList);
    }

    /**
     * Removes the stored message by id and returns ChatImageLookup's result as is.
     */
    @Override
    protected boolean deleteMessage(long messageId) {
        return ChatImageLookup.deleteMessage(messageId);
    }

    @Override
    protected void setupData() {
        //清空未读数
        ConversationDao.clearUnreadCount(UserSession.getInstance().getUser().hkId, "sys_105");
        //如果有气泡，则需要更新气泡
        HomeInfoManager.refreshBubble();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_content:
                // The Recommend comes from the tag that bindView set on this same layout. Without
                // a tag, nothing opens.
                Object tag = v.getTag(R.id.tag_click_content);
                if (tag != null) {
                    Recommend recommend = (Recommend) tag;
                    String linkUrl = recommend.getLinkUrl();
                    Intent intent = new Intent(this, CommonWebActivity.class);
                    // The title is sent as EXTRA_TITLE and the link URL as EXTRA_DATA.
                    intent.putExtra("EXTRA_TITLE", recommend.getTitle());
                    intent.putExtra("EXTRA_DATA", linkUrl);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adapter that only supplies a new RecommendHolder per row. Creating and binding views are
     * handled in the holder.
     */
    private class RecommendAdapter extends ListBaseAdapter<Recommend> {

        public RecommendAdapter(List<Recommend> dataList) {
            super(dataList);
        }

        @Override
        public ItemHolder<Recommend> getHolder() {
            return new RecommendHolder();
        }
    }

    /**
     * Row holder. Its view fields are filled once in createDefaultView and reused by every later
     * bindView on the same row.
     */
    class RecommendHolder extends ItemHolder<Recommend> {
        TextView timeView;
        TextView titleView;
        TextView contentView;
        ImageView imageView;
        View contentLayout;

        private RecommendHolder() {}

        @Override
        public void bindView() {
            Recommend recommend = getItem();

            // The time is formatted from the publishDateTime string copied out of the remark JSON.
            MessageTimeFormatter.formatTimeText(recommend.getTime(), timeView, 0.0);
            titleView.setText(recommend.getTitle());
            contentView.setText(recommend.getContent());
            ImageLoaderHelper.displayImage2(recommend.getImageUrl(), imageView, R.drawable.banner_picture);

            // The row's Recommend is tagged on the clickable layout so onClick can recover it.
            // Both click and long click on that layout go to the activity.
            contentLayout.setTag(R.id.tag_click_content, recommend);
            contentLayout.setOnClickListener(YikeRecommendListActivity.this);
            contentLayout.setOnLongClickListener(YikeRecommendListActivity.this);
        }

        @Override
        public View createDefaultView() {
            // Inflated with the application context and no parent view.
            View view = View.inflate(getApplicationContext(), R.layout.item_yike_recommend, null);
            timeView = (TextView) view.findViewById(R.id.text_time);
            titleView = (TextView) view.findViewById(R.id.text_title);
            contentView = (TextView) view.findViewById(R.id.text_content);
            imageView = (ImageView) view.findViewById(R.id.image);
            contentLayout = view.findViewById(R.id.ll_content);

            // The image height is set once, from the width the image gets in layout.
            observeImageLayout(imageView);
            return view;
        }

        /**
         * Waits for the first global layout, when the width is known, removes itself, then sets
         * the height to half the width. For example, a width of 720 px gives 360 px, and an odd
         * 721 px also gives 360 through integer division. Removing the listener first stops the
         * requestLayout call from running this adjustment again.
         */
        private void observeImageLayout(final ImageView imageView) {
            ViewTreeObserver vto2 = imageView.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int width = imageView.getWidth();
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = width / 2;//1:2(h:w)
                    imageView.requestLayout();
                }
            });
        }
    }
}
