package cn.callerio.news.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * The weather at one hour.
 */
public class Last24h implements Serializable, Parcelable {

    public String time;
    public String temp;
    public String text;
    public String icon;
    public String wind_dir;
    public String wind_scale;
    public String humidity;

    public Last24h() {
    }

    protected Last24h(Parcel in) {
        time = in.readString();
        temp = in.readString();
        text = in.readString();
        icon = in.readString();
        wind_dir = in.readString();
        wind_scale = in.readString();
        humidity = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeString(temp);
        dest.writeString(text);
        dest.writeString(icon);
        dest.writeString(wind_dir);
        dest.writeString(wind_scale);
        dest.writeString(humidity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Last24h> CREATOR = new Creator<Last24h>() {
        @Override
        public Last24h createFromParcel(Parcel in) {
            return new Last24h(in);
        }

        @Override
        public Last24h[] newArray(int size) {
            return new Last24h[size];
        }
    };
}
