/*
 * Styles parts of a string for TextViews, either as clickable spans with a link colour from a
 * resource id or as colour highlights. The String overload finds the clickable text and hands its
 * indices to the index overload, which sets the text, the link colour and LinkMovementMethod.
 */
package com.hk515.util;

import android.app.Activity;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 文本操作工具类。
 */
public class LinkTextUtils {

    /**
     * 没有下划线的ClickableSpan
     */
    public static abstract class NoUnderlineClickableSpan extends ClickableSpan {
        /**
         * Paints the span in the TextView's link colour, which setClickableSpan sets from the
         * resource, and removes the underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * 为 TextView 添加ClickableSpan
     *
     * @param text 文本的详细信息
     * @param view 应用ClickableSpan的TextView
     * @param span 被设置的ClickableSpan
     * @param clickableText 被点击的文本
     * @param color 链接文字颜色的资源 id
     */
    public static void setClickableSpan(final String text, final ClickableSpan span, final TextView view, final String clickableText, @ColorRes final int color) {
        if (StringUtils2.isEmpty(text) || StringUtils2.isEmpty(clickableText))
            return;

        // Only the first match is used. If clickableText is absent, start is -1; the resulting
        // setSpan failure is caught and logged, and the view keeps its old text.
        int start = text.indexOf(clickableText);
        int end = start + clickableText.length();

        setClickableSpan(text, span, view, start, end, color);
    }

    /**
     * 为 TextView 添加 ClickableSpan
     *
     * @param text 文本的详细信息
     * @param view 应用ClickableSpan的TextView
     * @param span 被设置的ClickableSpan
     * @param start 可点击的文本索引
     * @param end 可点击的文本索引
     * @param color 链接文字颜色的资源 id
     */
    public static void setClickableSpan(final String text, final ClickableSpan span, final TextView view, int start, int end, @ColorRes final int color) {
        if (text == null || span == null || view == null)
            return;

        try {
            SpannableString ss = new SpannableString(text);
            ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            view.setText(ss);
            view.setLinkTextColor(ResourceUtils.getColor(color));
            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 在文本后追加电话号码，并为号码设置点击事件
     */
    public static void setPhoneClickableText(final Activity activity, TextView view, final String originText, String phoneNumber) {
        // Appends the number and a space to originText and makes the number clickable, so "Tel: "
        // and "12345" give "Tel: 12345 " with "12345" clickable.
        setClickableSpan(new StringBuilder(originText).append(phoneNumber).append(" ").toString(), new PhoneClickableSpan(activity, phoneNumber), view, phoneNumber, com.hk515.jybdoctor.R.color.text_clickable);
    }

    public static CharSequence formatHighlightText(@NonNull final String text, @NonNull final String phrase, @ColorRes final int colorId) {
        if (text == null || phrase == null) {
            return null;
        }
        // text is a format pattern, so "Found %s items" with phrase "3" gives "Found 3 items" with
        // "3" coloured. The first occurrence of phrase is coloured, which can come before the %s
        // slot.
        String hint = String.format(text, phrase);
        final int indexOf = hint.indexOf(phrase);
        return applyColorSpan(hint, colorId, indexOf, indexOf + phrase.length());
    }

    /**
     * Clamps start below 0 to 0 and end past the text to its length. For example, a missed indexOf
     * (-1) with a 3-character phrase colours the first two characters.
     */
    public static CharSequence applyColorSpan(String text, @ColorRes int colorId, int start, int end) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (start < 0) {
            start = 0;
        }
        if (end > text.length()) {
            end = text.length();
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(colorId)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
