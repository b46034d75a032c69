package cn.callerio.news;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qq.e.comm.managers.GDTADManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

import ad.monitor.report.AppUtils;
import ad.sdk.model.AdManager;
import app.stats.report.StatisticsReporter;
import app.stats.report.StatisticsHelper;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.config.AppCons;
import cn.callerio.news.helper.RegisterUserHelper;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.login.LoginModel;
import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.service.nav.NavInfo;
import cn.callerio.news.service.share.config.ShareConstants;
import cn.callerio.news.service.webview.WebViewFragment;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity;
import cn.callerio.news.ui.homearticle.articledetail.local.ArticleLocalDetailForNativeFragment;
import cn.callerio.news.ui.homearticle.articledetail.local.ArticleLocalDetailOldFragment;
import cn.callerio.news.ui.homearticle.articledetail.local.ArticleRescouresHelper;
import cn.callerio.news.ui.homearticle.adapter.ArticleFeedAdapter;
import cn.callerio.news.ui.homearticle.fragment.ArticleFeedFragment;
import cn.callerio.news.ui.homearticle.fragment.NewsFeedTest;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.splash.helper.LauncherHelper;
import cn.callerio.news.ui.taskcenter.fragment.TaskCenterFragment;
import cn.callerio.news.ui.usercenter.activity.LoginByPhoneTest;
import cn.callerio.news.view.home.HomeHelper;
import cn.callerio.news.utils.GlobalCrashCapture;
import cn.callerio.news.utils.JsonUtils;
import server.BackendServer;

/**
 * Test support: the backend stand-in on a free port of localhost with the app's server settings pointed
 * at it, waiting for answers that come back on the main looper, following the activity a screen starts,
 * and printing what a screen shows (its title and the visible texts of its view tree); the users, apps
 * and pages the tests start from.
 */
public final class AppHarness {

    private static BackendServer server;

    private AppHarness() {
    }

    /**
     * Starts the backend once per JVM, before the app reads its settings. Also lets the test drive the
     * main looper: the app's crash capture re-enters Looper.loop() inside a main-thread message, which
     * under Robolectric would hold the looper that the test idles.
     */
    public static synchronized BackendServer backend() {
        GlobalCrashCapture.instance().running = false;
        // the double-tap guard's last tap is static; the sandbox keeps it from the previous test
        try {
            java.lang.reflect.Field last = cn.callerio.news.utils.NClick.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (server == null) {
            try {
                server = BackendServer.start(0, new File("stubs/server/data"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            for (String key : new String[]{"callerio.server.url", "callerio.server.v16.url",
                    "callerio.server.v18.url"}) {
                System.setProperty(key, server.url() + "/");
            }
            System.setProperty("callerio.sensors.url", server.url() + "/sa");
        }
        return server;
    }

    /** The backend started ({@link #backend}), the user agreement accepted as the launcher stores it, the app's log shown. */
    public static BackendServer agreed() {
        ShadowLog.stream = System.out;
        BackendServer server = backend();
        PrefernceUtils.setBoolean(0, true);
        return server;
    }

    /**
     * The backend as {@link #backend} starts it, serving the task SDK too (its server setting pointed at
     * it), with the SDK as in a new process (not yet initialised, no task tapped yet: the double-tap
     * guard's last tap is static, and the sandbox keeps it from the previous test), the agreement
     * accepted and storage allowed.
     */
    public static BackendServer taskSdkBackend() {
        BackendServer server = backend();
        System.setProperty("callerio.adsdk.url", server.url());
        AdManager.instance = null;
        AppUtils.lastClickTime = 0L;
        PrefernceUtils.setBoolean(0, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return server;
    }

    /**
     * Runs the main looper until the condition holds (answers from the backend arrive on it), moving the
     * looper's clock on with the wall clock so that the app's delayed messages come due.
     */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The home opened on its task centre tab: the task centre (null if it did not show). */
    public static TaskCenterFragment taskCentre() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.task_center_tab_position]);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        TaskCenterFragment[] centre = new TaskCenterFragment[1];
        await(() -> (centre[0] = (TaskCenterFragment) home.getSupportFragmentManager()
                .findFragmentByTag(TaskCenterFragment.class.getName())) != null);
        return centre[0];
    }

    /** The next activity the app asks to start, waiting for it as {@link #await} does; null if none. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Drops what the app asked to start so far (what the app's start opened). */
    public static void dropStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the app's start opened
        }
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps a control as a user does: a touch at its middle on the laid-out screen, sent to its window's
     * root, so that the view on top there gets it. False if the control shows nothing (no size, hidden)
     * or lies outside its window.
     */
    public static boolean touch(View control) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!control.isShown() || control.getWidth() == 0 || control.getHeight() == 0) {
            return false;
        }
        int[] at = new int[2];
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        View root = control.getRootView();
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** Scrolls the screen to a control once it is laid out, as a user does, then {@link #touch}es it. */
    public static boolean scrollToAndTouch(View control) {
        await(control::isLaidOut);
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        return touch(control);
    }

    /** What the screen shows: title, then each visible text, one a line; printed for the reader too. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"\n");
        texts(activity.getWindow().getDecorView(), out);
        System.out.print(out);
        return out.toString();
    }

    /** The visible texts under a view (a dialog's window, a fragment's root). */
    public static String texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out.toString();
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out.toString();
    }

