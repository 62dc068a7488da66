/*
 * Retry action for the questionnaire failure screen: it empties the list, resets the item-count
 * page to 0 and asks the activity to load again.
 */
package com.hk515.jybdoctor.discover;

import android.view.View;

class QuestionnaireRetryClickListener implements View.OnClickListener {

    final QuestionnaireHandler handler;

    QuestionnaireRetryClickListener(QuestionnaireHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.questionnaires.clear();
        handler.activity.page = 0;
        handler.activity.loadData();
    }
}
