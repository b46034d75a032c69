package cn.callerio.news.utils;

import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !TextUtils.isEmpty(s);
    }

    public static String safe(String s) {
        return s == null ? "" : s;
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html);
    }

    /** Html.fromHtml that never throws: malformed markup is shown as plain text. */
    public static Spanned fromHtmlSafe(String html) {
        if (TextUtils.isEmpty(html)) return new SpannedString("");
        try {
            return fromHtml(html);
        } catch (Exception e) {
            return new SpannedString(html);
        }
    }

    /** The longer of the two texts when long is true, else the shorter; null counts as empty. */
    public static String getLongStr(String a, String b, boolean longer) {
        String x = safe(a), y = safe(b);
        if (longer) return x.length() >= y.length() ? x : y;
        return x.length() <= y.length() ? x : y;
    }

    /** The first max characters, with "..." when cut. */
    public static String taskSubString(String s, int max) {
        if (s == null) return "";
        return s.length() > max ? s.substring(0, max) + "..." : s;
    }

    public static boolean isNumeric(String s) {
        return !TextUtils.isEmpty(s) && s.matches("-?\\d+(\\.\\d+)?");
    }

    /** True when the text holds only ASCII letters, digits, spaces and punctuation (no Chinese). */
    public static boolean validateEnglish(String s) {
        return !TextUtils.isEmpty(s) && s.matches("[\\x20-\\x7E\\s]+");
    }

    /** Number of Chinese (CJK) characters in the text. */
    public static int countChinese(String s) {
        if (s == null) return 0;
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(s.charAt(i));
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) {
                count++;
            }
        }
        return count;
    }

    /** Drops emoji and other characters outside the Basic Multilingual Plane or in symbol ranges. */
    public static String emojiFilter(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder(s.length());
        int i = 0;
        while (i < s.length()) {
            int cp = s.codePointAt(i);
            boolean emoji = Character.isSupplementaryCodePoint(cp)
                    || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0xFE00 && cp <= 0xFE0F) || cp == 0x200D;
            if (!emoji) sb.appendCodePoint(cp);
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
