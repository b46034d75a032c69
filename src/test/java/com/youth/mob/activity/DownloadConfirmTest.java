package com.youth.mob.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cn.callerio.news.AppHarness;
import com.youth.mob.R;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.usercenternew.fragmemnt.UserCenterNewFragmentV2;
import cn.callerio.news.view.home.HomeHelper;
import server.BackendServer;

/** An app-download ad asks for confirmation: the app's info from the ad server, its privacy page, then the download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadConfirmTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.agreed();
    }

    @Test
    public void appAdConfirmsDownload() throws Exception {
        AppHarness.login();
        assertTrue(AppHarness.startAds());

        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.news_tab_position]);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        // the mine tab's bottom ad loads each time the user comes back to the tab
        home.findViewById(cn.callerio.news.R.id.rl_tab_mine).performClick();
        AppHarness.await(() -> home.getSupportFragmentManager().findFragmentByTag(UserCenterNewFragmentV2.class.getName()) != null);
        home.findViewById(cn.callerio.news.R.id.rl_tab_news).performClick();
        home.findViewById(cn.callerio.news.R.id.rl_tab_mine).performClick();
        UserCenterNewFragmentV2[] found = new UserCenterNewFragmentV2[1];
        AppHarness.await(() -> (found[0] = (UserCenterNewFragmentV2) home.getSupportFragmentManager()
                .findFragmentByTag(UserCenterNewFragmentV2.class.getName())) != null
                && found[0].adContainer1 != null && found[0].adContainer1.getChildCount() > 0);
        ViewGroup ad = found[0].adContainer1;
        System.out.println("AD: " + AppHarness.texts(ad, new StringBuilder()));

        // a tap on the app ad: the ad SDK asks the app to confirm, which shows the app's details
        View result = ad.findViewById(com.xzkj.sharewifimanage.R.id.hd);
        assertNotNull(result);
        result.performClick();
        Intent confirmIntent = AppHarness.nextStarted();
        assertEquals(YouthConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());
        YouthConfirmActivity confirm = AppHarness.launch(confirmIntent);
        assertTrue(AppHarness.await(() -> AppHarness.screen(confirm).contains("天气通")));
        String shown = AppHarness.screen(confirm);
        assertTrue(shown, shown.contains("示例科技有限公司") && shown.contains("3.2.1"));
        // the icon came from the ad server through the resource loader, which keeps it on disk
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mobCache");
        assertTrue(AppHarness.await(() -> cache.list() != null && cache.list().length > 0));

        // the permissions the app asks for, described
        confirm.findViewById(R.id.tv_confirm_permission).performClick();
        android.app.Dialog permissions = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String listed = AppHarness.texts(permissions.getWindow().getDecorView(), new StringBuilder());
        assertTrue(listed, listed.contains("访问网络") && listed.contains("精确位置"));
        permissions.dismiss();

        // the privacy link opens the app's privacy page
        confirm.findViewById(R.id.tv_confirm_agreement).performClick();
        Intent privacy = AppHarness.nextStarted();
        assertEquals(YouthWebActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getStringExtra("Youth_Url").startsWith(server.url() + "/stub/gdt/privacy.html"));
        YouthWebActivity web = AppHarness.launch(privacy);
        WebView page = web.findViewById(R.id.web_container);
        assertEquals(privacy.getStringExtra("Youth_Url"), shadowOf(page).getLastLoadedUrl());

        // confirming starts the download and closes the sheet
        confirm.findViewById(R.id.bu_confirm_action).performClick();
        assertTrue(confirm.isFinishing());
    }
}
