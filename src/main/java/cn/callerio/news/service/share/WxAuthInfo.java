package cn.callerio.news.service.share;

import java.io.Serializable;

/**
 * WeChat's answers on sign-in: the access token for the code, then the user's profile.
 */
public class WxAuthInfo implements Serializable {
    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public int errcode;
    public String errmsg;
}
