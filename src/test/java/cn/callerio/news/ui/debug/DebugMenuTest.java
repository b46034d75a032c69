package cn.callerio.news.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.service.webview.WebViewAdFragment;
import cn.callerio.news.ui.usercenter.fragment.SettingFragment;
import com.component.common.core.control.preference.preference.PrefernceUtils;

/** Five taps on the version in Settings open the debug menu, whose server switch changes the app's server setting. */
@RunWith(RobolectricTestRunner.class)
public class DebugMenuTest {

    @Before
    public void setUp() {
        AppHarness.backend();
        PrefernceUtils.setBoolean(0, true);
    }

    @Test
    public void hiddenTapsOpenDebugMenuAndSwitchServer() {
        // Settings as the router's "user_setting" opens it
        MoreActivity settings = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class)
                .putExtra(MoreActivity.CLASS_TAG, SettingFragment.class.getName()));
        AppHarness.await(() -> false);
        AppHarness.dropStarted();
        // a release build: the host runs the app as debuggable, which opens the menu on one tap
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        View version = settings.findViewById(R.id.tt_version);
        for (int i = 0; i < 4; i++) {
            version.performClick();
        }
        // four taps are not enough
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        version.performClick();
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        assertEquals(DebugFragment.class.getName(), next.getStringExtra(MoreActivity.CLASS_TAG));

        MoreActivity debug = AppHarness.launch(next);
        AppHarness.await(() -> false);
        RecyclerView list = debug.findViewById(R.id.recyclerView);
        // the host leaves the list unlaid (height 0): lay it out as a screen would
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        String screen = AppHarness.screen(debug);
        assertTrue(screen, screen.contains("生产环境"));
        list.getChildAt(0).performClick();
        AlertDialog servers = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(servers);
        shadowOf(servers).clickOnItem(0);
        // after its cleanup the switch stores the preview server, which the app's calls then use
        assertTrue(AppHarness.await(() -> "http://preview.example".equals(ZQNetUtils.getServerUrl())));
        assertEquals("http://preview.example", PrefernceUtils.getString(71));
    }

    /** The debug page's "auto" web view opens a page off the app's servers in the ad web page, at that address. */
    @Test
    public void autoWebViewOpensAnOutsidePageAtItsAddress() {
        MoreActivity other = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class)
                .putExtra(MoreActivity.CLASS_TAG, DebugOtherFragment.class.getName()));
        AppHarness.dropStarted();
        other.findViewById(R.id.tv_web_normal_auto).performClick();
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        String url = "https://elsewhere.example/page.html";
        ((EditText) shadowOf(input).getView()).setText(url);
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent page = AppHarness.nextStarted();
        assertEquals(WebViewAdFragment.class.getName(), page.getStringExtra(MoreActivity.CLASS_TAG));
        assertEquals(url, page.getStringExtra("url"));
    }
}
