package cn.callerio.news.service.point.xlhd;

/**
 * The answer of the tracking server's user/register call: {"data": {"token": "..."}}; the token is
 * what {@link TokenUtils#save(String)} decodes.
 */
public class LoginInfoWrap {

    public LoginInfo data;

    public static class LoginInfo {
        public String token;

        public String getToken() {
            return token;
        }
    }
}
