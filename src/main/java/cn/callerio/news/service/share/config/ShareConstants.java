package cn.callerio.news.service.share.config;

/**
 * The app ids the share and sign-in SDKs are registered with.
 */
public class ShareConstants {

    /** The WeChat app id (the same placeholder LoginModel registers with). */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String WX_PACKAGE = "com.tencent.mm";

    public static String getWxId() {
        return WX_APP_ID;
    }
}