    /** The body of a GET, as text. */
    public static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A form posted to a backend path, as the app's client posts it; the JSON answer. */
    public static JsonObject post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend().url() + "/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A device registered with the backend as the app's start registers it, made the app's user. */
    public static UserInfo deviceUser(String device) throws IOException {
        JsonObject reg = JsonParser.parseString(get(backend().url() + "/v3/user/log/config.json?clientudid=" + device)).getAsJsonObject();
        UserInfo user = new UserInfo();
        user.uid = reg.get("uid").getAsString();
        user.token = reg.get("token").getAsString();
        MyApp.setUserInfo(user);
        return user;
    }

    /** The device user the app registers itself (RegisterUserHelper), kept signed in as its login does; null if not in time. */
    public static UserInfo registeredUser() {
        RegisterUserHelper.httpRegisterUser(null);
        if (!await(() -> !TextUtils.isEmpty(MyApp.getUser().getUserId()))) {
            return null;
        }
        new LoginModel().setUserInfo(MyApp.getUser());
        return MyApp.getUser();
    }

    /** What the splash does on start: the device registered and the server's config fetched; whether in time. */
    public static boolean splashStart() {
        boolean[] done = new boolean[2];
        AppConfigHelper.httpGetAppConfigVersion(() -> done[0] = true);
        RegisterUserHelper.checkUserIdIsEmpty(() -> done[1] = true);
        return await(() -> done[0] && done[1] && !TextUtils.isEmpty(MyApp.getUser().uid));
    }

    /** A user signed in through the WeChat stand-in: the backend's answer to the app's WeChat login. */
    public static UserInfo wechatUser() throws IOException {
        return JsonUtils.getObject(post("v3/user/auth/login.json",
                "action=login&platform=weixin&code=wx-" + System.nanoTime()).get("items").toString(), UserInfo.class);
    }

    /** A WeChat user ({@link #wechatUser}) handed to the app as its login does. */
    public static UserInfo login() throws IOException {
        UserInfo user = wechatUser();
        ZqModel.getLoginModel().setUserInfo(user);
        return user;
    }

    /** The query that names a user to the backend (uid and token), as the app's calls carry it. */
    public static String auth(UserInfo user) throws UnsupportedEncodingException {
        return "uid=" + user.uid + "&token=" + URLEncoder.encode(user.token, "UTF-8");
    }

    /** What the backend holds of a user (its user info's items), by the query that names them ({@link #auth}). */
    public static JsonObject userInfo(String auth) {
        return LoginByPhoneTest.call("v3/user/userinfo.json", auth).getAsJsonObject("items");
    }

    /**
     * A returning user, logged in as {@link #login} does, who took the new-user red packet on an
     * earlier day; the query that names them ({@link #auth}).
     */
    public static String returningUser() throws IOException {
        String auth = auth(login());
        LoginByPhoneTest.call("v5/user/newuserred2.json", auth);
        return auth;
    }

