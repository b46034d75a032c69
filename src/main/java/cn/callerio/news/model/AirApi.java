package cn.callerio.news.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * The air quality of a place.
 */
public class AirApi implements Serializable, Parcelable {

    public String aqi;
    public String category;
    public String level;
    public String pm2p5;
    public String pm10;
    public String primary;

    public AirApi() {
    }

    protected AirApi(Parcel in) {
        aqi = in.readString();
        category = in.readString();
        level = in.readString();
        pm2p5 = in.readString();
        pm10 = in.readString();
        primary = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aqi);
        dest.writeString(category);
        dest.writeString(level);
        dest.writeString(pm2p5);
        dest.writeString(pm10);
        dest.writeString(primary);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AirApi> CREATOR = new Creator<AirApi>() {
        @Override
        public AirApi createFromParcel(Parcel in) {
            return new AirApi(in);
        }

        @Override
        public AirApi[] newArray(int size) {
            return new AirApi[size];
        }
    };
}
