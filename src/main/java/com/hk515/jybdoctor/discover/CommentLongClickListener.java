/*
 * On a long press of a comment row, flags that comment as selected, refreshes the list and shows
 * the activity's shared copy popup anchored to the row's comment text. New copy and dismiss
 * listeners bound to the pressed comment are installed on every press, so the single popup acts on
 * whichever comment was pressed last.
 */
package com.hk515.jybdoctor.discover;

import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.CommentInfo;
import com.hk515.util.DisplayUtils;

class CommentLongClickListener implements AdapterView.OnItemLongClickListener {
    final DiscoverDetailActivity activity;

    CommentLongClickListener(DiscoverDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        final CommentInfo comment = (CommentInfo) parent.getAdapter().getItem(position);
        comment.setIsSelectText(true);
        activity.commentAdapter.notifyDataSetChanged();
        if (activity.copyPopup != null) {
            View contentView = activity.copyPopup.getContentView();
            activity.copyPopup.setOnDismissListener(new CommentDismissListener(this, comment));
            contentView.setOnClickListener(new CommentCopyListener(this, comment));
            View textView = view.findViewById(R.id.text_comment);
            // showAsDropDown offsets from the anchor's bottom-left: x is the text midpoint minus
            // half of 45dp, e.g. at density 3 a 300px text gives 150 - 135/2 = 83, and y lifts it
            // by the text height plus 25dp.
            activity.copyPopup.showAsDropDown(textView, textView.getMeasuredWidth() / 2 - DisplayUtils.dp2px(45.0F) / 2,
                    -(textView.getMeasuredHeight() + DisplayUtils.dp2px(25.0F)));
        }

        // Returning true consumes the press so no ordinary item click follows it.
        return true;
    }

}
