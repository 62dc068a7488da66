/*
 * Click handler for a comment's author: it opens that doctor's page, passing the comment's user id
 * as EXTRA_DATA, but only while the adapter still holds an activity.
 */
package com.hk515.jybdoctor.discover;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.entity.CommentInfo;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;

class CommentAuthorClickListener implements View.OnClickListener {

    final CommentAdapter2 adapter;
    final CommentInfo comment;

    CommentAuthorClickListener(CommentAdapter2 adapter, CommentInfo comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The adapter's activity is read at click time, so a null there turns the click into a
        // no-op.
        if (adapter.activity != null) {
            Intent intent = new Intent(adapter.activity, DoctorPageActivity.class);
            intent.putExtra("EXTRA_DATA", comment.getUserId());
            adapter.activity.startActivity(intent);
        }
    }
}
