/*
 * Groups the content of a persistent notification: a coin message, a news article and weather, the
 * first two as BaseResidentNotify subclasses.
 */
package cn.callerio.news.model;

public class ResidentNotifyData {

    public GoldCoins gold_coins;
    public NotifyArticle news;
    public Weather weather;

    public static class NotifyArticle extends BaseResidentNotify {

        public String catid;
        public String id;
        public String title;
        public String description;
        public String url;
    }

    public static class GoldCoins extends BaseResidentNotify {
        public String title;
        public String desc;
    }







}