    /**
     * What a launch does for the ads: the ad config fetched (the platforms' app ids), then the app's ad
     * init; whether the platforms started in time.
     */
    public static boolean startAds() {
        boolean[] versions = new boolean[1];
        AppConfigHelper.httpGetAppConfigVersion2sTimeOut(() -> versions[0] = true);
        if (!await(() -> versions[0] && AppConfigHelper.appAdConfig != null
                && AppConfigHelper.appAdConfig.getYlh_appid() != null)) {
            return false;
        }
        LauncherHelper.initialMob(true);
        return await(() -> GDTADManager.getInstance().isInitialized());
    }

    /** An app on the phone (downloaded and installed by the system, signed as given), with the launcher activity that opens it. */
    public static void installApp(String pkg, Signature... signatures) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signatures = signatures.length > 0 ? signatures : null;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".MainActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }

    /**
     * WeChat on the phone: its package signed with the certificate that the WeChat SDK checks (read from
     * the SDK), and its provider, which takes the SDK's queries (a mini-program launch); the queries it
     * got, as "path [arguments]".
     */
    public static List<String> installWeChat() {
        try {
            Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            cert.setAccessible(true);
            installApp(ShareConstants.WX_PACKAGE, new Signature((String) cert.get(null)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        List<String> asked = new CopyOnWriteArrayList<>();
        ShadowContentResolver.registerProviderInternal("com.tencent.mm.sdk.comm.provider", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
                asked.add(uri.getPath() + " " + Arrays.toString(args));
                return null;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        return asked;
    }

    /**
     * WeChat's answer to the app's request, sent as WeChat's SDK sends it (MMessageActV2, to
     * &lt;the asking package&gt;.wxapi.WXEntryActivity); the activity the system starts with it, null if the
     * app has none there.
     */
    public static Activity wechatAnswers(Intent request, BaseResp answer) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = request.getStringExtra(ConstantsAPI.APP_PACKAGE);
        args.bundle = new Bundle();
        answer.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override public String getPackageName() { return ShareConstants.WX_PACKAGE; }
        }, args);
        Intent sent = nextStarted();
        return sent == null || RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(sent, 0) == null ? null : launch(sent);
    }

    /**
     * The task wall of an entrance (its type), as the app's task item opens it from a page once the app's
     * start is done; null if it does not open.
     */
    public static Activity openTaskWall(int type) {
        MoreActivity host = Robolectric.buildActivity(MoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class)).setup().get();
        dropStarted();
        NavHelper.nav(host, NavInfo.getNativeInfo("open_yuyuetui", "{\"type\":\"" + type + "\"}"));
        Intent wall = nextStarted();
        return wall == null ? null : launch(wall);
    }

    /** What the launcher does at start: the article detail's template unpacked from the assets; whether it is there in time. */
    public static boolean unpackDetailTemplate() {
        LauncherHelper.initArticleDetailResourcce();
        File template = new File(ArticleRescouresHelper.getUnzipDir(ArticleRescouresHelper.LOCAL_ARTICLE_RES_CODE) + ArticleRescouresHelper.ARTICLE_HTML_PATHNAME);
        return await(template::exists);
    }

    /** What the launcher does first: the server's configs fetched, the ad config naming CSJ's app id; whether in time. */
    public static boolean adConfigFetched() {
        boolean[] configured = new boolean[1];
        AppConfigHelper.httpGetAppConfigVersion(() -> configured[0] = true);
        return await(() -> configured[0] && !TextUtils.isEmpty(AppConfigHelper.geAdConfig().getCsj_appid_830()));
    }

    /**
     * The news feed's first article opened on its template, which (Robolectric runs no page script) reports
     * it loaded, then rendered; null if not in time.
     */
    public static ContentCommonActivity renderedFirstArticle() {
        Intent article = unpackDetailTemplate() ? tapFirstArticle() : null;
        ContentCommonActivity detail = article == null ? null : launch(article);
        WebView web = detail == null ? null : detailPage(detail);
        if (web == null) {
            return null;
        }
        page(web, "reportRender");
        page(web, "successRender");
        return detail;
    }

