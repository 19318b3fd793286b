/*
 * Turns text into a toneless lowercase pinyin key for sorting, one character at a time.
 */
package com.garlanix.music.api;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（排序用）
 */
public class PinYin {

    /**
     * 汉字换成小写无声调拼音（多音字取第一个读音），其它字符原样保留
     */
    public static String getPinYin(String input) {
        // The format is rebuilt on every call, so separate calls share no state.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : input.toCharArray()) {
            String[] pinyin = null;
            try {
                // Gives null for a character that is not Chinese, such as a Latin letter or a
                // digit, which then passes through unchanged.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // For example, "周杰伦 abc" gives "zhoujielun abc"; the syllables are joined with no
            // separator.
            if (pinyin != null && pinyin.length > 0) {
                sb.append(pinyin[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
