/*
 * Renders Conversation items in two row layouts: patient-consult rows and normal chat rows.
 * getView picks the layout from isPatientConsult and reuses the holder stored in convertView's
 * tag. It then fills either the consult row (pending count, time, pinned background) or a normal
 * row (avatar by contact role, name, draft or content, time and unread badge, both adjusted for
 * muted teams). The constructor's list is kept as the backing data and returned by getData, so
 * callers that change it must call notifyDataSetChanged.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.common.im.send.MessageTimeFormatter;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.util.LogUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 继承 BaseAdapter，消息对象是 Conversation
 */
public class BaseListMessageAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * The empty initializer is replaced by the constructor argument.
	 */
	private List<Conversation> data = new ArrayList<Conversation>();

	public BaseListMessageAdapter(Activity activity, List<Conversation> data) {
		this.activity = activity;
		this.data = data;
	}

	/**
	 * Must equal the number of values getItemViewType returns. ListView recycles views per type,
	 * so a convertView always carries the holder class for its type.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	private final int TYPE_NORMAL = 0;
	private final int TYPE_PATIENT_CONSULT = 1;

	@Override
	public int getItemViewType(int position) {
		Conversation item = data.get(position);
		return item.isPatientConsult ? TYPE_PATIENT_CONSULT : TYPE_NORMAL;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Conversation item = (Conversation) getItem(position);
		int itemViewType = getItemViewType(position);
		View view;

		ConversationHolder holder = null;
		PatientConsultViewHolder patientConsultViewHolder = null;

		// New rows are inflated with no parent and get their holder stored as the view tag, so
		// later reuse needs only getTag.
		if (convertView == null) {
			switch (itemViewType) {
			case TYPE_NORMAL:
				view = LayoutInflater.from(activity).inflate(R.layout.item_main_index_fragment, null);
				holder = new ConversationHolder(view);
				view.setTag(holder);
				break;
			case TYPE_PATIENT_CONSULT:
				view = LayoutInflater.from(activity).inflate(R.layout.item_patient_consult, null);
				patientConsultViewHolder = new PatientConsultViewHolder(view);
				view.setTag(patientConsultViewHolder);
				break;
			default:
				view = null;
				break;
			}
		} else {
			view = convertView;
			switch (itemViewType) {
			case TYPE_NORMAL:
				holder = (ConversationHolder) view.getTag();
				break;
			case TYPE_PATIENT_CONSULT:
				patientConsultViewHolder = (PatientConsultViewHolder) view.getTag();
				break;
			default:
				holder = null;
				patientConsultViewHolder = null;
				break;
			}
		}

		if (itemViewType == TYPE_PATIENT_CONSULT) {
			// The pending count is INVISIBLE rather than GONE at zero, so the row layout keeps its
			// space.
			patientConsultViewHolder.text_unread_count.setVisibility(item.unreadCount > 0 ? View.VISIBLE : View.INVISIBLE);
			patientConsultViewHolder.text_unread_count.setText(MApplication.getContext().getString(R.string.waiting_reply, item.unreadCount));
			// If time formatting throws, the raw trimmed time string is shown instead.
			try {
				MessageTimeFormatter.formatTimeText(item.time.trim(), patientConsultViewHolder.text_time, 0.0);
			} catch (Exception e) {
				LogUtils.logError("Chat Show Time Error", e.getMessage());
				patientConsultViewHolder.text_time.setText(item.time.trim());
			}


			// Both branches set a background, so a recycled row never keeps the pinned colour of
			// an earlier item.
			if (item.isPatientConsultTop) {
				view.setBackgroundColor(ResourceUtils.getColor(R.color.mine_patient_appraise_active));
			} else {
				Drawable background = ResourceUtils.getDrawable(R.drawable.selector_bg_list_item);
				ViewUtils.setBackground(view, background);
			}
		} else {
			Vcard contactVCard = item.getOppositeVcard();
			// Avatar by contact role. Roles 2, 102, 103, 104 and 105 pass an empty URL, so they
			// always show their default drawable.
			switch (contactVCard.role) {
			case 1:
				ImageLoaderHelper.displayImageDefault(contactVCard.avatarUrl, holder.avatarImage, R.drawable.icon_photo_doctor_default);
				break;
			case 2:
				ImageLoaderHelper.displayImageDefault("", holder.avatarImage, contactVCard.sex == 1 ? R.drawable.icon_photo_default_patient_female
						: R.drawable.icon_photo_default_patient_male);
				break;
			case 4:
				ImageLoaderHelper.displayImageDefault(contactVCard.avatarUrl, holder.avatarImage, R.drawable.icon_doctor_group);
				break;
			case 5:
				ImageLoaderHelper.displayImageDefault(contactVCard.avatarUrl, holder.avatarImage, R.drawable.icon_studio_chat_group);
				break;
			case 6:
				ImageLoaderHelper.displayImageDefault(contactVCard.avatarUrl, holder.avatarImage, R.drawable.ic_studio_default);
				break;
			case 101:
				ImageLoaderHelper.displayImageDefault(contactVCard.avatarUrl, holder.avatarImage, R.drawable.icon_doctor_assistant);
				break;
			case 102:
				ImageLoaderHelper.displayImageDefault("", holder.avatarImage, R.drawable.icon_new_patient);
				break;
			case 103:
				ImageLoaderHelper.displayImageDefault("", holder.avatarImage, R.drawable.icon_function_my_schedule);
				break;
			case 105:
				ImageLoaderHelper.displayImageDefault("", holder.avatarImage, R.drawable.ic_yike_recommend);
				break;
			case 104:
				ImageLoaderHelper.displayImageDefault("", holder.avatarImage, R.drawable.icon_new_doctor_friend);
				break;
			default:
				break;
			}
			holder.nameText.setText(contactVCard.name);
			// For a muted team with unread messages, the count appears as a "[N条]" prefix on the
			// content plus a bubble dot, not the number badge. Example: 5 unread gives "[5条]" and
			// a visible bubble.
			boolean isTeamMuted = NimManager.getInstance().isTeamMuted(contactVCard.chatId);
			String muteStr = "";
			if (isTeamMuted && item.unreadCount > 0) {
				muteStr = "[" + item.unreadCount + "条]";
				holder.bubbleView.setVisibility(View.VISIBLE);
			} else {
				holder.bubbleView.setVisibility(View.INVISIBLE);
			}
			// A draft takes priority over the last message and gets a red [草稿] prefix; the mute
			// prefix is not added to drafts.
			if (!StringUtils2.isEmpty(item.draft)) {
				holder.contentText.setText(Html.fromHtml("<font color=\"#FF0000\">[草稿]</font> " + item.draft));
			} else {
				//富文本过滤
				if (StringUtils2.contains(item.content, "href=\"")) {
					holder.contentText.setText(muteStr + Html.fromHtml(item.content).toString());
				} else {
					holder.contentText.setText(muteStr + item.content);
				}
			}

			try {
				MessageTimeFormatter.formatTimeText(item.time.trim(), holder.timeText, 0.0);
			} catch (Exception e) {
				LogUtils.logError("Chat Show Time Error", e.getMessage());
				holder.timeText.setText(item.time.trim());
			}

			// The badge is capped at "99+": 150 shows "99+" and 7 shows "7". It is hidden when the
			// count is zero or the team is muted.
			if (item.unreadCount != 0 && !isTeamMuted) {
				String countStr;
				if (item.unreadCount > 99) {
					countStr = "99+";
				} else {
					countStr = "" + item.unreadCount;
				}
				holder.unreadCountText.setText(countStr);
				holder.unreadCountText.setVisibility(View.VISIBLE);
			} else {
				holder.unreadCountText.setVisibility(View.INVISIBLE);
			}
		}
		return view;
	}

	public List<Conversation> getData() {
		return data;
	}

	/**
	 * Looks up the row's views once per inflated row, so recycled rows skip findViewById.
	 */
	static class ConversationHolder {
		ImageView avatarImage;
		TextView nameText;
		TextView contentText;
		TextView timeText;
		TextView unreadCountText;
		View bubbleView;

		public ConversationHolder(View view) {
			avatarImage = (ImageView) view.findViewById(R.id.image);
			nameText = (TextView) view.findViewById(R.id.text_name);
			contentText = (TextView) view.findViewById(R.id.text_content);
			timeText = (TextView) view.findViewById(R.id.text_time);
			unreadCountText = (TextView) view.findViewById(R.id.text_unread_count);
			bubbleView = view.findViewById(R.id.bub_not_count);
		}
	}


	/**
	 * ButterKnife.bind fills these fields through the matching ViewBinder.
	 */
	static class PatientConsultViewHolder {
		@Bind(R.id.text_time)
		TextView text_time;
		@Bind(R.id.text_unread_count)
		TextView text_unread_count;

		public PatientConsultViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
