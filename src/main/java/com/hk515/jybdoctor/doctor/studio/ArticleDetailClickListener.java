/*
 * Click listener bound to one article in the adapter; it builds share info for that article
 * through the adapter's activity and opens the share dialog with it.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.view.View;

import com.hk515.jybdoctor.entity.Article;

class ArticleDetailClickListener implements View.OnClickListener {
    final Article article;
    final ArticleListActivity.ArticleAdapter parent;

    ArticleDetailClickListener(ArticleListActivity.ArticleAdapter articleAdapter, Article article) {
        parent = articleAdapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        parent.activity.showShareDialog(parent.activity.buildShareInfo(article));
    }
}