    /** Home's news tab and a tap on the first article of its feed: the detail page the tap asks to open; null if none. */
    public static Intent tapFirstArticle() {
        HomeActivity home = launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.rl_tab_news).performClick();
        RecyclerView[] list = new RecyclerView[1];
        if (!await(() -> {
            ArticleFeedFragment feed = NewsFeedTest.shownFeed(home.getSupportFragmentManager());
            return feed != null && (list[0] = feed.getView().findViewById(R.id.recycler_view)).getChildCount() > 0;
        })) {
            return null;
        }
        list[0].getChildAt(0).performClick();
        return nextStarted();
    }

    /** An H5 page of the app (WebViewFragment in MoreActivity, as the app opens its pages) showing url. */
    public static MoreActivity h5Page(String url) {
        Bundle b = new Bundle();
        b.putString(AppCons.WEBVIEW_TITLE, "H5");
        b.putString("url", url);
        return Robolectric.buildActivity(MoreActivity.class, new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class)
                .putExtra(MoreActivity.CLASS_TAG, WebViewFragment.class.getName()).putExtras(b)).setup().get();
    }

    /** The row of an article in the home feed's shown channel, scrolled into view; null if not in time. */
    public static View feedRow(HomeActivity home, String articleId) {
        RecyclerView[] list = new RecyclerView[1];
        int[] at = {-1};
        if (!await(() -> {
            ArticleFeedFragment feed = NewsFeedTest.shownFeed(home.getSupportFragmentManager());
            if (feed == null || feed.getView() == null) return false;
            list[0] = feed.getView().findViewById(R.id.recycler_view);
            ArticleFeedAdapter adapter = (ArticleFeedAdapter) list[0].getAdapter();
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (articleId.equals(adapter.getData().get(i).id)) at[0] = i;
            }
            return at[0] >= 0;
        })) {
            return null;
        }
        list[0].scrollToPosition(at[0]);
        return await(() -> list[0].findViewHolderForAdapterPosition(at[0]) != null)
                ? list[0].findViewHolderForAdapterPosition(at[0]).itemView : null;
    }

    /**
     * The ad events the app reports from now on, as "event platform slot" lines; they still go on to
     * the reporter the launcher gave the ad platforms. Null if the platforms did not start in time.
     */
    public static List<String> adEvents() {
        if (!await(() -> StatisticsHelper.Companion.getListener() != null)) {
            return null;
        }
        StatisticsReporter app = StatisticsHelper.Companion.getListener();
        List<String> reported = new CopyOnWriteArrayList<>();
        StatisticsHelper.Companion.setListener((event, params) -> {
            reported.add(event + " " + params.get("third_platform_name") + " " + params.get("third_slot_id"));
            app.reportStatisticsEvent(event, params);
        });
        return reported;
    }

    /** The article detail's web view once it loaded the local template; null if not in time. */
    public static WebView detailPage(ContentCommonActivity detail) {
        WebView[] holder = new WebView[1];
        if (!await(() -> (holder[0] = webOf(detail.getCurrentFragment())) != null)) {
            return null;
        }
        WebView web = holder[0];
        return await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith(ArticleRescouresHelper.ARTICLE_HTML_PATHNAME)) ? web : null;
    }

    /** Robolectric runs no page script: what the detail template's script calls on the app's bridge. */
    public static void page(WebView web, String call) {
        Object js = shadowOf(web).getJavascriptInterface("kdwebview");
        try {
            java.lang.reflect.Method m = js.getClass().getMethod(call);
            m.setAccessible(true);
            m.invoke(js);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static WebView webOf(Fragment f) {
        if (f instanceof ArticleLocalDetailForNativeFragment) return ((ArticleLocalDetailForNativeFragment) f).mWebView;
        if (f instanceof ArticleLocalDetailOldFragment) return ((ArticleLocalDetailOldFragment) f).mWebView;
        return null;
    }

    /** The task centre's tool (an item of its grid) showing this title; null if none. */
    public static View taskCentreTool(RecyclerView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView t = grid.getChildAt(i).findViewById(R.id.item_list_task_center_action_title);
            if (t != null && title.contentEquals(t.getText())) return grid.getChildAt(i);
        }
        return null;
    }

    /** The system web view under a view (the X5 view wraps one); null if none. */
    public static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
