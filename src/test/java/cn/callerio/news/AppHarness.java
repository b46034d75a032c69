package cn.callerio.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.callerio.news.model.UserInfo;
import cn.callerio.news.utils.GlobalCrashCapture;
import server.BackendServer;

/**
 * Test support: the backend stand-in on a free port of localhost with the app's server settings pointed
 * at it, waiting for answers that come back on the main looper, following the activity a screen starts,
 * and printing what a screen shows (its title and the visible texts of its view tree).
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
        if (server == null) {
            try {
                server = BackendServer.start(0, new File("stubs/server/data"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            for (String key : new String[]{"callerio.server.url", "callerio.server.v16.url",
                    "callerio.server.v18.url", "callerio.sensors.url"}) {
                System.setProperty(key, server.url() + "/");
            }
        }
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

    /** The next activity the app asks to start, waiting for it as {@link #await} does; null if none. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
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
