/*
 * Holds an app-update notice that Gson parses from JSON and that moves between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor handle the ten fields in one fixed
 * order, and CREATOR passes parcels to that constructor. Two getters turn integer flags into
 * booleans, so callers check getIs_coerce and getIs_open rather than the raw codes.
 */
package cn.callerio.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Version implements Parcelable {

    /**
     * detail : 更新说明
     * app_version : 更新到的App版本
     * update_type : 是否强制更新（2 为强制）
     * down_url : 新版本下载地址
     * apk_size : apk的大小
     */

    public String id;
    public String title;
    @SerializedName("detail")
    public String description;
    public String app_version;
    /**
     * The JSON key update_type is stored in is_coerce; only the value 2 makes getIs_coerce true,
     * so 0, 1 or any other number means an optional update.
     */
    @SerializedName("update_type")
    public int is_coerce;
    @SerializedName("down_url")
    public String url;
    /**
     * Gson fills popup_num from the key total_pop_num, not from a key with its own name.
     */
    @SerializedName("total_pop_num")
    public int popup_num;
    public String apk_size;
    public int is_open; // 开关
    public int space_day; // 频率

    public int getSpace_day() {
        return space_day;
    }

    public void setSpace_day(int space_day) {
        this.space_day = space_day;
    }

    public String getApk_size() {
        return apk_size;
    }

    public void setApk_size(String apk_size) {
        this.apk_size = apk_size;
    }

    public int getPopup_num() {
        return popup_num;
    }

    public void setPopup_num(int popup_num) {
        this.popup_num = popup_num;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setIs_coerce(int is_coerce) {
        this.is_coerce = is_coerce;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public String getApp_version() {
        return app_version;
    }

    /**
     * Returns a boolean even though the field is an int: update_type 2 gives true, and 1 gives
     * false.
     */
    public boolean getIs_coerce() {
        return is_coerce == 2;
    }

    /**
     * Only is_open equal to 1 counts as open; 0, the default for an unset int, reads as closed.
     */
    public boolean getIs_open() {
        return is_open == 1;
    }

    public String getUrl() {
        return url;
    }

    public Version() {
    }

    // ******** Parcelable  start ****************************

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints are read back by position, so these writes must match the reads in
        // Version(Parcel) one for one; swapping two writes, or adding a field on only one side,
        // shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.app_version);
        dest.writeInt(this.is_coerce);
        dest.writeString(this.url);
        dest.writeInt(this.popup_num);
        dest.writeString(this.apk_size);
        dest.writeInt(this.is_open);
        dest.writeInt(this.space_day);
    }

    /**
     * Reads in the same order writeToParcel wrote. The raw codes of is_coerce and is_open survive,
     * so the boolean getters give the same answers after a round trip.
     */
    public Version(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.app_version = in.readString();
        this.is_coerce = in.readInt();
        this.url = in.readString();
        this.popup_num = in.readInt();
        this.apk_size = in.readString();
        this.is_open = in.readInt();
        this.space_day = in.readInt();

    }

    /**
     * Parcelable requires a public static final CREATOR; Android uses it to rebuild Version
     * objects from a Parcel.
     */
    public static final Creator<Version> CREATOR = new Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel source) {
            return new Version(source);
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };
    // ******** Parcelable  end ****************************
}
