package ad.sdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ad.monitor.report.DeviceInfo;
import app.ad.reward.AdSdkInitializer;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTADManager;
import ad.monitor.report.PreferenceStore;
import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.service.nav.NavInfo;
import cn.callerio.news.ui.taskcenter.fragment.TaskCenterFragment;
import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import server.BackendServer;

/** The task SDK's init posts the device, keeps the URLs, flags and token its server returns, encrypted. */
@RunWith(RobolectricTestRunner.class)
public class TaskSdkInitTest {

    private BackendServer server;
    private Application app;
    private MoreActivity host;

    @Before
    public void setUp() {
        server = AppHarness.taskSdkBackend();
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(MoreActivity.class, new Intent(app, MoreActivity.class)).setup().get();
        AppHarness.dropStarted();
    }

    @Test
    public void openingTheTaskWallInitialisesTheSdkAndKeepsItsConfigEncrypted() throws Exception {
        UserInfo user = AppHarness.login();

        // the task centre's tool for the task wall (the backend's menu item: action open_yuyuetui, wall type 2)
        RecyclerView grid = AppHarness.taskCentre().headerViewHolder.getActionRcy();
        AppHarness.dropStarted();
        assertTrue(AppHarness.await(() -> AppHarness.taskCentreTool(grid, "愉悦赚") != null));
        AppHarness.taskCentreTool(grid, "愉悦赚").performClick();
        Intent wall = AppHarness.nextStarted();

        assertNotNull("the task wall opens once init succeeded", wall);
        assertTrue(AdManager.getInstance(app).isInitialized());
        assertEquals(AsoWebViewActivity.class.getName(), wall.getComponent().getClassName());
        String url = wall.getStringExtra(ConfigKeys.mdtecActivityUrl);
        assertTrue(url, url.startsWith(server.url() + "/api/ads/page/task?type=2&"));
        assertTrue(url, url.contains("cuid=" + user.uid) && url.contains("cid=585"));
        assertEquals("愉悦赚", wall.getStringExtra(ConfigKeys.mdtecActivityTitle));

        // the server holds the device the init posted, with the token it gave
        String imei = DeviceInfo.getImei(app);
        JsonObject device = JsonParser.parseString(AppHarness.get(server.url() + "/api/ads/device?appids=585&cuid=" + user.uid
                + "&imei=" + (imei == null ? "" : imei))).getAsJsonObject();
        assertEquals(app.getPackageName(), device.get("package").getAsString());
        assertEquals(AdManager.SDK_VERSION, device.get("version").getAsString());
        PreferenceStore prefs = PreferenceStore.getInstance(app);
        String token = device.get("token").getAsString();
        assertEquals(token, prefs.getSecureString("token"));
        assertEquals(device.get("mid").getAsString(), prefs.getSecureString(ConfigKeys.mdtecAppMid));
        assertTrue(prefs.getSecureString(ConfigKeys.newsh5Url).startsWith(server.url() + "/api/ads/page/news"));
        // the ad platforms it names are started with their ids
        assertEquals("5001585", prefs.getSecureString(ConfigKeys.appId));
        assertEquals("110101", prefs.getSecureString(ConfigKeys.spGdtRewardVideoId));
        assertTrue(AppHarness.await(TTAdSdk::isInitSuccess));
        assertTrue(GDTADManager.getInstance().isInitialized());
        assertEquals("GDT", AdSdkInitializer.ksSdkName);
        // kept encrypted: the file holds neither the token nor the URLs in plain text
        SharedPreferences raw = app.getSharedPreferences(ConfigKeys.preferenceFileName, Context.MODE_PRIVATE);
        assertFalse(raw.getAll().toString().contains(token));
        assertFalse(raw.getAll().toString().contains("/api/ads/page/"));
    }

    @Test
    public void withoutAUserTheServerRefusesAndNothingOpens() {
        MyApp.setUserInfo(new UserInfo());
        NavHelper.nav(host, NavInfo.getNativeInfo("open_yuyuetui", "{\"type\":\"2\"}"));
        assertTrue(AppHarness.await(() -> "打开失败，请联系客服".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(AdManager.getInstance(app).isInitialized());
    }

    /** The SDK's notice dialog runs its confirm once when its button is tapped. */
    @Test
    public void noticeDialogConfirmsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] confirms = new int[1];
        TaskDialog notice = new TaskDialog(activity, "注意", "网络环境异常", new TaskDialog.Listener() {
            @Override
            public void onConfirm() {
                confirms[0]++;
            }

            @Override
            public void onCancel() {
            }
        });
        notice.showDialog();
        notice.downloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.dialog.isShowing());
        assertEquals(1, confirms[0]);
    }
}
