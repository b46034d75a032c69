package cn.callerio.news.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app to download (an ad, an update, a task): id doubles as the notification id.
 */
public class SpreadApp implements Parcelable {

    public int id;
    public String url;
    public String pkg;
    public String title;
    public String image;
    public String description;
    public int from;
    public String show_dialog;

    public SpreadApp() {
    }

    public SpreadApp(String title, String url) {
        this.title = title;
        this.url = url;
    }

    protected SpreadApp(Parcel in) {
        id = in.readInt();
        url = in.readString();
        pkg = in.readString();
        title = in.readString();
        image = in.readString();
        description = in.readString();
        from = in.readInt();
        show_dialog = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(pkg);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(description);
        dest.writeInt(from);
        dest.writeString(show_dialog);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpreadApp> CREATOR = new Creator<SpreadApp>() {
        @Override
        public SpreadApp createFromParcel(Parcel in) {
            return new SpreadApp(in);
        }

        @Override
        public SpreadApp[] newArray(int size) {
            return new SpreadApp[size];
        }
    };
}
