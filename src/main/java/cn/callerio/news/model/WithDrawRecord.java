/*
 * Holds one row of withdrawal history. Through getItemType it tells a multi-type adapter whether
 * to draw the row as a normal record, a footer or an empty-state view.
 */
package cn.callerio.news.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WithDrawRecord implements MultiItemEntity {

    public String money;
    public String add_time;
    public String status;
    public int type;
    public String icon;
    public String description;

    public String money_mark;
    public String nickname;
    public String score;
    public String last_time;

    public static final int normal = 0;
    public static final int footer = 1;
    public static final int empty = 2;

    public int itemType = normal;

    /**
     * This is the only constructor, so every record built in code is given its row type.
     */
    public WithDrawRecord(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    //类型：0：支付宝、1：微信、2：虚拟流水、3：话费充值、 4：微信零钱
}
