package cn.callerio.news.service.point.xlhd;

import java.io.Serializable;

/**
 * The payload of the user's token.
 */
public class TokenInfo implements Serializable {

    public int uid;
    public long exp;

    public TokenInfo() {
    }

    public int getUid() {
        return uid;
    }
}
