/*
 * Backs the chat message list by registering one view provider per message kind and side with the
 * multi-type base adapter. It then offers helpers that the providers call to fill each row:
 * timestamp, avatar, send-state icon, sender name and link-aware text. Click listeners supplied by
 * the screen are attached to avatars and failed-send icons. Each of those views is tagged with its
 * row position under tag_click_content, so one listener can tell rows apart. The adapter also owns
 * a voice player, given the user id at construction, that plays voice messages and can chain to
 * later unread ones. Parsed HTML text is cached per source string, so binding the same message
 * again reuses the span.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hk515.framework.view.multy_type_adapter.MultiTypeAdapter;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider.BmjShareProvider;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider.DiviverTipProvider;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider.ImageProvider;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider.Layout;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider.PatientConsultProvider;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider.RefuseDiagnosisProvider;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider.RightFlowupProvider;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider.RightPlusProvider;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider.ShareProvider;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider.TextProvider;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider.TipProvider;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider.VoiceProvider;
import com.hk515.jybdoctor.common.im.send.MessageTimeFormatter;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.views.TextViewFixTouchConsume;
import com.hk515.util.DisplayUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;

import java.util.HashMap;
import java.util.List;

public class ChatListAdapter extends MultiTypeAdapter {

    /**
     * Public so other code can read it; replaced through setUrlClickListener, and not read
     * anywhere in this class.
     */
    public TextViewFixTouchConsume.UrlClickListener urlClickListener = null;

    /**
     * Attached by setPhoto to every avatar and by setSendState to failed-send icons; the view's
     * tag_click_content tag carries the row position.
     */
    public View.OnClickListener outsideClickListener = null;
    public View.OnLongClickListener outsideLongClickListener = null;

    /**
     * When true, rows with layoutType 0 show the sender's name and push their content 20dp down;
     * toggled by setShowFromUserName.
     */
    public boolean isShowFromUserName = false;

    /**
     * Override avatar URLs; while one is empty, setPhoto falls back to the message vcard's
     * avatarUrl, and then to an empty string.
     */
    private String myPhotoUrl = "";
    private String oppositePhotoUrl = "";
    /**
     * When nonzero, replaces the sex-based default placeholder for the other side's avatar.
     */
    public int oppositePhotoRes = 0;

    /**
     * Span whose draw-state update turns underlining off; setHtmlText spreads it over the whole
     * HTML text so its links are drawn without underlines.
     */
    private UnderlineSpan whitoutUnderlineSpan = new UnderlineSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };
    /**
     * Maps raw HTML strings to the Spannable built for them; entries are only ever added here, one
     * per distinct HTML message shown.
     */
    private HashMap<String, Spannable> spannableMap = new HashMap<>();
    /**
     * Used as the highlight color, so tapping a link leaves no visible pressed background.
     */
    private int colorless = ResourceUtils.getColor(R.color.colorless);

    /**
     * When false, onClick drops row clicks before the base adapter sees them.
     */
    private boolean itemClickable = true;

    /**
     * Built with this adapter so its unread-chaining step can scan the adapter's data and list
     * view.
     */
    public VoicePlayer voiceManager = new UnreadVoicePlayer(this);

    /**
     * The listeners are stored and the user id is handed to the voice player before the providers
     * are registered.
     */
    public ChatListAdapter(@NonNull Activity activity, @NonNull List<ChatMessage> messages,
                           View.OnClickListener outsideClickListener,View.OnLongClickListener outsideLongClickListener,
                           String userId){
        super(activity, messages);
        this.outsideClickListener = outsideClickListener;
        this.outsideLongClickListener = outsideLongClickListener;
        voiceManager.userId = userId;
        addViewType();
    }

    /**
     * Text, image, voice and share messages get separate left-side and right-side providers; the
     * tip, divider and other special rows get one provider each.
     */
    private void addViewType() {
        addViewType(new TextProvider(Layout.LEFT));
        addViewType(new TextProvider(Layout.RIGHT));

        addViewType(new ImageProvider(Layout.LEFT));
        addViewType(new ImageProvider(Layout.RIGHT));

        addViewType(new VoiceProvider(Layout.LEFT));
        addViewType(new VoiceProvider(Layout.RIGHT));

        addViewType(new ShareProvider(Layout.LEFT));
        addViewType(new ShareProvider(Layout.RIGHT));

        addViewType(new TipProvider());
        addViewType(new DiviverTipProvider());

        addViewType(new BmjShareProvider());
        addViewType(new RightFlowupProvider());
        addViewType(new RightPlusProvider());
        addViewType(new PatientConsultProvider());
        addViewType(new RefuseDiagnosisProvider());
    }

    @Override
    public void onClick(View v) {
        // Gates every row click on itemClickable; with it false, the base adapter's click handling
        // never runs.
        if(itemClickable) {
            super.onClick(v);
        }
    }

    /**
     * 多人聊天时需要显示咨询人名称.
     */
    public void setFromUserName(ChatMessage msg, TextView fromUserName) {
        // Only rows with layoutType 0 get a name. The text is set only when both the label view
        // and the sender vcard are present.
        if (isShowFromUserName) {
            if (msg.layoutType != 0){
                return;
            }
            if (fromUserName != null && msg.getFromUserVcard() != null) {
                fromUserName.setText(msg.getFromUserVcard().name);
            }
        }
    }

    public void checkIsShowFromUserName(View convertView, int contentId) {
        // A contentId of 0 means there is no content view to shift, so nothing is done.
        if (convertView == null || contentId == 0) {
            return;
        }
        if (isShowFromUserName) {
            // Shows the name label and then moves the content view down, so the label does not
            // overlap it.
            View fromUserName = convertView.findViewById(R.id.text_from_user_name);
            if (null != fromUserName) {
                fromUserName.setVisibility(View.VISIBLE);
            }
            View viewContent = convertView.findViewById(contentId);
            setMarginTopForFromUserName(viewContent);
        }
    }

    /**
     * 显示咨询人名称时内容(文本、图片、语音等)需设置距离顶部边距
     */
    private void setMarginTopForFromUserName(View view) {
        // Only RelativeLayout params are adjusted; a view with any other params type keeps its
        // layout unchanged.
        if (view == null || !(view.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The 20dp is converted to pixels so the gap scales with screen density.
        params.topMargin = DisplayUtils.dp2px(20.0F);
        view.setLayoutParams(params);
    }

    /**
     * 设置时间显示，第一条消息或已标记的消息显示时间戳
     *
     * @param position 位置
     */
    public void setTime(ChatMessage msg, TextView holder, int position) {
        if (holder == null) {
            return;
        }
        // The first row always shows a time. The flag is written back onto the message, so it
        // stays set for later binds.
        if (position == 0) {
            msg.timeStampFlag = true;
        }

        if (msg.timeStampFlag) {
            // If formatting throws, the error is logged and the raw trimmed timestamp is shown
            // instead, so the row still displays a time.
            try {
                MessageTimeFormatter.formatTimeText(msg.timestamp.trim(), holder, 0.0);
            } catch (Exception e) {
                LogUtils.logException("Chat Show Time Error", "", e);
                holder.setText(msg.timestamp.trim());
            }
            holder.setVisibility(View.VISIBLE);
        } else {
            holder.setVisibility(View.GONE);
        }
    }

    /**
     * 设置头像
     *
     * @param msg      消息
     * @param photoImg 头像控件
     * @param position 点击事件记录position
     */
    public void setPhoto(ChatMessage msg, ImageView photoImg, int position) {
        String photoUrl;
        if (msg.layoutType == 1) {// 本机头像
            // Own avatar: myPhotoUrl if non-empty, else the vcard's avatarUrl, else "". For
            // example, with myPhotoUrl empty and no vcard, "" is loaded and the doctor placeholder
            // shows.
            photoUrl = StringUtils2.isEmpty(myPhotoUrl) ? (msg.getFromUserVcard() == null ? "" : msg.getFromUserVcard().avatarUrl) : myPhotoUrl;
            ImageLoaderHelper.displayImageDefault(photoUrl, photoImg, R.drawable.icon_photo_doctor_default);
        } else {// 聊天对象头像
            photoUrl = StringUtils2.isEmpty(oppositePhotoUrl) ? (msg.getFromUserVcard() == null ? "" : msg.getFromUserVcard().avatarUrl) : oppositePhotoUrl;
            int defaultImgRes;
            if (oppositePhotoRes != 0) {
                defaultImgRes = oppositePhotoRes;
            } else {
                // Any nonzero sex value picks the female placeholder; a sex of 0, or a missing
                // vcard, picks the male one.
                boolean isFeman = msg.getFromUserVcard() != null && msg.getFromUserVcard().sex != 0;
                defaultImgRes = isFeman ? R.drawable.icon_photo_default_patient_female : R.drawable.icon_photo_default_patient_male;
            }
            ImageLoaderHelper.displayImageDefault(photoUrl, photoImg, defaultImgRes);
        }
        // Both sides share one listener; the position tag lets it tell which row's avatar was
        // tapped.
        photoImg.setOnClickListener(outsideClickListener);
        photoImg.setTag(R.id.tag_click_content, position);
    }

    /**
     * 通过发送状态显示加载进度控件
     *
     * @param position         点击事件记录position
     */
    public void setSendState(ChatMessage msg, ImageView progress_loading, int position) {
        if (progress_loading != null) {
            // Cleared first because a recycled row view can keep the listener from an earlier
            // failed message; only state 2 adds it back.
            progress_loading.setOnClickListener(null);
            switch (msg.sendState) {
                case 2:// 发送失败
                    progress_loading.setImageResource(R.drawable.icon_chat_send_failed);
                    progress_loading.setVisibility(View.VISIBLE);
                    progress_loading.setOnClickListener(outsideClickListener);
                    progress_loading.setTag(R.id.tag_click_content, position);
                    break;
                // States 1 and 3 both show the spinner. The cast assumes anim_progress inflates to
                // an AnimationDrawable, which must be started to animate.
                case 1:
                case 3:// 发送中
                    progress_loading.setImageDrawable(ResourceUtils.getDrawable(R.drawable.anim_progress));
                    AnimationDrawable anim = (AnimationDrawable) progress_loading.getDrawable();
                    anim.start();
                    progress_loading.setVisibility(View.VISIBLE);
                    break;
                case 0:// 发送成功
                    progress_loading.setVisibility(View.GONE);
                    break;
                // Any other state leaves the view's visibility and image as they were.
                default:
                    break;
            }
        }
    }

    public void setTextContent(String content, TextViewFixTouchConsume textContent) {
        // Content holding an href attribute, in either quote style, is rendered as HTML; anything
        // else is set as plain text with web URLs auto-linked.
        if (StringUtils2.contains(content, "href=\"") || StringUtils2.contains(content, "href='")) {
            setHtmlText(textContent, content);
        } else {
            textContent.setAutoLinkMask(Linkify.WEB_URLS);
            textContent.setText(content);
        }
    }

    /**
     * textview设置Html 去下划线
     *
     * @param textContent Textview实例
     * @param htmlText    资源
     */
    public void setHtmlText(TextViewFixTouchConsume textContent, String htmlText) {
        // Auto-linking is turned off so it does not run over the link spans produced from the
        // HTML.
        textContent.setAutoLinkMask(0);
        // On a cache hit, the earlier Spannable is reused and HTML parsing and span setup are
        // skipped.
        Spannable spannable = spannableMap.get(htmlText);
        if (spannable != null) {
            textContent.setText(spannable);
        } else {
            textContent.setTextViewHTML(htmlText);
            // A result is cached only when the text is Spannable; otherwise the same HTML is
            // parsed again on the next bind.
            if (textContent.getText() instanceof Spannable) {// 设置去下划线
                spannable = (Spannable) textContent.getText();
                // The span covers the whole text, from 0 to length.
                spannable.setSpan(whitoutUnderlineSpan, 0, spannable.length(), Spannable.SPAN_MARK_MARK);
                spannableMap.put(htmlText, spannable);
            }
        }
        // 解决点击后有背景的问题
        textContent.setHighlightColor(colorless);
    }

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    public void setUrlClickListener(TextViewFixTouchConsume.UrlClickListener listener) {
        urlClickListener = listener;
    }

    public void setOppositePhotoUrl(String oppositePhotoUrl) {
        this.oppositePhotoUrl = oppositePhotoUrl;
    }

    public void setMyPhotoUrl(String myPhotoUrl) {
        this.myPhotoUrl = myPhotoUrl;
    }

    public void setShowFromUserName(boolean isShowFromUserName) {
        this.isShowFromUserName = isShowFromUserName;
    }
}
