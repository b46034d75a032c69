package cn.callerio.news.ui.homearticle.articledetail;

import java.util.HashMap;
import java.util.Map;

import cn.callerio.news.MyApp;
import cn.callerio.news.helper.FontHelper;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.utils.JsonUtils;

/**
 * The query the local article template asks for through its pageQuery bridge: the app's common
 * request parameters plus the login state and the reading font size, as JSON.
 */
public class ArticleDetailUrlForH5 {

    public static String getInsJsonStr() {
        Map<String, String> params = new HashMap<>();
        Map<String, String> extra = ZQNetUtils.getExtraParams();
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("islogin", MyApp.isLogin() ? "1" : "0");
        params.put("fontSize", String.valueOf(FontHelper.getInstance().getFontSize()));
        return JsonUtils.toJson(params);
    }
}
