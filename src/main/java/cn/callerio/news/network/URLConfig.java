/*
 * Constants for server hosts, share and static resource links, third-party search and carrier
 * agreement pages, and relative page paths. The absolute URLs can be used directly. Several end in
 * "=" or "?" so that a value or query string is appended after them. The paths starting with "/"
 * are relative and only become full URLs once a host is prefixed.
 */
package cn.callerio.news.network;

public class URLConfig {

    public static final String TEST_SERVER_URL = "http://test.demo-app.example";//测试服
    public static final String SERVER_URL = "https://api.demo-app.example";//正式服
    public static final String RELATE_URL = "http://content.demo-app.example";
    public static final String RELATE_V16_URL = "http://content2.demo-app.example";
    /**
     * Unlike the other host constants, this one ends with a trailing slash, which matters when a
     * path is appended to it.
     */
    public static final String V18_URL = "http://v18.demo-app.example/";
    public static final String SHARE_SERVER_URL = "http://api.demo-app.example";//分享域名
    public static final String SHARE_URL = "https://api.demo-app.example/article";
    public static final String SHARE_HOT_PAGE = SERVER_URL + "/ArticleTop/lists";//热门分享
    /**
     * The same value as SHARE_URL, used for sharing to moments.
     */
    public static final String SHARE_PYQ_URL = SHARE_URL;//分享
    public static final String SHARE_QQ_DEFAULT_IMAGE1_URL = "https://static.demo-app.example/201801_30_306_5a70099864e7e.png";//分享默认图
    public static final String SHARE_QQ_DEFAULT_IMAGE2_URL = "https://static.demo-app.example/201801_30_30s_5a700998294ba.png";//分享默认图
    public static final String HOT_SHARE_UNIFY_URL = "https://h5.demo-app.example/h5/20190928mxyhotrankings/";//热门统一跳转地址
    public static final String HOT_SHARE_UNIFY_ICON = "http://static.demo-app.example/img-cover/d49252b645a521f3b91b08c736fab6a5:135:135.png";//热门统一分享icon
    public static final String ARTICLE_RESOURCE_URL = "http://static.demo-app.example/zip/f2715736236ec7128f1bc122058e5ff2.zip";
    public static final String ICON_URL = "http://static.demo-app.example/img-cover/09c724c7ca498b3ac86a76f42e3bd58f:200:200.png";//默认图标
    public static final String RED_PACKET_URL = "https://h5.demo-app.example/h5/20190301taskcenter/index.html";//红包
    /**
     * Ends with "goods_id=", so a goods id is appended to form the detail link.
     */
    public static final String EXCHANGE_DETAIL = "https://h5.demo-app.example/exchange/detail?goods_id=";
    public static final String PREPARE_SERVER_URL = "http://prepare.demo-app.example";
    public static final String DEFAULT_URL = "https://page.demo-app.example/wifi_h5/main/default_v1.html";
    /**
     * Each search prefix ends with its keyword parameter name, so the query text is appended
     * directly.
     */
    public static final String SEARCH_TOU_TIAO_WAP = "https://so.toutiao.com/search?keyword=";
    public static final String SEARCH_SOU_GOU_WAP = "http://wap.sogou.com/web/sl?bid=YOUR_BID&keyword=";
    public static final String SEARCH_BAIDU = "http://m.baidu.com/s?from=YOUR_PARTNER_ID&word=";

    public static final String SA_SERVER2_URL_TEST = "http://203.0.113.10/ant-android";//测试
    public static final String BAERTT_URL = "http://log.demo-app.example:8788/wifi/android";

    //三家运营商协议链接
    public static final String THIRD_JVERIFICATION_CM_URL = "https://wap.cmpassport.com/resources/html/contract.html";
    /**
     * Ends with "appKey=", so the key value is appended after it.
     */
    public static final String THIRD_JVERIFICATION_CT_URL = "https://ctaccount.21cn.com/agreementList.html?hidetop=true&appKey=";
    public static final String THIRD_JVERIFICATION_CU_URL = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
    public static final String THIRD_XIAO_MAN = "https://saas.hixiaoman.com/geDomain?appKey=YOUR_APP_KEY";//小满

    /**
     * This and the following paths start with "/" and need a host prepended. For example,
     * SERVER_URL + TASK_CENTER.
     */
    public static final String USER_PROTOCOL = "/html/com/userProtocol_rgweather.html";//用户协议
    public static final String yhxy = "/html/com/yhxy_rgweather.html";//用户协议
    /**
     * Ends with "?", so query parameters are appended directly after it.
     */
    public static final String TASK_CENTER = "/h5/20190301taskcenter/index.html?";//任务中心
    public static final String USER_INCOME = "/user/balance";//我的收益
    public static final String BIND_ALIPAY = "/h5/activitys/withdraw/bind/index.html?full_screen=1";//绑定支付宝
    public static final String hotShare = "/h5/hotShare";//热门榜单分享

}
