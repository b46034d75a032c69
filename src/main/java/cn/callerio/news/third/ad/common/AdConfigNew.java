/*
 * Carries server ad switches and placement numbers as public ints, with a few derived checks and
 * Parcelable support so an instance can be written to and rebuilt from a Parcel. Fields start at
 * their declared values, and the flag checks treat a value as on only when it equals 1. Parceling
 * covers only part of the fields, in a fixed order that writeToParcel and the Parcel constructor
 * must share.
 */
package cn.callerio.news.third.ad.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AdConfigNew implements Parcelable {
    /**
     * Starting values for home_ad_interval and video_ad_interval (3) and for the rec, home and
     * video from-position fields (1).
     */
    public final static int default_home_ad_interval = 3;
    public final static int default_home_ad_from_position = 1;

    public int flowad_ad;
    public int home_flowad;
    public int home_pos;
    public int sub_channel_flowad;
    public int sub_channel_pos;
    public int rank_list_flowad;
    public int rank_list_pos;
    public int screen_ad;
    public int third_screen_ad;
    public int home_ad_interval = default_home_ad_interval;
    public int video_ad_interval = default_home_ad_interval;
    public int rec_ad_from_position = default_home_ad_from_position;
    public int home_ad_from_position = default_home_ad_from_position;
    public int video_ad_from_position = default_home_ad_from_position;
    public int article_related_position;
    public int display_show_time;
    public int wall_ad;
    public int banner_ad;
    //开屏广告点击全屏 0 关闭 1 打开
    public int splash_full_screen = 0;
    public int splash_region_click = 1;
    //是否显示下载提示
    public int download_dialog = 1;
    //1 不考虑上拉100% 阅读时间，仅向上翻动就可以，为0时，必须上拉到底 并且上拉是需要增加阅读时长
    public int article_detail_scroll_old = 0;
    //上拉阻尼系数
    public double article_detail_scroll_damping = 1.0;

    //是否允许SDK主动使用设备隐私参数 (0，否定，1 肯定)
    public int allow_use_device_privacy_params = 0;

    //关闭开屏广告之后是否延迟展示 (0，否定，1 肯定)
    public int delayed_show_splash_close = 0;
    //天气页面媒体拉取测试 0 老缓存订单模式 1 新缓存订单排序模式
    public int weather_media_test = 0;

    //是否使用渲染广告 0 否 1 是  默认是1
    public int splash_rendering = 1;
    public List<String> words;

    public AdConfigNew() {
    }

    /**
     * True only when both flowad_ad and home_flowad equal 1. For example, flowad_ad 0 with
     * home_flowad 1 gives false, and a value such as 2 counts as off.
     */
    public boolean isHomeFlowad() {
        return showFlowad() && 1 == home_flowad;
    }

    public boolean isSubChannelFlowad() {
        return showFlowad() && 1 == sub_channel_flowad;
    }


    /**
     * Master switch that both isHomeFlowad and isSubChannelFlowad require.
     */
    public boolean showFlowad() {
        return 1 == flowad_ad;
    }

    @Override
    public String toString() {
        return "AdConfigNew{" +
                "flowad_ad=" + flowad_ad +
                ", home_flowad=" + home_flowad +
                ", home_pos=" + home_pos +
                ", sub_channel_flowad=" + sub_channel_flowad +
                ", sub_channel_pos=" + sub_channel_pos +
                ", rank_list_flowad=" + rank_list_flowad +
                ", rank_list_pos=" + rank_list_pos +
                ", screen_ad=" + screen_ad +
                ", third_screen_ad=" + third_screen_ad +
                ", home_ad_interval=" + home_ad_interval +
                ", home_ad_from_position=" + home_ad_from_position +
                ", article_related_position=" + article_related_position +
                ", wall_ad=" + wall_ad +
                ", banner_ad=" + banner_ad +
                ", display_show_time=" + display_show_time +
                ", words=" + words +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these eleven ints and the word list go into the parcel, so every other field comes
        // back with its declared value, such as home_ad_interval 3 and splash_rendering 1. Parcel
        // values carry no names, so this order must match the reads in the Parcel constructor
        // exactly.
        dest.writeInt(this.flowad_ad);
        dest.writeInt(this.home_flowad);
        dest.writeInt(this.home_pos);
        dest.writeInt(this.sub_channel_flowad);
        dest.writeInt(this.sub_channel_pos);
        dest.writeInt(this.rank_list_flowad);
        dest.writeInt(this.rank_list_pos);
        dest.writeInt(this.screen_ad);
        dest.writeInt(this.third_screen_ad);
        dest.writeInt(this.wall_ad);
        dest.writeInt(this.banner_ad);
        dest.writeStringList(this.words);
    }

    /**
     * Reads in the order writeToParcel wrote. Field initializers have already run, so unread
     * fields hold their defaults.
     */
    public AdConfigNew(Parcel in) {
        this.flowad_ad = in.readInt();
        this.home_flowad = in.readInt();
        this.home_pos = in.readInt();
        this.sub_channel_flowad = in.readInt();
        this.sub_channel_pos = in.readInt();
        this.rank_list_flowad = in.readInt();
        this.rank_list_pos = in.readInt();
        this.screen_ad = in.readInt();
        this.third_screen_ad = in.readInt();
        this.wall_ad = in.readInt();
        this.banner_ad = in.readInt();
        // A null list written by writeStringList comes back as null here, not as an empty list.
        this.words = in.createStringArrayList();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an empty array
     * of the requested size.
     */
    public static final Creator<AdConfigNew> CREATOR = new Creator<AdConfigNew>() {
        @Override
        public AdConfigNew createFromParcel(Parcel source) {
            return new AdConfigNew(source);
        }

        @Override
        public AdConfigNew[] newArray(int size) {
            return new AdConfigNew[size];
        }
    };
}
