/*
 * Main-thread handler for the article detail screen's network replies, switching on msg.what and
 * writing results directly into the activity's fields. Code 19 answers a posted comment, 22
 * delivers the article, 231 a batch of comments, and 235 loads the article link into one of two
 * web views. Every message first hides the load state and the loading dialog, whatever the
 * outcome. For 19, 22 and 231, arg1 equal to 1001 reads msg.obj as data; otherwise 19 and 231
 * toast obj as a string if present, and 22 shows a failure state with a retry button.
 */
package com.hk515.jybdoctor.discover;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.CommentInfo;
import com.hk515.jybdoctor.entity.DiscoverInfo;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.util.List;

/**
 * Handler处理类
 */
class DiscoverDetailHandler extends Handler {
    /**
     * Activity引用
     */
    final DiscoverDetailActivity activity;

    /**
     * 构造函数
     *
     * @param activity Activity引用
     */
    DiscoverDetailHandler(DiscoverDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        HttpUtils.hideLoadState(activity);

        HttpUtils.dismissLoading();
        switch (msg.what) {
            case 19:
                if (msg.arg1 == 1001) {
                    // The posted comment is added locally only when both the returned comment and
                    // the adapter exist.
                    if (msg.obj != null && activity.commentAdapter != null) {
                        ToastUtils.show("评论发送成功");

                        activity.messageText.setVisibility(View.GONE);

                        CommentInfo comment = (CommentInfo) msg.obj;

                        // Inserted at index 0 so the new comment shows first in the list.
                        activity.comments.add(0, comment);

                        activity.commentAdapter.notifyDataSetChanged();

                        activity.commentEdit.setText("");

                        activity.setupItemLongClick();

                        // When the posted text contains the current reply prefix, the draft saved
                        // for replyCommentId is removed from replyDrafts.
                        if (!StringUtils2.isEmpty(comment.getContent())
                                && !StringUtils2.isEmpty(activity.replyPrefix)
                                && StringUtils2.contains(comment.getContent(), activity.replyPrefix)
                                && !StringUtils2.isEmpty(activity.replyCommentId)) {
                            activity.replyDrafts.remove(activity.replyCommentId);
                        }
                    }

                    // Counts every reply with arg1 1001, even when obj or the adapter was missing;
                    // case 231 subtracts this count before its multiple-of-20 test.
                    activity.sentCommentCount++;

                    // Resizes the comment list view to the full height of its rows after the
                    // change.
                    ListViewHeightUtil.setListViewHeightToContent(activity.commentList, activity);

                } else {
                    // Resets the footer with (false, false) before any error text is shown.
                    activity.updateFooter(false, false);

                    if (msg.obj != null) {
                        ToastUtils.show((String) msg.obj);
                    }
                }
                break;
            // 请求详情
            case 22:
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        // The received article replaces the current one and isIntentRequest is
                        // cleared before the page is drawn from it.
                        activity.discoverInfo = (DiscoverInfo) msg.obj;
                        activity.isIntentRequest = false;
                        activity.showLocalContent();
                    }
                } else {
                    // The retry button runs showLocalContent through DetailRetryListener rather
                    // than sending the request again.
                    HttpUtils.showFailureState(activity, new DetailRetryListener(this));
                }
                break;
            case 231:
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        // commentPage advances only when obj is non-null, so a reply without data
                        // leaves the page number unchanged.
                        activity.commentPage++;
                        activity.comments.addAll((List<CommentInfo>) msg.obj);
                    }

                    if (activity.comments.size() > 0) {
                        activity.messageText.setVisibility(View.GONE);
                        // Multiple-of-20 test on fetched comments: 42 in the list with 2 sent
                        // gives (42 - 2) % 20 == 0, so with a non-empty batch the footer gets
                        // (false, false); 35 fetched, or an empty batch, gives (true, false).
                        if ((activity.comments.size() - activity.sentCommentCount) % 20 == 0
                                && msg.obj != null && ((List<CommentInfo>) msg.obj).size() != 0) {
                            activity.updateFooter(false, false);
                        } else {
                            activity.updateFooter(true, false);
                        }

                    } else {
                        activity.messageText.setVisibility(View.VISIBLE);
                    }
                    // The first reply with arg1 1001 builds the adapter, shows the comment area
                    // and send bar and sets up long-press; later ones only notify the adapter.
                    if (activity.commentAdapter == null) {
                        activity.commentView.setVisibility(View.VISIBLE);

                        activity.findViewById(R.id.ll_sendcomment).setVisibility(View.VISIBLE);

                        activity.commentAdapter = new CommentAdapter(activity, activity.comments, activity.commentListener);
                        activity.commentList.setAdapter(activity.commentAdapter);

                        activity.setupItemLongClick();

                    } else {
                        activity.commentAdapter.notifyDataSetChanged();
                    }

                    ListViewHeightUtil.setListViewHeightToContent(activity.commentList, activity);

                    LogUtils.error("list:--" + activity.comments.size());
                } else {
                    if (msg.obj != null && msg.obj != null) {
                        ToastUtils.show((String) msg.obj);
                    }
                }
                break;
            case 235:
                if (activity.discoverInfo != null) {
                    // Nothing in this case runs while discoverInfo is still null.
                    activity.openInNewPage = false;

                    // When isIsClosedComment is true the link loads into webView2; otherwise
                    // webView2 is hidden and secondWebView shown and loaded, with preprocessHtml
                    // applied to the URL either way.
                    if (activity.discoverInfo.isIsClosedComment()) {
                        activity.webView2.loadUrl(activity.preprocessHtml((activity.discoverInfo.getLinkUrl())));
                    } else {
                        activity.webView2.setVisibility(View.GONE);
                        activity.secondWebView.setVisibility(View.VISIBLE);
                        activity.secondWebView.loadUrl(activity.preprocessHtml((activity.discoverInfo.getLinkUrl())));
                    }
                }
                break;
        }
    }
}
