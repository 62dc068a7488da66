/*
 * Binds one CommentInfo into a comment row and hands avatar and reply taps to separate listener
 * classes. createView inflates the row and caches its child views in fields. bindView writes into
 * those fields, so it needs createView to have run first. The activity and OnReplyListener given
 * to the constructor are kept in fields for those listener classes to read.
 */
package com.hk515.jybdoctor.discover;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.CommentInfo;
import com.hk515.util.ResourceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

public class CommentAdapter2 extends ItemHolder<CommentInfo> {
	TextView nameView;
	TextView titleView;
	TextView contentView;
	TextView timeView;
	ImageView avatar;
	View replyButton;
	Date date = null;
	Activity activity = null;
	CommentAdapter2.OnReplyListener listener = null;

	public interface OnReplyListener {
		void onReply(String userName, String commentUuid);
	}

	public CommentAdapter2(Activity activity, CommentAdapter2.OnReplyListener onReplyListener) {
		super(activity);
		this.activity = activity;
		this.listener = onReplyListener;
	}

	@Override
	public void bindView() {
		CommentInfo info = getItem();
		if (date == null) {
			date = new Date();
		}
		nameView.setText(info.getUserName());
		titleView.setText(info.getUserTitle());
		contentView.setText(info.getContent());
		timeView.setText(info.getCommentDateTime());
		// The avatar URL is stored as the view's tag and read back. The image is loaded only when
		// the URL is non-empty and not the literal text "null". Otherwise the default doctor photo
		// is set, so a row bound again never keeps an earlier author's picture.
		avatar.setTag(info.getUserIcon());
		String iconUrl = (String) avatar.getTag();
		if (!TextUtils.isEmpty(iconUrl) && !"null".equals(iconUrl) && avatar.getTag().equals(info.getUserIcon())) {
			ImageLoader.getInstance().displayImage(info.getUserIcon(), avatar);
		} else {
			avatar.setImageResource(R.drawable.icon_photo_doctor_default);
		}

		// Selected comments get the hint colour behind their text. Every other comment has the
		// colorless background set explicitly, so a row bound again never keeps an earlier
		// highlight.
		if (info.isSelectText()) {
			contentView.setBackgroundColor(ResourceUtils.getColor(R.color.text_hint));
		} else {
			contentView.setBackgroundColor(ResourceUtils.getColor(R.color.colorless));
		}

		// Fresh listeners are attached on every bind, so a tap always refers to the comment
		// currently shown in the row.
		avatar.setOnClickListener(new CommentAuthorClickListener(this, info));

		replyButton.setOnClickListener(new CommentReplyClickListener(this, info));
	}

	@Override
	public View createView(Activity activity) {
		View view = View.inflate(activity, R.layout.item_comment, null);
		nameView = (TextView) view.findViewById(R.id.text_name);
		titleView = (TextView) view.findViewById(R.id.text_professional);
		contentView = (TextView) view.findViewById(R.id.text_comment);
		timeView = (TextView) view.findViewById(R.id.comment_time);
		avatar = (ImageView) view.findViewById(R.id.image);
		replyButton = view.findViewById(R.id.comment_reply);
		return view;
	}

	@Override
	public View createDefaultView() {
		return null;
	}
}
