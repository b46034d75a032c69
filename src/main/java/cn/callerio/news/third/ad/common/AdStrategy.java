/*
 * Groups ad slot settings by page or feature. Feeds, splash, banner and the weather, calendar and
 * air-quality pages each get one AdStrategyItem, while preload, related-article and user-center
 * slots get lists of AdPosition.
 */
package cn.callerio.news.third.ad.common;

import java.util.ArrayList;

public class AdStrategy {

    public static final String TAG = "AdStrategy";

    public AdStrategyItem article;
    public AdStrategyItem video;
    public AdStrategyItem article_related;
    public AdStrategyItem splash;
    public AdStrategyItem banner;
    public ArrayList<AdPosition> article_detail_relate;
    public ArrayList<AdPosition> art_rel_ad_big_img;
    public ArrayList<AdPosition> lock_screen_preload_ad;
    public ArrayList<AdPosition> ad_user_center_bottom;
    public AdStrategyItem video_list_section;
    public ArrayList<AdPosition> video_detail_preload_ad;
    public AdStrategyItem ad_weather_home;
    public AdStrategyItem ad_weather_detail;
    public AdStrategyItem ad_calendar_home;
    public AdStrategyItem ad_air_quality;

    public AdStrategy() {
    }

    @Override
    public String toString() {
        // Prints only some fields, and video_detail_preload_ad appears under the label
        // video_detail_ad_300.
        return "AdStrategy{" +
                "article=" + article +
                ", video=" + video +
                ", article_related=" + article_related +
                ", splash=" + splash +
                ", banner=" + banner +
                ", article_detail_relate=" + article_detail_relate +
                ", art_rel_ad_big_img=" + art_rel_ad_big_img +
                ", video_list_section=" + video_list_section +
                ", video_detail_ad_300=" + video_detail_preload_ad +
                '}';
    }
}
