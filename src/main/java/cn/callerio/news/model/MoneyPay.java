/*
 * Holds one bound payout account with its display names, account, avatar and whether it may be
 * changed.
 */
package cn.callerio.news.model;

import android.text.TextUtils;

public class MoneyPay {
    public String username;//支付宝姓名
    public String nickname;//微信姓名
    public String account; // 帐号，只有支付宝有
    public String avatar; // 微信头像

    public int is_modify; // 是否可修改，1为可修改
    public String bind_alipay_url; // 未提交过绑定支付宝信息
    public String edit_next_date; // 字符串时间

    public boolean getIsModify() {
        return is_modify == 1;
    }

    /**
     * Prefers username, falls back to nickname, and returns null when both are null or empty.
     */
    public String getName() {
        if (!TextUtils.isEmpty(username)) {
            return username;
        } else if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        return null;
    }
}
