/*
 * Holds one day's weather: sun and moon times, day and night conditions, wind, humidity,
 * precipitation, pressure, visibility, cloud, UV index and a nested AirApi object. All fields
 * except air are strings. It extends BaseResidentNotify and implements Parcelable. writeToParcel
 * writes the 27 strings and then air, and both the Parcel constructor and readFromParcel read them
 * back in that same order. getDate and getWeek parse fxDate as yyyy-MM-dd to produce display text.
 */
package cn.callerio.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.TimeUtils;

public class Weather extends BaseResidentNotify implements Parcelable {

    public String fxDate;
    public String sunrise;
    public String sunset;
    public String moonrise;
    public String moonset;
    public String moonPhase;
    public String temp;
    public String tempMax;
    public String tempMin;
    public String iconDay;
    public String textDay;
    public String iconNight;
    public String textNight;
    public String wind360Day;
    public String windDirDay;
    public String windScaleDay;
    public String windSpeedDay;
    public String wind360Night;
    public String windDirNight;
    public String windScaleNight;
    public String windSpeedNight;
    public String humidity;
    public String precip;
    public String pressure;
    public String vis;
    public String cloud;
    public String uvIndex;
    public AirApi air;

    /**
     * Parses fxDate with the pattern yyyy-MM-dd and reformats it as MM/dd. The year is dropped,
     * and month and day keep two digits each.
     */
    public String getDate() {
        return TimeUtils.date2String(TimeUtils.string2Date(fxDate, TimeUtils.getSafeDateFormat("yyyy-MM-dd")), TimeUtils.getSafeDateFormat("MM/dd"));
    }

    /**
     * TimeUtils parses fxDate as yyyy-MM-dd and returns the Chinese weekday name for that date.
     */
    public String getWeek() {
        return TimeUtils.getChineseWeek(fxDate, TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
    }

    public Weather() {
    }

    // ******** Parcelable  start ****************************

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Fills an existing instance instead of creating one. It must stay in step with
        // writeToParcel and with Weather(Parcel): every string is read by position, so a missing
        // or extra read shifts all later values into the wrong fields.
        this.fxDate = in.readString();
        this.sunrise = in.readString();
        this.sunset = in.readString();
        this.moonrise = in.readString();
        this.moonset = in.readString();
        this.moonPhase = in.readString();
        this.temp = in.readString();
        this.tempMax = in.readString();
        this.tempMin = in.readString();
        this.iconDay = in.readString();
        this.textDay = in.readString();
        this.iconNight = in.readString();
        this.textNight = in.readString();
        this.wind360Day = in.readString();
        this.windDirDay = in.readString();
        this.windScaleDay = in.readString();
        this.windSpeedDay = in.readString();
        this.wind360Night = in.readString();
        this.windDirNight = in.readString();
        this.windScaleNight = in.readString();
        this.windSpeedNight = in.readString();
        this.humidity = in.readString();
        this.precip = in.readString();
        this.pressure = in.readString();
        this.vis = in.readString();
        this.cloud = in.readString();
        this.uvIndex = in.readString();
        // Passing the AirApi class loader lets the nested Parcelable be rebuilt; if null was
        // written, air comes back null.
        this.air = in.readParcelable(AirApi.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fxDate);
        dest.writeString(this.sunrise);
        dest.writeString(this.sunset);
        dest.writeString(this.moonrise);
        dest.writeString(this.moonset);
        dest.writeString(this.moonPhase);
        dest.writeString(this.temp);
        dest.writeString(this.tempMax);
        dest.writeString(this.tempMin);
        dest.writeString(this.iconDay);
        dest.writeString(this.textDay);
        dest.writeString(this.iconNight);
        dest.writeString(this.textNight);
        dest.writeString(this.wind360Day);
        dest.writeString(this.windDirDay);
        dest.writeString(this.windScaleDay);
        dest.writeString(this.windSpeedDay);
        dest.writeString(this.wind360Night);
        dest.writeString(this.windDirNight);
        dest.writeString(this.windScaleNight);
        dest.writeString(this.windSpeedNight);
        dest.writeString(this.humidity);
        dest.writeString(this.precip);
        dest.writeString(this.pressure);
        dest.writeString(this.vis);
        dest.writeString(this.cloud);
        dest.writeString(this.uvIndex);
        // Passes the caller's flags on to the nested AirApi write.
        dest.writeParcelable(this.air, flags);
    }

    /**
     * Uses the same read sequence as readFromParcel, so any field change must be made in
     * writeToParcel and in both readers.
     */
    public Weather(Parcel in) {
        this.fxDate = in.readString();
        this.sunrise = in.readString();
        this.sunset = in.readString();
        this.moonrise = in.readString();
        this.moonset = in.readString();
        this.moonPhase = in.readString();
        this.temp = in.readString();
        this.tempMax = in.readString();
        this.tempMin = in.readString();
        this.iconDay = in.readString();
        this.textDay = in.readString();
        this.iconNight = in.readString();
        this.textNight = in.readString();
        this.wind360Day = in.readString();
        this.windDirDay = in.readString();
        this.windScaleDay = in.readString();
        this.windSpeedDay = in.readString();
        this.wind360Night = in.readString();
        this.windDirNight = in.readString();
        this.windScaleNight = in.readString();
        this.windSpeedNight = in.readString();
        this.humidity = in.readString();
        this.precip = in.readString();
        this.pressure = in.readString();
        this.vis = in.readString();
        this.cloud = in.readString();
        this.uvIndex = in.readString();
        this.air = in.readParcelable(AirApi.class.getClassLoader());
    }

    /**
     * Android finds this public static CREATOR when it builds Weather objects from a Parcel, and
     * it always goes through the Parcel constructor rather than readFromParcel.
     */
    public static final Creator<Weather> CREATOR = new Creator<Weather>() {
        @Override
        public Weather createFromParcel(Parcel source) {
            return new Weather(source);
        }

        @Override
        public Weather[] newArray(int size) {
            return new Weather[size];
        }
    };
    // ******** Parcelable  end ****************************
}
