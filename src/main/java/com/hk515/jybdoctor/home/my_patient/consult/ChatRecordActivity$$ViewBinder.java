/*
 * ButterKnife view binder for ChatRecordActivity. bind finds the list, refresh layout and bottom
 * bar by id in the source, each as a required view, and casts them into the target's fields.
 */
package com.hk515.jybdoctor.home.my_patient.consult;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.jybdoctor.R;

public class ChatRecordActivity$$ViewBinder<T extends ChatRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mListView'"), R.id.list, "field 'mListView'");
        target.mRefreshLayout = (SwipyRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'"), R.id.refreshLayout, "field 'mRefreshLayout'");
        target.ll_bottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'"), R.id.ll_bottom, "field 'll_bottom'");
    }

    /**
     * Clears the same three fields, so the activity stops holding the views once unbound.
     */
    @Override public void unbind(T target) {
        target.mListView = null;
        target.mRefreshLayout = null;
        target.ll_bottom = null;
    }
}
