/*
 * Copies a long-pressed comment's text to the clipboard when the copy popup is tapped, then clears
 * that comment's selection flag and closes the popup through the activity reached via the
 * long-click listener.
 */
package com.hk515.jybdoctor.discover;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.hk515.jybdoctor.entity.CommentInfo;

class CommentCopyListener implements View.OnClickListener {
    final CommentLongClickListener listener;
    final CommentInfo comment;

    CommentCopyListener(CommentLongClickListener listener, CommentInfo comment) {
        this.listener = listener;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        @SuppressWarnings("deprecation")
        ClipboardManager c = (ClipboardManager) listener.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        c.setText(comment.getContent());
        comment.setIsSelectText(false);
        // Dismissing the popup also runs the CommentDismissListener installed in onItemLongClick,
        // which refreshes the comment list.
        listener.activity.copyPopup.dismiss();
    }

}
