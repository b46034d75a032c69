package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * Part of the backend stand-in: the endpoints of ApiService and the state they change (users and
 * their coins, sign-ins, tasks, favourites, read history, comments, messages, feedback, withdraw
 * orders, ...). Answers are wrapped as the app's BaseResponseModel reads them:
 * {@code {"success":true,"error_code":0,"message":"","items":...}}.
 */
public final class Backend {

    /** Coins per yuan, for balances shown as money. */
    static final int COINS_PER_YUAN = 10000;

    static final class NotFound extends RuntimeException {
    }

    /** A refusal the app shows: answered as success false with this error code and message. */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An HTML page, for the endpoints the app opens in a web view. */
    static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    /** One request: its parameters and the user they name (uid and token), if any. */
    final class Call {
        final Map<String, String> params;
        final User user;

        Call(Map<String, String> params) {
            this.params = params;
            User u = users.get(params.getOrDefault("uid", ""));
            this.user = u != null && u.token.equals(params.get("token")) ? u : null;
        }

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The calling user; a call without a known uid and token is refused. */
        User user() {
            if (user == null) throw new Refused(401, "请先登录");
            return user;
        }

        /** The calling user, who must have signed in (WeChat or phone), not only registered. */
        User member() {
            User u = user();
            if (!u.loggedIn) throw new Refused(402, "请先登录");
            return u;
        }
    }

    /** A user the server knows: registered by device, and signed in by WeChat or phone. */
    static final class User {
        final String uid;
        final String token = UUID.randomUUID().toString().replace("-", "");
        final String deviceId;
        final long regTime = System.currentTimeMillis() / 1000;
        boolean loggedIn;
        boolean newUser = true;
        String nickname = "";
        String avatar = "";
        String mobile = "";
        String password = "";
        String wxOpenId = "";
        int gender;
        int coins;
        int todayCoins;
        String inviteCode;
        String invitedBy = "";
        int signDays;
        String lastSignDay = "";
        int readSeconds;
        final List<String> favourites = new ArrayList<>();
        final List<String> history = new ArrayList<>();
        final List<JsonObject> coinRecords = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> feedback = new ArrayList<>();
        final Map<String, Boolean> readMessages = new HashMap<>();
        final Map<String, Integer> taskDone = new HashMap<>();
        final Map<Integer, Long> bubbleTaken = new HashMap<>();
        boolean newUserRedTaken;
        String alipayAccount = "";
        String alipayName = "";
        boolean wxBound;

        User(String uid, String deviceId) {
            this.uid = uid;
            this.deviceId = deviceId;
            this.inviteCode = "I" + uid;
        }
    }

    final Content content;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, List<JsonObject>> comments = new HashMap<>();
    final Map<String, Integer> likes = new HashMap<>();
    private final AtomicInteger nextUid = new AtomicInteger(100001);
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<String, Function<Call, Object>> routes = new HashMap<>();

    Backend(Content content) {
        this.content = content;
        Routes.register(this);
    }

    void route(String path, Function<Call, Object> handler) {
        routes.put(key(path), handler);
    }

    /** Paths differ in case and leading slashes between endpoints; the key ignores both. */
    static String key(String path) {
        String k = path.toLowerCase(Locale.ROOT);
        while (k.startsWith("/")) k = k.substring(1);
        return k;
    }

    synchronized Object handle(String path, Map<String, String> params) {
        Function<Call, Object> handler = routes.get(key(path));
        if (handler == null) throw new NotFound();
        return handler.apply(new Call(params));
    }

    int nextId() {
        return nextId.getAndIncrement();
    }

    User register(String deviceId) {
        for (User u : users.values()) {
            if (!deviceId.isEmpty() && deviceId.equals(u.deviceId) && !u.loggedIn) return u;
        }
        User u = new User(String.valueOf(nextUid.getAndIncrement()), deviceId);
        users.put(u.uid, u);
        return u;
    }

    /** Adds (or, negative, takes) coins and records why. */
    void addCoins(User u, int coins, String title) {
        if (u.coins + coins < 0) throw new Refused(1001, "金币不足");
        u.coins += coins;
        if (coins > 0) u.todayCoins += coins;
        JsonObject record = new JsonObject();
        record.addProperty("id", nextId());
        record.addProperty("title", title);
        record.addProperty("score", coins);
        record.addProperty("time", System.currentTimeMillis() / 1000);
        u.coinRecords.add(0, record);
    }

    static String money(int coins) {
        return String.format(Locale.ROOT, "%.2f", coins / (double) COINS_PER_YUAN);
    }

    /** The user as the app's UserInfo reads it. */
    static JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("token", u.token);
        o.addProperty("token_id", u.token);
        o.addProperty("zqkey", u.token);
        o.addProperty("zqkey_id", u.uid);
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        o.addProperty("mobile", u.mobile);
        o.addProperty("gender", u.gender);
        o.addProperty("score", String.valueOf(u.coins));
        o.addProperty("money", money(u.coins));
        o.addProperty("money_str", money(u.coins));
        o.addProperty("today_score", String.valueOf(u.todayCoins));
        o.addProperty("invite_code", u.inviteCode);
        o.addProperty("beinvit_code", u.invitedBy);
        o.addProperty("is_invited", u.invitedBy.isEmpty() ? 0 : 1);
        o.addProperty("is_new_user", u.newUser ? "1" : "0");
        o.addProperty("is_newred", u.newUserRedTaken ? 0 : 1);
        o.addProperty("level", u.newUser ? 1 : 2);
        o.addProperty("phone_status", u.mobile.isEmpty() ? 2 : 1);
        o.addProperty("wx_status", u.wxBound ? 1 : 2);
        o.addProperty("qq_status", 2);
        o.addProperty("sina_status", 2);
        o.addProperty("sign_status", today().equals(u.lastSignDay) ? 1 : 0);
        o.addProperty("sign_text", today().equals(u.lastSignDay) ? "已签到" : "签到领现金");
        o.addProperty("user_status", u.loggedIn ? "1" : "0");
        o.addProperty("reg_time", String.valueOf(u.regTime));
        o.addProperty("app_channel", "official");
        return o;
    }

    static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new java.util.Date());
    }

    static JsonObject success(JsonElement items) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("error_code", 0);
        o.addProperty("message", "");
        o.add("items", items == null ? JsonNull.INSTANCE : items);
        o.addProperty("time", System.currentTimeMillis() / 1000);
        return o;
    }

    static JsonObject failure(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("error_code", code);
        o.addProperty("message", message);
        o.add("items", JsonNull.INSTANCE);
        return o;
    }

    static JsonPrimitive str(Object value) {
        return new JsonPrimitive(String.valueOf(value));
    }

    static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(all.get(i));
        return out;
    }
}
