package cn.callerio.news.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.callerio.news.R;

/** The signed-in user travels between screens as a Parcel: every field must come back in place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoParcelTest {

    @Test
    public void userSurvivesParcelRoundTripUnderAppResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.zallerio.zhangxin", app.getPackageName());
        assertEquals("Callerio News", app.getString(R.string.app_name));

        UserInfo user = new UserInfo();
        user.uid = "42";
        user.token = "t";
        user.app_channel = "official";
        user.phone_status = 1;
        user.sign_status = 1;
        user.sign_reward_score = "0.3";
        Parcel parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        UserInfo back = new UserInfo(parcel);
        parcel.recycle();

        assertEquals("42", back.getUserId());
        assertEquals("official", back.app_channel);
        assertEquals("0.3", back.sign_reward_score);
        assertTrue(back.isBindPhone());
        assertTrue(back.isSign());
    }
}
