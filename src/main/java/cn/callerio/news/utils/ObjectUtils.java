package cn.callerio.news.utils;

public class ObjectUtils {
    public static String nullStrToEmpty(Object str) {
        return nullStrToEmpty(str, "");
    }

    public static String nullStrToEmpty(Object str, String def) {
        if (str == null) return def;
        String s = str.toString();
        return s.isEmpty() || "null".equals(s) ? def : s;
    }
}
