/*
 * A user-center list item that is both a navigation target and a multi-type adapter entry. It uses
 * the inherited NavInfo routing fields jumpType, action, url, title, is_login and param.
 * getItemType maps the item_type string to one of the int view-type constants, and an empty or
 * unknown string falls back to LINE. item_data nests child items of the same type. needLogin and
 * isWap read the inherited is_login and jumpType strings. The static helpers build a bare NavInfo
 * route or a separator row.
 */
package cn.callerio.news.model.mytab;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Keep;

import cn.callerio.news.service.nav.NavInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

@Keep
@SuppressLint("ParcelCreator")
public class UserCenterItemInfo extends NavInfo implements MultiItemEntity {

    public static final int LINE = 1;//换行
    public static final int HEADER = 2;//头部信息
    public static final int BANNER1 = 3;
    public static final int BANNER2 = 4;
    public static final int BODY = 5;//我的应用
    public static final int FOOT1 = 6;//阅读必备
    public static final int FOOT2 = 7;//帮助反馈
    public static final int FOOT3 = 8;
    /**
     * function has the same value as FOOT3 (8), so both resolve to one view type in the adapter.
     */
    public static final int function = 8;
    public static final String FUNCTION_TYPE_NAME = "function_type_name";
    public static final int common_function = 9;
    public static final String COMMON_FUNCTION_TYPE_NAME = "common_function_type_name";

    public String text;
    public String id;
    public String item_title;
    public String item_type;
    public String desc;
    public String image;
    public String logo;
    public String event;
    public String event_title;
    public int is_finish;//是否完成
    public int is_invite;
    public String red_image;
    public int red_status;//状态
    public int red_animation; //是否开启动画
    /**
     * isShowMsgNotice treats any positive value as on, not only 1.
     */
    public int show_red_point; // 是否显示消息红点 0:关闭 1:开启
    public String button;
    public String more_active_url;
    public ArrayList<UserCenterItemInfo> item_data;

    public UserCenterItemInfo() {

    }

    /**
     * Returns a plain NavInfo, not a UserCenterItemInfo. So the result carries routing data only
     * and cannot be placed in the multi-type list.
     */
    public static NavInfo getInfo(String jumpType, String action, String url, String title, String is_login, String param) {
        NavInfo entity = new NavInfo();
        entity.is_login = is_login;
        entity.jumpType = jumpType;
        entity.action = action;
        entity.url = url;
        entity.title = title;
        entity.param = param;
        return entity;
    }

    /**
     * Sets item_type to "line", so getItemType returns LINE for this row.
     */
    public static UserCenterItemInfo newLine() {
        UserCenterItemInfo entity = new UserCenterItemInfo();
        entity.item_type = "line";
        return entity;
    }

    /**
     * Fills the inherited routing fields and event_title but leaves item_type null. getItemType
     * therefore reports such an item as LINE unless item_type is set afterwards.
     */
    public UserCenterItemInfo(String title, String event_title, String action, String jumpType, String is_login, String url) {
        this.is_login = is_login;
        this.jumpType = jumpType;
        this.action = action;
        this.url = url;
        this.title = title;
        this.event_title = event_title;
    }

    public UserCenterItemInfo(String item_title, String item_type) {
        this.item_title = item_title;
        this.item_type = item_type;
    }

    /**
     * Prefers event and falls back to event_title. Null and empty strings are both skipped, so two
     * empty values give "".
     */
    public String getEvent() {
        if (!TextUtils.isEmpty(event)) return event;
        if (!TextUtils.isEmpty(event_title)) return event_title;
        return "";
    }

    @Override
    public int getItemType() {
        // A null or empty item_type is handled before the switch, because switching on a null
        // String would throw.
        if (TextUtils.isEmpty(item_type)) return LINE;
        switch (item_type) {
            case "line":
                return LINE;
            case "header":
                return HEADER;
            case "banner":
                return BANNER1;
            case "banner_act":
                return BANNER2;
            case "apps":
                return BODY;
            case "read":
                return FOOT1;
            case "help":
                return FOOT2;
            // Both the literal "common_function" and "function_type_name" give function (8). Only
            // "common_function_type_name" gives common_function (9).
            case "common_function":
            case FUNCTION_TYPE_NAME:
                return function;
            case COMMON_FUNCTION_TYPE_NAME:
                return common_function;
            default:
                return LINE;
        }
    }

    public boolean isShowMsgNotice() {
        return show_red_point > 0;
    }

    @Override
    public String toString() {
        return "UserCenterItemModel{" +
                "title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", id='" + id + '\'' +
                ", item_title='" + item_title + '\'' +
                ", item_type='" + item_type + '\'' +
                ", desc='" + desc + '\'' +
                ", image='" + image + '\'' +
                ", action='" + action + '\'' +
                ", param='" + param + '\'' +
                ", jumpType='" + jumpType + '\'' +
                ", is_login='" + is_login + '\'' +
                ", url='" + url + '\'' +
                ", is_finish=" + is_finish +
                ", is_invite=" + is_invite +
                ", red_image='" + red_image + '\'' +
                ", red_status=" + red_status +
                ", red_animation=" + red_animation +
                ", show_red_point=" + show_red_point +
                ", button='" + button + '\'' +
                ", more_active_url='" + more_active_url + '\'' +
                ", item_data=" + item_data +
                '}';
    }

    @Override
    public boolean needLogin() {
        // Only the exact string "1" requires login. A null, "0" or any other value does not.
        return "1".equals(is_login);
    }


    @Override
    public boolean isWap() {
        // Anything other than exactly "0" counts as a web jump, including null. For example,
        // jumpType null gives true and "0" gives false.
        return !"0".equals(jumpType);
    }


}
