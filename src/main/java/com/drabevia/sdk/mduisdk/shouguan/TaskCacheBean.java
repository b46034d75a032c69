package com.drabevia.sdk.mduisdk.shouguan;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cached set of task values, stored in the SDK preferences as one JSON text.
 */
public class TaskCacheBean {

    private final Map<String, String> values = new LinkedHashMap<>();

    public String toJson() {
        return new JSONObject(values).toString();
    }

    /** An empty bean when the text is not JSON. */
    public static TaskCacheBean jsonToData(String json) {
        TaskCacheBean bean = new TaskCacheBean();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                bean.values.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
