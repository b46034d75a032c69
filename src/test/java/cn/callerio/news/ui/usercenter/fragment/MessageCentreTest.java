package cn.callerio.news.ui.usercenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.usercenter.activity.LoginByPhoneTest;
import cn.callerio.news.view.dialog.SnackBar;
import cn.callerio.news.view.home.HomeHelper;
import com.component.common.core.control.preference.preference.PrefernceUtils;

/** The message centre lists the user's messages from the backend; opening one marks it read there, clearing removes them. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @Before
    public void setUp() {
        AppHarness.backend();
        PrefernceUtils.setBoolean(0, true);
        ShadowLog.stream = System.out;
    }

    /** The first visible text view under the view showing exactly this text. */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row holding a view (the user taps the row). */
    static View row(View view) {
        while (!(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        return view;
    }

    private static String readState(String auth, String id) {
        for (JsonElement e : LoginByPhoneTest.call("v6/message/notice.json", auth + "&page=1").getAsJsonArray("items")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject().get("is_read").getAsString();
        }
        return null;
    }

    @Test
    public void listedMessageIsMarkedReadWhenOpened() throws Exception {
        UserInfo user = LoginByPhoneTest.phoneUser("13800005555", "secret123");
        String auth = AppHarness.auth(user);
        ZqModel.getLoginModel().setUserInfo(user);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.mine_tab_position]);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        View messages = home.findViewById(R.id.tv_msg_notify);
        // the user scrolls the mine tab to it
        assertTrue(AppHarness.scrollToAndTouch(messages));
        Activity centre = AppHarness.launch(AppHarness.nextStarted());

        String note = "有人赞了你的评论。";
        boolean shown = AppHarness.await(() -> find(centre.getWindow().getDecorView(), note) != null);
        assertTrue(AppHarness.screen(centre), shown);
        assertEquals("0", readState(auth, "m3"));
        View row = row(find(centre.getWindow().getDecorView(), note));
        View unread = row.findViewById(R.id.see_status_view);
        assertNotNull(unread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        // The adapter acts only when NClick.isFastClick() is true, which NClick answers for a second tap
        // within its interval: a single tap does nothing (reported), so the user taps twice.
        row.performClick();
        row.performClick();

        assertTrue(AppHarness.await(() -> "1".equals(readState(auth, "m3"))));
        assertTrue(AppHarness.await(() -> row(find(centre.getWindow().getDecorView(), note)).findViewById(R.id.see_status_view).getVisibility() == View.GONE));

        // "clear", confirmed: the list is emptied, and the backend lists the messages no more
        centre.findViewById(R.id.menu_clear).performClick();
        assertTrue(AppHarness.await(() -> ShadowDialog.getLatestDialog() instanceof SnackBar));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), centre.getString(R.string.ok)).performClick();
        assertTrue(AppHarness.await(() -> find(centre.getWindow().getDecorView(), note) == null));
        assertNull(readState(auth, "m3"));
    }
}
