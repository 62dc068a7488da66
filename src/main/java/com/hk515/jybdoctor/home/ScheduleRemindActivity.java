/*
 * Lists schedule reminders that are stored locally as chat messages of the "sys_103" conversation,
 * by filling in the hooks of BasePushMessageListActivity. loadMessages reads one page of messages,
 * convertMessages turns each message's JSON remark into a ScheduleRemind, and createAdapter wraps
 * that list. deleteMessage removes a message by id, and setupData clears the conversation's unread
 * count and refreshes the home bubble. Tapping a row opens VisitPlanDetailsActivity for that
 * reminder's plan id.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.ScheduleRemind;
import com.hk515.jybdoctor.home.tools.VisitPlanDetailsActivity;
import com.hk515.util.LogUtils;
import com.hk515.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleRemindActivity extends BasePushMessageListActivity implements View.OnClickListener {

    @Override
    protected void setupViews() {
        setPageName("yk1400");
        topBar.setTitle("日程提醒");
        listView.setDivider(null);
        listView.setBackgroundColor(ResourceUtils.getColor(R.color.bg_default));
    }

    @Override
    protected ArrayList<ChatMessage> loadMessages(int currentPage) {
        // Reads pages of 20 messages. It calls getUser() without checking login, unlike setupData,
        // so a logged-in user is assumed here.
        return ChatImageLookup.queryMessages(UserSession.getInstance().getUser().hkId, "sys_103", currentPage, 20);
    }

    @Override
    protected ArrayList convertMessages(ArrayList<ChatMessage> chatMessages) {
        ArrayList<ScheduleRemind> remindList = new ArrayList<ScheduleRemind>();
        if (chatMessages != null && chatMessages.size() > 0) {
            for (ChatMessage message : chatMessages) {
                try {
                    // The remark must be a JSON object string. Otherwise a JSONException is logged
                    // and that message is skipped, so it is left out of the result.
                    JSONObject dataJson = new JSONObject(message.remark);
                    if (dataJson == null) {
                        continue;
                    }
                    ScheduleRemind remind = new ScheduleRemind();
                    remind.set_id(message._id);
                    remind.receivedTime = message.timestamp;
                    // optString returns "" for a missing key, so absent fields become empty
                    // strings rather than null.
                    remind.title = dataJson.optString("title");
                    remind.textContent = dataJson.optString("content");
                    remind.name = dataJson.optString("username");
                    remind.actionTime = dataJson.optString("effectiveDatetime");
                    remind.remindId = dataJson.optString("planid");
                    remind.remindCycleId = dataJson.optString("planCycleid");
                    // Drops a trailing ":00", for example "…10:30:00" becomes "…10:30".
                    if (remind.actionTime.endsWith(":00")) {
                        remind.actionTime = remind.actionTime.substring(0, remind.actionTime.length() - 3);
                    }
                    remindList.add(remind);
                } catch (JSONException e) {
                    LogUtils.logException(e);
                }
            }
        }
        // Null or empty input gives an empty list, never null.
        return remindList;
    }

    @Override
    protected BaseAdapter createAdapter(List pushMessageList) {
        // The raw list is expected to hold the ScheduleRemind objects produced by convertMessages.
        return new ScheduleRemindAdapter(pushMessageList);

    }

    @Override
    protected boolean deleteMessage(long mId) {
        return ChatImageLookup.deleteMessage(mId);
    }


    @Override
    protected void setupData() {
        // When no one is logged in, an empty user id is passed.
        ConversationDao.clearUnreadCount(UserSession.getInstance().isLogin() ? UserSession.getInstance().getUser().hkId : "", "sys_103");
        HomeInfoManager.refreshBubble();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_content:
                // The tag is set in bindView, so it holds the item currently bound to the row.
                Object object = v.getTag(R.id.tag_click_content);
                if (object != null) {
                    ScheduleRemind message = (ScheduleRemind) object;
                    Intent intent = new Intent(this, VisitPlanDetailsActivity.class);
                    intent.putExtra("VISIT_PLAN_ID", message.remindId);
                    startActivity(intent);
                }
                break;
        }
    }
    private class ScheduleRemindAdapter extends ListBaseAdapter<ScheduleRemind> {


        public ScheduleRemindAdapter(List<ScheduleRemind> items) {
            super(items);
        }

        @Override
        public ItemHolder<ScheduleRemind> getHolder() {
            return new ScheduleRemindViewHolder();
        }
    }

    private class ScheduleRemindViewHolder extends ItemHolder<ScheduleRemind> {
        TextView titleView, contentView, remindDateView, todayDateView;
        View itemView;

        @Override
        public void bindView() {
            ScheduleRemind data = getItem();
            titleView.setText(data.title);
            contentView.setText(data.textContent);
            remindDateView.setText(data.receivedTime);
            todayDateView.setText(data.actionTime + " " + data.name);
            // The tag is reassigned on every bind, so a recycled row always points at its current
            // item.
            itemView.setTag(R.id.tag_click_content, data);
        }

        @Override
        public View createDefaultView() {
            View itemView = View.inflate(getApplicationContext(), R.layout.item_schedule_remind, null);
            this.itemView = itemView;
            // The activity only declares View.OnClickListener itself, so the long-click handling
            // comes through its base class.
            itemView.setOnLongClickListener(ScheduleRemindActivity.this);
            itemView.setOnClickListener(ScheduleRemindActivity.this);
            titleView = (TextView) itemView.findViewById(R.id.text_title);
            contentView = (TextView) itemView.findViewById(R.id.text_content);
            remindDateView = (TextView) itemView.findViewById(R.id.remind_date_text);
            todayDateView = (TextView) itemView.findViewById(R.id.today_date);
            return itemView;
        }
    }
}
