/* Stand-in for SuspensionIndexBar (not served): the pinyin of a title and its initial, through pinyin4j. */
package com.mcxtzhang.indexlib.IndexBar.helper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

public class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
    /** Titles already spelt: sorting and every frame of the headers ask again. */
    private static final Map<String, String> SPELT = new HashMap<>();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /** Each Chinese character as its first reading, other characters as they are, upper case. */
    public static String of(String title) {
        String known = SPELT.get(title);
        if (known != null) return known;
        StringBuilder out = new StringBuilder();
        for (char c : title.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            out.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(Character.toUpperCase(c)));
        }
        SPELT.put(title, out.toString());
        return out.toString();
    }

    /** A to Z, or "#" for a title that starts with anything else. */
    public static String initial(String title) {
        String pinyin = of(title);
        char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    /** Sorts "#" titles after Z, the others by their pinyin. */
    public static String sortKey(String title) {
        return initial(title).equals("#") ? "~" + of(title) : of(title);
    }
}
