/*
 * Drives the chat screen's input bar and message list for a BaseChatActivity, reading and changing
 * its views and collaborators directly. The shared state is three toggled modes
 * (keyboardOrVoiceMode, sendOrSpreadMode and inputWay) plus the moreOpened and hasText flags. The
 * click, touch and text-change handlers decide which toggle methods to call, so the icons, the
 * send and + buttons, the edit box and the more panel stay in step. The input handlers check the
 * send manager's SayAuth first and show the no-permission tip when it is NOT. The class also loads
 * older messages at the list top, records voice while the button is pressed, builds a per-message
 * operation popup and posts delayed list work to the activity's handler.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.views.ChatListView;
import com.hk515.util.DisplayUtils;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.ScreenUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 对chat的View层逻辑的控制
 */
public class ChatActView {
    /**
     * Tells what the toggle button offers next: VOICE shows the voice icon while text input is
     * active, and KEYBORAD shows the keyboard icon while voice is active. toggleKeyboardVoiceIcon
     * flips the icon and the value together.
     */
    public enum KeyboardOrVoice {
        KEYBORAD, VOICE
    }

    /**
     * SEND while the send button is visible, SPREAD while the + button is visible;
     * toggleSendSpreadButton swaps both the buttons and this value.
     */
    public enum SendOrSpread {
        SEND, SPREAD
    }

    /**
     * TEXT shows edit_input and VOICE shows the press-to-say button; toggleInputWay keeps both
     * visibilities and this value in step.
     */
    public enum InputWay {
        TEXT, VOICE
    }

    BaseChatActivity activity;
    /**
     * Posted from onMoreButtonClick after the keyboard is asked to hide. The delay is 300 ms when
     * the input had focus and 0 ms otherwise.
     */
    public Runnable showKeyboardRunnable = new ChatActViewUpdateRunnable(this);

    public ChatActView(BaseChatActivity activity) {
        this.activity = activity;
    }

