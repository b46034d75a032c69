/*
 * Wraps one private SharedPreferences file named by ConfigKeys.preferenceFileName with typed
 * getters and setters. Strings are stored encoded through Codec, and TaskCacheBean objects are
 * stored as JSON. Every setter commits synchronously. If constructed with a null context, sp and
 * editor stay null, so setters do nothing and getters return an empty string, zero, false or a new
 * TaskCacheBean, ignoring any supplied default.
 */
package ad.monitor.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.shouguan.TaskCacheBean;

import ad.sdk.model.AdConstants;
import ad.sdk.model.ConfigKeys;

/**
 * SharePreference操作辅助类
 */
public class PreferenceStore {

    public SharedPreferences sp;

    /**
     * One editor is shared by all setters, and each setter commits its own change.
     */
    public SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {

        if (context != null) {

            sp = context.getApplicationContext().getSharedPreferences(ConfigKeys.preferenceFileName,
                    Context.MODE_PRIVATE);
            editor = sp.edit();
        }

    }

    public static volatile PreferenceStore instance = null;

    /**
     * Double-checked locking over a volatile field. The context must be non-null, since
     * getApplicationContext is called on it, and only the first context is kept.
     */
    public static PreferenceStore getInstance(Context context) {

        if (instance == null) {

            synchronized (PreferenceStore.class) {

                if (instance == null) {

                    instance = new PreferenceStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * An empty stored value is returned without decoding. A non-empty defVal for a missing key is
     * passed to Codec.decrypt as well, so it must be given in encoded form.
     */
    public String getSecureStringWithDefault(String key, String defVal) {

        if (sp != null) {

            String encryContext = sp.getString(key, defVal);

            if (TextUtils.isEmpty(encryContext)) {
                return encryContext;
            }

            return Codec.decrypt(AdConstants.appKey, encryContext);
        }

        return "";
    }

    public String getSecureString(String key) {

        if (sp != null) {

            String encryContext = sp.getString(key, "");

            if (TextUtils.isEmpty(encryContext)) {
                return encryContext;
            }

            return Codec.decrypt(AdConstants.appKey, encryContext);
        }

        return "";
    }

    /**
     * 保存加密后的字符串
     */
    public void putSecureString(String key, String value) {

        if (editor != null) {
            // Null or empty values are stored as "" so the getters return them without decoding.
            if (TextUtils.isEmpty(value)) {

                editor.putString(key, "");
            } else {

                editor.putString(key, Codec.encrypt(value));
            }

            // commit writes to disk synchronously on the calling thread.
            editor.commit();
        }
    }

    public void putInt(String key, int value) {

        if (editor != null) {

            editor.putInt(key, value);
            editor.commit();
        }
    }

    public void putBoolean(String key, boolean value) {

        if (editor != null) {

            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public void putLong(String key, long value) {

        if (editor != null) {

            editor.putLong(key, value);
            editor.commit();
        }
    }

    public void putTaskCache(String key, TaskCacheBean bean) {

        if (editor != null && bean != null) {
            editor.putString(key, bean.toJson());
            editor.commit();
        }

    }

    /**
     * Returns a new empty bean when nothing is stored or sp is null; otherwise returns whatever
     * TaskCacheBean.jsonToData yields.
     */
    public TaskCacheBean getTaskCache(String key) {

        TaskCacheBean taskCacheBean = new TaskCacheBean();

        if (sp != null) {

            String taskCacheStr = sp.getString(key, "");

            if (TextUtils.isEmpty(taskCacheStr)) {

                //如果为空返回一个TaskCacheBean
                return taskCacheBean;
            }

            taskCacheBean = TaskCacheBean.jsonToData(taskCacheStr);
        }
        return taskCacheBean;
    }

    public void remove(String key) {

        if (editor != null) {

            editor.remove(key);
            editor.commit();
        }
    }

    public long getLong(String key) {
        long time = 0;
        if (sp != null) {
            time = sp.getLong(key, 0);
        }
        return time;
    }

    public int getIntWithDefault(String key, int defVal) {
        int time = 0;
        if (sp != null) {
            time = sp.getInt(key, defVal);
        }
        return time;
    }

    public int getInt(String key) {

        int time = 0;
        if (sp != null) {
            time = sp.getInt(key, 0);
        }
        return time;
    }

    public boolean getBoolean(String key) {

        boolean flag = false;
        if (sp != null) {

            flag = sp.getBoolean(key, false);
        }
        return flag;
    }

    public boolean getBooleanWithDefault(String key, boolean defVal) {

        boolean flag = false;
        if (sp != null) {

            flag = sp.getBoolean(key, defVal);
        }
        return flag;
    }
}
