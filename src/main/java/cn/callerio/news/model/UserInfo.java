/*
 * Holds the logged-in user's profile, credentials, balances and account-binding states, and passes
 * them between Android components as a Parcelable. @Keep keeps the class from being removed or
 * renamed when code is shrunk. Parceling covers a fixed subset of fields: writeToParcel,
 * readFromParcel and the Parcel constructor must list them in the same order and types, and fields
 * outside that list, such as is_new_user, money, alipayinfo, old_user and type, come back as
 * defaults after a round trip.
 */
package cn.callerio.news.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class UserInfo implements Parcelable {
    public String uid;
    public String invite_code;
    public String mobile;
    public String is_new_user;
    /**
     * Starts as "", but reading a parcel overwrites it with whatever was written, null included.
     */
    public String nickname = "";
    public String avatar;
    public String score;
    public String money;
    public String today_score;
    /**
     * 输入邀请码状态，=1时表示未输入邀请码
     */
    public String beinvit_code;
    public String token;
    public String zqkey_id;
    public String token_id;
    public String zqkey;
    public String money_str;
    public String user_cookie;
    public String novice_score;
    public String sign_text;
    public String income_url;
    public String invite_code_url;
    public String user_status;
    public String reg_time;
    public String app_channel;
    /**
     * Not written to or read from a parcel.
     */
    public UserInfo.AlipayInfo alipayinfo;//支付宝绑定信息
    public int sync_status; // 收藏同步
    public int gender;
    public int is_invited; // 是否是被邀请用户
    public int level; // 新手 1 非新手 2
    public int is_newred; // 是否需要发放新手红包， 0不用发  1需要发
    public int phone_status;    // 1=已绑定手机, 2=未绑定
    public int sina_status;     // 1=已绑定微博, 2=未绑定
    public int qq_status;       // 1=已绑定qq, 2=未绑定
    public int wx_status;       // 1=已绑定微信, 2=未绑定
    public int sign_status;     // 0=未签到, 1=已签到
    public String sign_reward_score;     // 签到送领现金
    /**
     * Same type as the enclosing class; it is not parceled and toString does not print it.
     */
    public UserInfo old_user;          // 老用户
    /**
     * Set by the WeChat login answer: 1 = the WeChat account is already bound to another user,
     * 2 = that user (old_user) is banned; any other value logs in directly.
     */
    public int type;

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing UserInfo and
     * needs one to be created.
     */
    public class AlipayInfo {
        public String username;
        public String account;//支付宝账户
    }


    /**
     * Uses the built-in label when sign_text is null or empty.
     */
    public String getSignText() {
        return TextUtils.isEmpty(sign_text) ? "领现金" : sign_text;
    }

    /**
     * Never returns null: a null uid becomes "".
     */
    public String getUserId() {
        return uid == null ? "" : uid;
    }

    /**
     * The binding checks compare with 1 only, so 2 and the default 0 both count as not bound.
     */
    public boolean isBindPhone() {
        return phone_status == 1;
    }

    public boolean isBindWechat() {
        return wx_status == 1;
    }

    public boolean isSign() {
        return sign_status == 1;
    }


    public UserInfo() {
    }


    /**
     * Refills an existing instance in place, in the same order as writeToParcel; fields outside
     * the parceled list keep their current values instead of being reset.
     */
    public void readFromParcel(Parcel in) {
        uid = in.readString();
        invite_code = in.readString();
        mobile = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        score = in.readString();
        today_score = in.readString();
        beinvit_code = in.readString();
        token = in.readString();
        zqkey_id = in.readString();
        token_id = in.readString();
        zqkey = in.readString();
        money_str = in.readString();
        user_cookie = in.readString();
        novice_score = in.readString();
        sign_text = in.readString();
        income_url = in.readString();
        invite_code_url = in.readString();
        user_status = in.readString();
        reg_time = in.readString();
        app_channel = in.readString();
        sync_status = in.readInt();
        gender = in.readInt();
        phone_status = in.readInt();
        sina_status = in.readInt();
        qq_status = in.readInt();
        wx_status = in.readInt();
        is_invited = in.readInt();
        level = in.readInt();
        is_newred = in.readInt();
        sign_status = in.readInt();
        sign_reward_score = in.readString();
    }

    /**
     * Reads the same sequence as readFromParcel; a change to the written fields has to be made in
     * all three places, or every later read shifts.
     */
    public UserInfo(Parcel in) {
        uid = in.readString();
        invite_code = in.readString();
        mobile = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        score = in.readString();
        today_score = in.readString();
        beinvit_code = in.readString();
        token = in.readString();
        zqkey_id = in.readString();
        token_id = in.readString();
        zqkey = in.readString();
        money_str = in.readString();
        user_cookie = in.readString();
        novice_score = in.readString();
        sign_text = in.readString();
        income_url = in.readString();
        invite_code_url = in.readString();
        user_status = in.readString();
        reg_time = in.readString();
        app_channel = in.readString();
        sync_status = in.readInt();
        gender = in.readInt();
        phone_status = in.readInt();
        sina_status = in.readInt();
        qq_status = in.readInt();
        wx_status = in.readInt();
        is_invited = in.readInt();
        level = in.readInt();
        is_newred = in.readInt();
        sign_status = in.readInt();
        sign_reward_score = in.readString();
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twenty-one strings, then ten int states, then sign_reward_score last; both readers
        // depend on this exact order.
        dest.writeString(uid);
        dest.writeString(invite_code);
        dest.writeString(mobile);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(score);
        dest.writeString(today_score);
        dest.writeString(beinvit_code);
        dest.writeString(token);
        dest.writeString(zqkey_id);
        dest.writeString(token_id);
        dest.writeString(zqkey);
        dest.writeString(money_str);
        dest.writeString(user_cookie);
        dest.writeString(novice_score);
        dest.writeString(sign_text);
        dest.writeString(income_url);
        dest.writeString(invite_code_url);
        dest.writeString(user_status);
        dest.writeString(reg_time);
        dest.writeString(app_channel);
        dest.writeInt(sync_status);
        dest.writeInt(gender);
        dest.writeInt(phone_status);
        dest.writeInt(sina_status);
        dest.writeInt(qq_status);
        dest.writeInt(wx_status);
        dest.writeInt(is_invited);
        dest.writeInt(level);
        dest.writeInt(is_newred);
        dest.writeInt(sign_status);
        dest.writeString(sign_reward_score);
    }


    @Override
    public String toString() {
        // Prints only uid, mobile, nickname and the phone and wx binding states, with no token or
        // key fields.
        return "UserInfo{" +
                "uid='" + uid + '\'' +
                ", mobile='" + mobile + '\'' +
                ", nickname='" + nickname + '\'' +
                ", phone_status=" + phone_status +
                ", wx_status=" + wx_status +
                '}';
    }
}