    /**
     * 消息列表滚动状态监听
     *
     * @param scrollState 滚动状态
     */
    public void loadMoreIfAtTop(int scrollState) {
        // Any exception, including a failed cast of mListView, is logged and swallowed, so a
        // scroll callback cannot crash the screen.
        try {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // 停止滚动时已在顶部且未在加载、未在刷新，则加载更早的消息
                ChatListView mChatlistView = (ChatListView) activity.mListView;
                // A scroll offset of 0 means the list rests at its very top. The loading and
                // refreshing checks keep a second load from starting while one is already running.
                if (mChatlistView.getCurrentScrollY() == 0
                        && !activity.isLoading && !activity.mRefreshLayout.isRefreshing()) {
                    activity.messageLoader.loadOlderMessages();
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 消息列表滚动中监听
     *
     * @param firstVisibleIndex, visibleCount, totalCount
     */

    public void hideUnreadBubble(int firstVisibleIndex, int visibleCount, int totalCount) {
        // 消息列表滚动时，如果第一个可见item是未读提示，隐藏poptip
        if (activity.btn_unread_bubble.getVisibility() == View.VISIBLE
                && activity.messages.get(firstVisibleIndex).isUnreadDiviver) {
            // The bubble is hidden once the unread divider row reaches the first visible position.
            activity.btn_unread_bubble.setVisibility(View.GONE);
        }
    }

    /**
     * 点击显示正显示的按钮切换
     */
    public KeyboardOrVoice keyboardOrVoiceMode = KeyboardOrVoice.VOICE;
    public SendOrSpread sendOrSpreadMode = SendOrSpread.SPREAD;
    public InputWay inputWay = InputWay.TEXT;
    /**
     * Divisor for function button width: each button gets screenWidth / functionColumns pixels.
     */
    public int functionColumns = 4;
    /**
     * True while the more panel is shown; toggleMorePanel is the only method here that flips it.
     */
    public boolean moreOpened = false;
    /**
     * Mirrors whether edit_input holds any characters; onInputTextChanged sets it.
     */
    public boolean hasText = false;

    /**
     * 语音键盘切换按钮
     */
    public void onVoiceButtonClick() {
        if (activity.sendManager.getSayAuth() == SendMsgManager.SayAuth.NOT) {
            activity.showNoAuthTip();
        } else {
            // Order matters. toggleInputWay runs first, but keyboardOrVoiceMode keeps its old
            // value until toggleKeyboardVoiceIcon at the end. So VOICE here means the user is
            // leaving text input for voice.
            toggleInputWay();
            if (keyboardOrVoiceMode == KeyboardOrVoice.VOICE) {
                KeyboardUtils.hideKeyboard(activity);
                // Leaving for voice also closes an open more panel.
                if (moreOpened) toggleMorePanel();
            } else {
                KeyboardUtils.showKeyboard(activity, activity.edit_input);
            }

            // Uses the old mode. On the way back to the keyboard with text pending and + showing,
            // Send is shown. On the way to voice with Send showing, + is restored.
            if (((keyboardOrVoiceMode == KeyboardOrVoice.KEYBORAD && hasText && sendOrSpreadMode == SendOrSpread.SPREAD)
                    || (keyboardOrVoiceMode == KeyboardOrVoice.VOICE && hasText && sendOrSpreadMode == SendOrSpread.SEND))) {
                toggleSendSpreadButton();
            }

            toggleKeyboardVoiceIcon();
        }
    }

    /**
     * +按钮
     */
    public void onMoreButtonClick() {
        if (activity.sendManager.getSayAuth() == SendMsgManager.SayAuth.NOT) {
            activity.showNoAuthTip();
        } else {
            // In SEND mode the method does nothing.
            if (sendOrSpreadMode == SendOrSpread.SPREAD) {
                if (!moreOpened) {
                    KeyboardUtils.hideKeyboard(activity);
                    if (null != activity.chatHandler) {
                        // When the input has focus the keyboard may be up, so the runnable waits
                        // 300 ms for it to hide; otherwise it is posted at once.
                        activity.chatHandler.postDelayed(showKeyboardRunnable, activity.edit_input.hasFocus() ? 300 : 0);
                    }
                    activity.edit_input.clearFocus();
                } else {
                    // Panel already open: close it, then either drop focus and the keyboard, or
                    // bring the keyboard back and show Send if text is waiting.
                    toggleMorePanel();
                    if (activity.edit_input.hasFocus()) {
                        KeyboardUtils.hideKeyboard(activity);
                        activity.edit_input.clearFocus();
                    } else {
                        KeyboardUtils.showKeyboard(activity, activity.edit_input);
                        if (hasText) toggleSendSpreadButton();
                    }
                }

                // Both panel branches leave the bar in text input, so a voice icon state and a
                // voice inputWay are switched back.
                if (keyboardOrVoiceMode == KeyboardOrVoice.KEYBORAD) {
                    toggleKeyboardVoiceIcon();
                }

                if (inputWay == InputWay.VOICE) {
                    toggleInputWay();
                }
            }
        }
    }

    /**
     * 发送text消息
     */
    public void sendTextMessage() {
        if (activity.sendManager.getSayAuth() == SendMsgManager.SayAuth.NOT) {
            activity.showNoAuthTip();
        } else {
            // Sends only while the Send button shows and the text box is the active input.
            if (sendOrSpreadMode == SendOrSpread.SEND && inputWay == InputWay.TEXT) {
                // The text is trimmed, so input of only whitespace counts as empty and shows the
                // toast instead of sending.
                String message = activity.edit_input.getText().toString().trim();
                if (!StringUtils2.isEmpty(message)) {
                    activity.edit_input.setText("");
                    activity.sendText(message);
                } else {
                    ToastUtils.show("请输入要发送的内容");
                }
            }
        }
    }

    /**
     * input的onTouch监听
     */
    public boolean onInputTouchDown(MotionEvent event) {
        // Returns true only for a DOWN while speaking is NOT allowed. That consumes the touch so
        // the box does not take focus; every other event returns false and is handled normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.sendManager.getSayAuth() == SendMsgManager.SayAuth.NOT) {
                activity.showNoAuthTip();
                return true;
            } else {
                if (moreOpened) {
                    toggleMorePanel();
                }
                KeyboardUtils.showKeyboard(activity, activity.edit_input);
                if (hasText && sendOrSpreadMode == SendOrSpread.SPREAD) {
                    toggleSendSpreadButton();
                }
            }
        }
        return event.getAction() == MotionEvent.ACTION_DOWN && activity.sendManager.getSayAuth() == SendMsgManager.SayAuth.NOT;
    }

    public void onTouchOutside(MotionEvent event) {
        //发送录音时，不执行下列操作
        if (event.getAction() == MotionEvent.ACTION_DOWN && !activity.chatController.recording) {
            if (moreOpened) {
                toggleMorePanel();
            } else if (activity.edit_input.hasFocus()) {
                KeyboardUtils.hideKeyboard(activity);
                activity.edit_input.clearFocus();
            }
        }
    }

    public void onRecordTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long nowDown = System.currentTimeMillis();
                // Presses within 1000 ms of the last accepted press are ignored. For example, a
                // down at 5400 ms after one accepted at 5000 ms does nothing.
                if (nowDown - activity.chatController.lastRecordDownTime > 1000) {
                    activity.chatController.lastRecordDownTime = nowDown;
                    // Any voice message that is playing is stopped before recording starts.
                    if (activity.chatAdapter != null && activity.chatAdapter.voiceManager.playing) {
                        activity.chatAdapter.voiceManager.stopPlaying();
                    }
                    activity.chatController.startRecord();
                    activity.chatController.cancelled = false;
                    activity.chatController.recordDownY = event.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //处理滑动动作
                if (activity.chatController.recording) {
                    float f = event.getY();
                    // A finger more than 50 px above its down point marks the recording cancelled:
                    // down at y=800 and now at 740 gives -60 < -50. Moving back below that line
                    // clears the flag.
                    int speedUp = -50;
                    int cancel = speedUp;
                    if (f - activity.chatController.recordDownY < cancel) {
                        //上滑取消
                        activity.chatController.cancelled = true;
                        activity.text_record_tip.setText(ResourceUtils.getString(R.string.finger_up_cancel));
                        activity.text_record_tip.setTextColor(Color.RED);
                    } else {
                        //正常发送
                        activity.chatController.cancelled = false;
                        activity.text_record_tip.setText(ResourceUtils.getString(R.string.slipping_up_cancel));
                        activity.text_record_tip.setTextColor(Color.WHITE);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //处理松开动作，发送语音或者停止录音
                if (activity.chatController.recording) {
                    // The first argument is true unless the finger was slid up to cancel.
                    activity.setLoadingState(!activity.chatController.cancelled, false);
                }
                // A recording that is still starting is flagged through stopping for the
                // controller to end.
                if (activity.chatController.starting) {
                    activity.chatController.stopping = true;
                }
        }
    }

    /**
     * Empty text in SEND mode switches back to spread. Any change leaving text while in SPREAD
     * mode switches to Send.
     */
    public void onInputTextChanged(Editable s) {
        hasText = s.length() > 0;
        if (s.length() == 0 && sendOrSpreadMode == SendOrSpread.SEND) {
            toggleSendSpreadButton();
        } else if (s.length() > 0 && sendOrSpreadMode == SendOrSpread.SPREAD) {
            toggleSendSpreadButton();
        }
    }

    /**
     * 重新发送
     */
    public void confirmResend(ChatMessage chatMessage) {
        if (null != chatMessage) {
            // The dialog's listener receives this message for the resend; a null message shows no
            // dialog.
            DialogHelper.showCancelConfirm(activity, 0, "确定重新发送此消息吗？", new MessageRetryListener(this, chatMessage));
        }
    }

    public void scrollToFirstUnread() {
        // findFirstUnreadIndex runs on the calling thread when just() is built, not on the
        // computation scheduler. Only the delivery to UnreadPositionAction moves to the main
        // thread.
        Observable.just(findFirstUnreadIndex())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UnreadPositionAction(this),
                        new ErrorIgnoreAction(this));
    }

    /**
     * Linear scan that returns the first index whose isUnreadDiviver flag is set.
     */
    public int findFirstUnreadIndex() {
        for (int i = 0; i < activity.messages.size(); i++) {
            if (activity.messages.get(i).isUnreadDiviver) {
                return i;
            }
        }
        // -1 means no message is flagged as the unread divider.
        return -1;
    }

    public void initRefreshLayout() {
        // 设置刷新监听器
        activity.mRefreshLayout.setOnRefreshListener(activity);
        // 应用默认样式
        activity.mRefreshLayout.applyDefaultStyle();
        // 设置刷新的方向
        activity.mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    public void addFunctionButton(int id, int iconRes, String label, LinearLayout parent) {
        int screenWidth = ScreenUtils.getScreenWidth();
        // Inflated with a null parent, then added with addView, which supplies the
        // LinearLayout.LayoutParams that the cast below relies on.
        TextView oneFunction = (TextView) LayoutInflater.from(activity).inflate(R.layout.funtion_chat, null);
        oneFunction.setText(label);
        oneFunction.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(iconRes), null, null);
        parent.addView(oneFunction);
        LinearLayout.LayoutParams oneFunctionParams = (LinearLayout.LayoutParams) oneFunction.getLayoutParams();
        // Each button gets an even share of the screen: 1080 px / 4 columns = 270 px. Integer
        // division drops any remainder.
        oneFunctionParams.width = screenWidth / functionColumns;
        oneFunction.setLayoutParams(oneFunctionParams);
        oneFunction.setId(id);
        // Every button shares the activity as click listener, which can tell them apart by the id
        // set above.
        oneFunction.setOnClickListener(activity);
    }

    public void toggleMorePanel() {
        if (!moreOpened) {
            activity.ll_more_1.setVisibility(View.VISIBLE);
            // The second row is shown only when it has buttons, so an empty row takes no space.
            if (activity.ll_more_2.getChildCount() > 0)
                activity.ll_more_2.setVisibility(View.VISIBLE);
        } else {
            activity.ll_more_1.setVisibility(View.GONE);
            if (activity.ll_more_2.getVisibility() == View.VISIBLE) {
                activity.ll_more_2.setVisibility(View.GONE);
            }
        }
        // Flipped last, so the checks above read the state from before the toggle.
        moreOpened = !moreOpened;
    }

    public void toggleInputWay() {
        switch (inputWay) {
            case TEXT:
                // INVISIBLE rather than GONE keeps each view's space, so the bar does not reflow
                // when switching.
                activity.edit_input.setVisibility(View.INVISIBLE);
                activity.btn_press2say.setVisibility(View.VISIBLE);
                inputWay = InputWay.VOICE;
                break;
            case VOICE:
                activity.edit_input.setVisibility(View.VISIBLE);
                activity.btn_press2say.setVisibility(View.INVISIBLE);
                inputWay = InputWay.TEXT;
                break;
        }
    }

    public void toggleKeyboardVoiceIcon() {
        switch (keyboardOrVoiceMode) {
            case KEYBORAD:
                activity.btn_keybroad_voice.setImageResource(R.drawable.selector_icon_chat_voice);
                keyboardOrVoiceMode = KeyboardOrVoice.VOICE;
                break;
            case VOICE:
                activity.btn_keybroad_voice.setImageResource(R.drawable.selector_icon_chat_keyboard);
                keyboardOrVoiceMode = KeyboardOrVoice.KEYBORAD;
                break;
        }
    }

    public void toggleSendSpreadButton() {
        switch (sendOrSpreadMode) {
            case SPREAD:
                // Both buttons stay laid out, and only one is visible at a time.
                activity.btn_send.setVisibility(View.VISIBLE);
                activity.btn_spread.setVisibility(View.INVISIBLE);
                sendOrSpreadMode = SendOrSpread.SEND;
                break;
            case SEND:
                activity.btn_send.setVisibility(View.INVISIBLE);
                activity.btn_spread.setVisibility(View.VISIBLE);
                sendOrSpreadMode = SendOrSpread.SPREAD;
        }
    }

    /**
     * Content is applied only when showing; hiding leaves the old text in place.
     */
    public void showTip(final boolean show, String content) {
        activity.rl_tip.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            activity.text_tip.setText(content);
        }
    }

