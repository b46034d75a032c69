/*
 * Describes one withdrawal method: its type code, binding status, notice texts, and two lists of
 * amounts, one regular and one for activities. It is Parcelable so it can pass between Android
 * components; the Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * and CREATOR rebuilds instances through that constructor.
 */
package cn.callerio.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MoneyItem implements Parcelable {


    public static final int ALIPAY = 1;
    public static final int WECHAT = 2;
    public static final int FEE = 3;

    public String name;
    public int type;
    public int status;
    public int firstWithdrawStatus;
    public String notice;
    public String prompt;
    public ArrayList<MoneyItemValue> moneyList;
    public ArrayList<MoneyItemValue> activeMoneyList;

    public MoneyItem() {
    }

    public boolean isAlipay() {
        return type == ALIPAY;
    }

    public boolean isWechat() {
        return type == WECHAT;
    }

    /**
     * A status of 2 means bound; any other value, including the default 0, counts as not bound.
     */
    public boolean isBind() {
        return 2 == status;
    }

    public MoneyItem(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Must stay in step with writeToParcel: prompt sits between the two lists, so reordering
     * either side shifts every later read. Both lists are created before readList fills them, so
     * they are non-null after unparceling.
     */
    public MoneyItem(Parcel in) {
        name = in.readString();
        type = in.readInt();
        status = in.readInt();
        firstWithdrawStatus = in.readInt();
        notice = in.readString();
        moneyList = new ArrayList<MoneyItemValue>();
        in.readList(moneyList, MoneyItemValue.class.getClassLoader());
        prompt = in.readString();
        activeMoneyList = new ArrayList<MoneyItemValue>();
        in.readList(activeMoneyList, MoneyItemValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(firstWithdrawStatus);
        dest.writeString(notice);
        dest.writeList(moneyList);
        dest.writeString(prompt);
        dest.writeList(activeMoneyList);
    }

    public static final Creator<MoneyItem> CREATOR = new Creator<MoneyItem>() {
        @Override
        public MoneyItem createFromParcel(Parcel in) {
            return new MoneyItem(in);
        }

        @Override
        public MoneyItem[] newArray(int size) {
            return new MoneyItem[size];
        }
    };
}
