package cn.callerio.news.utils;

public class ObjectUtils {
    public static String nullStrToEmpty(Object value) {
        return nullStrToEmpty(value, "");
    }

    public static String nullStrToEmpty(Object value, String def) {
        if (value == null) return def;
        String s = value.toString();
        return s.isEmpty() || "null".equals(s) ? def : s;
    }
}
