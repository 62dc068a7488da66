/*
 * ButterKnife binder that fills the listView and refreshLayout fields of a BaseListFragment from a
 * view tree and sets them back to null on unbind.
 */
package com.hk515.jybdoctor.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.jybdoctor.R;

public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the field name in its message when the id is absent; castView
    // then casts the view to the field's type.
    target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    target.refreshLayout = (SwipyRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    // Runs from the fragment's onDestroyView through ButterKnife.unbind.
    target.listView = null;
    target.refreshLayout = null;
  }
}
