package cn.callerio.news.model.config;

import cn.callerio.news.service.share.ShareInfo;

import cn.callerio.news.model.RewardViewBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the news content the server sends.
 */
public class HomeContentConfig implements Serializable {

    public int article_resource_version_code;
    public String article_resource_url;
    public int article_detail_open_model;
    public int article_circle_gold;
    public int share_pyq_times;
    public int share_pyq_interval;
    public int share_interval_time;
    public int share_fai_share_wxhy;
    public String share_url;
    public String share_pyq_url;
    public int video_play_config;
    public RewardViewBean reward_view_bean = new RewardViewBean();
    public ArrayList<ReportItem> report_data;
    public ShareInfo hot_feed_page;
    public int guide_popup_time;
    public String red_packet_url;
    public String red_image_url;
    public String home_unlogin_hint;

    public HomeContentConfig() {
    }

    public int getArticle_resource_version_code() {
        return article_resource_version_code;
    }

    public void setArticle_resource_version_code(int article_resource_version_code) {
        this.article_resource_version_code = article_resource_version_code;
    }

    public String getArticle_resource_url() {
        return article_resource_url;
    }

    public void setArticle_resource_url(String article_resource_url) {
        this.article_resource_url = article_resource_url;
    }

    public int getArticle_detail_open_model() {
        return article_detail_open_model;
    }

    public void setArticle_detail_open_model(int article_detail_open_model) {
        this.article_detail_open_model = article_detail_open_model;
    }

    public int getArticle_circle_gold() {
        return article_circle_gold;
    }

    public void setArticle_circle_gold(int article_circle_gold) {
        this.article_circle_gold = article_circle_gold;
    }

    public int getShare_pyq_times() {
        return share_pyq_times;
    }

    public void setShare_pyq_times(int share_pyq_times) {
        this.share_pyq_times = share_pyq_times;
    }

    public int getShare_pyq_interval() {
        return share_pyq_interval;
    }

    public void setShare_pyq_interval(int share_pyq_interval) {
        this.share_pyq_interval = share_pyq_interval;
    }

    public int getShare_interval_time() {
        return share_interval_time;
    }

    public void setShare_interval_time(int share_interval_time) {
        this.share_interval_time = share_interval_time;
    }

    public int getShare_fai_share_wxhy() {
        return share_fai_share_wxhy;
    }

    public void setShare_fai_share_wxhy(int share_fai_share_wxhy) {
        this.share_fai_share_wxhy = share_fai_share_wxhy;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_pyq_url() {
        return share_pyq_url;
    }

    public void setShare_pyq_url(String share_pyq_url) {
        this.share_pyq_url = share_pyq_url;
    }

    public int getVideo_play_config() {
        return video_play_config;
    }

    public void setVideo_play_config(int video_play_config) {
        this.video_play_config = video_play_config;
    }

    public RewardViewBean getReward_view_bean() {
        return reward_view_bean;
    }

    public void setReward_view_bean(RewardViewBean reward_view_bean) {
        this.reward_view_bean = reward_view_bean;
    }

    public ArrayList<ReportItem> getReport_data() {
        return report_data;
    }

    public void setReport_data(ArrayList<ReportItem> report_data) {
        this.report_data = report_data;
    }

    public ShareInfo getHot_feed_page() {
        return hot_feed_page;
    }

    public void setHot_feed_page(ShareInfo hot_feed_page) {
        this.hot_feed_page = hot_feed_page;
    }

    public int getGuide_popup_time() {
        return guide_popup_time;
    }

    public void setGuide_popup_time(int guide_popup_time) {
        this.guide_popup_time = guide_popup_time;
    }

    public String getRed_packet_url() {
        return red_packet_url;
    }

    public void setRed_packet_url(String red_packet_url) {
        this.red_packet_url = red_packet_url;
    }

    public String getRed_image_url() {
        return red_image_url;
    }

    public void setRed_image_url(String red_image_url) {
        this.red_image_url = red_image_url;
    }

    public String getHome_unlogin_hint() {
        return home_unlogin_hint;
    }

    public void setHome_unlogin_hint(String home_unlogin_hint) {
        this.home_unlogin_hint = home_unlogin_hint;
    }

}
