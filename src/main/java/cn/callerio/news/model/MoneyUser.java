/*
 * Holds the user's coin and cash balances plus the phone-binding state that gates withdrawals.
 */
package cn.callerio.news.model;

public class MoneyUser {
    public String score; // 金币
    public String money; // 提现余额
    public String bank_url; // 银行录入地址
    public String bank_score;
    public int bindMobileStatus;//绑定手机状态 2 已经绑定
    public String mobile = "";//绑定手机号
    //0游客无限制 1绑定手机，2绑定身份证
    public int withdraw_bind_type;

    /**
     * Returns false whatever withdraw_bind_type holds.
     */
    public boolean isCheckCardId() {
        return false;
    }

    /**
     * True when no binding is required (type 0) or the phone status is 2; for example type 1 with
     * status 0 gives false.
     */
    public boolean isBindPhone() {
        return withdraw_bind_type == 0 || bindMobileStatus == 2;
    }

}
