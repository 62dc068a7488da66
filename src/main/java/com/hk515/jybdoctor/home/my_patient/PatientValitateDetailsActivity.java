/*
 * Shows one patient's request to be added: photo, name, sex, age, address, and either a text
 * message or a strip of images, with agree and refuse buttons. The ValidateInfo arrives as a
 * serializable intent extra; without it nothing is filled in and no button listeners are attached.
 * Agree and refuse clicks go to AgreeClickListener and RefuseClickListener, which send requests
 * whose results come back to DetailsHandler through the handler field. On approval, startChat
 * stores a greeting and the request content as chat messages, saves a conversation and contact
 * card, then opens the patient's detail page.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.entity.ValidateInfo;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.home.PatientDetailsActivity;
import com.hk515.jybdoctor.views.RoundCornerImageView;
import com.hk515.util.DisplayUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * title:验证信息详情
 */
public class PatientValitateDetailsActivity extends BaseActivity {

	/**
	 * Package-visible so the click listeners and DetailsHandler can read the request being shown.
	 * It stays null when the intent has no extra.
	 */
	ValidateInfo validateInfo = null;
	private ImageView photoView;
	private TextView nameView;
	private TextView departmentView;
	private TextView contentView;
	private Button refuseButton;
	private Button agreeButton;
	private View scrollView;
	private LinearLayout imagesLayout;

