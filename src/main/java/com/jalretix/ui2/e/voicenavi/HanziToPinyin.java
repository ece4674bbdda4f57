package com.jalretix.ui2.e.voicenavi;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese text into toneless lower-case pinyin using the first reading of each character.
 * The digits 1 to 5 read as yi, er, san, si, wu, since recognisers often write "第2个"; any other
 * character is kept as it is.
 */
public class HanziToPinyin {

    /**
     * Indexed by the digit minus '1', e.g. '3' gives index 2, "san".
     */
    private static final String[] DIGIT_READINGS = {"yi", "er", "san", "si", "wu"};

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, e.g. 女 gives "nv".
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Full pinyin without separators, e.g. 第三个 gives "disange"; "" for null or empty text.
     */
    public static String getPinYin(String text) {
        return convert(text, false);
    }

    /**
     * The first letter of each character's pinyin, e.g. 取消 gives "qx"; "" for null or empty text.
     */
    public static String getPinYinFirst(String text) {
        return convert(text, true);
    }

    private static String convert(String text, boolean initialsOnly) {
        if (text == null || text.length() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String reading = reading(c);
            // Characters with no reading, such as Latin letters, '0' and '6' to '9', are copied
            // unchanged.
            if (reading == null || reading.length() == 0) {
                sb.append(c);
            } else if (initialsOnly) {
                // Digits also give only the first letter of their reading, e.g. '2' gives 'e'.
                sb.append(reading.charAt(0));
            } else {
                sb.append(reading);
            }
        }
        return sb.toString();
    }

    private static String reading(char c) {
        if (c >= '1' && c <= '5') {
            return DIGIT_READINGS[c - '1'];
        }
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            // Only the first reading is used, so a character with several readings always gets the
            // same one.
            return readings == null || readings.length == 0 ? null : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
