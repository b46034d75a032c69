package cn.callerio.news.utils.old;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return o == null ? "" : GSON.toJson(o);
    }
}
