package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.jybdoctor.R;

@SuppressWarnings("unchecked") public class BaseChatActivity$$ViewBinder<T extends BaseChatActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.list, "field 'mListView' and method 'onTouch'");
		target.mListView = (ListView) finder.castView(view, R.id.list, "field 'mListView'");
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View p0, MotionEvent p1) {
				return target.onTouch(p0, p1);
			}
		});
		target.mRefreshLayout = (SwipyRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'"), R.id.refreshLayout, "field 'mRefreshLayout'");
		view = (View) finder.findRequiredView(source, R.id.btn_unread_bubble, "field 'btn_unread_bubble' and method 'onClick'");
		target.btn_unread_bubble = (TextView) finder.castView(view, R.id.btn_unread_bubble, "field 'btn_unread_bubble'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.btn_keybroad_voice, "field 'btn_keybroad_voice' and method 'onClick'");
		target.btn_keybroad_voice = (ImageButton) finder.castView(view, R.id.btn_keybroad_voice, "field 'btn_keybroad_voice'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.btn_spread, "field 'btn_spread' and method 'onClick'");
		target.btn_spread = (ImageButton) finder.castView(view, R.id.btn_spread, "field 'btn_spread'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onClick'");
		target.btn_send = (TextView) finder.castView(view, R.id.btn_send, "field 'btn_send'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.btn_press2say, "field 'btn_press2say', method 'onClick', and method 'onTouch'");
		target.btn_press2say = (TextView) finder.castView(view, R.id.btn_press2say, "field 'btn_press2say'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View p0, MotionEvent p1) {
				return target.onTouch(p0, p1);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.edit_input, "field 'edit_input' and method 'onTouch'");
		target.edit_input = (EditText) finder.castView(view, R.id.edit_input, "field 'edit_input'");
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View p0, MotionEvent p1) {
				return target.onTouch(p0, p1);
			}
		});
		target.ll_record = (View) finder.findRequiredView(source, R.id.ll_record, "field 'll_record'");
		target.image_record_volume = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_record_volume, "field 'image_record_volume'"), R.id.image_record_volume, "field 'image_record_volume'");
		target.image_record_progress = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_record_progress, "field 'image_record_progress'"), R.id.image_record_progress, "field 'image_record_progress'");
		target.text_record_tip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_record_tip, "field 'text_record_tip'"), R.id.text_record_tip, "field 'text_record_tip'");
		target.ll_more_1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_more_1, "field 'll_more_1'"), R.id.ll_more_1, "field 'll_more_1'");
		target.ll_more_2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_more_2, "field 'll_more_2'"), R.id.ll_more_2, "field 'll_more_2'");
		target.rl_tip = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.rl_tip, "field 'rl_tip'"), R.id.rl_tip, "field 'rl_tip'");
		target.text_tip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_tip, "field 'text_tip'"), R.id.text_tip, "field 'text_tip'");
		view = (View) finder.findRequiredView(source, R.id.icon_tip_remove, "field 'icon_tip_remove' and method 'onClick'");
		target.icon_tip_remove = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.ll_bottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'"), R.id.ll_bottom, "field 'll_bottom'");
	}
	@Override public void unbind(T target) {
		target.mListView = null;
		target.mRefreshLayout = null;
		target.btn_unread_bubble = null;
		target.btn_keybroad_voice = null;
		target.btn_spread = null;
		target.btn_send = null;
		target.btn_press2say = null;
		target.edit_input = null;
		target.ll_record = null;
		target.image_record_volume = null;
		target.image_record_progress = null;
		target.text_record_tip = null;
		target.ll_more_1 = null;
		target.ll_more_2 = null;
		target.rl_tip = null;
		target.text_tip = null;
		target.icon_tip_remove = null;
		target.ll_bottom = null;
	}
}
