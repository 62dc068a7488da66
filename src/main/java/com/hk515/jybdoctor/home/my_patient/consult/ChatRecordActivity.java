/*
 * Read-only chat history screen for one consultation order, received as a Serializable extra.
 * onCreate checks the order, hides the input bar and calls loadMessages(0). Pulling down from the
 * top, or coming to rest at the very top, asks for the next page at an offset equal to the number
 * of messages already held. Each page runs through an Rx chain: the request, ResponseParser on a
 * computation thread, then HistoryMerger and ChatRecordSubscriber on the main thread.
 * parseMessages turns one JSON page into ChatMessage rows.
 */
package com.hk515.jybdoctor.home.my_patient.consult;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.ChatListAdapter;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;
import com.hk515.jybdoctor.views.ChatListView;
import com.hk515.util.ActivityUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatRecordActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, SwipyRefreshLayout.OnRefreshListener {
    @Bind(R.id.list)
    public ListView mListView;
    @Bind(R.id.refreshLayout)
    public SwipyRefreshLayout mRefreshLayout;
    @Bind(R.id.ll_bottom)
    public LinearLayout ll_bottom;

    ChatListAdapter adapter;
    Order order;
    List<ChatMessage> messages;
    boolean loading = false;
    /**
     * Per-user cache folder under AppConfig.cacheDir. It is built when the activity object is
     * created, from the session user's hkId.
     */
    public String recordUrl = AppConfig.cacheDir + "ChatRecord/" +
            UserSession.getInstance().getUser().hkId + "/";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable extra = getIntent().getSerializableExtra("EXTRA_ORDER");
        // The extra must be a non-null Order with a non-empty orderId. Otherwise an error toast is
        // shown and the activity finishes before any layout is set.
        if (extra == null || !(extra instanceof Order) || StringUtils2.isEmpty(((Order) extra).orderId)) {
            ToastUtils.show("抱歉，参数错误，45103");
            finish();
            return;
        }
        order = (Order) extra;
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        // The shared chat layout's bottom bar is hidden, leaving the screen view-only.
        ll_bottom.setVisibility(View.GONE);

        mRefreshLayout.setup();
        // Refresh is only allowed from the top, which is where older history is requested.
        mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        mRefreshLayout.setOnRefreshListener(this);
        mListView.setOnScrollListener(this);
        if (!StringUtils2.isEmpty(order.patientName)) topBar.setTitle(order.patientName);


        loadMessages(0);
    }


    /**
     * 获取历史记录
     */
    private void loadMessages(int offset) {
        // Only the first page shows the loading dialog and hides the list until data arrives.
        // Later pages rely on the refresh spinner instead.
        if (offset == 0) {
            HttpUtils.showLoading(this);
            mListView.setVisibility(View.INVISIBLE);
        }

        // The response is parsed on a computation thread, then merged and delivered on the main
        // thread. The same offset goes to the request, the merger and the subscriber, and the
        // subscription is kept in subscriptions.
        subscriptions.add(
                new HistoryDetailRequest(ChatRecordActivity.this, ChatRecordActivity.this, offset)
                        .asObservable()
                        .observeOn(Schedulers.computation())
                        .map(new ResponseParser(ChatRecordActivity.this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HistoryMerger(ChatRecordActivity.this, offset))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ChatRecordSubscriber(ChatRecordActivity.this, offset))
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_photo: //点击头像
                // Rows store their position under R.id.tag_click_content. layoutType 0 is a
                // received message; 1 is one sent by this doctor, which opens the doctor's own
                // page when logged in.
                Object tag = v.getTag(R.id.tag_click_content);
                if (tag != null) {
                    int position = (int) tag;
                    ChatMessage chatMessage = (ChatMessage) mListView.getAdapter().getItem(position);
                    switch (chatMessage.layoutType) {
                        case 0: //接收消息
                            ToastUtils.show("去患者详情页");
                            break;
                        case 1: //发送消息跳转至用户信息主页
                            if (UserSession.getInstance().isLogin()) {
                                ActivityUtils.startActivity(this, DoctorPageActivity.class, "EXTRA_DATA", UserSession.getInstance().getUser().hkId);
                            } else {
                                ToastUtils.show("抱歉，用户参数错误，66521");
                            }
                            break;
                    }
                }
                break;
        }
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        switch (direction) {
            case TOP:
                // The offset is the count already held: with 20 messages loaded, the next request
                // starts at offset 20. Nothing is requested while messages is still null.
                if (messages != null) loadMessages(messages.size());
                break;
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        try {
            //上滑拉至顶部加载更多历史
            if (scrollState == SCROLL_STATE_IDLE && ((ChatListView) mListView).getCurrentScrollY() == 0) {
                if (!loading && !mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(true);
                    onRefresh(SwipyRefreshLayoutDirection.TOP);
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    /**
     * Returns null for a null result or for a missing or empty data array. Otherwise it returns
     * the items in reverse of the server order, skipping non-object entries and dropping unknown
     * messageContentType values.
     */
    List<ChatMessage> parseMessages(JSONObject result) {
        if (result == null) {
            return null;
        }
        JSONArray jsondata = result.optJSONArray("data");
        if (jsondata == null || jsondata.length() <= 0) {
            return null;
        }
        List<ChatMessage> list = new ArrayList<>();

        final User user = UserSession.getInstance().getUser();
        final String myHkId = user.hkId;
        // The doctor's own card is built from the session user. The patient card comes from the
        // local store, keyed by "pat_" plus patientHkId, or else is a bare fallback whose sex is 0
        // when order.isMale and 1 otherwise.
        final Vcard myVcard = new Vcard(myHkId, myHkId, 1, user.chatId, user.name, user.avatarUrl, user.sex, user.age);
        Vcard patientVcard = VcardDao.getVcardByOwnerAndOpposite(myHkId, "pat_" + order.patientHkId);
        if (patientVcard == null) {
            patientVcard = new Vcard(myHkId, order.patientHkId, 2, "", "", "", order.isMale ? 0 : 1, 0);
        }
        Vcard fromVcard;

        for (int i = 0, len = jsondata.length(); i < len; i++) {
            JSONObject jsonItem = jsondata.optJSONObject(i);
            if (jsonItem == null) {
                continue;
            }
            //消息处理的结果
            boolean added = true;
            ChatMessage message = new ChatMessage();
            int messageContentType = jsonItem.optInt("messageContentType");
            int viewType = 0;
            String postUserId = jsonItem.optString("fromUserID");

            // For types 1 to 3, viewType becomes 1 only when this doctor sent the message. Type 4
            // always gets 2, and type 11 gets 0 with its mediaContent kept as remark.
            switch (messageContentType) {
                case 1: //文本
                    if (postUserId.equals(myHkId)) viewType = 1;
                    break;
                case 2: //语音
                    if (postUserId.equals(myHkId)) viewType = 1;
                    // Malformed mediaContent is ignored: the voice fields keep their defaults and
                    // the message is still added.
                    try {
                        JSONObject json = new JSONObject(jsonItem.optString("mediaContent"));
                        message.voiceDataUrl = json.optString("fileDataUrl");
                        message.voiceDuration = json.optInt("voiceDuration");
                    } catch (Exception e) {
                    }
                    break;
                case 3: //图片消息
                    if (postUserId.equals(myHkId)) viewType = 1;
                    // As with voice, a bad mediaContent leaves the picture URLs and size at their
                    // defaults.
                    try {
                        JSONObject json = new JSONObject(jsonItem.optString("mediaContent"));
                        message.minPictureUrl = json.optString("photoThumbnailUrl");
                        message.maxPictureUrl = json.optString("fileDataUrl");
                        message.pictureWidth = json.optInt("pWidth");
                        message.pictureHeight = json.optInt("pHeight");
                    } catch (Exception e) {
                    }
                    break;
                case 4:
                    viewType = 2;
                    break;
                case 11:
                    viewType = 0;
                    message.remark = jsonItem.optString("mediaContent");
                    break;
                default:
                    added = false;
            }

            //把来源Vcard放入消息实体中
            fromVcard = (viewType == 1) ? myVcard : patientVcard;
            message.setFromUserVcard(fromVcard);

            message.layoutType = viewType;
            message.ownerHkId = myHkId;
            message.timestamp = jsonItem.optString("sendTimestamp");
            message.messageContentType = messageContentType;
            message.textContent = jsonItem.optString("textContent");
            // Every fifth server index shows a timestamp, for example indexes 0, 5 and 10. Skipped
            // and dropped entries still count toward i.
            message.timeStampFlag = i % 5 == 0;
            if (added) {
                list.add(message);
            }
        }
        if (list != null) {
            // Flips the server order: server items A, B, C come out as C, B, A.
            Collections.reverse(list);
        }
        return list;
    }


    /**
     * Argument carried under EXTRA_ORDER. The fields default to empty strings and male, but the
     * constructor sets all four.
     */
    public static class Order implements Serializable {
        public String orderId = "";
        public String patientHkId = "";
        public String patientName = "";
        public boolean isMale = true;

        public Order(String orderId, String patientHkId, String patientName, boolean isMale) {
            this.orderId = orderId;
            this.patientHkId = patientHkId;
            this.patientName = patientName;
            this.isMale = isMale;
        }
    }
}
