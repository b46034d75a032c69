package cn.callerio.news.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

import ad.material.MobMaterial;
import cn.callerio.news.model.share.ShareCallBack;
import cn.callerio.news.third.ad.common.AdPosition;

/**
 * One feed entry: an article, a video, or a row the lists build themselves (headers, comments,
 * ads; told apart by item_type). The JSON names are the server's.
 */
public class Article implements Parcelable {

    public String id;
    /** The row of the cached feed table this article came from. */
    public String a;
    public long oid;
    public String title;
    public String description;
    public String content;
    public String url;
    public String share_url;
    public String thumb;
    public String small_thumb;
    /** Image urls of a multi-image card. */
    public ArrayList<String> extra;
    public String catid;
    public String catname;
    public String content_channel;
    /** 1 article, 2 atlas, 3 video. */
    public int ctype;
    public int article_type;
    public int item_type;
    public int change_type;
    public int image_type;
    public int display_type;
    public String account_name;
    public String account_avatar;
    public String read_num;
    public String wap_read_count;
    public String like_num;
    public String share_num;
    public int is_thumbs_up;
    public boolean is_read;
    public int is_show_top;
    public long behot_time;
    public String input_time;
    public String video_time;
    public String video_play_url;
    public int special_video;
    public int special_video_statue;
    public String ad_label;
    public String scene_id;
    public String source;
    public String signature;
    public String msg_id;
    public int iscache;
    public int flag;
    public int count;
    public int statisticsPosition;
    public FeedRedPackage redPackage;
    /** An ad row's position, from the server or set by the app. */
    public AdPosition adPosition;
    public ArticleSensor extra_data;
    /** Mini program to open instead of the page. */
    public String appId;
    public String miniprogramId;
    public String path;
    public int miniprogramType;

    /** Set by the app, not the server. */
    public transient String shareWayName;
    public transient boolean isSensor;
    public transient ArticleComment articleComment;
    public transient ShareCallBack callBack;
    public transient MobMaterial mobMaterial;

    public Article() {
    }

    /** A row of the given type that the list builds itself; its id is its type (the related list keeps rows with an id). */
    public Article(int item_type) {
        this.item_type = item_type;
        this.id = String.valueOf(item_type);
    }

    /** A comment row of a detail page's list. */
    public Article(int item_type, ArticleComment articleComment) {
        this.item_type = item_type;
        this.articleComment = articleComment;
    }

    public boolean isVideo() {
        return ctype == 3;
    }

    /** The row of the cached feed table (MyTable.HOTSPOT_URI); the whole article is kept as JSON. */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("a", a);
        values.put("id", id);
        values.put("title", title);
        values.put("catid", catid);
        values.put("behot_time", behot_time);
        values.put("is_read", is_read ? 1 : 0);
        values.put("json", new Gson().toJson(this));
        return values;
    }

    @Override
    public String toString() {
        return "Article{id='" + id + "', title='" + title + "', ctype=" + ctype + ", item_type=" + item_type + '}';
    }

    protected Article(Parcel in) {
        id = in.readString();
        a = in.readString();
        oid = in.readLong();
        title = in.readString();
        description = in.readString();
        content = in.readString();
        url = in.readString();
        share_url = in.readString();
        thumb = in.readString();
        small_thumb = in.readString();
        extra = in.createStringArrayList();
        catid = in.readString();
        catname = in.readString();
        content_channel = in.readString();
        ctype = in.readInt();
        article_type = in.readInt();
        item_type = in.readInt();
        change_type = in.readInt();
        image_type = in.readInt();
        display_type = in.readInt();
        account_name = in.readString();
        account_avatar = in.readString();
        read_num = in.readString();
        wap_read_count = in.readString();
        like_num = in.readString();
        share_num = in.readString();
        is_thumbs_up = in.readInt();
        is_read = in.readByte() != 0;
        is_show_top = in.readInt();
        behot_time = in.readLong();
        input_time = in.readString();
        video_time = in.readString();
        video_play_url = in.readString();
        special_video = in.readInt();
        special_video_statue = in.readInt();
        ad_label = in.readString();
        scene_id = in.readString();
        source = in.readString();
        signature = in.readString();
        msg_id = in.readString();
        iscache = in.readInt();
        flag = in.readInt();
        count = in.readInt();
        statisticsPosition = in.readInt();
        redPackage = (FeedRedPackage) in.readSerializable();
        extra_data = (ArticleSensor) in.readSerializable();
        appId = in.readString();
        miniprogramId = in.readString();
        path = in.readString();
        miniprogramType = in.readInt();
        shareWayName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(a);
        dest.writeLong(oid);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(share_url);
        dest.writeString(thumb);
        dest.writeString(small_thumb);
        dest.writeStringList(extra);
        dest.writeString(catid);
        dest.writeString(catname);
        dest.writeString(content_channel);
        dest.writeInt(ctype);
        dest.writeInt(article_type);
        dest.writeInt(item_type);
        dest.writeInt(change_type);
        dest.writeInt(image_type);
        dest.writeInt(display_type);
        dest.writeString(account_name);
        dest.writeString(account_avatar);
        dest.writeString(read_num);
        dest.writeString(wap_read_count);
        dest.writeString(like_num);
        dest.writeString(share_num);
        dest.writeInt(is_thumbs_up);
        dest.writeByte((byte) (is_read ? 1 : 0));
        dest.writeInt(is_show_top);
        dest.writeLong(behot_time);
        dest.writeString(input_time);
        dest.writeString(video_time);
        dest.writeString(video_play_url);
        dest.writeInt(special_video);
        dest.writeInt(special_video_statue);
        dest.writeString(ad_label);
        dest.writeString(scene_id);
        dest.writeString(source);
        dest.writeString(signature);
        dest.writeString(msg_id);
        dest.writeInt(iscache);
        dest.writeInt(flag);
        dest.writeInt(count);
        dest.writeInt(statisticsPosition);
        dest.writeSerializable(redPackage);
        dest.writeSerializable(extra_data);
        dest.writeString(appId);
        dest.writeString(miniprogramId);
        dest.writeString(path);
        dest.writeInt(miniprogramType);
        dest.writeString(shareWayName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
