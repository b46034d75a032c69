/*
 * Stores the login token in preferences and caches the user id read from the token's payload. The
 * payload is the second dot-separated segment, decoded as URL-safe Base64 and parsed with Gson
 * into TokenInfo. save decodes it every time, while getUserID decodes only while the cached id is
 * not positive.
 */
package cn.callerio.news.service.point.xlhd;

import android.text.TextUtils;
import android.util.Base64;

import cn.callerio.news.utils.SP2Util;

import com.google.gson.Gson;

public class TokenUtils {

    public static String KEY_TOKEN = "token";
    public static String KEY_UID = "user_id";

    /**
     * userID is 0 before any lookup or after clear, -1 after a failed parse or after saving an
     * empty token, and set from the token's uid once parsed.
     */
    public static int userID, userID2;
    public static long registerTime;


    public static long getRegisterTime() {
        return registerTime;
    }

    public static void setRegisterTime(long time) {
        // Zero is ignored, so a known register time is never reset to 0.
        if (time != 0)
            registerTime = time;
    }

    /**
     * 从 token 中解析用户 ID
     */
    public static int getUserID() {
        try {
            if (userID <= 0) {
                String token = TokenUtils.get();
                if (!TextUtils.isEmpty(token)) {
                    try {
                        String[] parts = token.split("\\.");
                        String jwtPayload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP));
                        TokenInfo tokenInfo = new Gson().fromJson(jwtPayload, TokenInfo.class);
                        if (tokenInfo != null)
                            userID = tokenInfo.getUid();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Setting -1 keeps the value non-positive, so the next call decodes the
                        // stored token again.
                        userID = -1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userID;

    }


    public static TokenInfo save(String token) {
        TokenInfo tokenInfo = null;
        try {
            if (TextUtils.isEmpty(token)) {
                userID = -1;
            } else {
                try {
                    String[] parts = token.split("\\.");
                    String jwtPayload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP));
                    tokenInfo = new Gson().fromJson(jwtPayload, TokenInfo.class);
                    if (tokenInfo != null)
                        userID = tokenInfo.getUid();
                } catch (Exception e) {
                    e.printStackTrace();
                    userID = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The token is stored even when it is empty or cannot be parsed, so get returns exactly
        // what was last saved.
        SP2Util.putString(KEY_TOKEN, token);
        return tokenInfo;
    }

    public static void clear() {
        userID = 0;
        SP2Util.remove(KEY_TOKEN);
    }

    public static String get() {
        return SP2Util.getString(KEY_TOKEN, "");
    }
}
