package cn.callerio.news.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Where the user opened a piece of content from, by the scene_id the feed and the app give it:
 * whether it came from a push, and the name tracking reports for it.
 */
public class ContentLookFrom {

    /** The scene ids of content opened from a push message. */
    public static final String PUSH = "push";
    public static final String INNER_PUSH = "inner_push";
    public static final String OUTER_PUSH = "outer_push";

    private static final Map<String, String> SENSOR_NAMES = new HashMap<>();

    static {
        SENSOR_NAMES.put(PUSH, "推送");
        SENSOR_NAMES.put(INNER_PUSH, "推送");
        SENSOR_NAMES.put(OUTER_PUSH, "推送");
        SENSOR_NAMES.put("account", "作者主页");
        SENSOR_NAMES.put("article_relevant_items", "文章相关推荐");
        SENSOR_NAMES.put("video_relevant_items", "视频相关推荐");
        SENSOR_NAMES.put("hot_article", "热榜");
        SENSOR_NAMES.put("my_favorite", "我的收藏");
        SENSOR_NAMES.put("placed_top", "置顶");
        SENSOR_NAMES.put("search", "搜索");
        SENSOR_NAMES.put("search_hot_list", "搜索热榜");
        SENSOR_NAMES.put("system_notice", "系统通知");
        SENSOR_NAMES.put("video_feed", "视频列表");
    }

    public static boolean isFromPush(String sceneId) {
        if (TextUtils.isEmpty(sceneId)) {
            return false;
        }
        String id = sceneId.trim();
        return PUSH.equals(id) || INNER_PUSH.equals(id) || OUTER_PUSH.equals(id);
    }

    /** The tracking name of the scene; the scene id itself when it has none, "" for none. */
    public static String getSensorName(String sceneId) {
        if (TextUtils.isEmpty(sceneId)) {
            return "";
        }
        String id = sceneId.trim();
        String name = SENSOR_NAMES.get(id);
        return name != null ? name : id;
    }
}
