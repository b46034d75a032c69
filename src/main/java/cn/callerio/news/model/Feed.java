package cn.callerio.news.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.callerio.news.third.ad.common.AdPosition;

/**
 * A related entry as the relate endpoint sends it: an article, an ad position or a red packet.
 */
public class Feed implements Serializable {

    public String id;
    public String title;
    public String url;
    public String thumb;
    public String catid;
    public String catname;
    public String account_name;
    public String read_num;
    public String scene_id;
    public int ctype;
    public long behot_time;
    public ArrayList<String> extra;
    public AdPosition adPosition;
    public FeedRedPackage redPackage;

    public Feed() {
    }

    public Article convertToArticle() {
        Article article = new Article();
        article.id = id;
        article.title = title;
        article.url = url;
        article.thumb = thumb;
        article.catid = catid;
        article.catname = catname;
        article.account_name = account_name;
        article.read_num = read_num;
        article.scene_id = scene_id;
        article.ctype = ctype;
        article.behot_time = behot_time;
        article.extra = extra;
        article.adPosition = adPosition;
        article.redPackage = redPackage;
        return article;
    }
}
