/*
 * Opens a questionnaire from the list in DiscoverDetailActivity and records it as viewed. It adds
 * the id to the DiscoverCache history for this activity and wraps the questionnaire's URL and id
 * in a DiscoverInfo for the detail screen. It then marks the model as read, after copying its old
 * read state into the Intent.
 */
package com.hk515.jybdoctor.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.DiscoverInfo;
import com.hk515.jybdoctor.entity.QuestionnaireModel;
import com.hk515.util.StringUtils2;

class QuestionnaireItemClickListener implements AdapterView.OnItemClickListener {

    final QuestionnaireActivity activity;

    QuestionnaireItemClickListener(QuestionnaireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final DiscoverInfo info = new DiscoverInfo();
        QuestionnaireModel questionnaireModel = (QuestionnaireModel) parent.getAdapter().getItem(position);
        String historyId = DiscoverCache.getInstance().getDiscoverIds(QuestionnaireActivity.class.getSimpleName(), true);
        // History is ids joined by &&, and only a trailing && is added for the match, so with
        // history &&7&&12 the id 12 matches through &&12&&.
        if (StringUtils2.isEmpty(historyId)
                || !StringUtils2.contains(historyId + "&&", "&&" + questionnaireModel.getQuestionnaireId() + "&&")) {
            historyId += "&&";
            historyId += questionnaireModel.getQuestionnaireId();
            // Saved with a lifetime argument of 2,592,000 (30 * 24 * 3600).
            DiscoverCache.getInstance().saveDiscoverIds(QuestionnaireActivity.class.getSimpleName(), historyId,
                    true, 30 * 24 * 3600);
        }
        Intent intent = new Intent(activity, DiscoverDetailActivity.class);
        info.setLinkUrl(questionnaireModel.getUrl());
        // Comments are left open, and type 4 is sent with a STATISTICS_SORCE of 0, whereas the
        // deep-link path sends 2.
        info.setIsClosedComment(false);
        info.setId(questionnaireModel.getQuestionnaireId());
        intent.putExtra("DiscoverInfo", info);
        intent.putExtra("ACTIVITY_TYPE", 4);
        intent.putExtra("STATISTICS_SORCE", 0);
        intent.putExtra("QUESTIONNAIR_ID", questionnaireModel.getQuestionnaireId());
        // The read flag is copied before the model is marked read below, so the detail screen
        // receives the state from before this click.
        intent.putExtra("QUESTIONNAIR_READ", questionnaireModel.isRead());
        ((QuestionnaireModel) parent.getAdapter().getItem(position)).setRead(true);
        activity.startActivity(intent);
    }
}
