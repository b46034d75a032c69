/*
 * Holds the web page addresses the app opens for its screens, each with a default value. The first
 * eight fields all default to the same absolute URL, while userProtocol, hotShare and yhxy default
 * to paths with no scheme or host.
 */
package cn.callerio.news.model.config

/**
 * Every parameter has a default, so a no-argument call yields the full default set, and copy can
 * replace chosen fields while keeping the rest.
 */
data class H5UrlConfig(
        /*关于我们*/
        val about_us: String = "https://view.h5host.example/wifi_h5/main/default_v1.html",
        /*实名登录*/
        val auth: String = "https://view.h5host.example/wifi_h5/main/default_v1.html",
        /*常见问题*/
        val faq: String = "https://view.h5host.example/wifi_h5/main/default_v1.html",
        /* 帮助 */
        val help: String = "https://view.h5host.example/wifi_h5/main/default_v1.html",
        /*邀请*/
        val invite: String = "https://view.h5host.example/wifi_h5/main/default_v1.html",
        /*客服*/
        val kefu: String = "https://view.h5host.example/wifi_h5/main/default_v1.html",
        /* 收益 */
        val income: String = "https://view.h5host.example/wifi_h5/main/default_v1.html",
        /* 注销 */
        val logout: String = "https://view.h5host.example/wifi_h5/main/default_v1.html",
        /* 用户协议 */
        val userProtocol: String = "/html/com/userProtocol_rgweather.html",
        /** 热点 */
        val hotShare: String = "/h5/hotShare",
        val yhxy: String = "/html/com/yhxy_rgweather.html"
)
