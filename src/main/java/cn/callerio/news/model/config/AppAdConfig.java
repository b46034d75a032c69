package cn.callerio.news.model.config;

import ad.material.slot.AppAdInfo;
import cn.callerio.news.third.ad.common.AdStrategy;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad configuration the server sends: platform app ids, slots by place, switches.
 */
public class AppAdConfig implements Serializable {

    /** Never null: callers read their fields straight away, with or without a fetched config. */
    public AdStrategy config = new AdStrategy();
    public Position position = new Position();
    public AppAdInfo ad_reserve;
    public ArrayList<String> on_off;
    public String ylh_appid;
    public String ms_appid;
    public String ks_appid;
    public String bqt_appid;
    public String csj_appid_830;
    public String commend_ad_type;
    public String comment_toutiao_ad_posid;
    public String comment_toutiao_ad_sid;
    public String comment_baidu_ad_posid;
    public String comment_baidu_ad_sid;
    public String xiao_man_active_placeId;
    public String fan_yan_active_url;
    public int web_ad_use_alone_process;
    public int reward_video_expiration = 30;
    public int video_countdown;
    public int graphic_countdown;

    public AppAdConfig() {
    }

    public AdStrategy getConfig() {
        return config;
    }

    public void setConfig(AdStrategy config) {
        this.config = config;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public AppAdInfo getAd_reserve() {
        return ad_reserve;
    }

    public void setAd_reserve(AppAdInfo ad_reserve) {
        this.ad_reserve = ad_reserve;
    }

    public ArrayList<String> getOn_off() {
        return on_off;
    }

    public void setOn_off(ArrayList<String> on_off) {
        this.on_off = on_off;
    }

    public String getYlh_appid() {
        return ylh_appid;
    }

    public void setYlh_appid(String ylh_appid) {
        this.ylh_appid = ylh_appid;
    }

    public String getMs_appid() {
        return ms_appid;
    }

    public void setMs_appid(String ms_appid) {
        this.ms_appid = ms_appid;
    }

    public String getKs_appid() {
        return ks_appid;
    }

    public void setKs_appid(String ks_appid) {
        this.ks_appid = ks_appid;
    }

    public String getBqt_appid() {
        return bqt_appid;
    }

    public void setBqt_appid(String bqt_appid) {
        this.bqt_appid = bqt_appid;
    }

    public String getCsj_appid_830() {
        return csj_appid_830;
    }

    public void setCsj_appid_830(String csj_appid_830) {
        this.csj_appid_830 = csj_appid_830;
    }

    public String getCommend_ad_type() {
        return commend_ad_type;
    }

    public void setCommend_ad_type(String commend_ad_type) {
        this.commend_ad_type = commend_ad_type;
    }

    public String getComment_toutiao_ad_posid() {
        return comment_toutiao_ad_posid;
    }

    public void setComment_toutiao_ad_posid(String comment_toutiao_ad_posid) {
        this.comment_toutiao_ad_posid = comment_toutiao_ad_posid;
    }

    public String getComment_toutiao_ad_sid() {
        return comment_toutiao_ad_sid;
    }

    public void setComment_toutiao_ad_sid(String comment_toutiao_ad_sid) {
        this.comment_toutiao_ad_sid = comment_toutiao_ad_sid;
    }

    public String getComment_baidu_ad_posid() {
        return comment_baidu_ad_posid;
    }

    public void setComment_baidu_ad_posid(String comment_baidu_ad_posid) {
        this.comment_baidu_ad_posid = comment_baidu_ad_posid;
    }

    public String getComment_baidu_ad_sid() {
        return comment_baidu_ad_sid;
    }

    public void setComment_baidu_ad_sid(String comment_baidu_ad_sid) {
        this.comment_baidu_ad_sid = comment_baidu_ad_sid;
    }

    public String getXiao_man_active_placeId() {
        return xiao_man_active_placeId;
    }

    public void setXiao_man_active_placeId(String xiao_man_active_placeId) {
        this.xiao_man_active_placeId = xiao_man_active_placeId;
    }

    public String getFan_yan_active_url() {
        return fan_yan_active_url;
    }

    public void setFan_yan_active_url(String fan_yan_active_url) {
        this.fan_yan_active_url = fan_yan_active_url;
    }

    public int getWeb_ad_use_alone_process() {
        return web_ad_use_alone_process;
    }

    public void setWeb_ad_use_alone_process(int web_ad_use_alone_process) {
        this.web_ad_use_alone_process = web_ad_use_alone_process;
    }

    public int getReward_video_expiration() {
        return reward_video_expiration;
    }

    public void setReward_video_expiration(int reward_video_expiration) {
        this.reward_video_expiration = reward_video_expiration;
    }

    public int getVideo_countdown() {
        return video_countdown;
    }

    public void setVideo_countdown(int video_countdown) {
        this.video_countdown = video_countdown;
    }

    public int getGraphic_countdown() {
        return graphic_countdown;
    }

    public void setGraphic_countdown(int graphic_countdown) {
        this.graphic_countdown = graphic_countdown;
    }

    /** Switches of single ad behaviours (1 on). */
    public static class Position implements Serializable {
        public int splash_rendering;
        public int splash_full_screen;
        public int splash_region_click;
        public int download_dialog;
        public int delayed_show_splash_close;
        public int article_detail_scroll_old;
        public int article_detail_scroll_damping;
        public int allow_use_device_privacy_params;
        public int weather_media_test;
    }
}
