/*
 * Describes one selectable withdrawal amount within a method, with its display texts, ad and task
 * payloads, and the rules for withdrawing it. way separates activity withdrawals
 * (ACTICE_WITHDRAWAL) from normal ones, and withdraw_bind_type decides which binding is required.
 */
package cn.callerio.news.model;

import android.text.TextUtils;

import cn.callerio.news.model.mytab.UserCenterItemInfo;

import java.util.ArrayList;

public class MoneyItemValue {
    public static final int ACTICE_WITHDRAWAL = 1;
    public static final int NORMAL_WITHDRAWAL = 2;
    /**
     * 提现余额
     */
    public String money;
    public String subText;
    public boolean isSelected;
    //隐藏字段
    public String score;
    public String tip;
    public String imgUrl;
    public String arrival_time;
    public String desc;
    public String type;
    public String extra;
    public String status;
    public String redirectUrl;
    public int isPop;
    public ArrayList<CommonAdModel> video_ad;//广告
    public AppDownTaskModel task_info;
    public int withdraw_bind_type = 1;//（ 0 = 游客无限制，1 = 绑定手机号， 2 = 身份证绑定）
    /**
     * 活动提现文案
     */
    public String prompt;
    public UserCenterItemInfo action;

    /**
     * 提现方式，ACTICE_WITHDRAWAL 为活动提现
     */
    public int way;

    public boolean isActice() {
        return ACTICE_WITHDRAWAL == way;
    }

    public ArrayList<WithdrawStep> step;

    /**
     * True only for type 1; because the field starts at 1, this holds unless the data sets another
     * value.
     */
    public boolean needBindPhone() {
        return withdraw_bind_type == 1;
    }

    /**
     * Never returns null: a null or empty extra becomes "".
     */
    public String getExtra() {
        return TextUtils.isEmpty(extra) ? "" : extra;
    }
}
