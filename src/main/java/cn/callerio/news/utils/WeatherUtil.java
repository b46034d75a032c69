package cn.callerio.news.utils;

import cn.callerio.news.model.WeatherData;

/** Holds the latest weather data the home screen received, for the dialogs that read it. */
public class WeatherUtil {
    public static volatile WeatherData weatherData;
}
