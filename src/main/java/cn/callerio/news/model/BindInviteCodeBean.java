package cn.callerio.news.model;

import java.io.Serializable;

/**
 * The answer to binding an invite code: who invited, and the reward.
 */
public class BindInviteCodeBean implements Serializable {

    public String inviter;
    public String desc;
    public String money;

    public BindInviteCodeBean() {
    }

    public String getMoney() {
        return money;
    }
}
