/*
 * Rx mapping step that merges a page of older chat messages into the activity's list, positions
 * the view, then returns the response unchanged. It expects obj1 to hold the List that
 * ResponseParser put there, and any other value leaves the screen untouched. The ChatListAdapter
 * is created on the first merged page and only notified afterwards.
 */
package com.hk515.jybdoctor.home.my_patient.consult;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.ChatListAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class HistoryMerger implements Func1<Response, Response> {
    final int isFirstPage;
    final ChatRecordActivity activity;
    HistoryMerger(ChatRecordActivity activity, int isFirstPage){
        this.activity = activity;
        this.isFirstPage = isFirstPage;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Response call(Response response) {
        if (response.obj1 != null && response.obj1 instanceof List) {
            List videoMessageList = (List) response.obj1;
            if (activity.messages == null) {
                activity.messages = new ArrayList<>();
            }
            // Older pages go in at index 0, so the list stays oldest-first with the newest message
            // last.
            activity.messages.addAll(0, videoMessageList);
            if (activity.adapter == null) {
                activity.adapter = new ChatListAdapter(activity, activity.messages, activity, null, activity.recordUrl);
                //设置我的头像
                activity.adapter.setMyPhotoUrl(UserSession.getInstance().getUser().avatarUrl);
                //设置列表
                activity.mListView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }
            // Scrolling is posted so it runs after the list lays out the new rows. On later pages,
            // selecting position size (for example 20 after a 20-message page) keeps the row that
            // was on top in place before the small delayed smooth scroll.
            if (isFirstPage == 0) { //首次加载：滚动到底部后淡入显示
                //移动到底部
                activity.mListView.post(new ScrollToBottomTask(this));
                //淡入显示列表
                activity.mListView.post(new FadeInTask(this));
            } else {
                //刷新列表，使数据移动到相应位置
                activity.mListView.setSelectionFromTop(videoMessageList.size(), 0);
                //稍后向上平滑滚动一段距离
                activity.mListView.postDelayed(new SmoothScrollTask(this), 200);
            }
        }
        return response;
    }
}
