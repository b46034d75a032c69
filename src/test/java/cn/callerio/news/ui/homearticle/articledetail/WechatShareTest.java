package cn.callerio.news.ui.homearticle.articledetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.callerio.news.AppHarness;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.service.share.config.ShareConstants;

/** S3: the article page's "share to a WeChat friend" hands the article to WeChat, whose answer brings the user back to a rewarded share. */
@RunWith(RobolectricTestRunner.class)
public class WechatShareTest {

    @Test
    public void pageSharesToWeChatAndItsAnswerComesBack() throws Exception {
        AppHarness.agreed();
        Utils.init(RuntimeEnvironment.getApplication());
        UserInfo user = AppHarness.registeredUser();
        assertNotNull(user);
        AppHarness.installWeChat();
        assertTrue(AppHarness.unpackDetailTemplate());
        ActivityController<ContentCommonActivity> page = Robolectric.buildActivity(ContentCommonActivity.class, AppHarness.tapFirstArticle()).setup();
        WebView web = AppHarness.detailPage(page.get());
        Article article = QQShareTest.articleOf(page.get().getCurrentFragment());
        assertNotNull(article);
        int before = QQShareTest.shares(user, article.id);

        QQShareTest.pageCalls(shadowOf(web).getJavascriptInterface("_ssNativeBridge"), "shareWxhy");
        Intent request = AppHarness.nextStarted();
        assertNotNull(request);
        assertEquals(ShareConstants.WX_PACKAGE, request.getComponent().getPackageName());
        SendMessageToWX.Req sent = new SendMessageToWX.Req(request.getExtras());
        assertEquals(article.title, sent.message.title);
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);

        // The user sends it in WeChat, which answers and brings them back to the page.
        page.pause().stop();
        assertEquals(before, QQShareTest.shares(user, article.id));
        SendMessageToWX.Resp done = new SendMessageToWX.Resp();
        done.transaction = sent.transaction;
        Activity entry = AppHarness.wechatAnswers(request, done);
        assertNotNull(entry);
        assertTrue(entry.isFinishing());
        page.restart().resume();
        assertTrue(AppHarness.await(() -> QQShareTest.shares(user, article.id) == before + 1));
        assertTrue(AppHarness.await(() -> QQShareTest.windows(page.get()).contains("分享成功")));
    }
}
