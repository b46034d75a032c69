package cn.callerio.news.model;

import java.io.Serializable;

public class WeatherAirQuality implements Serializable {

    public String aqi;
    public String quality;
    public String pm25;
    public String pm10;
    public String desc;

    public WeatherAirQuality() {
    }

}
