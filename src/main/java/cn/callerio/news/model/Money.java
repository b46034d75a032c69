/*
 * Holds the parsed payload for a withdrawal screen: carousel and banner content, an optional popup
 * and global notice, the withdrawal methods in config, the user's balances and the bound payout
 * accounts. The nested Popup and Notice carry the popup and notice data, and Type lists the string
 * values a notice type may take.
 */
package cn.callerio.news.model;

import android.annotation.SuppressLint;

import cn.callerio.news.service.nav.NavInfo;

import java.util.ArrayList;
import java.util.List;

public class Money {

    public Banner top_image; // 轮播图，
    public MoneyBanner banner; // 用户版面宣传
    public String popup_config;
    public Popup popup; // 弹窗
    public Notice notice; //全局公告

    public List<MoneyItem> config; //提现方式

    public MoneyUser user; // 用户资产

    public MoneyPay alipay; // 提交绑定的支付宝账号
    public MoneyDialog alipay_dialog; // 再绑定一条支付宝型弹窗
    public MoneyPay wechat; // 提交绑定的微信账号

    /**
     * Delegates to MoneyPay.getName and returns "" only when no wechat record came back; getName
     * itself can still return null when both of its names are empty.
     */
    public String getWechatName() {
        if (wechat != null) {
            return wechat.getName();
        }
        return "";
    }

    public interface Type {
        /**
         * 跳转指定页面，具体的页面从字段的页面类型判断
         */
        String redirect = "redirect";
        /**
         * 提现模块
         */
        String withdraw = "withdraw";
        /**
         * 公告模块
         */
        String notice = "notice";
    }

    public static class Popup {
        public String directions;
        public String nick_name;
        public String mobile_require;
        public String money;
        public String extra;// 分享内容
        public cn.callerio.news.service.share.ShareInfo share_info;
        public ArrayList<CommonAdModel> video_ad;//广告


    }

    @SuppressLint("ParcelCreator")
    public static class Notice extends NavInfo {
        public String type; //类型:如果跳转其他页面使用字段为：redirect 公告js和转发各2个字段为：value。
        public String[] value;
        public String text; //公告内容
    }

}
