/*
 * Retry listener for the article list failure state; a click asks the handler's activity to load
 * articles again with both flags true.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.view.View;

class ArticleRetryClickListener implements View.OnClickListener {
    final ArticleListHandler handler;

    ArticleRetryClickListener(ArticleListHandler articleListHandler) {
        handler = articleListHandler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.loadArticles(true, true);
    }
}
