/*
 * Click handler for a comment's reply action: it hands the commenter's name and the comment id to
 * the adapter's reply listener.
 */
package com.hk515.jybdoctor.discover;

import android.view.View;

import com.hk515.jybdoctor.entity.CommentInfo;

class CommentReplyClickListener implements View.OnClickListener {

    final CommentAdapter2 adapter;
    final CommentInfo comment;

    CommentReplyClickListener(CommentAdapter2 adapter, CommentInfo comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // The listener is looked up on each click, so one set on the adapter later is still used;
        // with none set the click does nothing.
        if (adapter.listener != null) {
            adapter.listener.onReply(comment.getUserName(), comment.getCommentId());
        }
    }
}
