package cn.callerio.news.model;

import cn.callerio.news.third.ad.common.AdPosition;

import java.io.Serializable;

/**
 * One ad slot of a third-party platform: which platform (ad_type), app and position ids, weight
 * among the slots of a place, and how it is shown.
 */
public class CommonAdModel implements Serializable {

    public String app_id;
    public String position_id;
    public String ad_type;
    public int ad_weight;
    public int ad_show_type;
    public String source;
    public String title;
    /** banner height in dp from the ad config; 0 lets the banner take its default */
    public int height;

    public CommonAdModel() {
    }

    public CommonAdModel(String app_id, String position_id, String ad_type, int ad_weight, int ad_show_type) {
        this.app_id = app_id;
        this.position_id = position_id;
        this.ad_type = ad_type;
        this.ad_weight = ad_weight;
        this.ad_show_type = ad_show_type;
    }

    /**
     * The slot as the ad layer takes it: app and position ids, and the platform (ad_type, or
     * source when ad_type is missing, as AdPosition reads either key).
     */
    public AdPosition convertToAdPosition() {
        String platform = ad_type == null || ad_type.isEmpty() ? source : ad_type;
        return new AdPosition(app_id, position_id, platform);
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public int getAd_weight() {
        return ad_weight;
    }

    public void setAd_weight(int ad_weight) {
        this.ad_weight = ad_weight;
    }

    public int getAd_show_type() {
        return ad_show_type;
    }

    public void setAd_show_type(int ad_show_type) {
        this.ad_show_type = ad_show_type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** 1: shown as a big image. */
    public boolean isBigImg() {
        return ad_show_type == 1;
    }

    /** 2: a full-screen video rather than a rewarded video. */
    public boolean isBigVideo() {
        return ad_show_type == 2;
    }

    /** The slot as the ad reporter describes it. */
    public ad.material.slot.ThirdSlotInfo convertToSlotInfo() {
        return new ad.material.slot.ThirdSlotInfo(app_id == null ? "" : app_id, position_id == null ? "" : position_id,
                ad_type == null ? "" : ad_type, 1);
    }

    /**
     * The slot's key, as AdPosition builds it: app id, position id and platform (ad type, or source
     * when ad type is missing) joined with no separator ("a1", "p2", "gdt" gives "a1p2gdt").
     */
    public String getKey() {
        return String.format("%s%s%s", app_id, position_id, ad_type == null || ad_type.isEmpty() ? source : ad_type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CommonAdModel)) {
            return false;
        }
        CommonAdModel other = (CommonAdModel) o;
        return java.util.Objects.equals(app_id, other.app_id) && java.util.Objects.equals(position_id, other.position_id)
                && java.util.Objects.equals(ad_type, other.ad_type);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(app_id, position_id, ad_type);
    }
}
