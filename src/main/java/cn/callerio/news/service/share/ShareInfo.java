package cn.callerio.news.service.share;

import java.io.Serializable;
import java.util.ArrayList;

import cn.callerio.news.model.Article;
import cn.callerio.news.model.CommonAdModel;
import cn.callerio.news.model.share.ShareCallBack;
import cn.callerio.news.ui.homearticle.listener.ArticleDetailsShareCallBack;

/**
 * What to share (title, text, link, image) and where the share came from, for the reward and
 * tracking. The JSON names are those of the server and the H5 pages.
 */
public class ShareInfo implements Serializable {

    public String id;
    public String title;
    public String description;
    public String url;
    public String share_url;
    public String thumb;
    public ArrayList<String> thumbs;
    /** The page the share started on. */
    public String source_code;
    public String source;
    /** 0 link, 3 video; for QQ the share type. */
    public int type;
    /** Where the share came from (4 article, 10 after a favourite, 41 ...). */
    public int from;
    public String shareId;
    public String shareWayName;
    public String scene_id;
    public String ad_label;
    public String action;
    public String score;
    public String share_success_prompt;
    public boolean is_auto_get_reward;
    public boolean is_video;
    public int third_way;
    public int third_way_pyq;
    public String red_envelope;
    public ArrayList<CommonAdModel> video_ad;

    public transient ShareCallBack callBack;
    public transient ArticleDetailsShareCallBack shareCallBack;

    public ShareInfo() {
    }

    public ShareInfo(Article article, String sourceCode, int type, int from, String shareWayName, ShareCallBack callBack) {
        this(article, sourceCode, type, from, shareWayName);
        this.callBack = callBack;
    }

    public ShareInfo(Article article, String sourceCode, int type, int from, String shareWayName, ArticleDetailsShareCallBack shareCallBack) {
        this(article, sourceCode, type, from, shareWayName);
        this.shareCallBack = shareCallBack;
    }

    private ShareInfo(Article article, String sourceCode, int type, int from, String shareWayName) {
        this.source_code = sourceCode;
        this.type = type;
        this.from = from;
        this.shareWayName = shareWayName;
        this.shareId = String.valueOf(System.currentTimeMillis());
        if (article != null) {
            this.id = article.id;
            this.title = article.title;
            this.description = article.description != null ? article.description : article.title;
            this.url = article.url;
            this.share_url = article.share_url;
            this.thumb = article.thumb;
            this.thumbs = article.extra;
            this.scene_id = article.scene_id;
            this.ad_label = article.ad_label;
            this.source = article.source;
            this.is_video = article.isVideo();
        }
    }

    @Override
    public String toString() {
        return "ShareInfo{id='" + id + "', title='" + title + "', url='" + url + "', from=" + from + ", shareWayName='" + shareWayName + "'}";
    }
}
