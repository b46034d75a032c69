// Stand-in for MobSDK/MobPush, com.mob (not served by Maven Central):
// reads a launch intent as a push click: [action, data, extras as a JSON object], the payload at index 2.
package com.mob.pushsdk;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobPushUtils {
    /** Empty when the intent carries no extras, so callers find no payload. */
    public static JSONArray parseMainPluginPushIntent(Intent intent) {
        JSONArray array = new JSONArray();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            return array;
        }
        JSONObject payload = new JSONObject();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                try {
                    payload.put(key, value);
                } catch (JSONException ignored) {
                    // keys are non-null strings; put cannot fail for these values
                }
            }
        }
        if (payload.length() == 0) {
            return array;
        }
        array.put(intent.getAction() == null ? "" : intent.getAction());
        array.put(intent.getDataString() == null ? "" : intent.getDataString());
        array.put(payload);
        return array;
    }
}
