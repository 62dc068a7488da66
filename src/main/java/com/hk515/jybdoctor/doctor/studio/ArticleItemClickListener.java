/*
 * Item-click handler for the article list: it records the tapped article's id in DiscoverCache
 * under the ArticleListActivity key, then opens either a web page or the in-app detail screen.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.activitys.CommonWebActivity;
import com.hk515.jybdoctor.discover.DiscoverCache;
import com.hk515.jybdoctor.discover.DiscoverDetailActivity;
import com.hk515.jybdoctor.entity.Article;
import com.hk515.util.StringUtils2;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    final ArticleListActivity activity;

    ArticleItemClickListener(ArticleListActivity articleListActivity) {
        activity = articleListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent;
        Article article = activity.articles.get(i);
        String ids = DiscoverCache.getInstance().getDiscoverIds(ArticleListActivity.class.getSimpleName(), true);
        // Stored ids are joined by &&; wrapping both sides in && makes contains match whole ids
        // only, so with 12&&34 stored, id 3 is not found but 34 is.
        if (StringUtils2.isEmpty(ids) || !("&&" + ids + "&&").contains("&&" + article.getArticleId() + "&&")) {
            ids = ids + "&&";
            // The new id is appended after a separator and the whole string is saved back under
            // the same key.
            DiscoverCache.getInstance().saveDiscoverIds(ArticleListActivity.class.getSimpleName(), ids + article.getArticleId(), true, 15552000);
        }
        // Articles flagged to turn to a url open in CommonWebActivity with that url; the rest open
        // DiscoverDetailActivity by article id and type.
        if (article.isTurnUrl()) {
            intent = new Intent(activity, CommonWebActivity.class);
            intent.putExtra("EXTRA_DATA", article.getTurnUrl());
        } else {
            intent = new Intent(activity, DiscoverDetailActivity.class);
            intent.putExtra("ID", article.getArticleId());
            intent.putExtra("ACTIVITY_TYPE", article.getArticleType());
        }
        activity.startActivity(intent);
    }
}
