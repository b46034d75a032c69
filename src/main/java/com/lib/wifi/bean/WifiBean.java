/*
 * Parcelable holder for a Wi-Fi network's name, lock type and signal level. Sorting a list of
 * these puts lower type values first and, within one type, stronger levels first. writeToParcel
 * and the Parcel constructor use the same field order, name then type then level.
 */
package com.lib.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiBean implements Parcelable,Comparable<WifiBean> {
    /**
     * Defaults to 4 unless setType or parceling replaces it.
     */
    public int type=4; //wifi枷锁类型
    public String name; //wifi名字
    public int level; //wifi强度

    @Override
    public int compareTo(WifiBean bean) {
        //结合WIFI信号强度排序：先按照上述的type进行排序，再按照信号强度进行排序（从大到小）；
        if(type!=bean.type){
            // Example: type 1 against type 4 gives -3, so type 1 sorts first.
            return type - bean.type;
        }else{
            // Operands are reversed for descending order: this level -50 against -70 gives -20, so
            // the stronger signal comes first.
            return bean.level-level;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "WifiBean{" +
                "name='" + name + '\'' +
                ", type=" + type +
                ", level=" + level +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor.
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeInt(this.level);
    }

    public WifiBean() {
    }

    public WifiBean(Parcel in) {
        this.name = in.readString();
        this.type = in.readInt();
        this.level = in.readInt();
    }

    public static final Creator<WifiBean> CREATOR = new Creator<WifiBean>() {
        @Override
        public WifiBean createFromParcel(Parcel source) {
            return new WifiBean(source);
        }

        @Override
        public WifiBean[] newArray(int size) {
            return new WifiBean[size];
        }
    };
}
