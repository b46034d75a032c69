package cn.callerio.news.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The withdraw screen's data: ways, user balance and bound accounts.
 */
public class WithdrawalBean implements Serializable {

    public List<MoneyItem> config;
    public MoneyUser user;
    public MoneyPay alipay;
    public MoneyPay wechat;
    /** The row this data is drawn as: 1 header, 2 active amounts, 3 normal amounts. */
    public int type;

    public WithdrawalBean() {
    }

}
