package com.hk515.jybdoctor.helper;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Full pinyin of Chinese text, through pinyin4j: each Chinese character becomes its first
 * reading in lower case without tone, other characters stay as they are.
 */
class PinyinHelper {
    private static final PinyinHelper instance = new PinyinHelper();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    static PinyinHelper getInstance() {
        return instance;
    }

    synchronized String getPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (char ch : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(ch, format);
            } catch (Exception e) {
                // a character without a reading is kept as it is
            }
            sb.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(ch));
        }
        return sb.toString();
    }
}
