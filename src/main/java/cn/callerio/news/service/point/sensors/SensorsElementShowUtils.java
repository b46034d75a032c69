package cn.callerio.news.service.point.sensors;

import android.util.SparseBooleanArray;

import cn.callerio.news.model.taskcenter.TaskCenterItemInfo;

/**
 * Remembers which elements have had their show event tracked, so each is reported once: task
 * centre entries until the task centre is left, weather entries until {@link #clear()}.
 */
public class SensorsElementShowUtils {

    private static final SensorsElementShowUtils INSTANCE = new SensorsElementShowUtils();

    private final SparseBooleanArray taskCenterArray = new SparseBooleanArray();
    private final SparseBooleanArray weatherArray = new SparseBooleanArray();

    public static SensorsElementShowUtils instance() {
        return INSTANCE;
    }

    public SparseBooleanArray getTaskCenterArray() {
        return taskCenterArray;
    }

    public SparseBooleanArray getWeatherArray() {
        return weatherArray;
    }

    /** The key of a task centre entry: its id and its event. */
    public int getCacheId(TaskCenterItemInfo info) {
        return info == null ? 0 : (String.valueOf(info.id) + "|" + info.event).hashCode();
    }

    /** The key of an element named by its event. */
    public int getCacheId(String event) {
        return String.valueOf(event).hashCode();
    }

    public void clearTaskCenter() {
        taskCenterArray.clear();
    }

    public void clear() {
        taskCenterArray.clear();
        weatherArray.clear();
    }
}
