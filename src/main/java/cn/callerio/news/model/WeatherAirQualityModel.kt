/*
 * Holds one air quality entry: label, numeric reading stored as text, and description, all
 * nullable.
 */
package cn.callerio.news.model

data class WeatherAirQualityModel(
        //空气质量
        var title: String?,
        //空气质量数值
        var qualityCount: String?,
        //空气质量描述
        var des: String?)