	/**
	 * Created with the activity and passed to setHandler in onCreate. The listeners hand it to the
	 * request calls so that results arrive in DetailsHandler.
	 */
	Handler handler = new DetailsHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageName("yk1211");
		setContentView(R.layout.activity_patient_valitate_details);
		setHandler(handler);
		initViews();
	}

	private void initViews() {
		topBar.setTitle("详细资料");
		photoView = (ImageView) findViewById(R.id.image_photo);
		nameView = (TextView) findViewById(R.id.text_name);
		departmentView = (TextView) findViewById(R.id.text_department_hospital);
		contentView = (TextView) findViewById(R.id.text_content);
		refuseButton = (Button) findViewById(R.id.btn_refuse);
		agreeButton = (Button) findViewById(R.id.btn_agree);
		scrollView = findViewById(R.id.hsrollview);
		imagesLayout = (LinearLayout) findViewById(R.id.ll_imgs);

		// The views must be looked up before loadInfo runs, because showInfo writes into them.
		loadInfo();
	}

	private void bindListeners() {
		agreeButton.setOnClickListener(new AgreeClickListener(this));

		refuseButton.setOnClickListener(new RefuseClickListener(this));
	}

	// 初始化数据
	private void loadInfo() {

		// Only a non-null extra replaces the null default.
		if (getIntent().getSerializableExtra("ValidateInfo") != null) {
			validateInfo = (ValidateInfo) getIntent().getSerializableExtra(
					"ValidateInfo");
		}

		showInfo();
	}

	private void showInfo() {
		// All display and the button listeners depend on the request. The avatar falls back to the
		// male placeholder for sex 0 and to the female one for any other value.
		if (validateInfo != null) {
			// 加载头像
			ImageLoaderHelper.displayImage2(validateInfo.getPhotoUrl(),
					photoView, validateInfo.getSex() == 0 ? R.drawable.icon_photo_default_patient_male
							: R.drawable.icon_photo_default_patient_female);
			// 显示姓名等基本信息
			nameView.setText(validateInfo.getName());
			// Joins sex text, age and address with two spaces between them; an age of 30 gives a
			// middle part of 30岁.
			departmentView.setText(AppUtils
					.getSexText(validateInfo.getSex())
					+ "  "
					+ validateInfo.getAge()
					+ "岁"
					+ "  "
					+ validateInfo.getAddress());
			contentView.setText(validateInfo.getContent());
			showImages(validateInfo.getImageList());

			// Type 0 carries text, so the image strip is hidden; type 1 carries images, so the
			// text label and text are hidden. Any other value leaves both visible.
			if (validateInfo.getContentType() == 0) {
				scrollView.setVisibility(View.GONE);
				imagesLayout.setVisibility(View.GONE);
			} else if (validateInfo.getContentType() == 1) {
				findViewById(R.id.fjxx).setVisibility(View.GONE);
				contentView.setVisibility(View.GONE);
			}
			// Listeners are bound only here, so the buttons stay inert when no request was passed.
			bindListeners();
		}

	}

	private void showImages(List<ValidateInfo.Image> imags) {
		if (imags != null && imags.size() > 0) {
			// The full URL list is built first so each thumbnail's listener can hand the pager
			// every image, not just its own.
			final ArrayList imageUrls = new ArrayList();

			for (ValidateInfo.Image iamge : imags) {
				imageUrls.add(iamge.imaUrl);
			}

			for (int i = 0; i < imags.size(); i++) {
				final ValidateInfo.Image image = imags.get(i);
				// A 12dp spacer precedes every thumbnail, and a 30dp spacer follows the last one.
				// For three images the strip reads spacer, image, spacer, image, spacer, image,
				// wide spacer.
				View vIndex_R = new View(getApplicationContext());
				imagesLayout.addView(vIndex_R, DisplayUtils.dp2px(12),
						LayoutParams.MATCH_PARENT);

				RoundCornerImageView ivImage = new RoundCornerImageView(
						getApplicationContext());
				ivImage.setScaleType(ScaleType.FIT_XY);
				ivImage.setIsFunction(false);
				ivImage.roundEnabled = true;

				imagesLayout.addView(ivImage, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				ImageLoaderHelper.displayImage2(image.imaUrl, ivImage,
						R.drawable.banner_picture);
				if (i == imags.size() - 1) {
					View vIndex_R2 = new View(getApplicationContext());
					imagesLayout.addView(vIndex_R2,
							DisplayUtils.dp2px(15 * 2),
							LayoutParams.MATCH_PARENT);
				}

				// 点击查看大图
				ivImage.setOnClickListener(new ImageClickListener(this, i,
						imageUrls));

			}

		} else {
			// With no images, or a null list, the strip container is hidden entirely.
			imagesLayout.setVisibility(View.GONE);
		}
	}

	/** 通过申请后写入会话记录并打开患者详情 */
	public static void startChat(Activity activity, ValidateInfo info) {
		// Needs both the request and a logged-in user; otherwise it only shows an error toast and
		// opens nothing.
		if (info != null && UserSession.getInstance().isLogin()) {
			User user = UserSession.getInstance().getUser();
			long curTimeStamp = System.currentTimeMillis();

			// Chat ids are made by prefixing the numeric ids: doctor 12 becomes doc_12 and
			// applicant 34 becomes pat_34.
			String docX = "doc_" + user.hkId;
			String patX = "pat_" + info.getValidataUserId();

			// First stores the fixed acceptance greeting. Every message and the conversation
			// written here share the same curTimeStamp.
			ChatImageLookup.insertMessage(new ChatMessage(
							user.hkId,
							curTimeStamp,
							patX,
							docX,
							1,
							1,
							"我已通过了你的绑定申请",
							"",
							"",
							"",
							"",
							"",
							0,
							"",
							0,
							0));

			// A text request adds its content as a message, skipped when the content is empty. An
			// image request adds one message per image with its thumbnail, full URL and size, with
			// patX in both id slots.
			if (info.getContentType() == 0 && !StringUtils2.isEmpty(info.getContent())) {
				ChatImageLookup.insertMessage(ChatMessage.getTextMsg(
						user.hkId,
						curTimeStamp, patX, patX,
						0, 1,
						info.getContent()));
			}

			if (info.getContentType() == 1 && info.getImageList() != null
					&& info.getImageList().size() > 0) {
				for (ValidateInfo.Image image : info.getImageList()) {
					ChatImageLookup.insertMessage(new ChatMessage(
							user.hkId, curTimeStamp, patX, patX,
							0,
							3, "",
							image.imgThumbUrl, image.imaUrl,
							"", "", "",
							0, "",
							image.picWidth, image.picHeight));
				}
			}
			// The conversation preview is the request text for type 0 and the image label for any
			// other type.
			ConversationDao
					.saveConversation(
							new Conversation(
									user.hkId,
									patX,
									docX,
									info.getContentType() == 0 ? info
											.getContent() : "[图片]",
									curTimeStamp), 0);
			VcardDao.saveVcard(new Vcard(user.hkId, info
					.getValidataUserId(), 2, info
					.getValidateUserChatId(), info.getName(), info
					.getPhotoUrl(), info.getSex(), 0));
			Intent intent = new Intent(activity, PatientDetailsActivity.class);
			// Opens the detail page using getId(), which is passed separately from the applicant's
			// user id used for the chat ids.
			intent.putExtra("PATIENT_ID", info.getId());
			activity.startActivity(intent);
		} else {
			ToastUtils.show("出现错误");
		}
	}
}
