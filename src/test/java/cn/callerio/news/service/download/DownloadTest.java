package cn.callerio.news.service.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.model.SpreadApp;
import cn.callerio.news.model.Version;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.view.dialog.UpdateDialog;
import com.component.common.core.control.preference.preference.PrefernceUtils;

/** DownSerivce downloads an app from the backend with its progress notification, then asks to install it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private String server;

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        server = AppHarness.backend().url();
        PrefernceUtils.setBoolean(0, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void downloadsTheAppThenOpensTheInstaller() throws Exception {
        String url = server + "/download/app.apk";
        // the update dialog HomeActivity shows for a newer version, its download button
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        Version version = new Version();
        version.title = "New version";
        version.description = "Faster";
        version.url = url;
        UpdateDialog dialog = new UpdateDialog(activity, version);
        dialog.show();
        dialog.findViewById(R.id.tv_download).performClick();

        Intent[] started = new Intent[1];
        assertTrue(AppHarness.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null));
        assertEquals(DownSerivce.class.getName(), started[0].getComponent().getClassName());
        SpreadApp app = started[0].getParcelableExtra("app");
        assertEquals(url, app.url);

        // the system runs the service's work (IntentService: on its worker thread)
        DownSerivce service = Robolectric.buildService(DownSerivce.class, started[0]).create().get();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Thread worker = new Thread(() -> service.onHandleIntent(started[0]));
        worker.start();
        worker.join(10_000);
        assertNotNull(nm.getNotificationChannel(DownSerivce.channelId));

        // the dialog follows the progress; the installer opens for the finished file, the notification goes
        Intent install = AppHarness.nextStarted();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        File apk = new File(DownManager.getTargetPath(url));
        assertTrue(apk.exists());
        assertEquals(48 * 1024, apk.length(), 64);
        assertTrue(AppHarness.await(() -> dialog.mProgressTextView.getText().toString().equals("100%")));
        assertEquals(0, shadowOf(nm).size());
    }
}
