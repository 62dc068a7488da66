/*
 * Sends the text in the activity's comment box as a new comment on the current article.
 * Whitespace-only input is rejected with a toast; otherwise, if AppUtils.checkNotExperience
 * passes, the keyboard is hidden, a loading indicator shown, and a CommentInfo built from the
 * article's title, id and type is posted, with DiscoverDetailHandler handling the reply.
 */
package com.hk515.jybdoctor.discover;

import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.CommentInfo;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

class CommentSendListener implements View.OnClickListener {
    final DiscoverDetailActivity activity;

    CommentSendListener(DiscoverDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming makes input of only spaces count as empty.
        final String comment = activity.commentEdit.getText().toString().trim();

        if (StringUtils2.isEmpty(comment)) {
            ToastUtils.show("评论不能为空");
            return;
        }
        // If this check fails, nothing is sent and this method gives no feedback.
        if (AppUtils.checkNotExperience(activity)) {
            KeyboardUtils.hideKeyboard(activity);
            // DiscoverDetailHandler dismisses this loading indicator on any message it receives.
            HttpUtils.showLoading(activity);
            final CommentInfo comInfo = new CommentInfo();
            comInfo.setArticleTitle(activity.discoverInfo.getTitle());
            comInfo.setContent(comment);
            comInfo.setTopicId(activity.discoverInfo.getId());
            comInfo.setTopicType(activity.discoverInfo.getPridedType());
            // The reply is posted to detailHandler with request code 19.
            DiscoverApi.addArticleComment(activity, activity.detailHandler, comInfo,
                    19);
        }
    }
}
