package cn.callerio.news.third.jpush.bean;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.Gson;

import cn.callerio.news.service.nav.NavInfo;

/**
 * A push message's payload: what to show (push_title, push_content), where a tap goes (the
 * NavInfo fields), its tracking data (sensor), its kind (custom_msg_type 1 red packet), and
 * where it came from ("inner_push" while the app runs, "outer_push" from the notification bar).
 */
public class PushBean extends NavInfo {

    public String push_title;
    public String push_content;
    public String sensor;
    public String msgId;
    public int custom_msg_type;
    public String from;

    public PushBean() {
    }

    /** Reads the NavInfo fields, then this class's own, in the order writeToParcel writes them. */
    protected PushBean(Parcel in) {
        super(in);
        push_title = in.readString();
        push_content = in.readString();
        sensor = in.readString();
        msgId = in.readString();
        custom_msg_type = in.readInt();
        from = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(push_title);
        dest.writeString(push_content);
        dest.writeString(sensor);
        dest.writeString(msgId);
        dest.writeInt(custom_msg_type);
        dest.writeString(from);
    }

    /** Hides NavInfo's, so a PushBean put in an Intent comes back a PushBean. */
    public static final Creator<PushBean> CREATOR = new Creator<PushBean>() {
        @Override
        public PushBean createFromParcel(Parcel source) {
            return new PushBean(source);
        }

        @Override
        public PushBean[] newArray(int size) {
            return new PushBean[size];
        }
    };

    /** The payload in json, marked with where it came from; null when json is empty or not a payload. */
    public static PushBean getData(String json, String from) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            PushBean bean = new Gson().fromJson(json, PushBean.class);
            if (bean != null) {
                bean.from = from;
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
