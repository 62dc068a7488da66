/*
 * Drives the chat screen's message list, which lives in activity.messages. Reads through
 * ChatImageLookup run on the io scheduler, and their results are applied to the list on the main
 * thread, followed by an adapter or list-view refresh. loadOlderMessages is refused while
 * activity.isLoading is set; both page loads set that flag, and their subscribers or
 * LoadErrorAction clear it. A send result is matched back to the shown message by object identity
 * or database id, and each result re-reads the conversation row and broadcasts it. The draft is
 * the input box's text, written to the open conversation's row.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.util.LogUtils;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the open conversation's messages into the chat list (first page with the unread divider,
 * older pages, newly arrived ones) and applies send results, deletes and the draft.
 */
public class ChatMessageController {
    /**
     * Row limit passed to the older-page and refresh queries.
     */
    final int pageSize = 20;
    public BaseChatActivity activity;

    public ChatMessageController(BaseChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads the first page on io, marks messages still being sent, then shows it scrolled to the
     * bottom, with the unread bubble when the page holds an unread divider.
     */
    @SuppressWarnings("unchecked")
    public void loadInitialMessages() {
        // A single final slot that both LoadMessagesOnSubscribe and the main-thread subscriber
        // hold; whatever the loader stores in it becomes the number shown in the unread bubble.
        final int[] unreadPosition = new int[1];
        // Set before subscribing, so a pull-to-refresh during the first load is turned away by
        // loadOlderMessages.
        activity.isLoading = true;
        Observable.create(new LoadMessagesOnSubscribe(this, unreadPosition))
                .subscribeOn(Schedulers.io())
                .map(new SentStateMarker(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<ChatMessage>>() {
                    @Override
                    public void call(ArrayList<ChatMessage> loaded) {
                        activity.isLoading = false;
                        activity.messages.clear();
                        activity.messages.addAll(loaded);
                        activity.setupListView();
                        // Selects the last row so the newest message is in view after the first
                        // page is shown.
                        activity.mListView.setSelection(activity.messages.size() - 1);
                        // The bubble appears only when the loaded page contains an unread divider;
                        // otherwise it is left as it was.
                        if (activity.chatActView.findFirstUnreadIndex() >= 0) {
                            activity.btn_unread_bubble.setText(activity.getString(R.string.im_unread_bubble, unreadPosition[0]));
                            activity.btn_unread_bubble.setVisibility(View.VISIBLE);
                        }
                    }
                }, new LoadErrorAction());
    }

    /**
     * Prepends the page before the oldest message shown, keeping the visible row in place.
     */
    @SuppressWarnings("unchecked")
    public void loadOlderMessages() {
        // oldestMessage skips unread dividers and unsaved messages (_id 0), so the page boundary
        // is a stored message's timestamp.
        final ChatMessage oldest = oldestMessage();
        // The spinner is stopped even when nothing is loaded; otherwise the pull-to-refresh
        // indicator would keep spinning.
        if (activity.isLoading || oldest == null) {
            activity.mRefreshLayout.setRefreshing(false);
            return;
        }
        activity.isLoading = true;
        Observable.just(oldest)
                .subscribeOn(Schedulers.io())
                .map(new rx.functions.Func1<ChatMessage, ArrayList<ChatMessage>>() {
                    @Override
                    public ArrayList<ChatMessage> call(ChatMessage message) {
                        // Reads up to pageSize messages of the same owner and opposite party,
                        // keyed on the oldest shown message's timestamp.
                        return ChatImageLookup.queryMessagesByTimestamp(message.ownerHkId, message.oppositeDbId,
                                message.timestamp, false, pageSize);
                    }
                })
                .map(new SentStateMarker(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<ChatMessage>>() {
                    @Override
                    public void call(ArrayList<ChatMessage> older) {
                        activity.isLoading = false;
                        activity.mRefreshLayout.setRefreshing(false);
                        if (older.size() > 0) {
                            // Prepending shifts every existing row down by older.size(). Selecting
                            // that index keeps the previous top row in place: with 20 older
                            // messages, it moves from index 0 to index 20.
                            activity.messages.addAll(0, older);
                            activity.notifyAdapterChanged();
                            activity.mListView.setSelection(older.size());
                            activity.mListView.post(new ScrollListRunnable(ChatMessageController.this));
                        }
                    }
                }, new LoadErrorAction());
    }

    /**
     * A message of this conversation arrived: appends the newest stored messages not shown yet.
     */
    @SuppressWarnings("unchecked")
    public void refreshMessages() {
        // The open conversation is read when the call is made, not when the io step runs.
        Conversation conversation = BaseChatActivity.currentConversation;
        Observable.just(conversation)
                .subscribeOn(Schedulers.io())
                .map(new rx.functions.Func1<Conversation, ArrayList<ChatMessage>>() {
                    @Override
                    public ArrayList<ChatMessage> call(Conversation c) {
                        // Takes the newest pageSize rows from offset 0, not only rows after the
                        // last one shown; the id filter below drops those already listed.
                        return ChatImageLookup.queryMessages(c.ownerHkId, c.oppositeDbId, 0, pageSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<ChatMessage>>() {
                    @Override
                    public void call(ArrayList<ChatMessage> newest) {
                        // Example: shown ids {5, 6, 7} and newest {6, 7, 8} append only message 8.
                        Set<Long> shown = new HashSet<Long>();
                        for (ChatMessage message : activity.messages) {
                            shown.add(message._id);
                        }
                        boolean added = false;
                        for (ChatMessage message : newest) {
                            if (!shown.contains(message._id)) {
                                activity.messages.add(message);
                                added = true;
                            }
                        }
                        // The adapter refresh and the delayed refresh run only when at least one
                        // message was appended.
                        if (added) {
                            activity.notifyAdapterChanged();
                            activity.postDelayedRefresh();
                        }
                    }
                }, new LoadErrorAction());
    }

    /**
     * First sends and resends are applied the same way.
     */
    public void onMessageSendFinish(ChatMessage message, boolean success) {
        applySendResult(message, success);
    }

    public void onMessageResendFinish(ChatMessage message, boolean success) {
        applySendResult(message, success);
    }

    /**
     * Copies the result onto the shown message and tells the conversation list about the change.
     */
    final void applySendResult(ChatMessage result, boolean success) {
        // Null when the message is no longer in the list, for example after a delete; nothing is
        // then updated or broadcast.
        ChatMessage shown = findShown(result);
        if (shown == null) {
            return;
        }
        // sendState becomes 0 on success and 2 on failure. The server id and timestamp from the
        // result replace the shown message's values.
        shown.sendState = success ? 0 : 2;
        shown.nimMsgId = result.nimMsgId;
        shown.timestamp = result.timestamp;
        activity.displayMessage(shown);
        if (success) {
            activity.onChatMessageSent(shown);
        }
        // Runs on both success and failure, with the conversation row re-read so listeners get the
        // stored state.
        activity.broadcastConversationSent(ConversationDao.getConversation(BaseChatActivity.currentConversation.ownerHkId,
                BaseChatActivity.currentConversation.oppositeDbId));
    }

    /**
     * Adds a notice line (a tip, content type 4) under the messages; it is shown, not stored.
     */
    public void sendText(String text) {
        ChatMessage tip = activity.createOutgoingMessage();
        tip.layoutType = 2;
        tip.messageContentType = 4;
        tip.textContent = text;
        activity.appendMessage(tip, true);
    }

    public void showSendError(String text) {
        ToastUtils.show(text);
    }

    public boolean deleteMessage(ChatMessage message) {
        // Only a message with a database id is removed from storage; one with _id 0 is only
        // dropped from the list. The method returns true in every case.
        if (message._id != 0) {
            ChatImageLookup.deleteMessage(message._id);
        }
        activity.messages.remove(message);
        activity.notifyAdapterChanged();
        return true;
    }

    /**
     * Keeps the unsent input as the conversation's draft, shown in the conversation list.
     */
    public void saveDraft() {
        Conversation conversation = BaseChatActivity.currentConversation;
        // Nothing is saved when no conversation is open or the input view does not exist yet.
        if (conversation == null || activity.edit_input == null) {
            return;
        }
        // The in-memory conversation gets the same text as the stored draft. An empty input stores
        // an empty draft, replacing any earlier one.
        conversation.draft = activity.edit_input.getText().toString();
        ConversationDao.updateDraft(conversation.ownerHkId, conversation.oppositeDbId, conversation.draft);
    }

    private ChatMessage findShown(ChatMessage result) {
        List<ChatMessage> messages = activity.messages;
        for (ChatMessage message : messages) {
            // Matches the same object first, then by database id; a result with _id 0 can match
            // only by identity.
            if (message == result || (result._id != 0 && message._id == result._id)) {
                return message;
            }
        }
        return null;
    }

    private ChatMessage oldestMessage() {
        for (ChatMessage message : activity.messages) {
            // Older pages are prepended, so the first qualifying message from the top is the
            // oldest one shown.
            if (!message.isUnreadDiviver && message._id != 0) {
                return message;
            }
        }
        return null;
    }

    /**
     * Error path shared by the three loads: it resets the loading flag and the spinner so that
     * later loads are not blocked.
     */
    class LoadErrorAction implements Action1<Throwable> {
        @Override
        public void call(Throwable throwable) {
            activity.isLoading = false;
            activity.mRefreshLayout.setRefreshing(false);
            LogUtils.logException(throwable);
        }
    }
}
