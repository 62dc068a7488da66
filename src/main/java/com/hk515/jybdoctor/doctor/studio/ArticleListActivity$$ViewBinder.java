/*
 * Binds ArticleListActivity's view fields to its layout. For each field it finds the view by
 * resource id with findRequiredView, then casts it to the field's type with castView; the quoted
 * field name only labels the error raised when a view is missing or of the wrong type.
 * ButterKnife.bind(this) in the activity's onCreate runs bind, and unbind clears the same eight
 * fields.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.jybdoctor.R;

public class ArticleListActivity$$ViewBinder<T extends com.hk515.jybdoctor.doctor.studio.ArticleListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (SwipyRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = (ListView) finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.rl_how_to_upload, "field 'rl_how_to_upload'");
        target.rl_how_to_upload = (RelativeLayout) finder.castView(view, R.id.rl_how_to_upload, "field 'rl_how_to_upload'");
        view = finder.findRequiredView(source, R.id.tv_how_to_upload, "field 'tv_how_to_upload'");
        target.tv_how_to_upload = (TextView) finder.castView(view, R.id.tv_how_to_upload, "field 'tv_how_to_upload'");
        view = finder.findRequiredView(source, R.id.tv_upload_method, "field 'tv_upload_method'");
        target.tv_upload_method = (TextView) finder.castView(view, R.id.tv_upload_method, "field 'tv_upload_method'");
        view = finder.findRequiredView(source, R.id.tv_doctor_assistant, "field 'tv_doctor_assistant'");
        target.tv_doctor_assistant = (TextView) finder.castView(view, R.id.tv_doctor_assistant, "field 'tv_doctor_assistant'");
        view = finder.findRequiredView(source, R.id.rl_no_article, "field 'rl_no_article'");
        target.rl_no_article = (RelativeLayout) finder.castView(view, R.id.rl_no_article, "field 'rl_no_article'");
        // layer_view is declared as a plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.layer_view, "field 'layer_view'");
        target.layer_view = view;
    }

    /**
     * Nulling every field releases the activity's hold on the view tree.
     */
    @Override public void unbind(T target) {
        target.refreshLayout = null;
        target.list = null;
        target.rl_how_to_upload = null;
        target.tv_how_to_upload = null;
        target.tv_upload_method = null;
        target.tv_doctor_assistant = null;
        target.rl_no_article = null;
        target.layer_view = null;
    }
}
