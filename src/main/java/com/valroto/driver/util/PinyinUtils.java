package com.valroto.driver.util;

import java.text.Collator;
import java.util.Locale;

/**
 * Index letter of a city name for the city list's letter sections.
 */
public class PinyinUtils {

    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /**
     * For each letter, two characters that sort first among that letter's characters in a
     * Chinese collator: the first of the letter's block in GB2312 (which the JDK's collator
     * follows), and the pinyin index character the ICU collator of Android uses. The smaller of
     * the two is the letter's start.
     */
    private static final String FIRST_GB = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String FIRST_PINYIN = "阿八嚓咑妸发旮铪讥咔垃呣拏噢妑七呥仨他屲夕丫帀";
    /** Characters whose reading in city names differs from the collator's: 重庆, 长沙, 厦门. */
    private static final String CITY_READINGS = "重C长C厦X";
    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

    /**
     * Upper-case first letter of a Latin name, the pinyin initial of a Chinese one (e.g. "杭州"
     * gives "H"), or "#" for anything else.
     */
    public static String getFirstLetter(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        if (c < 0x4e00 || c > 0x9fa5) {
            return "#";
        }
        int k = CITY_READINGS.indexOf(c);
        if (k >= 0) {
            return CITY_READINGS.substring(k + 1, k + 2);
        }
        String s = String.valueOf(c);
        for (int i = LETTERS.length() - 1; i >= 0; i--) {
            if (COLLATOR.compare(s, FIRST_GB.substring(i, i + 1)) >= 0
                    || COLLATOR.compare(s, FIRST_PINYIN.substring(i, i + 1)) >= 0) {
                return LETTERS.substring(i, i + 1);
            }
        }
        return "#";
    }
}
