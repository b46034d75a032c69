/*
 * Describes one ad slot as parsed from JSON by Gson: its ids, source, layout style and placement
 * numbers. getKey joins the three identifying strings into one key, and isValidAd decides whether
 * the slot has enough to be requested.
 */
package cn.callerio.news.third.ad.common;

import androidx.annotation.Keep;

import cn.callerio.news.utils.StringUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Kept from code shrinking because Gson matches JSON keys to these field names by reflection,
 * except the two fields renamed by SerializedName.
 */
@Keep
public class AdPosition {

    public static final String TAG = "AdPosition";

    //广告位数量
    public int adCount;
    //应用ID
    public String appId;
    //广告位ID
    @SerializedName("position_id")
    public String positionId;
    /**
     * Read from the JSON key ad_type, or from source when the data uses that key instead.
     */
    @SerializedName(alternate = "source", value = "ad_type")
    public String source;
    //广告位类型 信息流，banner等
    public String patternType;
    //api 模板或自定义模板等
    public String mode;
    //更多广告位细节 如 填充，广点通大小图，等
    public String ad_style;
    //广告位置
    public String ad_position;
    //最少保留条数
    public int minLimit;
    //超时时间
    public int timeout;
    //是否选用小图
    public int simple_img;
    //是否选用大图
    public int big_img;
    //是否检查重复
    public int checkRepeat;
    //展示位置
    public int show_position;
    //广告与正文的比例，根据的是多少条正文出一条广告填充
    public int ratio;
    //离正文多少距离时重复填充广告
    public int repeat;
    public int height;
    //在播放多久后展示
    public int show_play;
    //播放多少次后展示
    public int count;
    // 是否必须使用大图
    public boolean mustBig;
    /**
     * Values kept when the JSON omits these keys: caching on, rendering off.
     */
    public int is_cache = 1;
    public int is_rendering = 0;

    public AdPosition(String appId, String positionId, String source) {
        this.appId = appId;
        this.positionId = positionId;
        this.source = source;
    }

    public AdPosition() {
    }

    /**
     * Joins the parts with no separator, so appId a1, positionId 100 and source gdt give a1100gdt;
     * a null part appears as the text null.
     */
    public String getKey() {
        return String.format("%s%s%s", appId, positionId, source);
    }

    /**
     * appId is not checked, so a slot with only source and positionId set still counts as valid.
     */
    public boolean isValidAd() {
        return StringUtils.isNotEmpty(source) &&
                StringUtils.isNotEmpty(positionId);
    }

    @Override
    public String toString() {
        return "AdPosition{" +
                "adCount=" + adCount +
                ", appId='" + appId + '\'' +
                ", positionId='" + positionId + '\'' +
                ", source='" + source + '\'' +
                ", patternType='" + patternType + '\'' +
                ", mode='" + mode + '\'' +
                ", ad_style='" + ad_style + '\'' +
                ", ad_position='" + ad_position + '\'' +
                ", minLimit=" + minLimit +
                ", timeout=" + timeout +
                ", simple_img=" + simple_img +
                ", big_img=" + big_img +
                ", checkRepeat=" + checkRepeat +
                ", show_position=" + show_position +
                ", ratio=" + ratio +
                ", repeat=" + repeat +
                ", height=" + height +
                ", show_play=" + show_play +
                ", count=" + count +
                ", mustBig=" + mustBig +
                '}';
    }
}
