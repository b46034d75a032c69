package cn.callerio.news.ui.homearticle.articledetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.service.share.config.ShareConstants;
import cn.callerio.news.ui.homearticle.dialog.ArticleBottomShareDialog;
import cn.callerio.news.ui.shortvideo.fragment.VideoDetailsFragment;

/** The article page's "share to a WeChat friend" hands the article to WeChat, whose answer brings the user back to a rewarded share. */
@RunWith(RobolectricTestRunner.class)
public class WechatShareTest {

    @Test
    public void pageSharesToWeChatAndItsAnswerComesBack() throws Exception {
        UserInfo user = userWithWeChat();
        assertTrue(AppHarness.unpackDetailTemplate());
        ActivityController<ContentCommonActivity> page = Robolectric.buildActivity(ContentCommonActivity.class, AppHarness.tapFirstArticle()).setup();
        WebView web = AppHarness.detailPage(page.get());
        Article article = QQShareTest.articleOf(page.get().getCurrentFragment());
        assertNotNull(article);
        int before = QQShareTest.shares(user, article.id);

        QQShareTest.pageCalls(shadowOf(web).getJavascriptInterface("_ssNativeBridge"), "shareWxhy");
        Intent request = AppHarness.nextStarted();
        SendMessageToWX.Req sent = sentToAFriend(request, article.title);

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

    @Test
    public void surpriseRedPacketSharesToAWeChatFriend() throws Exception {
        UserInfo user = userWithWeChat();
        // The video whose page offers the surprise red packet when it has played (videos.json: is_surprise).
        Article video = null;
        for (JsonElement e : JsonParser.parseString(AppHarness.get(AppHarness.backend().url() + "/v3/article/lists.json?catid=100&uid=" + user.uid + "&token=" + user.token))
                .getAsJsonObject().getAsJsonArray("items")) {
            if ("2002".equals(e.getAsJsonObject().get("id").getAsString())) video = new Gson().fromJson(e, Article.class);
        }
        assertNotNull(video);
        // The host has no media decoder: tell Robolectric's MediaPlayer how long the video is.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video.video_play_url)),
                new ShadowMediaPlayer.MediaInfo(3_000, 0));
        ContentCommonActivity.newInstanceForVideo(RuntimeEnvironment.getApplication(), video, false, null);
        ContentCommonActivity page = AppHarness.launch(AppHarness.nextStarted());
        assertTrue(page.getCurrentFragment() instanceof VideoDetailsFragment);

        // Played to its end, the video offers the share.
        Dialog[] offer = new Dialog[1];
        assertTrue(AppHarness.await(() -> (offer[0] = ShadowDialog.getLatestDialog()) instanceof ArticleBottomShareDialog && offer[0].isShowing()));
        assertTrue(AppHarness.texts(offer[0].getWindow().getDecorView(), new StringBuilder()).contains("分享给好友，领惊喜红包"));

        // "微信好友" hands the video to WeChat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppHarness.touch(offer[0].findViewById(R.id.btn_share_webchat)));
        sentToAFriend(AppHarness.nextStarted(), video.title);
    }

    /** A signed-in user on a device with WeChat. */
    private static UserInfo userWithWeChat() {
        AppHarness.agreed();
        Utils.init(RuntimeEnvironment.getApplication());
        UserInfo user = AppHarness.registeredUser();
        assertNotNull(user);
        AppHarness.installWeChat();
        return user;
    }

    /** The request WeChat got: a send of the given title to a friend. */
    private static SendMessageToWX.Req sentToAFriend(Intent request, String title) {
        assertNotNull(request);
        assertEquals(ShareConstants.WX_PACKAGE, request.getComponent().getPackageName());
        SendMessageToWX.Req sent = new SendMessageToWX.Req(request.getExtras());
        assertEquals(title, sent.message.title);
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        return sent;
    }
}
