package cn.callerio.news.helper;

import com.baidu.mobads.sdk.api.RequestParameters;

import cn.callerio.news.model.Article;

/** Baidu feed ad requests: the article being read (their context) and the request parameters. */
public class BaiduHelper {
    /** Ask before downloading an advertised app only on mobile data. */
    private static final int DOWNLOAD_CONFIRM_ON_MOBILE = 1;
    private static Article article;

    public static void setArticle(Article current) {
        article = current;
    }

    public static Article getArticle() {
        return article;
    }

    public static RequestParameters loadRequestParameters() {
        return new RequestParameters.Builder()
                .downloadAppConfirmPolicy(DOWNLOAD_CONFIRM_ON_MOBILE)
                .build();
    }
}
