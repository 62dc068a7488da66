/*
 * Binds the five TextViews of one article row for ArticleListActivity.ViewHolder. The holder's
 * constructor calls ButterKnife.bind(this, view), so source is the inflated row view and each id
 * is looked up inside it, then cast to TextView. unbind clears the same five fields.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class ArticleListActivity$ViewHolder$$ViewBinder<T extends com.hk515.jybdoctor.doctor.studio.ArticleListActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_article_title, "field 'tv_article_title'");
        target.tv_article_title = (TextView) finder.castView(view, R.id.tv_article_title, "field 'tv_article_title'");
        view = finder.findRequiredView(source, R.id.tv_article_time, "field 'tv_article_time'");
        target.tv_article_time = (TextView) finder.castView(view, R.id.tv_article_time, "field 'tv_article_time'");
        view = finder.findRequiredView(source, R.id.tv_read_count, "field 'tv_read_count'");
        target.tv_read_count = (TextView) finder.castView(view, R.id.tv_read_count, "field 'tv_read_count'");
        view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tv_comment_count'");
        target.tv_comment_count = (TextView) finder.castView(view, R.id.tv_comment_count, "field 'tv_comment_count'");
        view = finder.findRequiredView(source, R.id.tv_article_share, "field 'tv_article_share'");
        target.tv_article_share = (TextView) finder.castView(view, R.id.tv_article_share, "field 'tv_article_share'");
    }

    @Override public void unbind(T target) {
        target.tv_article_title = null;
        target.tv_article_time = null;
        target.tv_read_count = null;
        target.tv_comment_count = null;
        target.tv_article_share = null;
    }
}
