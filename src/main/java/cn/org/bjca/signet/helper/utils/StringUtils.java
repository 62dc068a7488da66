package cn.org.bjca.signet.helper.utils;

import android.util.Base64;

/** Text helpers of the Signet module. */
public final class StringUtils {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    private StringUtils() {
    }

    /** True for null, "" and blank text. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String base64Encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    /** True when the text is non-empty and every character is a Chinese character (or the name dot ·). */
    public static boolean isChinese(String s) {
        return s != null && s.matches("[\\u4e00-\\u9fa5\\u00b7]+");
    }

    /** True for a 15-digit ID card number, or an 18-character one whose check character is right. */
    public static boolean isCardID(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK.charAt(sum % 11);
    }
}
