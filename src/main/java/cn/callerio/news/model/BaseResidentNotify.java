package cn.callerio.news.model;

import android.os.Parcel;

import java.io.Serializable;

/**
 * What every resident-notification entry has: its kind and where a tap goes.
 */
public class BaseResidentNotify implements Serializable {

    public int notify_type;
    public String action;
    public String url;

    public BaseResidentNotify() {
    }

    /**
     * Writes the common fields (notify_type, action, url). A Parcelable subclass with a layout of
     * its own overrides this together with {@link #readFromParcel}.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(notify_type);
        dest.writeString(action);
        dest.writeString(url);
    }

    /** Reads what {@link #writeToParcel} wrote, in the same order. */
    public void readFromParcel(Parcel in) {
        notify_type = in.readInt();
        action = in.readString();
        url = in.readString();
    }

}
