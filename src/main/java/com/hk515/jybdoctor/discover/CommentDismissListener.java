/*
 * Runs whenever the shared copy popup closes, by a copy tap or otherwise, clearing the comment's
 * selection flag and notifying the adapter so the row is rebound without it.
 */
package com.hk515.jybdoctor.discover;

import android.widget.PopupWindow;

import com.hk515.jybdoctor.entity.CommentInfo;

class CommentDismissListener implements PopupWindow.OnDismissListener {
    final CommentLongClickListener listener;
    final CommentInfo comment;

    CommentDismissListener(CommentLongClickListener listener, CommentInfo comment) {
        this.listener = listener;
        this.comment = comment;
    }

    @Override
    public void onDismiss() {
        comment.setIsSelectText(false);
        listener.activity.commentAdapter.notifyDataSetChanged();
    }

}
