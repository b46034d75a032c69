package cn.callerio.news.helper;

import cn.callerio.news.utils.SP2Util;

/** Runs an action only the first time its key is seen (kept across launches). */
public class ActionHelper {
    private static final String PREFIX = "action_first_todo_";

    public static boolean fistTODO(String key, Runnable action) {
        if (SP2Util.getBoolean(PREFIX + key, false)) return false;
        SP2Util.putBoolean(PREFIX + key, true);
        if (action != null) action.run();
        return true;
    }
}
