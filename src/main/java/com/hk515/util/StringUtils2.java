/*
 * String helpers used across the app. They cover null-tolerant emptiness, equality and containment
 * checks; regex checks of mobile numbers, email addresses and ID card numbers; URL encoding;
 * HTML-to-text conversion; and masking of phone, account, bank and ID numbers for display. Many
 * public methods are aliases that forward to one implementation, so changing that target changes
 * every alias. The masking helpers share the private mask routine, which decides from the string
 * length whether anything is hidden.
 */
package com.hk515.util;

import android.text.Html;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * 字符串工具：判空、包含、输入校验（手机号、邮箱、身份证）和账号打码显示。
 * All methods are null-safe.
 */
public class StringUtils2 {

    /** 中国大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** 15 位旧身份证或 17 位数字加校验位（数字或 X） */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    /**
     * Covers the common CJK Unified Ideographs block; find() on it means at least one such
     * character is present.
     */
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }

    /** 为 null、空串或只含空白 */
    public static boolean isBlank(String str) {
        // trim only strips characters up to U+0020, so a string made only of full-width spaces is
        // not blank.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        // Two nulls count as equal; a null and a non-null value never do.
        return a == null ? b == null : a.equals(b);
    }

    /** null 时返回 false */
    public static boolean contains(String str, String sub) {
        return str != null && sub != null && str.contains(sub);
    }

    public static boolean containsChars(String str, String sub) {
        return contains(str, sub);
    }

    public static boolean startsWith(String str, String prefix) {
        return str != null && prefix != null && str.startsWith(prefix);
    }

    public static boolean containsChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    /** 全部由汉字组成（非空） */
    public static boolean isChinese(String str) {
        // Deleting every matching character leaves an empty string only when all characters were
        // in the range, so "中文" gives true and "中a" gives false.
        return !isEmpty(str) && str.replaceAll("[\u4e00-\u9fa5]", "").length() == 0;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String emptyIfNull(String str) {
        return nullToEmpty(str);
    }

    public static String safeString(String str) {
        return nullToEmpty(str);
    }

    /** null 变为空串，并去掉首尾空白 */
    public static String normalize(String str) {
        return nullToEmpty(str).trim();
    }

    /** 长度不在 [min, max] 内（null 视为长度 0） */
    public static boolean isLengthOutOfRange(String str, int min, int max) {
        // When min is greater than max no length fits, so this returns true for every input.
        return !isLengthInRange(str, min, max);
    }

    /** 长度在 [min, max] 内（null 视为长度 0） */
    public static boolean isLengthInRange(String str, int min, int max) {
        // With min 0, null passes; with min 1, null fails.
        int length = str == null ? 0 : str.length();
        return length >= min && length <= max;
    }

    public static boolean isMobile(String str) {
        // matches() needs the whole string to fit, so surrounding spaces or a +86 prefix make it
        // false.
        return str != null && MOBILE.matcher(str).matches();
    }

    public static boolean isMobileNumber(String str) {
        return isMobile(str);
    }

    public static boolean isPhoneNumber(String str) {
        return isMobile(str);
    }

    public static boolean isMobilePhone(String str) {
        return isMobile(str);
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    public static boolean isIdCard(String str) {
        // Only the shape is checked: the final check character is not verified, and an
        // 18-character value may end in x or X.
        return str != null && ID_CARD.matcher(str).matches();
    }

    public static boolean isCardID(String str) {
        return isIdCard(str);
    }

    /** UTF-8 URL 编码，null 得到空串 */
    public static String encode(String str) {
        try {
            // URLEncoder writes spaces as + rather than %20.
            return URLEncoder.encode(nullToEmpty(str), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a required charset on every Java platform, so this branch returns the text
            // unencoded only in theory.
            return nullToEmpty(str);
        }
    }

    /** 去掉 HTML 标签和实体，得到纯文本 */
    public static String toPlainText(String html) {
        if (isEmpty(html)) {
            return "";
        }
        // fromHtml turns tags and entities into text; the trim removes whitespace and line breaks
        // left at either end.
        return Html.fromHtml(html).toString().trim();
    }

    /**
     * 保留前 head 位和后 tail 位，中间每位换成 *；太短时原样返回。
     * For example "13812345678" with 3 and 4 gives "138****5678".
     */
    private static String mask(String str, int head, int tail) {
        // A string no longer than head + tail would have nothing to hide, so it is returned whole;
        // "1234567" with 3 and 4 comes back unchanged.
        if (str == null || str.length() <= head + tail) {
            return nullToEmpty(str);
        }
        StringBuilder sb = new StringBuilder(str.substring(0, head));
        // One star per hidden character, so the masked string has the same length as the input.
        for (int i = head; i < str.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(str.substring(str.length() - tail)).toString();
    }

    /** 手机号显示为 138****5678 */
    public static String formatMobilePhone(String phone) {
        return mask(phone, 3, 4);
    }

    /**
     * 支付宝账号打码：邮箱保留用户名前 3 位和 @ 之后的部分（abcdef@qq.com 为 abc***@qq.com），
     * 其它账号（手机号）保留前 3 位和后 4 位。
     */
    public static String formatAccount(String account) {
        // null or empty input gives an empty string instead of reaching indexOf.
        if (isEmpty(account)) {
            return "";
        }
        int at = account.indexOf('@');
        if (at >= 0) {
            String name = account.substring(0, at);
            return (name.length() > 3 ? name.substring(0, 3) : name) + "***" + account.substring(at);
        }
        // Accounts without @ go through mask: an 11-digit phone becomes "138****5678", and one of
        // seven characters or fewer is shown whole.
        return mask(account, 3, 4);
    }

    public static String formatAlipayAccount(String account) {
        return formatAccount(account);
    }

    public static String maskAlipay(String account) {
        return formatAccount(account);
    }

    /**
     * 银行卡号打码，只显示后 4 位：6222021234567890 为 "**** **** **** 7890"。
     *
     * @param separator 分组之间的分隔符，null 时为一个空格
     */
    public static String formatBankAccount(String separator, String account) {
        if (isEmpty(account)) {
            return "";
        }
        String sep = separator == null ? " " : separator;
        // Four characters or fewer are kept entirely, so "123" gives "**** **** **** 123".
        String tail = account.length() > 4 ? account.substring(account.length() - 4) : account;
        // The three star groups are fixed, whatever the card length.
        return "****" + sep + "****" + sep + "****" + sep + tail;
    }

    public static String formatBankNumber(String separator, String account) {
        return formatBankAccount(separator, account);
    }

    public static String maskBankAccount(String separator, String account) {
        return formatBankAccount(separator, account);
    }

    /** 身份证号保留前 3 位和后 4 位 */
    public static String maskIdCard(String idCard) {
        // An 18-character ID keeps 7 visible characters and gets 11 stars.
        return mask(idCard, 3, 4);
    }
}
