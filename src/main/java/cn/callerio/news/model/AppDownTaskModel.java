package cn.callerio.news.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * A try-an-app task: the app to download and how long to use it for the reward.
 */
public class AppDownTaskModel implements Serializable, Parcelable {

    public String name;
    public String logo;
    public String package_name;
    public String down_url;
    public String app_desc;
    public int use_time;
    public String description_a;
    public String description_b;
    public String description_c;
    public String description_d;
    public String activity_rule;
    public String permission_url;
    public String privacy_protocol_url;

    public AppDownTaskModel() {
    }

    protected AppDownTaskModel(Parcel in) {
        name = in.readString();
        logo = in.readString();
        package_name = in.readString();
        down_url = in.readString();
        app_desc = in.readString();
        use_time = in.readInt();
        description_a = in.readString();
        description_b = in.readString();
        description_c = in.readString();
        description_d = in.readString();
        activity_rule = in.readString();
        permission_url = in.readString();
        privacy_protocol_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(package_name);
        dest.writeString(down_url);
        dest.writeString(app_desc);
        dest.writeInt(use_time);
        dest.writeString(description_a);
        dest.writeString(description_b);
        dest.writeString(description_c);
        dest.writeString(description_d);
        dest.writeString(activity_rule);
        dest.writeString(permission_url);
        dest.writeString(privacy_protocol_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppDownTaskModel> CREATOR = new Creator<AppDownTaskModel>() {
        @Override
        public AppDownTaskModel createFromParcel(Parcel in) {
            return new AppDownTaskModel(in);
        }

        @Override
        public AppDownTaskModel[] newArray(int size) {
            return new AppDownTaskModel[size];
        }
    };
}