    /**
     * 更新发送失败图标状态
     */
    public void updateSendFailedIcon(ChatMessage message) {
        // Messages of content type 4, the type sendTextWithRemark builds, are skipped.
        if (null != message && message.messageContentType != 4) {
            int message_index = activity.messages.indexOf(message);
            // Visible positions count list headers, so the header count is subtracted to get
            // message indices: first visible 3 with 1 header gives index 2.
            int firstIndex = activity.mListView.getFirstVisiblePosition() - activity.mListView.getHeaderViewsCount();
            int lastIndex = activity.mListView.getLastVisiblePosition() - activity.mListView.getHeaderViewsCount();
            if (message_index >= firstIndex && message_index <= lastIndex) {
                // getChildAt counts from the first visible row, so message 5 with firstIndex 3 is
                // child 2.
                View view = activity.mListView.getChildAt(message_index - firstIndex);
                if (activity.chatAdapter != null && view != null) {
                    View failedView = view.findViewById(R.id.icon_progress_failed);
                    if (failedView != null) {
                        if (failedView instanceof ImageView) {
                            activity.chatAdapter.setSendState(message, (ImageView) failedView, message_index);
                        }
                    }
                }
            }
        }
    }

    //更多操作列表窗口
    public void showMessageOperationWindow(ChatMessage message, ArrayList<ChatOperationItem> itemList) {
        // A null message or null list shows nothing.
        if (null == message || null == itemList) return;
        View windowView = null;
        windowView = LayoutInflater.from(activity).inflate(R.layout.chat_message_operation_window, null);
        final PopupWindow operationWindow = new PopupWindow(windowView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        LinearLayout contentLayout = (LinearLayout) windowView.findViewById(R.id.ll_content);
        LinearLayout.LayoutParams take_photoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 1 px left margin separates each item after the first; those items share this single
        // params object.
        take_photoParams.leftMargin = 1;
        // One listener serves all items and holds the window. Each item carries its message under
        // tag_click_content and its operation as its view id.
        PopupClickListener itemClickListener = new PopupClickListener(this, operationWindow);
        int color = ResourceUtils.getColor(R.color.white);
        int padding = DisplayUtils.dp2px(12);
        for (int i = 0; i < itemList.size(); i++) {
            ChatOperationItem item = itemList.get(i);
            TextView one = new TextView(activity);
            one.setId(item.operationId);
            one.setText(item.label);
            one.setTextColor(color);
            one.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            one.setPadding(padding, padding, padding, padding);
            // The background picks the rounded ends: single for a one-item list, left for the
            // first item, right for the last, center between.
            if (itemList.size() == 1) {
                one.setBackgroundResource(R.drawable.selector_chat_message_operation_window_single);
            } else if (i == 0) {
                one.setBackgroundResource(R.drawable.selector_chat_message_operation_window_left);
            } else if (i == itemList.size() - 1) {
                one.setBackgroundResource(R.drawable.selector_chat_message_operation_window_right);
                one.setLayoutParams(take_photoParams);
            } else {
                one.setBackgroundResource(R.drawable.selector_chat_message_operation_window_center);
                one.setLayoutParams(take_photoParams);
            }
            one.setTag(R.id.tag_click_content, message);
            one.setOnClickListener(itemClickListener);
            contentLayout.addView(one);
        }
        operationWindow.setOutsideTouchable(true);
        // PopupWindow needs a background to dismiss on outside touches; colour 0 keeps it
        // transparent.
        operationWindow.setBackgroundDrawable(new ColorDrawable(0));
        operationWindow.setAnimationStyle(android.R.style.Animation_Toast);
        // Measured before showing so the window can be centred over the list's last touch point
        // and placed just above it. A 200×80 window at touch (500, 900) lands at (400, 820).
        operationWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int windowHeight = operationWindow.getContentView().getMeasuredHeight();
        int windowWidth = operationWindow.getContentView().getMeasuredWidth();
        ChatListView listView = (ChatListView) activity.mListView;
        try {
            // Any exception while showing is logged instead of crashing the screen.
            operationWindow.showAtLocation(listView, Gravity.NO_GRAVITY, listView.lastTouchX - windowWidth / 2, listView.lastTouchY - windowHeight);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * The same runnable instance is posted on every postDelayedRefresh call.
     */
    private Runnable delayedRefreshTask = new ChatListScrollToBottomRunnable(this);

    /**
     * Schedules the scroll-to-bottom runnable 50 ms later on the activity's handler.
     */
    public void postDelayedRefresh() {
        if (null != activity.chatHandler) {
            // Nothing is posted when chatHandler is null.
            activity.chatHandler.postDelayed(delayedRefreshTask, 50);
        }
    }
}
