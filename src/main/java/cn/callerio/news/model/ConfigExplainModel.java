package cn.callerio.news.model;

import android.text.TextUtils;
import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.google.gson.Gson;
import java.io.Serializable;

/**
 * Texts the server configures for explanations (font size setting, share panel).
 */
public class ConfigExplainModel implements Serializable {

    public String font_set_describe;
    public String share_describe;
    /** The title of the article share panel. */
    public String article_share_prompt;

    public ConfigExplainModel() {
    }

    /** Preference key holding the last ConfigExplainModel as JSON. */
    public static final int PREFERENCE_KEY = 517;

    private static ConfigExplainModel instance;

    /** The saved model; an empty one until the server has sent one. */
    public static synchronized ConfigExplainModel get() {
        if (instance == null) {
            String json = PrefernceUtils.getString(PREFERENCE_KEY, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    instance = new Gson().fromJson(json, ConfigExplainModel.class);
                } catch (Exception ignored) {
                }
            }
            if (instance == null) {
                instance = new ConfigExplainModel();
            }
        }
        return instance;
    }

    /** Keeps the model sent by the server. */
    public static synchronized void save(ConfigExplainModel model) {
        if (model != null) {
            instance = model;
            PrefernceUtils.setString(PREFERENCE_KEY, new Gson().toJson(model));
        }
    }
}
