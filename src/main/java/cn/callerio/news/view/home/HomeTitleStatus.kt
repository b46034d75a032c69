package cn.callerio.news.view.home

/** Which title the home page shows: the large weather (WiFi) title, its compact form, or the news title. */
enum class HomeTitleStatus {
    WEATHER, WEATHER_2, NEWS
}
