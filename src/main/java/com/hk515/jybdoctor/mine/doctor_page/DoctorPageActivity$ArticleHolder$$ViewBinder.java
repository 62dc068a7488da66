/*
 * Binds an ArticleHolder to the article section view. bind finds nine required ids and assigns
 * them: plain View for the clickable rows and buttons, TextView for the titles and read counts.
 * unbind nulls the same nine fields. DoctorPageActivity reads these fields to show up to two
 * articles, the more and upload buttons and the empty-state text.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class DoctorPageActivity$ArticleHolder$$ViewBinder<T extends DoctorPageActivity.ArticleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its quoted description when the id is missing, so the article layout
    // must hold both article rows, the more and upload buttons and the empty text, even when they
    // end up hidden.
    view = finder.findRequiredView(source, R.id.btn_article_more, "field 'btn_article_more'");
    target.btn_article_more = view;
    view = finder.findRequiredView(source, R.id.rl_article_one, "field 'rl_article_one'");
    target.rl_article_one = view;
    view = finder.findRequiredView(source, R.id.text_article_one_title, "field 'text_article_one_title'");
    // Title and read-count views are cast to TextView because the activity calls setText on them;
    // the rows stay plain View since they only take clicks and visibility changes.
    target.text_article_one_title = finder.castView(view, R.id.text_article_one_title, "field 'text_article_one_title'");
    view = finder.findRequiredView(source, R.id.text_article_one_read_count, "field 'text_article_one_read_count'");
    target.text_article_one_read_count = finder.castView(view, R.id.text_article_one_read_count, "field 'text_article_one_read_count'");
    view = finder.findRequiredView(source, R.id.rl_article_two, "field 'rl_article_two'");
    target.rl_article_two = view;
    view = finder.findRequiredView(source, R.id.text_article_two_title, "field 'text_article_two_title'");
    target.text_article_two_title = finder.castView(view, R.id.text_article_two_title, "field 'text_article_two_title'");
    view = finder.findRequiredView(source, R.id.text_article_two_read_count, "field 'text_article_two_read_count'");
    target.text_article_two_read_count = finder.castView(view, R.id.text_article_two_read_count, "field 'text_article_two_read_count'");
    view = finder.findRequiredView(source, R.id.btn_upload_article, "field 'btn_upload_article'");
    target.btn_upload_article = view;
    view = finder.findRequiredView(source, R.id.text_no_article, "field 'text_no_article'");
    target.text_no_article = view;
  }

  @Override public void unbind(T target) {
    target.btn_article_more = null;
    target.rl_article_one = null;
    target.text_article_one_title = null;
    target.text_article_one_read_count = null;
    target.rl_article_two = null;
    target.text_article_two_title = null;
    target.text_article_two_read_count = null;
    target.btn_upload_article = null;
    target.text_no_article = null;
  }
}
