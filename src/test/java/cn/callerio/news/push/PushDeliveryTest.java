package cn.callerio.news.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushReceiver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.callerio.news.AppHarness;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.service.nav.NavInfo;
import cn.callerio.news.service.webview.WebViewFragment;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.splash.helper.LauncherHelper;

/** A push message shows its notification, and tapping it opens the page it names. */
@RunWith(RobolectricTestRunner.class)
public class PushDeliveryTest {

    private android.app.Application app;

    @Before
    public void setUp() {
        AppHarness.agreed();
        app = RuntimeEnvironment.getApplication();
    }

    /** The MobPush stand-in's receivers, as its message channel would reach them. */
    @SuppressWarnings("unchecked")
    private static List<MobPushReceiver> receivers() throws Exception {
        Field f = com.mob.pushsdk.MobPush.class.getDeclaredField("RECEIVERS");
        f.setAccessible(true);
        synchronized (com.mob.pushsdk.MobPush.class) {
            return new ArrayList<>((List<MobPushReceiver>) f.get(null));
        }
    }

    @Test
    public void customMessageNotifiesAndItsTapOpensThePage() throws Exception {
        // the app's start with the agreement accepted: push set up, then the home screen
        LauncherHelper.initThirdCashService(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        AppHarness.dropStarted(); // what the home screen opened on its own
        assertTrue(receivers().size() > 0);

        // a red-packet message naming a page, as the push server sends it
        String page = AppHarness.backend().url() + "/h5/page.html";
        JsonObject data = new Gson().toJsonTree(NavInfo.getWapInfo(page, "T", "{\"ctype\":\"0\"}")).getAsJsonObject();
        data.addProperty("push_title", "Red packet for you");
        data.addProperty("push_content", "Open it now");
        data.addProperty("custom_msg_type", 1);
        HashMap<String, String> extras = new HashMap<>();
        extras.put("pushData", data.toString());
        MobPushCustomMessage message = new MobPushCustomMessage("msg-1", extras);
        for (MobPushReceiver r : receivers()) {
            r.onCustomMessageReceive(app, message);
        }

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppHarness.await(() -> shadowOf(nm).size() == 1));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        String shown = AppHarness.texts(n.contentView.apply(app, new FrameLayout(app)), new StringBuilder());
        assertTrue(shown, shown.contains("Red packet for you") && shown.contains("Open it now"));

        // the tap: the notification's broadcast reaches the app's receiver, the home screen opens the page
        n.contentIntent.send();
        Intent opened = AppHarness.nextStarted();
        assertEquals(MoreActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(WebViewFragment.class.getName(), opened.getStringExtra(MoreActivity.CLASS_TAG));
        assertEquals(page, opened.getStringExtra("url"));
        assertTrue(AppHarness.await(() -> shadowOf(nm).size() == 0));
    }
}
