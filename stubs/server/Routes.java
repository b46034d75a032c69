package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;

import static server.Backend.money;
import static server.Backend.page;
import static server.Backend.str;
import static server.Backend.success;
import static server.Backend.today;
import static server.Backend.userJson;

/**
 * Part of the backend stand-in: the ApiService endpoints, by path, each computing its answer from
 * the data files ({@link Content}) and the state ({@link Backend}).
 */
final class Routes {
    private Routes() {
    }

    static void register(Backend b) {
        account(b);
        content(b);
        rewards(b);
        withdraw(b);
        messages(b);
        config(b);
        jobsIssue15(b);
        jobsIssue11(b);
        jobsIssue12(b);
        jobsIssue14(b);
        jobsIssue16(b);
        jobsIssue13(b);
        jobsIssue16b(b);
        jobsIssue16c(b);
        jobsIssue10b(b);
        jobsIssue12c(b);
        jobsIssue9b(b);
        jobsIssue11b(b);
        jobsIssue13b(b);
        jobsIssue10c(b);
        jobsIssue12b(b);
        jobsIssue14b(b);
        jobsIssue10d(b);
        jobsIssue23(b);
        startCalls(b);
        jobsIssue26(b);
        jobsIssue27(b);
    }

    // ---- device registration, login, profile -------------------------------------------------

    private static void account(Backend b) {
        // Device registration answers a flat map (no envelope): the app keeps uid and token.
        b.route("v3/user/log/config.json", c -> {
            Backend.User u = b.register(c.param("clientudid").isEmpty() ? c.param("androidid") : c.param("clientudid"));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"uid", "token", "token_id", "zqkey", "zqkey_id", "reg_time", "app_channel", "user_status"}) {
                o.add(k, userJson(u).get(k));
            }
            o.addProperty("device_id", u.deviceId);
            return o;
        });
        b.route("v3/user/userinfo.json", c -> success(userJson(c.user())));
        b.route("v3/user/sms_send.json", c -> {
            String mobile = c.param("mobile");
            if (!mobile.matches("1\\d{10}")) throw new Backend.Refused(2001, "手机号格式不正确");
            String code = String.format(Locale.ROOT, "%04d", Math.abs(mobile.hashCode() + b.nextId() * 7919) % 10000);
            b.smsCodes.put(mobile, code);
            System.out.println("[backend] SMS code for " + mobile + ": " + code);
            JsonObject o = new JsonObject();
            o.addProperty("mobile", mobile);
            return success(o);
        });
        // WeChat sign-in stand-in: any code signs in the user that code names.
        b.route("v3/user/auth/login.json", c -> {
            String code = c.param("code");
            if (code.isEmpty()) throw new Backend.Refused(2004, "授权失败");
            Backend.User u = null;
            for (Backend.User x : b.users.values()) if (code.equals(x.wxOpenId)) u = x;
            if (u == null) {
                u = signIn(b, c);
                u.wxOpenId = code;
                u.nickname = "微信用户" + u.uid;
            }
            u.wxBound = true;
            u.loggedIn = true;
            return success(userJson(u));
        });
        b.route("v3/user/logout/put.json", c -> {
            if (c.user != null) c.user.loggedIn = false;
            return success(JsonNull.INSTANCE);
        });
        b.route("v3/user/update/put.json", c -> {
            Backend.User u = c.member();
            if (!c.param("nickname").isEmpty()) u.nickname = c.param("nickname");
            if (!c.param("sex").isEmpty()) u.gender = c.intParam("sex", u.gender);
            return success(userJson(u));
        });
        b.route("v3/user/upload/photo.json", c -> {
            Backend.User u = c.member();
            u.avatar = "http://localhost/avatar/" + u.uid + ".png";
            return success(userJson(u));
        });
        b.route("v6/user/mobile/register/new.json", c -> {
            Backend.User u = c.member();
            checkCode(b, c.param("mobile"), c.param("code"));
            Backend.User other = byMobile(b, c.param("mobile"));
            if (other != null && other != u) throw new Backend.Refused(2005, "该手机号已绑定其他账号");
            u.mobile = c.param("mobile");
            return success(userJson(u));
        });
        // One-tap binding: the token names the phone number the carrier confirmed.
        b.route("v5/withdraw/mobileauth.json", c -> {
            Backend.User u = c.member();
            String number = c.param("login_token").replaceAll("\\D", "");
            if (number.length() < 11) throw new Backend.Refused(2006, "一键绑定失败");
            u.mobile = number.substring(number.length() - 11);
            return success(userJson(u));
        });
        b.route("v3/user/check/user/mobile.json", c -> {
            Backend.User u = c.member();
            JsonObject o = new JsonObject();
            o.addProperty("mobile", u.mobile);
            o.addProperty("is_set_pwd", u.password.isEmpty() ? "0" : "1");
            return success(o);
        });
        b.route("v3/user/password/put.json", c -> {
            Backend.User u = c.member();
            if (c.param("password").length() < 6) throw new Backend.Refused(2007, "密码至少6位");
            u.password = c.param("password");
            return success(userJson(u));
        });
        b.route("v6/user/invite_put.json", c -> {
            Backend.User u = c.member();
            String code = c.param("code").trim();
            if (!u.invitedBy.isEmpty()) throw new Backend.Refused(2010, "已填写过邀请码");
            Backend.User inviter = null;
            for (Backend.User x : b.users.values()) if (x.inviteCode.equalsIgnoreCase(code)) inviter = x;
            if (inviter == null || inviter == u) throw new Backend.Refused(2011, "邀请码无效");
            u.invitedBy = inviter.inviteCode;
            int reward = b.content.member("tasks", "invite_reward").isJsonNull() ? 0 : b.content.member("tasks", "invite_reward").getAsInt();
            b.addCoins(u, reward, "填写邀请码");
            b.addCoins(inviter, reward, "邀请好友");
            JsonObject o = new JsonObject();
            o.addProperty("score", String.valueOf(reward));
            o.addProperty("title", "邀请码填写成功");
            o.addProperty("inviter", inviter.uid);
            o.addProperty("money", money(reward));
            return success(o);
        });
    }

    private static Backend.User byMobile(Backend b, String mobile) {
        for (Backend.User u : b.users.values()) if (!mobile.isEmpty() && mobile.equals(u.mobile)) return u;
        return null;
    }

    private static void checkCode(Backend b, String mobile, String code) {
        String sent = b.smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) throw new Backend.Refused(2002, "验证码错误");
        b.smsCodes.remove(mobile);
    }

    /** The registered device user signs in; without one a new user is made. */
    private static Backend.User signIn(Backend b, Backend.Call c) {
        return c.user != null && !c.user.loggedIn ? c.user : b.register(c.param("device_id"));
    }

    // ---- channels, articles, search, comments, favourites -------------------------------------

    private static void content(Backend b) {
        b.route("v3/user/getinfo.json", c -> success(b.content.array("channels")));
        b.route("v3/user/getvideocate.json", c -> success(b.content.array("video_channels")));
        // The feed of one channel, newest first: "op" 0 the articles newer than behot_time (0: the
        // latest page), 1 the page older than behot_time (load more).
        b.route("v3/article/lists.json", c -> {
            String catid = c.param("catid");
            JsonArray out = new JsonArray();
            boolean older = c.intParam("op", 0) == 1;
            long since = parseLong(c.param("behot_time"), 0);
            // A news channel also lists the videos filed under it (not the recommended "0" channel).
            java.util.List<JsonElement> all = new java.util.ArrayList<>();
            b.content.array("articles").forEach(all::add);
            for (JsonElement e : b.content.array("videos")) {
                if (e.getAsJsonObject().get("catid").getAsString().equals(catid)) all.add(e);
            }
            // The ad rows of the data (inserts.json "feed": an ad position, a channel and a time) stand at their time.
            for (JsonElement e : b.content.member("inserts", "feed").getAsJsonArray()) {
                int at = 0;
                while (at < all.size() && all.get(at).getAsJsonObject().get("behot_time").getAsLong() >= e.getAsJsonObject().get("behot_time").getAsLong()) at++;
                all.add(at, e);
            }
            for (JsonElement e : all) {
                JsonObject a = e.getAsJsonObject();
                long t = a.get("behot_time").getAsLong();
                if (!inChannel(a, catid) || (older ? t >= since : t <= since)) continue;
                withState(b, c, a);
                a.remove("content");
                out.add(a);
                if (out.size() == 10) break;
            }
            return success(out);
        });
        b.route("v5/article/info.json", c -> articleDetail(b, c));
        b.route("v5/article/detail.json", c -> articleDetail(b, c));
        b.route("v16/api/content/article/info", c -> {
            JsonObject a = article(b, c.param("id"));
            return success(a);
        });
        b.route("v16/api/content/article/relate", c -> {
            JsonObject a = article(b, c.param("id"));
            JsonArray out = new JsonArray();
            for (JsonElement e : b.content.array("articles")) {
                JsonObject x = e.getAsJsonObject();
                if (!x.get("id").getAsString().equals(a.get("id").getAsString()) && x.get("catid").getAsString().equals(a.get("catid").getAsString())) {
                    x.remove("content");
                    out.add(x);
                }
            }
            // Then the channel's rows of the data (inserts.json "related": an ad position or a red packet).
            for (JsonElement e : b.content.member("inserts", "related").getAsJsonArray()) {
                if (e.getAsJsonObject().get("catid").getAsString().equals(a.get("catid").getAsString())) out.add(e);
            }
            return success(page(out, c.intParam("page", 1), c.intParam("page_size", 5)));
        });
        b.route("v15/article/hourhot.json", c -> {
            JsonObject o = new JsonObject();
            o.add("list", page(b.content.array("hot_list"), c.intParam("page", 1), c.intParam("size", 10)));
            return success(o);
        });
        b.route("v2/comment/lists/get.json", c -> {
            JsonObject o = new JsonObject();
            JsonArray fresh = new JsonArray();
            for (JsonObject x : b.comments.getOrDefault(c.param("article_id"), new java.util.ArrayList<>())) fresh.add(x.deepCopy());
            for (JsonElement e : b.content.array("comments")) {
                if (e.getAsJsonObject().get("article_id").getAsString().equals(c.param("article_id"))) fresh.add(e);
            }
            o.addProperty("success", true);
            o.addProperty("error_code", 0);
            // CommentResponse reads both lists from the top level; the app lists new_comment: the posted ones, then the data's.
            o.add("hot_comment", new JsonArray());
            o.add("new_comment", fresh);
            return o;
        });
        b.route("v2/comment/submit/put.json", c -> {
            Backend.User u = c.member();
            String text = c.param("content").trim();
            if (text.isEmpty()) throw new Backend.Refused(3001, "评论内容不能为空");
            JsonObject x = new JsonObject();
            x.addProperty("id", String.valueOf(b.nextId()));
            x.addProperty("article_id", c.param("article_id"));
            x.addProperty("uid", u.uid);
            x.addProperty("nickname", u.nickname);
            x.addProperty("avatar", u.avatar);
            x.addProperty("content", text);
            x.addProperty("reply_id", c.param("commentid"));
            x.addProperty("like_num", "0");
            x.addProperty("add_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new java.util.Date()));
            b.comments.computeIfAbsent(c.param("article_id"), k -> new java.util.ArrayList<>()).add(0, x);
            return success(x);
        });
        b.route("v5/comment/like/put.json", c -> {
            c.member();
            for (JsonObject x : b.comments.getOrDefault(c.param("article_id"), new java.util.ArrayList<>())) {
                if (x.get("id").getAsString().equals(c.param("commentid"))) x.addProperty("like_num", String.valueOf(x.get("like_num").getAsInt() + 1));
            }
            return success(JsonNull.INSTANCE);
        });
        b.route("v5/article/favorite/put.json", c -> {
            Backend.User u = c.member();
            String id = c.param("article_id");
            article(b, id);
            if (!u.favourites.remove(id)) u.favourites.add(0, id);
            return success(JsonNull.INSTANCE);
        });
        b.route("v5/article/digg/put.json", c -> {
            String id = c.param("article_id");
            int base = (int) parseLong(text(article(b, id), "like_num"), 0);
            int n = b.likes.getOrDefault(id, 0) + ("1".equals(c.param("thumbs_up")) ? 1 : -1);
            b.likes.put(id, Math.max(-base, n));
            if (c.user != null && "1".equals(c.param("thumbs_up"))) c.user.taskDone.put("digg:" + id, 1);
            else if (c.user != null) c.user.taskDone.remove("digg:" + id);
            JsonObject o = success(JsonNull.INSTANCE);
            o.addProperty("like_num", String.valueOf(base + b.likes.get(id)));
            o.addProperty("is_thumbs_up", "1".equals(c.param("thumbs_up")) ? 1 : 0);
            return o;
        });
        b.route("v6/clear/history.json", c -> {
            c.user().history.clear();
            return success(JsonNull.INSTANCE);
        });
        b.route("v16/api/content/short_video/recommend", c -> success(b.content.array("videos")));
        b.route("v16/api/content/short_video/collect", c -> {
            Backend.User u = c.member();
            JsonArray out = new JsonArray();
            for (JsonElement e : b.content.array("videos")) {
                if (u.favourites.contains(e.getAsJsonObject().get("id").getAsString())) out.add(e);
            }
            return success(page(out, c.intParam("page", 1), c.intParam("page_size", 20)));
        });
    }

    private static Object articleDetail(Backend b, Backend.Call c) {
        JsonObject a = article(b, c.param("id"));
        if (c.user != null) {
            c.user.history.remove(c.param("id"));
            c.user.history.add(0, c.param("id"));
        }
        withState(b, c, a);
        // The detail page reads its settings (ArticleDetailConfigInfo) from the top level.
        String id = a.get("id").getAsString();
        int likes = Integer.parseInt(a.get("like_num").getAsString());
        JsonObject o = success(a);
        o.addProperty("share_url", text(a, "share_url"));
        o.addProperty("digg_num", likes);
        o.addProperty("digg_num_display", String.valueOf(likes));
        o.addProperty("is_thumbs_up", c.user != null && c.user.taskDone.containsKey("digg:" + id) ? 1 : 0);
        o.addProperty("is_collect", a.get("is_collect").getAsInt());
        o.addProperty("comment_num", b.comments.getOrDefault(id, new java.util.ArrayList<>()).size());
        if (c.user != null) o.add("fire_share", fireShare(b, c.user));
        // The surprise red packet the page may offer, where the article's data gives one.
        for (String k : new String[]{"is_surprise", "surprice_red_text"}) {
            if (a.has(k)) o.add(k, a.get(k));
        }
        return o;
    }

    static JsonObject article(Backend b, String id) {
        for (JsonElement e : b.content.array("articles")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        for (JsonElement e : b.content.array("videos")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Backend.Refused(3404, "文章不存在");
    }

    private static void withState(Backend b, Backend.Call c, JsonObject a) {
        String id = a.get("id").getAsString();
        // The data's count with the users' likes (the server's count from it).
        a.addProperty("like_num", String.valueOf(parseLong(text(a, "like_num"), 0) + b.likes.getOrDefault(id, 0)));
        a.addProperty("is_read", c.user != null && c.user.history.contains(id));
        a.addProperty("is_collect", c.user != null && c.user.favourites.contains(id) ? 1 : 0);
    }

    private static boolean inChannel(JsonObject a, String catid) {
        return catid.isEmpty() || "0".equals(catid) || catid.equals(a.get("catid").getAsString());
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long parseLong(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---- coins: reading, sign-in, tasks, bubbles, reward videos ------------------------------

    private static int rewardOf(Backend b, String name) {
        JsonElement e = b.content.member("tasks", name);
        return e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** This server's address as the app is told it (callerio.server.url), without a trailing slash. */
    private static String self() {
        return System.getProperty("callerio.server.url", "http://localhost:" + BackendServer.DEFAULT_PORT).replaceAll("/+$", "");
    }

    private static JsonObject rewardDialog(Backend.User u, int coins, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("score", String.valueOf(coins));
        o.addProperty("desc", "当前金币 " + u.coins + "，约 " + money(u.coins) + " 元");
        o.addProperty("account_score", String.valueOf(u.coins));
        o.addProperty("account_money", money(u.coins));
        return o;
    }

    /** A reward answer's dialog type: tasks.json "reward_dialogs" by kind of reward, else the fallback. */
    private static String dialogType(Backend b, String kind, String fallback) {
        JsonElement types = b.content.member("tasks", "reward_dialogs");
        return types.isJsonObject() && types.getAsJsonObject().has(kind) ? types.getAsJsonObject().get(kind).getAsString() : fallback;
    }

    /** A reward answer's offer of a video for more coins: tasks.json "reward_button" and the ad config's "reward_video" slots. */
    private static JsonObject withVideo(Backend b, JsonObject o) {
        JsonElement button = b.content.member("tasks", "reward_button");
        JsonElement ads = b.content.member("config", "ad").getAsJsonObject().get("reward_video");
        if (button.isJsonObject() && ads != null) {
            o.add("button", button);
            o.add("video_ad", ads);
        }
        return o;
    }

    private static void rewards(Backend b) {
        // Reading an article to the end of its timer pays once per article.
        b.route("v5/article/complete.json", c -> {
            Backend.User u = c.user();
            String key = "read:" + c.param("id");
            JsonObject o = new JsonObject();
            if (u.taskDone.containsKey(key)) {
                o.addProperty("max_article", 1);
                JsonObject r = success(o);
                r.addProperty("score", "0");
                return r;
            }
            article(b, c.param("id"));
            int coins = rewardOf(b, "read_reward");
            b.addCoins(u, coins, "阅读文章");
            u.coinRecords.get(0).addProperty("article_id", c.param("id"));
            u.taskDone.put(key, 1);
            JsonObject r = success(o);
            r.addProperty("score", String.valueOf(coins));
            return r;
        });
        b.route("v5/user/stay.json", c -> {
            c.user().readSeconds += Math.max(0, c.intParam("second", 0));
            return success(JsonNull.INSTANCE);
        });
        b.route("v5/user/sign.json", c -> sign(b, c.member()));
        b.route("v17/newtask/sign.json", c -> sign(b, c.member()));
        b.route("v5/wifi/receivegoldcoin.json", c -> {
            Backend.User u = c.member();
            String day = "wifi:" + today();
            int taken = u.taskDone.getOrDefault(day, 0);
            int coins = Math.max(0, Math.min(c.intParam("gold_coin", 0), rewardOf(b, "wifi_coin_max") - taken));
            if (coins == 0) throw new Backend.Refused(4003, "今日WiFi金币已领完");
            u.taskDone.put(day, taken + coins);
            b.addCoins(u, coins, "WiFi金币");
            JsonObject o = rewardDialog(u, coins, "恭喜获得");
            o.addProperty("dialog_type", dialogType(b, "wifi_coin", "ad_red_envelope"));
            return success(o);
        });
        // Doubling a reward pays the configured coins again.
        b.route("v5/commonreward/todouble.json", c -> {
            Backend.User u = c.member();
            int coins = rewardOf(b, "double_reward");
            b.addCoins(u, coins, "奖励翻倍");
            JsonObject o = rewardDialog(u, coins, "翻倍成功");
            o.addProperty("dialog_type", dialogType(b, "double", "ad_sample"));
            return success(o);
        });
        b.route("v5/user/newuserred2.json", c -> {
            Backend.User u = c.user();
            if (u.newUserRedTaken) throw new Backend.Refused(4010, "新人红包已领取");
            u.newUserRedTaken = true;
            int coins = rewardOf(b, "new_user_red");
            int before = u.coins;
            b.addCoins(u, coins, "新人红包");
            JsonObject o = rewardDialog(u, coins, "新人红包");
            o.addProperty("money", money(coins));
            // HomeNewUserRedPacketDialog: the packet in yuan, the coin counter before and after.
            o.addProperty("score", money(coins));
            o.addProperty("before_score", String.valueOf(before));
            o.addProperty("before_money", money(before));
            o.addProperty("current_score", String.valueOf(u.coins));
            o.addProperty("current_money", money(u.coins));
            return success(o);
        });
    }

    private static int signReward(Backend b, int day) {
        JsonArray rewards = b.content.object("tasks").getAsJsonArray("sign_rewards");
        if (rewards == null || rewards.size() == 0) return 0;
        return rewards.get((day - 1) % rewards.size()).getAsInt();
    }

    /** One sign-in a day; the streak grows on consecutive days and restarts after a gap. */
    private static Object sign(Backend b, Backend.User u) {
        String today = today();
        if (today.equals(u.lastSignDay)) throw new Backend.Refused(4020, "今天已经签到过了");
        String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new java.util.Date(System.currentTimeMillis() - 86400000L));
        u.signDays = yesterday.equals(u.lastSignDay) ? u.signDays + 1 : 1;
        u.lastSignDay = today;
        int coins = signReward(b, u.signDays);
        b.addCoins(u, coins, "签到");
        JsonObject o = rewardDialog(u, coins, "签到成功");
        o.addProperty("sign_day", u.signDays);
        return success(o);
    }

    // ---- withdraw ----------------------------------------------------------------------------

    private static void withdraw(Backend b) {
        b.route("v6/withdraw/paymethodlist.json", c -> {
            Backend.User u = c.user();
            JsonObject o = b.content.object("withdraw");
            // A method counts as bound (status 2, MoneyItem.isBind) once the user bound its account.
            for (JsonElement e : o.has("config") ? o.getAsJsonArray("config") : new JsonArray()) {
                JsonObject m = e.getAsJsonObject();
                int type = m.get("type").getAsInt();
                m.addProperty("status", type == 1 && !u.alipayAccount.isEmpty() || type == 2 && u.wxBound ? 2 : 1);
                // An amount locked by an app task (task_info) opens once the user finished that task.
                for (JsonElement item : m.has("moneyList") ? m.getAsJsonArray("moneyList") : new JsonArray()) {
                    // an amount unlocked by a video (its steps) is open once the user's video was reported
                    if (u.taskDone.containsKey("video_unlock:" + text(item.getAsJsonObject(), "extra"))) item.getAsJsonObject().remove("step");
                    JsonObject task = item.getAsJsonObject().getAsJsonObject("task_info");
                    if (task == null) continue;
                    item.getAsJsonObject().addProperty("status", u.taskDone.containsKey("apptask:" + text(task, "package_name")) ? "1" : "0");
                    // a download on this server: its address as the app's setting names it
                    if (!text(task, "down_url").contains("://")) {
                        String self = System.getProperty("callerio.server.url", "http://localhost:" + BackendServer.DEFAULT_PORT + "/");
                        task.addProperty("down_url", self.replaceAll("/+$", "") + "/" + text(task, "down_url"));
                    }
                }
            }
            JsonObject user = new JsonObject();
            user.addProperty("score", String.valueOf(u.coins));
            user.addProperty("money", money(u.coins));
            user.addProperty("bindMobileStatus", u.mobile.isEmpty() ? 1 : 2);
            user.addProperty("mobile", u.mobile);
            o.add("user", user);
            JsonObject alipay = new JsonObject();
            alipay.addProperty("username", u.alipayName);
            alipay.addProperty("account", u.alipayAccount);
            alipay.addProperty("is_modify", 1);
            String self = self();
            alipay.addProperty("bind_alipay_url", self + "/h5/activitys/withdraw/bind/index.html?full_screen=1");
            o.add("alipay", alipay);
            JsonObject wechat = new JsonObject();
            wechat.addProperty("nickname", u.wxBound ? u.nickname : "");
            o.add("wechat", wechat);
            o.addProperty("money", money(u.coins));
            return success(o);
        });
        b.route("v5/alipay/bind.json", c -> {
            Backend.User u = c.member();
            if (c.param("username").trim().isEmpty() || c.param("idcard").isEmpty() && c.param("mobile").isEmpty() && c.param("type").isEmpty()) {
                throw new Backend.Refused(5001, "请填写完整的支付宝信息");
            }
            u.alipayName = c.param("username").trim();
            u.alipayAccount = c.param("mobile").isEmpty() ? c.param("idcard") : c.param("mobile");
            JsonObject o = new JsonObject();
            o.addProperty("username", u.alipayName);
            o.addProperty("account", u.alipayAccount);
            return success(o);
        });
        b.route("v5/wechat/binding5.json", c -> {
            Backend.User u = c.member();
            if (c.param("code").isEmpty()) throw new Backend.Refused(5002, "微信授权失败");
            u.wxBound = true;
            JsonObject o = new JsonObject();
            o.addProperty("nickname", u.nickname);
            return success(o);
        });
        b.route("v5/alipay/withdraw.json", c -> order(b, c, "alipay"));
        b.route("v5/wechat/withdraw2.json", c -> order(b, c, "wechat"));
        b.route("v5/withdraw/mobilefee.json", c -> order(b, c, "mobile"));
        b.route("v6/withdraw/getorderlist.json", c -> {
            Backend.User u = c.member();
            JsonArray out = new JsonArray();
            for (JsonObject x : u.orders) out.add(x.deepCopy());
            return success(page(out, c.intParam("page", 1), 20));
        });
    }

    /** A withdraw order: takes the coins of the amount, refusing more than the balance. */
    private static Object order(Backend b, Backend.Call c, String method) {
        Backend.User u = c.member();
        double yuan;
        try {
            yuan = Double.parseDouble(c.param("money"));
        } catch (NumberFormatException e) {
            throw new Backend.Refused(5010, "请选择提现金额");
        }
        if (yuan <= 0) throw new Backend.Refused(5010, "请选择提现金额");
        if ("alipay".equals(method) && u.alipayAccount.isEmpty()) throw new Backend.Refused(5011, "请先绑定支付宝");
        if ("wechat".equals(method) && !u.wxBound) throw new Backend.Refused(5012, "请先绑定微信");
        if ("mobile".equals(method) && !c.param("mobile").matches("1\\d{10}")) throw new Backend.Refused(5013, "手机号格式不正确");
        JsonElement needPhone = b.content.member("withdraw", "mobile_require");
        if (!needPhone.isJsonNull() && "1".equals(needPhone.getAsString()) && u.mobile.isEmpty()) {
            throw new Backend.Refused(5014, "请先绑定手机号");
        }
        int coins = (int) Math.round(yuan * Backend.COINS_PER_YUAN);
        if (coins > u.coins) throw new Backend.Refused(5015, "余额不足");
        b.addCoins(u, -coins, "提现");
        JsonObject o = new JsonObject();
        o.addProperty("money", String.format(Locale.ROOT, "%.2f", yuan));
        o.addProperty("score", String.valueOf(coins));
        o.addProperty("type", "alipay".equals(method) ? 1 : "wechat".equals(method) ? 2 : 3);
        o.addProperty("status", "0");
        o.addProperty("nickname", "alipay".equals(method) ? u.alipayName : "wechat".equals(method) ? u.nickname : c.param("mobile"));
        o.addProperty("add_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new java.util.Date()));
        o.addProperty("description", "提现到" + ("alipay".equals(method) ? "支付宝" : "wechat".equals(method) ? "微信" : "话费"));
        u.orders.add(0, o);
        JsonObject result = new JsonObject();
        result.addProperty("title", "提现申请成功");
        result.addProperty("desc", "预计24小时内到账");
        result.addProperty("text", "剩余金币 " + u.coins);
        return success(result);
    }

    // ---- messages, feedback --------------------------------------------------------------------

    private static void messages(Backend b) {
        b.route("v6/message/system.json", c -> noticeList(b, c, "system"));
        b.route("v6/message/notice.json", c -> noticeList(b, c, "user"));
        b.route("v6/user/notice/read.json", c -> markRead(b, c, "system"));
        b.route("v6/user/notification/read.json", c -> markRead(b, c, "user"));
        b.route("v6/user/notification/clear.json", c -> {
            Backend.User u = c.user();
            // clears one list ("system", or "reply": the user's messages): its messages are no longer listed
            String kind = "reply".equals(c.param("action")) ? "user" : c.param("action");
            for (JsonElement e : b.content.array("messages")) {
                String id = e.getAsJsonObject().get("id").getAsString();
                if (!kind.isEmpty() && !kind.equals(text(e.getAsJsonObject(), "kind"))) continue;
                u.readMessages.put(id, true);
                u.taskDone.put("message_cleared:" + id, 1);
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("msg", "");
            return o;
        });
        b.route("v1/index/feedback/put.json", c -> {
            Backend.User u = c.user();
            if (c.param("content").trim().isEmpty()) throw new Backend.Refused(6001, "请填写反馈内容");
            JsonObject x = new JsonObject();
            x.addProperty("id", String.valueOf(b.nextId()));
            x.addProperty("type", c.param("type"));
            x.addProperty("content", c.param("content").trim());
            x.addProperty("time", System.currentTimeMillis() / 1000);
            u.feedback.add(0, x);
            return feedbackList(u, 1);
        });
        b.route("v1/index/feedback/get.json", c -> feedbackList(c.user(), c.intParam("page", 1)));
    }

    private static Object feedbackList(Backend.User u, int page) {
        JsonArray out = new JsonArray();
        for (JsonObject x : u.feedback) out.add(x.deepCopy());
        return success(page(out, page, 20));
    }

    private static Object noticeList(Backend b, Backend.Call c, String kind) {
        Backend.User u = c.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : b.content.array("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (!kind.equals(text(m, "kind")) || u.taskDone.containsKey("message_cleared:" + m.get("id").getAsString())) continue;
            m.addProperty("is_read", u.readMessages.containsKey(m.get("id").getAsString()) ? 1 : 0);
            out.add(m);
        }
        JsonObject o = success(page(out, c.intParam("page", 1), 20));
        o.addProperty("request_time", System.currentTimeMillis() / 1000);
        return o;
    }

    private static Object markRead(Backend b, Backend.Call c, String kind) {
        Backend.User u = c.user();
        u.readMessages.put(c.param("id"), true);
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "");
        return o;
    }

    // ---- configuration and other content served from the data files --------------------------

    private static void config(Backend b) {
        String[][] fromConfig = {
                {"v15/config/info.json", "app"},
                {"v15/config/content.json", "content"}, {"v15/config/style.json", "style"},
                {"v6/system/init.json", "init"}, {"v6/count/start.json", "init"},
                {"v14/user/center.json", "user_center"}, {"v6/popup/get2.json", "popups"},
                {"v15/ads/getadrewardconfig.json", "ad_reward"}, {"v17/rvideo/preload.json", "video_preload"},
        };
        for (String[] entry : fromConfig) {
            b.route(entry[0], c -> success(b.content.member("config", entry[1])));
        }
        b.route("v15/config/system.json", c -> success(b.content.member("config", "system")));
        b.route("v15/user/userdata.json", c -> {
            Backend.User u = c.user();
            JsonObject o = new JsonObject();
            o.addProperty("money", money(u.coins));
            o.addProperty("money_str", money(u.coins));
            o.addProperty("score", String.valueOf(u.coins));
            o.addProperty("read_time_num", u.readSeconds / 60);
            int unread = 0;
            for (JsonElement e : b.content.array("messages")) {
                if (!u.readMessages.containsKey(e.getAsJsonObject().get("id").getAsString())) unread++;
            }
            o.addProperty("unread_notice", unread);
            o.addProperty("unread_message", unread);
            o.addProperty("sign_status", today().equals(u.lastSignDay) ? 1 : 0);
            o.addProperty("income_url", self() + "/h5/income.html");
            // the mine tab's sign-in entry opens the task centre's sign-in
            o.add("sign_info", JsonParser.parseString("{\"action\":\"tab_task_center_sign\",\"title\":\"签到\"}"));
            return success(o);
        });
        b.route("v6/count/active.json", c -> success(JsonNull.INSTANCE));
        b.route("v3/article/shows.json", c -> success(JsonNull.INSTANCE));
        b.route("v5/ads/shows.json", c -> success(JsonNull.INSTANCE));
        b.route("v6/ad/census.json", c -> success(new JsonArray()));
        b.route("v17/maobopush/registeridbind.json", c -> {
            Backend.User u = c.user();
            u.taskDone.put("push:" + c.param("register_id"), 1);
            return success(str(c.param("register_id")));
        });
        b.route("v6/article/share/put.json", c -> {
            Backend.User u = c.user();
            article(b, c.param("article_id"));
            String key = "share:" + c.param("article_id");
            int coins = u.taskDone.containsKey(key) ? 0 : rewardOf(b, "share_reward");
            u.taskDone.put(key, 1);
            b.addCoins(u, coins, "分享文章");
            JsonObject o = new JsonObject();
            o.addProperty("title", coins > 0 ? "分享成功" : "已分享");
            o.addProperty("score", String.valueOf(coins));
            // The article page shows items.desc, with a coin when the envelope's score is above 0.
            o.addProperty("desc", coins > 0 ? "分享成功，+" + coins + "金币" : "已分享");
            JsonObject answer = success(o);
            answer.addProperty("score", coins);
            return answer;
        });
    }

    // ---- the tracking server's device registration -----------------------------------

    private static void jobsIssue15(Backend b) {
        // Answers {"data": {"token": JWT}} whose payload carries the uid; an unsigned call is refused.
        b.route("user/register", c -> {
            if (c.param("sign").isEmpty() || c.param("nonce").isEmpty()) throw new Backend.Refused(403, "sign missing");
            Backend.User u = b.register(c.param("a_id"));
            java.util.Base64.Encoder enc = java.util.Base64.getUrlEncoder().withoutPadding();
            String payload = enc.encodeToString(("{\"uid\":" + u.uid + "}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            JsonObject data = new JsonObject();
            data.addProperty("token", enc.encodeToString("{\"alg\":\"none\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8)) + "." + payload + ".");
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        // The body of an article for the detail page, given the signature the feed handed out.
        b.route("v16/api/content/article/content", c -> {
            JsonObject a = article(b, c.param("id"));
            if (!c.param("signature").equals(text(a, "signature"))) throw new Backend.Refused(4003, "signature异常");
            JsonObject o = new JsonObject();
            o.add("content", a.get("content"));
            // What the template shows above it: title, source and time.
            o.add("title", a.get("title"));
            o.addProperty("account_name", text(a, "account_name"));
            o.addProperty("input_time_str", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new java.util.Date(parseLong(text(a, "input_time"), 0) * 1000)));
            return success(o);
        });
    }

    // ---- login by phone and password, bind phone, messages --------------------------

    /**
     * Phone sign-in as LoginByPhoneActivity and SetPasswordActivity call it (replacing the first
     * forms of these routes), with the error codes the app reads: a code with a password sets the
     * password (set or forgotten password); a password alone must match the one set (200364), a
     * number without one is told so (200600). The check route answers "type": 1 not registered,
     * 2 no password set. "stub/sms/inbox.json" is the phone's inbox: the code last sent to a number.
     */
    private static void jobsIssue11(Backend b) {
        b.route("stub/sms/inbox.json", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("mobile", c.param("mobile"));
            o.addProperty("code", b.smsCodes.getOrDefault(c.param("mobile"), ""));
            return success(o);
        });
        // The message centre reports a list ("reply" or "system") as seen on its first page; each
        // message stays unread until opened.
        b.route("v6/user/message/read.json", c -> {
            c.user().taskDone.put("messages_seen:" + c.param("action"), 1);
            return success(JsonNull.INSTANCE);
        });
        b.route("v3/user/check/mobile.json", c -> {
            Backend.User u = byMobile(b, c.param("mobile"));
            JsonObject o = new JsonObject();
            o.addProperty("is_set_pwd", u != null && !u.password.isEmpty() ? "1" : "0");
            o.addProperty("is_register", u != null ? "1" : "0");
            o.addProperty("type", u == null ? "1" : u.password.isEmpty() ? "2" : "0");
            return success(o);
        });
        b.route("v3/user/mobile/login.json", c -> {
            String mobile = c.param("mobile");
            Backend.User known = byMobile(b, mobile);
            if (!c.param("code").isEmpty()) {
                String sent = b.smsCodes.get(mobile);
                if (sent == null || !sent.equals(c.param("code"))) throw new Backend.Refused(200338, "验证码错误");
                b.smsCodes.remove(mobile);
            } else if (known == null) {
                throw new Backend.Refused(200363, "手机号未注册");
            } else if (known.password.isEmpty()) {
                throw new Backend.Refused(200600, "未设置密码");
            } else if (!known.password.equals(c.param("password"))) {
                throw new Backend.Refused(200364, "密码不正确");
            }
            Backend.User u = known != null ? known : signIn(b, c);
            if (!c.param("code").isEmpty() && !c.param("password").isEmpty()) u.password = c.param("password");
            u.mobile = mobile;
            u.loggedIn = true;
            if (u.nickname.isEmpty()) u.nickname = "用户" + mobile.substring(mobile.length() - 4);
            return success(userJson(u));
        });
    }

    // ---- withdraw, red packets, reward videos, task centre ---------------------------

    private static void jobsIssue12(Backend b) {
        // A refused withdraw order answers its reason as the WithDrawResult the app reads (text, is_toast).
        String[][] orders = {{"v5/alipay/withdraw.json", "alipay"}, {"v5/wechat/withdraw2.json", "wechat"}};
        for (String[] entry : orders) {
            b.route(entry[0], c -> {
                try {
                    return order(b, c, entry[1]);
                } catch (Backend.Refused e) {
                    JsonObject o = Backend.failure(e.code, e.getMessage());
                    JsonObject items = new JsonObject();
                    items.addProperty("text", e.getMessage());
                    items.addProperty("is_toast", "1");
                    o.add("items", items);
                    return o;
                }
            });
        }
        // Reward videos: the ads to play for an action (through the ad stand-ins), then the coins the
        // finished video pays, with the dialog the app shows (HttpRewardInfo: data and dialog).
        b.route("v17/rvideo/getads.json", c -> {
            JsonArray ads = new JsonArray();
            JsonObject ad = new JsonObject();
            ad.addProperty("ad_type", "baidu");
            ad.addProperty("app_id", "stand-in");
            ad.addProperty("position_id", "reward-" + c.param("action"));
            ad.addProperty("source", c.param("action"));
            ads.add(ad);
            return success(ads);
        });
        b.route("v17/rvideo/videocallback.json", c -> {
            Backend.User u = c.member();
            int coins = rewardOf(b, "video_reward");
            b.addCoins(u, coins, "看视频奖励");
            JsonObject o = rewardDialog(u, coins, "恭喜获得");
            JsonObject dialog = rewardDialog(u, coins, "恭喜获得");
            dialog.addProperty("dialog_type", dialogType(b, "video", "ad_sample"));
            o.add("dialog", dialog);
            JsonObject data = new JsonObject();
            data.addProperty("score", String.valueOf(coins));
            o.add("data", data);
            return success(o);
        });
    }

    // ---- the H5 pages the app's web views open ---------------------------------------

    private static void jobsIssue14(Backend b) {
        // a plain page; its title is what a web view shows when the app gives none
        b.route("h5/page.html", c -> new Backend.Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>H5</title></head><body><p>H5 page</p></body></html>"));
    }

    // ---- the CPA task SDK's own server (AdUrlBuilder, setting callerio.adsdk.url) ---------

    private static void jobsIssue16(Backend b) {
        // Devices the SDK's init registered, by app id, user and imei: each keeps its token and mid.
        java.util.Map<String, JsonObject> devices = new java.util.LinkedHashMap<>();
        java.util.Map<String, JsonArray> installed = new java.util.HashMap<>();
        b.route("api/ads/appinit", c -> {
            if (c.param("appids").isEmpty() || c.param("cuid").isEmpty() || c.param("package").isEmpty()) {
                throw new Backend.Refused(3001, "缺少应用或用户");
            }
            String key = c.param("appids") + "/" + c.param("cuid") + "/" + c.param("imei");
            JsonObject device = devices.get(key);
            if (device == null) {
                device = new JsonObject();
                device.addProperty("token", java.util.UUID.randomUUID().toString().replace("-", ""));
                device.addProperty("mid", "M" + b.nextId());
                devices.put(key, device);
            }
            for (String field : new String[]{"appids", "cuid", "imei", "oaid", "package", "cmid", "model", "osVersion",
                    "screenWidth", "screenHeight", "userAgent", "version", "time"}) {
                device.addProperty(field, c.param(field));
            }
            // the pages' address: this server, as the app's setting names it (the SDK adds the device's query)
            String self = System.getProperty("callerio.adsdk.url", "http://localhost:" + BackendServer.DEFAULT_PORT);
            JsonObject o = new JsonObject();
            o.addProperty("cpah5_url", self + "/api/ads/page/cpa");
            o.addProperty("yyz_url", self + "/api/ads/page/yyz");
            o.addProperty("news_url", self + "/api/ads/page/news");
            o.addProperty("novel_url", self + "/api/ads/page/novel");
            o.addProperty("kfenable", 1);
            o.addProperty("mid_fix", 1);
            JsonObject enter = new JsonObject();
            JsonObject x5 = new JsonObject();
            for (int type = 1; type <= 9; type++) {
                enter.addProperty(String.valueOf(type), self + (type == 3 ? "/api/ads/page/cpa" : "/api/ads/page/task?type=" + type));
                x5.addProperty(String.valueOf(type), 0);
            }
            o.add("enter_urls", enter);
            o.add("enter_x5", x5);
            // the ad platforms this app's slots are on (task_sdk.json); priority 1 is tried first
            for (JsonElement e : b.content.object("task_sdk").getAsJsonArray("platforms")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject platform = new JsonObject();
                platform.addProperty("appid", text(p, "id") + c.param("appids"));
                platform.addProperty("video_id", text(p, "id") + "01");
                platform.addProperty("banner_id", text(p, "id") + "02");
                platform.addProperty("insert_id", text(p, "id") + "03");
                platform.addProperty("flow_id", text(p, "id") + "04");
                platform.addProperty("priority", p.get("priority").getAsInt());
                o.add(text(p, "config"), platform);
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", device.get("token").getAsString());
            data.addProperty("mid", device.get("mid").getAsString());
            data.addProperty("allow_proxy", 0);
            data.addProperty("me", 0);
            o.add("data", data);
            return o;
        });
        // Packages whose install the server wants to know of; the app answers with those it has.
        b.route("api/ads/ad_packages", c -> {
            JsonObject o = new JsonObject();
            o.add("data", b.content.object("task_sdk").getAsJsonArray("ad_packages"));
            return o;
        });
        b.route("api/ads/appinstalllist", c -> {
            JsonArray list = JsonParser.parseString(c.param("list").isEmpty() ? "[]" : c.param("list")).getAsJsonArray();
            installed.put(c.param("cid") + "/" + c.param("cuid"), list);
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("count", list.size());
            return o;
        });
        // The outside-news tasks (task_sdk.json: read a number of pages for a stay time each), done once a day per device.
        java.util.function.Supplier<JsonArray> outside = () -> b.content.object("task_sdk").getAsJsonArray("outside_tasks");
        java.util.Map<String, Long> started = new java.util.HashMap<>();
        java.util.Map<String, String> doneDay = new java.util.HashMap<>();
        java.util.Map<String, Integer> points = new java.util.HashMap<>();
        java.util.Map<String, String> accessPos = new java.util.HashMap<>();
        b.route("api/cps/outsidetasks", c -> {
            String self = System.getProperty("callerio.adsdk.url", "http://localhost:" + BackendServer.DEFAULT_PORT);
            String who = c.param("cid") + "/" + c.param("cuid");
            int total = 0;
            int done = 0;
            JsonArray list = new JsonArray();
            for (JsonElement e : outside.get()) {
                JsonObject t = e.getAsJsonObject();
                boolean isDone = today().equals(doneDay.get(who + "/" + text(t, "taskId")));
                total += t.get("points").getAsInt();
                if (isDone) done += t.get("points").getAsInt();
                JsonObject task = new JsonObject();
                task.addProperty("taskId", t.get("taskId").getAsInt());
                task.addProperty("name", text(t, "name"));
                task.addProperty("url", self + text(t, "page"));
                task.addProperty("price", text(t, "points") + "金币");
                task.addProperty("readtimes", t.get("readtimes").getAsInt());
                task.addProperty("duration", t.get("duration").getAsInt());
                task.addProperty("sliding_event", 0);
                task.addProperty("task_type", 1);
                task.addProperty("url_monitor", 0);
                task.addProperty("status", isDone ? 1 : 0);
                task.addProperty("dialog_switch", 1);
                task.addProperty("dialog_msg", "还需阅读newsPageNum篇，可得outsideTaskPrice");
                task.addProperty("bottom_tip_switch", 0);
                task.addProperty("bottom_tip_msg", "");
                list.add(task);
            }
            JsonObject data = new JsonObject();
            data.addProperty("dadi_url", self + "/api/ads/page/news?task=0");
            data.addProperty("total", total + "金币");
            data.addProperty("done_points", done);
            data.addProperty("todo_points", total - done);
            data.addProperty("outside_task_textsize", -1);
            data.add("list", list);
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        b.route("api/cps/outsidetask", c -> {
            started.put(c.param("cid") + "/" + c.param("cuid") + "/" + c.param("taskId"), System.currentTimeMillis());
            JsonObject o = new JsonObject();
            o.addProperty("code", 1);
            return o;
        });
        b.route("api/yyz/accesspos", c -> {
            accessPos.put(c.param("cid") + "/" + c.param("cuid") + "/" + c.param("taskId"), c.param("pos_id"));
            JsonObject o = new JsonObject();
            o.addProperty("code", 1);
            return o;
        });
        // A task is paid once a day, once it was started.
        b.route("api/cps/outsidetaskok", c -> {
            String who = c.param("cid") + "/" + c.param("cuid");
            String key = who + "/" + c.param("taskId");
            JsonObject task = null;
            for (JsonElement t : outside.get()) if (text(t.getAsJsonObject(), "taskId").equals(c.param("taskId"))) task = t.getAsJsonObject();
            JsonObject o = new JsonObject();
            Long since = started.get(key);
            if (task == null || since == null) {
                o.addProperty("code", 0);
                o.addProperty("msg", "任务未开始");
            } else if (today().equals(doneDay.get(key))) {
                o.addProperty("code", 0);
                o.addProperty("msg", "今日已完成该任务");
            } else {
                doneDay.put(key, today());
                points.merge(who, task.get("points").getAsInt(), Integer::sum);
                o.addProperty("code", 1);
                o.addProperty("msg", "获得" + text(task, "points") + "金币");
                o.addProperty("points", points.get(who));
            }
            return o;
        });
        // What the device has earned from the outside tasks, and the entrance each was opened from.
        b.route("api/cps/points", c -> {
            String who = c.param("cid") + "/" + c.param("cuid");
            JsonObject o = new JsonObject();
            o.addProperty("points", points.getOrDefault(who, 0));
            JsonObject pos = new JsonObject();
            accessPos.forEach((k, v) -> { if (k.startsWith(who + "/")) pos.addProperty(k.substring(who.length() + 1), v); });
            o.add("access_pos", pos);
            return o;
        });
        // The news-task ad settings (task_sdk.json news_ads: interstitials, reward video after some pages), per
        // entrance position (pos_id, else "other"): its settings, and the platforms' slots (the entrance's own
        // over the shared ones; none where it names config null).
        b.route("api/xwzv/getads", c -> {
            String who = c.param("cid") + "/" + c.param("cuid");
            boolean allDone = true;
            for (JsonElement t : outside.get()) allDone &= today().equals(doneDay.get(who + "/" + text(t.getAsJsonObject(), "taskId")));
            int pos = c.intParam("pos_id", 1);
            JsonObject ads = b.content.object("task_sdk").getAsJsonObject("news_ads");
            JsonObject entrances = ads.getAsJsonObject("entrances");
            JsonObject entrance = entrances.has(String.valueOf(pos)) ? entrances.getAsJsonObject(String.valueOf(pos)) : entrances.getAsJsonObject("other");
            JsonObject ad = ads.getAsJsonObject("ad");
            ad.addProperty("id", pos);
            ad.addProperty("is_done", allDone ? 1 : 0);
            for (java.util.Map.Entry<String, JsonElement> e : entrance.entrySet()) if (!e.getKey().equals("config")) ad.add(e.getKey(), e.getValue());
            if (!entrance.has("config") || !entrance.get("config").isJsonNull()) {
                JsonObject config = ads.getAsJsonObject("config");
                if (entrance.has("config")) entrance.getAsJsonObject("config").entrySet().forEach(e -> config.add(e.getKey(), e.getValue()));
                ad.add("config", config);
            }
            JsonArray data = new JsonArray();
            data.add(ad);
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        // The SDK's pages: the task wall opens the outside-news task through the page's bridge.
        b.route("api/ads/page/task", c -> new Backend.Page("<html><body><h3>任务墙</h3>"
                + "<button onclick=\"midong.openNewsEarnTask(" + c.intParam("type", 1) + ",'xwz')\">看看赚</button></body></html>"));
        b.route("api/ads/page/news", c -> new Backend.Page("<html><body><h3>资讯 " + c.param("task") + "</h3>"
                + "<a href=\"?task=" + c.param("task") + "&page=" + (c.intParam("page", 0) + 1) + "\">下一篇</a></body></html>"));
        // CPA try-app tasks: the page's task link, the app's package to download, and the statuses the SDK reports.
        java.util.Map<String, JsonArray> cpaStatus = new java.util.LinkedHashMap<>();
        // (task_sdk.json cpa_tasks)
        java.util.function.Function<String, String> enc = s -> java.net.URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8);
        b.route("api/ads/page/cpa", c -> {
            String self = System.getProperty("callerio.adsdk.url", "http://localhost:" + BackendServer.DEFAULT_PORT);
            StringBuilder html = new StringBuilder("<html><body><h3>试玩赚</h3>");
            for (JsonElement e : b.content.object("task_sdk").getAsJsonArray("cpa_tasks")) {
                JsonObject t = e.getAsJsonObject();
                String link = "cpa://task?id=" + text(t, "id") + "&type=APP&name=" + enc.apply(text(t, "name")) + "&package_name=" + enc.apply(text(t, "package_name"))
                        + "&description=" + enc.apply(self + "/api/cpa/apk/" + text(t, "id") + ".apk")
                        + "&duration=" + text(t, "duration") + "&price=" + enc.apply(text(t, "price")) + "&from=cpa";
                html.append("<button onclick=\"midong.openAndMonitorCpa('").append(link).append("')\">").append(text(t, "name")).append("</button>");
            }
            return new Backend.Page(html.append("</body></html>").toString());
        });
        for (JsonElement e : b.content.object("task_sdk").getAsJsonArray("cpa_tasks")) {
            String pkg = text(e.getAsJsonObject(), "package_name");
            b.route("api/cpa/apk/" + text(e.getAsJsonObject(), "id") + ".apk", c -> new Backend.Page("PK demo package " + pkg));
        }
        b.route("api/ads/monitor", c -> {
            if (c.param("applinkid").isEmpty()) throw new Backend.Refused(3003, "缺少任务");
            cpaStatus.computeIfAbsent(c.param("cid") + "/" + c.param("cuid") + "/" + c.param("applinkid"), k -> new JsonArray()).add(c.param("status"));
            JsonObject o = new JsonObject();
            o.addProperty("code", 1);
            return o;
        });
        b.route("api/cpa/status", c -> {
            JsonArray list = cpaStatus.get(c.param("cid") + "/" + c.param("cuid") + "/" + c.param("applinkid"));
            JsonObject o = new JsonObject();
            o.add("status", list == null ? new JsonArray() : list);
            return o;
        });
        // What the server holds of one device: the fields its init posted, and its token.
        b.route("api/ads/device", c -> {
            JsonObject device = devices.get(c.param("appids") + "/" + c.param("cuid") + "/" + c.param("imei"));
            if (device == null) throw new Backend.Refused(3002, "设备未注册");
            return device;
        });
    }
    // ---- the WiFi tab ----------------------------------------------------------------

    /** The WiFi tab's task data: today's coin-bubble counters (the day's cap from tasks.json). */
    private static void jobsIssue13(Backend b) {
        b.route("v17/wifi/index.json", c -> {
            int dayMax = rewardOf(b, "wifi_coin_max");
            int taken = c.user == null ? 0 : c.user.taskDone.getOrDefault("wifi:" + today(), 0);
            JsonObject coin = new JsonObject();
            coin.addProperty("completed", taken >= dayMax ? 1 : 0);
            coin.addProperty("day_max", dayMax);
            coin.addProperty("receive_coin", taken);
            coin.addProperty("receive_num", 0);
            coin.addProperty("single_max", Math.max(1, dayMax / 10));
            JsonObject red = new JsonObject();
            red.addProperty("completed", c.user != null && c.user.taskDone.getOrDefault("wifi_red:" + today(), 0) >= wifiRedLimit(b) ? 1 : 0);
            red.addProperty("limit", wifiRedLimit(b));
            red.addProperty("name", "领现金");
            red.addProperty("icon", "");
            JsonObject both = new JsonObject();
            both.add("gold_coin", coin);
            both.add("red_envelope", red);
            JsonObject sign = new JsonObject();
            sign.addProperty("state", 0);
            JsonObject o = new JsonObject();
            o.add("middle_icon", new JsonArray());
            o.add("red_envelope_gold_coin", both);
            o.addProperty("is_show_sign", 0);
            o.add("sign_info", sign);
            o.add("wifi_ad", b.content.member("config", "ad").isJsonObject()
                    && b.content.member("config", "ad").getAsJsonObject().has("wifi_video")
                    ? b.content.member("config", "ad").getAsJsonObject().get("wifi_video") : new JsonArray());
            return success(o);
        });
    }

    // ---- the task page's ads -------------------------------------------

    private static void jobsIssue16b(Backend b) {
        // The news-task ads' events (load_success, show/display, click, close ...), by app and user, in order.
        java.util.Map<String, JsonArray> adEvents = new java.util.LinkedHashMap<>();
        b.route("api/xwzv/monitor", c -> {
            if (c.param("report_type").isEmpty()) throw new Backend.Refused(3004, "缺少上报类型");
            JsonObject event = new JsonObject();
            for (String field : new String[]{"ad_type", "report_type", "vendor", "adid", "pos_id", "adname"}) {
                event.addProperty(field, c.param(field));
            }
            event.addProperty("time", System.currentTimeMillis() / 1000);
            adEvents.computeIfAbsent(c.param("cid") + "/" + c.param("cuid"), k -> new JsonArray()).add(event);
            JsonObject o = new JsonObject();
            o.addProperty("code", 1);
            return o;
        });
        b.route("api/xwzv/events", c -> {
            JsonArray list = adEvents.get(c.param("cid") + "/" + c.param("cuid"));
            JsonObject o = new JsonObject();
            o.add("events", list == null ? new JsonArray() : list);
            return o;
        });
    }

    // ---- the search SDK's own server (LogConfig.server(), setting callerio.search.url) ----

    private static void jobsIssue16c(Backend b) {
        java.util.function.Function<String, String> enc = s -> java.net.URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8);
        java.util.function.Function<String, String> esc = s -> s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        java.util.function.Function<String, String> md5 = text -> {
            try {
                StringBuilder hex = new StringBuilder();
                for (byte x : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                    hex.append(String.format(Locale.ROOT, "%02x", x));
                }
                return hex.toString();
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        };
        // The SDK's statistics (pages entered and left, the pages' own events), each signed, by pid, in order.
        java.util.Map<String, JsonArray> stats = new java.util.LinkedHashMap<>();
        // The keyword page the SDK opens for a pid and uid: the hot words, and for a keyword the articles
        // whose title holds it. A result opens in the SDK's result page (AgsSearch from search-sdk.js).
        b.route("search", c -> {
            String self = System.getProperty("callerio.search.url", "http://localhost:" + BackendServer.DEFAULT_PORT);
            String query = "pid=" + enc.apply(c.param("pid")) + "&uid=" + enc.apply(c.param("uid"));
            String q = c.param("q").trim();
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>搜索</title></head><body>"
                    + "<form action=\"" + self + "/search\"><input type=\"hidden\" name=\"pid\" value=\"" + esc.apply(c.param("pid"))
                    + "\"><input type=\"hidden\" name=\"uid\" value=\"" + esc.apply(c.param("uid")) + "\">"
                    + "<input name=\"q\" value=\"" + esc.apply(q) + "\"><button>搜索</button></form><ul>");
            if (q.isEmpty()) {
                for (JsonElement e : b.content.array("hot_list")) {
                    String word = e.getAsJsonObject().get("word").getAsString();
                    html.append("<li><a class=\"hot\" href=\"").append(self).append("/search?").append(query).append("&amp;q=")
                            .append(enc.apply(word)).append("\">").append(esc.apply(word)).append("</a></li>");
                }
            } else {
                JsonObject trace = new JsonObject();
                trace.addProperty("trace_id", "T" + b.nextId());
                trace.addProperty("billname", "search:" + q);
                int found = 0;
                for (JsonElement e : b.content.array("articles")) {
                    JsonObject a = e.getAsJsonObject();
                    if (!a.get("title").getAsString().contains(q)) continue;
                    found++;
                    html.append("<li><a class=\"result\" href=\"").append(self).append("/search/result?").append(query)
                            .append("&amp;id=").append(enc.apply(a.get("id").getAsString())).append("\" data-trace=\"")
                            .append(esc.apply(trace.toString())).append("\" onclick=\"AgsSearch.setConfigData(this.dataset.trace);"
                            + "AgsSearch.openResult(this.href, '');return false;\">").append(esc.apply(a.get("title").getAsString()))
                            .append("</a></li>");
                }
                if (found == 0) html.append("<li class=\"empty\">没有找到相关结果</li>");
            }
            return new Backend.Page(html.append("</ul></body></html>").toString());
        });
        b.route("search/result", c -> {
            for (JsonElement e : b.content.array("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("id").getAsString().equals(c.param("id"))) {
                    return new Backend.Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc.apply(a.get("title").getAsString())
                            + "</title></head><body><h3>" + esc.apply(a.get("title").getAsString()) + "</h3>" + a.get("content").getAsString() + "</body></html>");
                }
            }
            throw new Backend.NotFound();
        });
        // The SDK script's current version (search_sdk.json) and where to fetch it; JsScriptManager keeps it.
        b.route("v1/frontend_version", c -> {
            String self = System.getProperty("callerio.search.url", "http://localhost:" + BackendServer.DEFAULT_PORT);
            JsonObject sdk = b.content.object("search_sdk");
            JsonObject o = new JsonObject();
            o.addProperty("version", sdk.has("version") ? sdk.get("version").getAsInt() : 0);
            o.addProperty("url", self + "/v1/search-sdk.js");
            return o;
        });
        b.route("v1/search-sdk.js", c -> {
            // the app's own bundled script (its path from the data folder), marked as the server's copy
            String script = b.content.text(b.content.object("search_sdk").get("script").getAsString());
            if (script == null) throw new Backend.NotFound();
            return new Backend.Page("/* search-sdk.js as the search SDK's server hands it out (version 2, see search_sdk.json). */\n" + script);
        });
        // StatsReporter's posts: JSON signed with the MD5 of the shared secret, the timestamp and the body.
        b.route("v1/log", c -> {
            String body = c.param("@body");
            String timestamp = c.param("@x-searchgateway-timestamp");
            JsonObject o = new JsonObject();
            if (body.isEmpty() || timestamp.isEmpty()
                    || !md5.apply("STATS_SIGN_SECRET_PLACEHOLDER" + timestamp + body).equals(c.param("@x-searchgateway-signature"))) {
                o.addProperty("result", "fail");
                o.addProperty("message", "bad signature");
                return o;
            }
            JsonObject event = com.google.gson.JsonParser.parseString(body).getAsJsonObject();
            String pid = event.has("pid") && !event.get("pid").isJsonNull() ? event.get("pid").getAsString() : "";
            stats.computeIfAbsent(pid, k -> new JsonArray()).add(event);
            o.addProperty("result", "ok");
            return o;
        });
        b.route("v1/log/events", c -> {
            JsonObject o = new JsonObject();
            o.add("events", stats.containsKey(c.param("pid")) ? stats.get(c.param("pid")).deepCopy() : new JsonArray());
            return o;
        });
    }

    // ---- search, the hot list and the share list ------------------------

    private static void jobsIssue10b(Backend b) {
        // The search box's hot words, hottest first (RealTimeSearchHelper keeps "items" as HotSearchInfo).
        b.route("v3/search/suggest.json", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.content.array("hot_list")) {
                JsonObject h = e.getAsJsonObject();
                JsonObject x = new JsonObject();
                x.addProperty("name", text(h, "word"));
                x.addProperty("url", "");
                x.addProperty("hot", parseLong(text(h, "hot"), 0));
                out.add(x);
            }
            return success(out);
        });
        // Articles whose title, description or content hold the word; 10 a page, "hasnext" while more follow.
        b.route("v3/search/article.json", c -> {
            String word = c.param("word").trim().toLowerCase(Locale.ROOT);
            JsonArray out = new JsonArray();
            if (!word.isEmpty()) {
                for (JsonElement e : b.content.array("articles")) {
                    JsonObject a = e.getAsJsonObject();
                    String text = (a.get("title").getAsString() + " " + text(a, "description") + " " + text(a, "content")).toLowerCase(Locale.ROOT);
                    if (text.contains(word)) {
                        withState(b, c, a);
                        a.remove("content");
                        out.add(a);
                    }
                }
            }
            int page = Math.max(1, c.intParam("page", 1));
            JsonObject o = success(page(out, page, 10));
            o.addProperty("hasnext", out.size() > page * 10 ? 1 : 0);
            return o;
        });
        // Type 1, the hot list: the articles of hot_list.json in its order (with their hot word and
        // heat), then the most read. Type 2, the share list: the most shared articles (their
        // share_num plus the users' shares the server recorded), then the most read. 11 rows each.
        b.route("v15/article/searchlist.json", c -> {
            boolean shares = c.intParam("type", 1) == 2;
            java.util.Map<String, JsonObject> hot = new java.util.HashMap<>();
            java.util.List<String> hotOrder = new java.util.ArrayList<>();
            for (JsonElement e : b.content.array("hot_list")) {
                JsonObject h = e.getAsJsonObject();
                hot.put(text(h, "article_id"), h);
                hotOrder.add(text(h, "article_id"));
            }
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonElement e : b.content.array("articles")) {
                JsonObject a = e.getAsJsonObject();
                a.remove("content");
                int shared = (int) parseLong(text(a, "share_num"), 0);
                for (Backend.User u : b.users.values()) if (u.taskDone.containsKey("share:" + text(a, "id"))) shared++;
                a.addProperty("share_num", String.valueOf(shared));
                list.add(a);
            }
            java.util.Comparator<JsonObject> mostRead = java.util.Comparator.comparingLong(a -> -parseLong(text(a, "read_num"), 0));
            if (shares) {
                list.sort(java.util.Comparator.<JsonObject>comparingLong(a -> -parseLong(text(a, "share_num"), 0)).thenComparing(mostRead));
            } else {
                list.sort(java.util.Comparator.<JsonObject>comparingInt(a -> {
                    int at = hotOrder.indexOf(text(a, "id"));
                    return at < 0 ? Integer.MAX_VALUE : at;
                }).thenComparing(mostRead));
            }
            JsonArray out = new JsonArray();
            for (JsonObject a : list) {
                if (out.size() == 11) break;
                int rank = out.size();
                JsonObject h = hot.get(text(a, "id"));
                if (shares) {
                    a.addProperty("hot_num", a.get("share_num").getAsString() + "次转发");
                } else {
                    long heat = h != null ? parseLong(text(h, "hot"), 0) : parseLong(text(a, "read_num"), 0);
                    a.addProperty("hot_words", h != null ? text(h, "word") : "");
                    a.addProperty("hot_num", String.valueOf(heat));
                    a.addProperty("wap_read_count", heat + "热度");
                    a.addProperty("hot_type", rank == 0 ? 1 : rank < 3 ? 2 : 0);
                }
                withState(b, c, a);
                out.add(a);
            }
            return success(out);
        });
    
        // The reading record page's header: how reading pays (RecordDes, no ad positions).
        b.route("v17/ad/getadcopywrite.json", c -> {
            JsonObject splash = new JsonObject();
            splash.add("adPositions", new JsonArray());
            JsonObject o = new JsonObject();
            o.addProperty("tip", "阅读进度转满一圈得" + rewardOf(b, "read_reward") + "金币，每篇只奖励一次");
            o.add("splash", splash);
            return success(o);
        });
        // The user's paid reads of one kind (type 1 articles, 2 videos), newest first, with the
        // reading time and the coins they made.
        b.route("v17/ad/getreaddetaillist.json", c -> {
            Backend.User u = c.user();
            int type = c.intParam("type", 1);
            JsonArray list = new JsonArray();
            int coins = 0;
            for (JsonObject r : u.coinRecords) {
                if (!r.has("article_id")) continue;
                String id = r.get("article_id").getAsString();
                boolean video = false;
                for (JsonElement e : b.content.array("videos")) video |= text(e.getAsJsonObject(), "id").equals(id);
                if ((video ? 2 : 1) != type) continue;
                JsonObject x = new JsonObject();
                x.addProperty("title", text(article(b, id), "title"));
                x.addProperty("money", "+" + r.get("score").getAsString() + "金币");
                x.addProperty("time", new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(new java.util.Date(r.get("time").getAsLong() * 1000)));
                list.add(x);
                coins += r.get("score").getAsInt();
            }
            JsonObject o = new JsonObject();
            o.addProperty("total_second", String.valueOf(u.readSeconds));
            o.addProperty("total_bean", String.valueOf(coins));
            int page = Math.max(1, c.intParam("page", 1));
            int size = Math.max(1, c.intParam("page_size", 20));
            o.add("list", page(list, page, size));
            JsonObject r = success(o);
            r.addProperty("hasnext", list.size() > (long) page * size ? 1 : 0);
            return r;
        });
        // Today's reading progress: the reading-time steps of read_schedule.json, done once the
        // user's reported reading time reaches them.
        b.route("v17/ad/getreadtoday.json", c -> {
            Backend.User u = c.user();
            JsonObject plan = b.content.object("read_schedule");
            int minutes = u.readSeconds / 60;
            JsonArray tasks = new JsonArray();
            JsonArray steps = plan.has("tasks") ? plan.getAsJsonArray("tasks") : new JsonArray();
            for (JsonElement e : steps) {
                JsonObject step = e.getAsJsonObject();
                int need = step.get("minutes").getAsInt();
                JsonObject t = new JsonObject();
                t.addProperty("title", "阅读" + need + "分钟");
                t.addProperty("task", "已读" + Math.min(minutes, need) + "/" + need + "分钟");
                t.addProperty("score", text(step, "score"));
                t.addProperty("mark", "");
                t.addProperty("status", minutes >= need ? 1 : 0);
                t.addProperty("is_today", 1);
                t.addProperty("is_max", 0);
                tasks.add(t);
            }
            JsonObject splash = new JsonObject();
            splash.add("adPositions", new JsonArray());
            JsonObject o = new JsonObject();
            o.addProperty("title", text(plan, "title"));
            o.add("splash", splash);
            o.addProperty("read_time", minutes);
            o.addProperty("read_money", money(u.todayCoins));
            o.add("list", tasks);
            o.addProperty("tip", text(plan, "tip"));
            o.add("activity", plan.has("activity") ? plan.get("activity") : new JsonObject());
            return success(o);
        });
    }

    // ---- ads: reward video, interstitial and full-screen video, banners --------

    private static void jobsIssue12c(Backend b) {
        // The GDT ad server's side for app-download ads (the stand-in's download confirm asks it):
        // the app's info as ApkResult<ApkInfo> from ad_apps.json, for the slot it names, else a miss (links made absolute on
        // the ad server's setting, callerio.gdt.url, else callerio.server.url), its privacy page and icon.
        b.route("stub/gdt/appinfo.json", c -> {
            String base = System.getProperty("callerio.gdt.url",
                    System.getProperty("callerio.server.url", "http://localhost:" + BackendServer.DEFAULT_PORT + "/"));
            String adServer = base.endsWith("/") ? base : base + "/";
            JsonObject app = null;
            for (JsonElement e : b.content.array("ad_apps")) {
                if (c.param("pos").equals(text(e.getAsJsonObject(), "slot"))) app = e.getAsJsonObject();
            }
            JsonObject o = new JsonObject();
            o.addProperty("ret", app == null ? 1 : 0);
            o.addProperty("message", app == null ? "no app" : "");
            if (app != null) {
                for (String link : new String[]{"iconUrl", "apkUrl", "privacyAgreement"}) {
                    app.addProperty(link, adServer + text(app, link));
                }
                o.add("data", app);
            }
            return o;
        });
        b.route("stub/gdt/privacy.html", c -> new Backend.Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>隐私政策</title></head><body><p>" + c.param("app") + "</p></body></html>"));
        b.route("stub/gdt/icon.png", c -> new Backend.Page("icon:" + c.param("app")));
    }

    /**
     * Home popups: the 7-day sign-in reward of the home dialog (Home7DayDialog). Day N of
     * the streak is today: the streak goes on from yesterday's sign-in (or today's), else starts
     * again at day 1. Days before today are taken, today's is to take until the user signs in, later
     * days are locked; a new user gets the "new" style, others the "share" style.
     */
    private static void jobsIssue9b(Backend b) {
        b.route("v17/weather/getsevenreward.json", c -> {
            Backend.User u = c.member();
            String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                    .format(new java.util.Date(System.currentTimeMillis() - 86400000L));
            boolean signedToday = today().equals(u.lastSignDay);
            int todayIndex = signedToday ? u.signDays : yesterday.equals(u.lastSignDay) ? u.signDays + 1 : 1;
            todayIndex = (todayIndex - 1) % 7 + 1;
            JsonArray tasks = new JsonArray();
            for (int day = 1; day <= 7; day++) {
                boolean taken = day < todayIndex || (day == todayIndex && signedToday);
                JsonObject t = new JsonObject();
                t.addProperty("day", String.valueOf(day));
                t.addProperty("is_today", day == todayIndex ? "1" : "0");
                t.addProperty("is_max", taken ? 0 : day == todayIndex ? 1 : 2);
                t.addProperty("score", signReward(b, day));
                t.addProperty("status", taken ? "1" : "0");
                t.addProperty("mark", day == 7 ? "大奖" : "");
                if (day == todayIndex) {
                    t.addProperty("desc", "连续签到7天，天天领金币");
                    t.addProperty("tip", taken ? "明天可领" + signReward(b, day % 7 + 1) + "金币" : "今天可领" + signReward(b, day) + "金币");
                    t.addProperty("button", taken ? "明天再来" : "立即签到");
                    t.addProperty("action", "tab_task_center_sign");
                }
                tasks.add(t);
            }
            JsonObject o = new JsonObject();
            o.addProperty("type", u.newUser ? "new" : "share");
            o.add("task", tasks);
            return success(o);
        });
    }

    // ---- favourites by kind, app update download ----------------------

    private static void jobsIssue11b(Backend b) {
        // The favourites page has a tab of articles (type 1) and one of videos (type 2).
        b.route("v3/user/collect/get.json", c -> {
            Backend.User u = c.member();
            String type = c.param("type");
            JsonArray out = new JsonArray();
            for (String id : u.favourites) {
                JsonObject a = article(b, id);
                boolean video = a.has("ctype") && a.get("ctype").getAsInt() == 3;
                if ("1".equals(type) && video || "2".equals(type) && !video) continue;
                out.add(a);
            }
            JsonObject o = success(page(out, c.intParam("page", 1), 20));
            o.addProperty("request_time", System.currentTimeMillis() / 1000);
            return o;
        });
        // App releases: "stub/app/publish.json" publishes the release that config.json's "version"
        // describes (the fields Version reads; update_type 2 is a forced update) (the operator's part); the version check then offers it to clients of an older
        // app_version, with its APK served here; before that, or to an up-to-date client, it answers
        // that the app is the latest.
        JsonObject[] published = new JsonObject[1];
        b.route("stub/app/publish.json", c -> {
            JsonObject release = b.content.member("config", "version").getAsJsonObject().deepCopy();
            String self = self();
            if (!text(release, "down_url").startsWith("http")) release.addProperty("down_url", self + "/" + text(release, "down_url"));
            published[0] = release;
            return success(release);
        });
        b.route("v17/menu/appupdate.json", c -> {
            JsonObject release = published[0];
            if (release == null || compareVersions(text(release, "app_version"), c.param("app_version")) <= 0) {
                throw new Backend.Refused(2020, "已是最新版本");
            }
            return success(release);
        });
        b.route("stub/app/update.apk", c -> new Backend.Page("PK update package " + (published[0] == null ? "" : text(published[0], "app_version"))));
    }

    /** Dotted versions compared part by part as numbers ("1.0.1" > "1.0"). */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parseLong(x[i], 0) : 0, q = i < y.length ? parseLong(y[i], 0) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }
    /** Files the app downloads: a small package file (48 KB of plain bytes). */
    private static void jobsIssue13b(Backend b) {
        b.route("download/app.apk", c -> {
            StringBuilder body = new StringBuilder("PK");
            while (body.length() < 48 * 1024) {
                body.append("download/app.apk ").append(body.length()).append('\n');
            }
            return new Backend.Page(body.toString());
        });
    }
    // ---- the ad slots of the article detail --------------------------

    private static void jobsIssue10c(Backend b) {
        // The article detail's share settings (FeedRelate): the ad slots shown above its related
        // list are the configured "article_detail_relate" slots of the ad config.
        b.route("v16/api/content/article/detail/share", c -> {
            JsonObject o = new JsonObject();
            JsonElement ad = b.content.member("config", "ad");
            JsonElement slots = ad.isJsonObject() && ad.getAsJsonObject().has("config")
                    ? ad.getAsJsonObject().getAsJsonObject("config").get("article_detail_relate") : null;
            o.add("headAd", slots == null ? new JsonArray() : slots);
            return success(o);
        });
    }

    // ---- task centre, red-packet group, download and install tasks -----

    /** Coin records of today whose title is the given one (what a daily task counts). */
    private static int countToday(Backend.User u, String title) {
        long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        int n = 0;
        for (JsonObject r : u.coinRecords) {
            if (r.get("time").getAsLong() >= dayStart && title.equals(r.get("title").getAsString())) n++;
        }
        return n;
    }

    /** A daily task of tasks.json for one user: 0 to do, 1 done and its coins to take, 2 taken. */
    private static int taskStatus(Backend.User u, JsonObject t) {
        if (u.taskDone.containsKey("task:" + text(t, "id") + ":" + today())) return 2;
        return countToday(u, text(t, "counts")) >= t.get("need").getAsInt() ? 1 : 0;
    }

    private static void jobsIssue12b(Backend b) {
        // Task centre (TaskCenterTaskInfo): the user's coins, the sign-in week, the tool grid and the
        // daily tasks with each one's state for this user.
        b.route("v17/newtask/gettasklistbyweather.json", c -> {
            Backend.User u = c.user();
            JsonObject centre = b.content.object("tasks").getAsJsonObject("task_center");
            JsonObject o = new JsonObject();
            o.addProperty("title", "任务中心");
            JsonObject user = new JsonObject();
            user.addProperty("score", String.valueOf(u.coins));
            user.addProperty("money", money(u.coins));
            user.addProperty("desc", text(centre, "desc"));
            user.addProperty("is_withdraw", 0);
            o.add("user", user);
            // The week of sign-ins: the streak goes on from yesterday or starts again today.
            boolean signedToday = today().equals(u.lastSignDay);
            String yesterday = java.time.LocalDate.now().minusDays(1).toString();
            int streak = signedToday || yesterday.equals(u.lastSignDay) ? u.signDays : 0;
            int doneInWeek = signedToday ? (streak - 1) % 7 + 1 : streak % 7;
            int todayIndex = signedToday ? doneInWeek - 1 : doneInWeek;
            int weekStart = streak - doneInWeek;
            JsonArray week = new JsonArray();
            for (int i = 0; i < 7; i++) {
                JsonObject day = new JsonObject();
                day.addProperty("day", String.valueOf(i + 1));
                day.addProperty("status", i < doneInWeek ? 1 : 0);
                day.addProperty("is_today", i == todayIndex ? "1" : "0");
                JsonArray score = new JsonArray();
                score.add(String.valueOf(signReward(b, weekStart + i + 1)));
                day.add("score", score);
                week.add(day);
            }
            JsonObject sign = new JsonObject();
            sign.add("sign", week);
            sign.addProperty("is_sign", signedToday);
            sign.addProperty("sign_day", streak);
            sign.addProperty("sign_score", signReward(b, streak + 1));
            sign.addProperty("is_show_automatic_countdown", 0);
            sign.addProperty("reward_action", "sign");
            // signed today, the sign-in dialog offers the video for more coins
            if (signedToday) sign.add("dialog", withVideo(b, new JsonObject()));
            o.add("sign", sign);
            JsonObject grid = new JsonObject();
            grid.addProperty("item_type", 2);
            JsonArray tools = centre.has("more_action") ? centre.getAsJsonArray("more_action") : new JsonArray();
            // The install-apps entry carries the first app of install_apps the user has not been paid for;
            // with none left it is not listed.
            for (int i = tools.size() - 1; i >= 0; i--) {
                JsonObject tool = tools.get(i).getAsJsonObject();
                if (!"install_score_application".equals(text(tool, "action"))) continue;
                boolean offered = false;
                for (JsonElement a : centre.has("install_apps") ? centre.getAsJsonArray("install_apps") : new JsonArray()) {
                    JsonObject app = a.getAsJsonObject();
                    if (u.taskDone.containsKey("install:" + text(app, "id"))) continue;
                    if (!text(app, "downloadUrl").contains("://")) {
                        String self = System.getProperty("callerio.server.url", "http://localhost:" + BackendServer.DEFAULT_PORT + "/");
                        app.addProperty("downloadUrl", self.replaceAll("/+$", "") + "/" + text(app, "downloadUrl"));
                    }
                    tool.addProperty("param", app.toString());
                    offered = true;
                    break;
                }
                if (!offered) tools.remove(i);
            }
            grid.add("item_data", tools);
            o.add("more_action", grid);
            JsonArray tasks = new JsonArray();
            for (JsonElement e : centre.getAsJsonArray("list")) {
                JsonObject t = e.getAsJsonObject();
                int status = taskStatus(u, t);
                t.addProperty("status", status);
                t.addProperty("icon_type", "coin");
                t.addProperty("but", status == 0 ? "去完成" : status == 1 ? "领取" : "已完成");
                if (status == 1) {
                    t.addProperty("reward_action", "task_reward_action");
                    t.addProperty("param", text(t, "id"));
                }
                t.addProperty("event", "task_" + text(t, "id"));
                if (!text(t, "url").isEmpty() && !text(t, "url").contains("://")) {
                    t.addProperty("url", self() + "/" + text(t, "url"));
                }
                tasks.add(t);
            }
            JsonObject daily = new JsonObject();
            daily.addProperty("item_type", 4);
            daily.addProperty("title", "日常任务");
            daily.add("item_data", tasks);
            JsonArray items = new JsonArray();
            // A new user's first days (tasks.json newhand, in yuan): a day counts as taken when the
            // first daily task was taken that day; past days else expired (2), later days to come (3).
            JsonArray hand = centre.getAsJsonArray("newhand");
            int dayNo = (int) ((System.currentTimeMillis() / 1000 - u.regTime) / 86400);
            if (hand != null && dayNo < hand.size() && tasks.size() > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("item_type", 3);
                row.addProperty("title", "新人7天领现金");
                JsonArray first = new JsonArray();
                first.add(tasks.get(0));
                row.add("item_data", first);
                JsonArray days = new JsonArray();
                java.math.BigDecimal after = java.math.BigDecimal.ZERO;
                for (int i = 0; i < hand.size(); i++) {
                    String date = java.time.LocalDate.now().minusDays(dayNo - i).toString();
                    boolean taken = u.taskDone.containsKey("task:" + text(tasks.get(0).getAsJsonObject(), "id") + ":" + date);
                    JsonObject day = new JsonObject();
                    day.addProperty("day", String.valueOf(i + 1));
                    day.addProperty("score", hand.get(i).getAsString());
                    day.addProperty("is_today", i == dayNo ? 1 : 0);
                    day.addProperty("status", taken ? 1 : i == dayNo ? 0 : i < dayNo ? 2 : 3);
                    days.add(day);
                    if (i == dayNo + 1) row.addProperty("tomorrow_receive", hand.get(i).getAsString());
                    if (i > dayNo + 1) after = after.add(new java.math.BigDecimal(hand.get(i).getAsString()));
                }
                row.addProperty("after_receive", after.toPlainString());
                row.add("other_data", days);
                items.add(row);
            }
            items.add(daily);
            o.add("items", items);
            return success(o);
        });
        // Rewards the app claims by action: the day's sign-in, a finished daily task's coins; other
        // actions are paid as a watched reward video.
        b.route("v5/commonreward/togetreward.json", c -> {
            Backend.User u = c.member();
            String action = c.param("action");
            if ("sign_reward_action".equals(action)) {
                JsonObject r = (JsonObject) sign(b, u);
                withVideo(b, r.getAsJsonObject("items"));
                return r;
            }
            if ("task_reward_action".equals(action)) {
                JsonObject task = null;
                for (JsonElement e : b.content.object("tasks").getAsJsonObject("task_center").getAsJsonArray("list")) {
                    if (c.param("param").equals(text(e.getAsJsonObject(), "id"))) task = e.getAsJsonObject();
                }
                if (task == null) throw new Backend.Refused(4030, "任务不存在");
                int status = taskStatus(u, task);
                if (status == 0) throw new Backend.Refused(4031, "任务还未完成");
                if (status == 2) throw new Backend.Refused(4032, "奖励已领取");
                u.taskDone.put("task:" + text(task, "id") + ":" + today(), 1);
                int coins = Integer.parseInt(text(task, "score"));
                b.addCoins(u, coins, text(task, "title"));
                JsonObject o = rewardDialog(u, coins, "恭喜获得");
                o.addProperty("action", action);
                return success(o);
            }
            if ("install_score_application".equals(action)) {
                // The install-apps wall: the app named by extra's id, paid once.
                String id = text(JsonParser.parseString(c.param("extra").isEmpty() ? "{}" : c.param("extra")).getAsJsonObject(), "id");
                JsonObject app = null;
                for (JsonElement e : b.content.object("tasks").getAsJsonObject("task_center").getAsJsonArray("install_apps")) {
                    if (id.equals(text(e.getAsJsonObject(), "id"))) app = e.getAsJsonObject();
                }
                if (app == null) throw new Backend.Refused(4060, "应用不存在");
                if (u.taskDone.containsKey("install:" + id)) throw new Backend.Refused(4061, "奖励已领取");
                u.taskDone.put("install:" + id, 1);
                int coins = Integer.parseInt(text(app, "score"));
                b.addCoins(u, coins, "安装应用");
                return success(rewardDialog(u, coins, "恭喜获得"));
            }
            // A watched video's reward, with the balance the reward dialog shows and the
            // interstitial slots the ad config names for after it ("reward_insert_screen").
            int coins = rewardOf(b, "video_reward");
            b.addCoins(u, coins, "看视频奖励");
            JsonObject o = rewardDialog(u, coins, "恭喜获得");
            o.addProperty("dialog_type", dialogType(b, "video", "ad_sample"));
            JsonElement slots = b.content.member("config", "ad").getAsJsonObject().get("reward_insert_screen");
            if (slots != null) o.add("insert_screen", slots);
            return success(o);
        });
        // Coin bubbles (TaskCenterBubbleInfo): ready (1) or counting down (2) the seconds left.
        b.route("v17/newtask/getreceivegoldcoin.json", c -> {
            Backend.User u = c.user();
            JsonArray bubbles = b.content.object("tasks").getAsJsonArray("bubbles");
            JsonArray out = new JsonArray();
            long now = System.currentTimeMillis();
            for (int i = 0; bubbles != null && i < bubbles.size(); i++) {
                JsonObject x = bubbles.get(i).getAsJsonObject();
                long left = u.bubbleTaken.getOrDefault(i, 0L) + x.get("interval").getAsLong() * 1000 - now;
                JsonObject bubble = new JsonObject();
                bubble.addProperty("position", i);
                bubble.addProperty("status", left <= 0 ? 1 : 2);
                bubble.addProperty("count_down", Math.max(0, (left + 999) / 1000));
                bubble.addProperty("score", text(x, "score"));
                bubble.addProperty("number", 1);
                out.add(bubble);
            }
            JsonObject o = new JsonObject();
            o.add("items", out);
            o.addProperty("score", String.valueOf(u.coins));
            return success(o);
        });
        // Taking bubbles: "position" is a JSON array of positions; each ready one pays its coins.
        // "double" 1 (after a video) pays the bubbles just taken once more.
        b.route("v5/weather/givereceivegoldcoin.json", c -> {
            Backend.User u = c.member();
            JsonArray bubbles = b.content.object("tasks").getAsJsonArray("bubbles");
            boolean twice = "1".equals(c.param("double"));
            long now = System.currentTimeMillis();
            int coins = 0;
            for (JsonElement p : JsonParser.parseString(c.param("position").isEmpty() ? "[]" : c.param("position")).getAsJsonArray()) {
                int position = p.getAsInt();
                if (bubbles == null || position < 0 || position >= bubbles.size()) throw new Backend.Refused(4001, "气泡不存在");
                JsonObject x = bubbles.get(position).getAsJsonObject();
                long taken = u.bubbleTaken.getOrDefault(position, 0L);
                if (twice) {
                    String key = "bubble-double:" + position + ":" + taken;
                    if (taken == 0 || u.taskDone.containsKey(key)) continue;
                    u.taskDone.put(key, 1);
                } else {
                    if (now - taken < x.get("interval").getAsLong() * 1000) continue;
                    u.bubbleTaken.put(position, now);
                }
                coins += x.get("score").getAsInt();
            }
            if (coins == 0) throw new Backend.Refused(4002, "金币还没准备好");
            b.addCoins(u, coins, twice ? "金币气泡翻倍" : "领取金币气泡");
            JsonObject o = rewardDialog(u, coins, twice ? "翻倍成功" : "恭喜获得");
            o.addProperty("frame_type", "frame");
            o.addProperty("action", "bubble");
            if (!twice) withVideo(b, o);
            // A bubble whose entry names frame_type "full_screen_video_ad" is followed by the
            // full-screen video, then the interstitial (slots from config.ad).
            for (JsonElement p : JsonParser.parseString(c.param("position").isEmpty() ? "[]" : c.param("position")).getAsJsonArray()) {
                if (twice || !"full_screen_video_ad".equals(text(bubbles.get(p.getAsInt()).getAsJsonObject(), "frame_type"))) continue;
                JsonObject ad = b.content.member("config", "ad").getAsJsonObject();
                o.addProperty("frame_type", "full_screen_video_ad");
                o.add("fullScreenVideoAd", ad.get("bubble_full_screen_video"));
                o.add("insert_screen", ad.get("reward_insert_screen"));
            }
            return success(o);
        });
        // ---- the red-packet group chat (red_group.json): the groups, the chat's users and
        // messages with the reward video to open a packet, and the coins an opened packet pays.
        b.route("v17/redgroup/getredgrouplist.json", c -> {
            Backend.User u = c.user();
            JsonObject data = b.content.object("red_group");
            JsonObject o = new JsonObject();
            o.add("list", data.getAsJsonArray("groups"));
            JsonObject popularity = new JsonObject();
            int opened = u.taskDone.getOrDefault("redgroup:" + today(), 0);
            popularity.addProperty("message", "今日还可开<font color='#F35543'>" + Math.max(0, data.get("daily_limit").getAsInt() - opened) + "</font>个红包");
            popularity.addProperty("now_popularity", String.valueOf(u.taskDone.getOrDefault("redgroup:all", 0)));
            o.add("popularity", popularity);
            return success(o);
        });
        b.route("v17/redgroup/messageconfig.json", c -> {
            Backend.User u = c.user();
            JsonObject data = b.content.object("red_group");
            JsonObject o = new JsonObject();
            o.add("fake_user", data.getAsJsonArray("fake_users"));
            JsonObject message = new JsonObject();
            message.add("message", data.getAsJsonArray("messages"));
            o.add("message", message);
            JsonArray ads = new JsonArray();
            JsonObject ad = new JsonObject();
            ad.addProperty("ad_type", "baidu");
            ad.addProperty("app_id", "stand-in");
            ad.addProperty("position_id", "reward-red_group");
            ad.addProperty("source", "red_group");
            ads.add(ad);
            o.add("video_ad", ads);
            // The day's big packet at time_hour: counting down to it (status 1), or taken (2).
            java.time.LocalDateTime now = java.time.LocalDateTime.now();
            java.time.LocalDateTime at = now.toLocalDate().atTime(data.get("time_hour").getAsInt(), 0);
            if (!at.isAfter(now)) at = at.plusDays(1);
            JsonObject time = new JsonObject();
            time.addProperty("count_down", String.valueOf(java.time.Duration.between(now, at).getSeconds()));
            time.addProperty("status", u.taskDone.containsKey("redgroup-time:" + today()) ? 2 : 1);
            time.addProperty("time", String.valueOf(data.get("time_hour").getAsInt()));
            o.add("red_packet_time", time);
            return success(o);
        });
        java.util.function.BiFunction<Backend.User, Integer, JsonObject> opened = (u, coins) -> {
            JsonObject data = b.content.object("red_group");
            b.addCoins(u, coins, "群红包");
            u.taskDone.merge("redgroup:all", 1, Integer::sum);
            JsonObject o = new JsonObject();
            o.addProperty("status", 1);
            o.addProperty("score", String.valueOf(coins));
            o.addProperty("money_desc", "已存入余额，当前 " + money(u.coins) + " 元");
            o.addProperty("low_desc", "手气第<font color='#F35543'>1</font>名");
            o.addProperty("sum_desc", data.getAsJsonArray("fake_users").size() + 1 + "个红包共" + coins * 2 + "金币");
            o.add("list", data.getAsJsonArray("fake_users"));
            return o;
        };
        // A packet from the chat (after its video): daily_limit a day.
        b.route("v5/weather/getredpacketgroupaward.json", c -> {
            Backend.User u = c.member();
            JsonObject data = b.content.object("red_group");
            String day = "redgroup:" + today();
            if (u.taskDone.getOrDefault(day, 0) >= data.get("daily_limit").getAsInt()) {
                throw new Backend.Refused(4040, "今日红包已领完，明天再来");
            }
            u.taskDone.merge(day, 1, Integer::sum);
            return success(opened.apply(u, data.get("reward").getAsInt()));
        });
        // The day's big packet, once a day.
        b.route("v5/weather/getredgrouptimelimit.json", c -> {
            Backend.User u = c.member();
            String key = "redgroup-time:" + today();
            if (u.taskDone.containsKey(key)) throw new Backend.Refused(4041, "今天的大红包已领取");
            u.taskDone.put(key, 1);
            return success(opened.apply(u, b.content.object("red_group").get("time_reward").getAsInt()));
        });
        b.route("v17/redgroup/popularitylist.json", c -> {
            Backend.User u = c.user();
            JsonObject o = new JsonObject();
            JsonObject popularity = new JsonObject();
            popularity.addProperty("message", "开红包涨人气");
            popularity.addProperty("now_popularity", String.valueOf(u.taskDone.getOrDefault("redgroup:all", 0)));
            o.add("popularity", popularity);
            JsonArray lists = new JsonArray();
            lists.add(b.content.object("red_group").getAsJsonArray("fake_users"));
            o.add("popularity_list", lists);
            return success(o);
        });
        b.route("v17/redgroup/reportappdownload", c -> success(str("ok")));
        // ---- the app task that unlocks a withdraw amount: the app reports the download click
        // (1), then the finished trial (2), which unlocks the amount whose task_info names the package.
        b.route("stub/apk/demogame.apk", c -> new Backend.Page("PK demo package com.example.demogame"));
        b.route("v17/callback/appdownloadreport.json", c -> {
            Backend.User u = c.member();
            String pkg = c.param("package_name");
            if ("1".equals(c.param("status"))) {
                u.taskDone.put("apptask-click:" + pkg, 1);
            } else if ("2".equals(c.param("status"))) {
                if (!u.taskDone.containsKey("apptask-click:" + pkg)) throw new Backend.Refused(4050, "请先下载应用");
                u.taskDone.put("apptask:" + pkg, 1);
            }
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.addProperty("code", 0);
            o.addProperty("message", "");
            return o;
        });
    }

    // ---- partner H5 pages (VideoPlayFragment's reward, FanYanWebActivity's page) --------

    private static void jobsIssue14b(Backend b) {
        // The video page's watch reward: the video reward's coins, once a user.
        b.route("v15/user/newuservideoreward.json", c -> {
            Backend.User u = c.user();
            if (u.taskDone.containsKey("new_user_video")) throw new Backend.Refused(4011, "视频奖励已领取");
            u.taskDone.put("new_user_video", 1);
            int coins = rewardOf(b, "video_reward");
            b.addCoins(u, coins, "观看视频");
            return success(rewardDialog(u, coins, "观看视频"));
        });
        // the ad config (config.json "ad"), its partner page (fan_yan_active_url) made absolute on this server
        b.route("v15/config/adconfig.json", c -> {
            JsonObject ad = b.content.member("config", "ad").getAsJsonObject().deepCopy();
            String page = text(ad, "fan_yan_active_url");
            if (!page.isEmpty() && !page.contains("://")) {
                String self = self();
                ad.addProperty("fan_yan_active_url", self + "/" + page);
            }
            return success(ad);
        });
        b.route("h5/fan_yan.html", c -> new Backend.Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>天天集好运</title></head><body><p>Lucky wheel</p></body></html>"));
    }

    // ---- the reward result dialog's bottom ad ---------------------------

    // ---- the analytics collector (Sensors, setting callerio.sensors.url, else <server>/sa) ----

    private static void jobsIssue23(Backend b) {
        // The events the Sensors SDK posts, in order of arrival.
        JsonArray events = new JsonArray();
        // The SDK's form post: data_list, a JSON array of events, base64 of its gzip when gzip is 1.
        b.route("sa", c -> {
            try {
                byte[] data = java.util.Base64.getMimeDecoder().decode(c.param("data_list"));
                if ("1".equals(c.param("gzip"))) {
                    data = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(data)).readAllBytes();
                }
                JsonElement list = JsonParser.parseString(new String(data, java.nio.charset.StandardCharsets.UTF_8));
                if (list.isJsonArray()) events.addAll(list.getAsJsonArray());
                else events.add(list);
            } catch (java.io.IOException | RuntimeException e) {
                throw new Backend.Refused(400, "bad data_list");
            }
            return new JsonObject();
        });
        // What the collector holds: the events of one name, or all.
        b.route("sa/events", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : events) {
                if (c.param("event").isEmpty() || c.param("event").equals(text(e.getAsJsonObject(), "event"))) out.add(e.deepCopy());
            }
            JsonObject o = new JsonObject();
            o.add("events", out);
            return o;
        });
    }

    private static void jobsIssue10d(Backend b) {
        // The WiFi tab's red box: tasks.json "wifi_red_limit" times a day, its coins (tasks.json
        // "wifi_red_envelope"); the result dialog carries the ad config's "red_envelope_img_ad" slots
        // as its bottom ad when it names any. The article red packet's dialog also shows the day's
        // count, the seconds until it starts again (local midnight) and tasks.json "wifi_red_button".
        b.route("V5/Wifi/receiveRedEnvelope.json", c -> {
            Backend.User u = c.member();
            String day = "wifi_red:" + today();
            int limit = wifiRedLimit(b);
            if (u.taskDone.getOrDefault(day, 0) >= limit) throw new Backend.Refused(4003, "今日红包已领取");
            int taken = u.taskDone.merge(day, 1, Integer::sum);
            int coins = rewardOf(b, "wifi_red_envelope");
            b.addCoins(u, coins, "WiFi红包");
            JsonObject o = rewardDialog(u, coins, "恭喜获得");
            JsonElement ads = b.content.member("config", "ad").getAsJsonObject().get("red_envelope_img_ad");
            boolean withAd = ads != null && ads.isJsonArray() && ads.getAsJsonArray().size() > 0;
            String type = withAd ? dialogType(b, "wifi_red", "ad_red_envelope_img") : "ad_red_envelope";
            o.addProperty("dialog_type", type);
            if (withAd) o.add("img_ad", ads);
            if ("ad_red_envelope_article".equals(type)) {
                java.time.ZonedDateTime now = java.time.ZonedDateTime.now();
                o.addProperty("limit", limit);
                o.addProperty("complete_num", taken);
                o.addProperty("expire_time", java.time.Duration.between(now,
                        now.toLocalDate().plusDays(1).atStartOfDay(now.getZone())).getSeconds());
                o.add("button", b.content.member("tasks", "wifi_red_button"));
            }
            return success(o);
        });
    }

    /** The WiFi tab's red boxes a day: tasks.json "wifi_red_limit", 1 unless set. */
    private static int wifiRedLimit(Backend b) {
        JsonElement e = b.content.member("tasks", "wifi_red_limit");
        return e.isJsonNull() ? 1 : e.getAsInt();
    }

    // ---- calls the app makes at its start and on its pages: start report, pinned articles, the
    // mine page's blocks, and the article page's reading bar

    private static void startCalls(Backend b) {
        b.route("v5/count/start/put.json", c -> {
            c.user().taskDone.merge("app_start", 1, Integer::sum);
            return success(JsonNull.INSTANCE);
        });
        // The editor's pinned articles (config top_articles), in their order.
        b.route("v6/article/top2.json", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : b.content.member("config", "top_articles").getAsJsonArray()) {
                out.add(article(b, id.getAsString()));
            }
            return success(out);
        });
        // The mine page's function blocks: the user centre's entrances.
        b.route("v17/my/getPage.json", c -> {
            c.user();
            JsonObject o = new JsonObject();
            o.add("function_list_block", b.content.member("config", "user_center"));
            o.add("common_function_block", new JsonArray());
            return success(o);
        });
        b.route("v17/Article/getAddtionalData.json", c -> {
            JsonObject o = new JsonObject();
            o.add("fire_share", fireShare(b, c.user()));
            return success(o);
        });
    }

    /**
     * The article page's reading bar: the next reading step of read_schedule.json and its coins
     * (status 0) while one is left, else the day's steps received (status 1, their coins).
     */
    static JsonObject fireShare(Backend b, Backend.User u) {
        int minutes = u.readSeconds / 60;
        int total = 0;
        JsonObject o = new JsonObject();
        o.addProperty("is_wap", "0");
        for (JsonElement e : b.content.object("read_schedule").getAsJsonArray("tasks")) {
            JsonObject step = e.getAsJsonObject();
            total += step.get("score").getAsInt();
            if (minutes < step.get("minutes").getAsInt()) {
                o.addProperty("score", text(step, "score"));
                o.addProperty("text", "阅读" + step.get("minutes").getAsInt() + "分钟");
                o.addProperty("status", 0);
                return o;
            }
        }
        o.addProperty("score", String.valueOf(total));
        o.addProperty("text", "今日阅读奖励已领取");
        o.addProperty("status", 1);
        return o;
    }

    // ---- new-user and invite red packets, withdraw pages, ... ------------------------

    private static void jobsIssue26(Backend b) {
        // The novice packet (tasks.json "novice_red", coins), paid once: the packet page (NewPackage,
        // with "new_package"'s texts and withdraw button) and the H5 page's "receive_new_red" both take it.
        java.util.function.Function<Backend.User, Integer> novice = u -> {
            if (u.taskDone.containsKey("novice_red")) return 0;
            u.taskDone.put("novice_red", 1);
            b.addCoins(u, rewardOf(b, "novice_red"), "新手红包");
            return rewardOf(b, "novice_red");
        };
        b.route("v14/user/newPackage.json", c -> {
            Backend.User u = c.member();
            int coins = novice.apply(u);
            JsonObject o = b.content.member("tasks", "new_package").getAsJsonObject();
            o.addProperty("money", money(rewardOf(b, "novice_red")));
            o.addProperty("score", String.valueOf(coins));
            return success(o);
        });
        b.route("v6/user/novice_red.json", c -> {
            Backend.User u = c.member();
            if (novice.apply(u) == 0) throw new Backend.Refused(4012, "您已经领取过了");
            JsonObject o = rewardDialog(u, rewardOf(b, "novice_red"), "新手红包");
            o.addProperty("money", money(rewardOf(b, "novice_red")));
            return success(o);
        });
        // The first-apprentice packet ("apprentice_red"), once, to a user whose invite code someone filled in.
        b.route("v6/user/apprentice_red.json", c -> {
            Backend.User u = c.member();
            boolean hasApprentice = false;
            for (Backend.User x : b.users.values()) hasApprentice |= u.inviteCode.equals(x.invitedBy);
            if (!hasApprentice) throw new Backend.Refused(4013, "还没有徒弟填写您的邀请码");
            if (u.taskDone.containsKey("apprentice_red")) throw new Backend.Refused(4014, "您已经领取过了");
            u.taskDone.put("apprentice_red", 1);
            int coins = rewardOf(b, "apprentice_red");
            b.addCoins(u, coins, "首次收徒奖励");
            JsonObject o = rewardDialog(u, coins, "首次收徒奖励");
            o.addProperty("money", money(coins));
            return success(o);
        });
        // The official invite code (tasks.json "official_invite"): its offer, and binding it for its reward.
        b.route("v6/User/bind_score.json", c -> {
            c.user();
            JsonObject official = b.content.member("tasks", "official_invite").getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("desc", text(official, "desc"));
            o.addProperty("money", money(official.get("reward").getAsInt()));
            return success(o);
        });
        b.route("v6/User/bind_official.json", c -> {
            Backend.User u = c.member();
            if (!u.invitedBy.isEmpty()) throw new Backend.Refused(2010, "已填写过邀请码");
            JsonObject official = b.content.member("tasks", "official_invite").getAsJsonObject();
            u.invitedBy = text(official, "code");
            b.addCoins(u, official.get("reward").getAsInt(), "绑定官方邀请码");
            JsonObject o = new JsonObject();
            o.addProperty("inviter", text(official, "code"));
            o.addProperty("desc", text(official, "desc"));
            o.addProperty("money", money(official.get("reward").getAsInt()));
            return success(o);
        });
        // The withdraw amount's video unlock (the amount's "extra"): recorded for the user.
        b.route("v17/Callback/incentiveVideoReport.json", c -> {
            c.member().taskDone.put("video_unlock:" + c.param("extra"), 1);
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.addProperty("code", 0);
            o.addProperty("message", "");
            return o;
        });
        // Binding Alipay: a form (name and account); sent back with both, it binds them to the user.
        b.route("h5/activitys/withdraw/bind/index.html", c -> {
            Backend.User u = c.member();
            String head = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>绑定支付宝</title></head><body>";
            if (!c.param("username").trim().isEmpty() && !c.param("account").trim().isEmpty()) {
                u.alipayName = c.param("username").trim();
                u.alipayAccount = c.param("account").trim();
                return new Backend.Page(head + "<p>已绑定支付宝 " + u.alipayAccount + "</p></body></html>");
            }
            return new Backend.Page(head + "<form method=\"post\"><input type=\"hidden\" name=\"uid\" value=\"" + u.uid
                    + "\"><input type=\"hidden\" name=\"token\" value=\"" + u.token + "\"><input name=\"username\" placeholder=\"真实姓名\">"
                    + "<input name=\"account\" placeholder=\"支付宝账号\"><button>绑定</button></form></body></html>");
        });
        // The balance page (the mine tab's income_url): the user's coins and their records.
        b.route("h5/income.html", c -> {
            Backend.User u = c.user();
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>我的收益</title></head><body><h3>"
                    + u.coins + "金币，约" + money(u.coins) + "元</h3><ul>");
            for (JsonObject r : u.coinRecords) html.append("<li>").append(text(r, "title")).append(" ").append(text(r, "score")).append("</li>");
            return new Backend.Page(html.append("</ul></body></html>").toString());
        });
    }

    // ---- browse and search task rewards (SearchTaskHelper, SearchRewardHelper), the Xiaoman activity ----

    /** The task-centre task of tasks.json with this id, refused when there is none. */
    private static JsonObject centreTask(Backend b, String id) {
        for (JsonElement e : b.content.object("tasks").getAsJsonObject("task_center").getAsJsonArray("list")) {
            if (id.equals(text(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        throw new Backend.Refused(4030, "任务不存在");
    }

    /** Pays a task-centre task once a day (its score, under its counts title); the reward items the app reads. */
    private static JsonObject payTask(Backend b, Backend.User u, JsonObject task) {
        JsonObject o = new JsonObject();
        String done = "task:" + text(task, "id") + ":" + today();
        o.addProperty("score", u.taskDone.containsKey(done) ? "0" : text(task, "score"));
        o.addProperty("desc", u.taskDone.containsKey(done) ? "奖励已领取" : text(task, "title"));
        if (!u.taskDone.containsKey(done)) b.addCoins(u, Integer.parseInt(text(task, "score")), text(task, "counts"));
        u.taskDone.put(done, 1);
        return o;
    }

    private static void jobsIssue27(Backend b) {
        // A browse task: its rule (reads to make, and per read the taps, slides and seconds), the reads
        // counted today, each read, and the coins once see_num reads were counted.
        b.route("v5/Sousuo/playStart.json", c -> {
            Backend.User u = c.user();
            JsonObject task = centreTask(b, c.param("task_id"));
            JsonObject o = new JsonObject();
            o.addProperty("read_num", u.taskDone.getOrDefault("play:" + text(task, "id") + ":" + today(), 0));
            o.add("see_num", task.get("see_num"));
            o.addProperty("task_score", text(task, "score"));
            o.add("rule", task.get("rule"));
            o.addProperty("isComplete", u.taskDone.containsKey("task:" + text(task, "id") + ":" + today()));
            return success(o);
        });
        b.route("v5/Sousuo/playStatus.json", c -> {
            Backend.User u = c.user();
            JsonObject task = centreTask(b, c.param("task_id"));
            u.taskDone.merge("play:" + text(task, "id") + ":" + today(), 1, Integer::sum);
            return success(JsonNull.INSTANCE);
        });
        b.route("v5/Sousuo/playEnd.json", c -> {
            Backend.User u = c.user();
            JsonObject task = centreTask(b, c.param("task_id"));
            if (u.taskDone.getOrDefault("play:" + text(task, "id") + ":" + today(), 0) + 1 < task.get("see_num").getAsInt()) {
                throw new Backend.Refused(4031, "任务还未完成");
            }
            return success(payTask(b, u, task));
        });
        // A search task: the time its search page was opened, and the coins once record_time seconds passed.
        b.route("v5/Sousuo/adlickstart.json", c -> {
            Backend.User u = c.user();
            u.taskDone.put("search:" + text(centreTask(b, c.param("task_id")), "id") + ":" + today(), (int) (System.currentTimeMillis() / 1000));
            return success(JsonNull.INSTANCE);
        });
        b.route("v5/Sousuo/adlickend.json", c -> {
            Backend.User u = c.user();
            JsonObject task = centreTask(b, c.param("task_id"));
            Integer start = u.taskDone.get("search:" + text(task, "id") + ":" + today());
            if (start == null || System.currentTimeMillis() / 1000 - start < task.get("record_time").getAsInt()) {
                throw new Backend.Refused(4031, "任务还未完成");
            }
            return success(payTask(b, u, task));
        });
        // The pages a browse task opens, each linking to the next.
        b.route("v5/Sousuo/page", c -> new Backend.Page("<html><body><h3>" + text(centreTask(b, c.param("task")), "title") + " " + c.intParam("page", 1) + "</h3>"
                + "<a href=\"?task=" + c.param("task") + "&page=" + (c.intParam("page", 1) + 1) + "\">下一页</a></body></html>"));
        // The Xiaoman activity (XiaoManH5ActiceHelper, setting callerio.xiaoman.url): the domain of its
        // pages (xiaoman.json, else this server) and the activity page, which asks the app (JSInterface,
        // as "xiaoman") whether each app of xiaoman.json is installed.
        b.route("geDomain", c -> {
            String domain = text(b.content.object("xiaoman"), "domain");
            return new Backend.Page(domain.isEmpty() ? System.getProperty("callerio.xiaoman.url", "http://localhost:" + BackendServer.DEFAULT_PORT).replaceAll("/+$", "") : domain);
        });
        b.route("activity/index", c -> {
            JsonObject data = b.content.object("xiaoman");
            StringBuilder html = new StringBuilder("<html><body><h3>" + text(data, "title") + "</h3><script>"
                    + "function CheckInstall_Return(s){document.body.insertAdjacentHTML('beforeend','<p>'+(s?'已安装':'未安装')+'</p>');}");
            for (JsonElement app : data.has("apps") ? data.getAsJsonArray("apps") : new JsonArray()) {
                html.append("xiaoman.checkInstall('").append(app.getAsString()).append("');");
            }
            return new Backend.Page(html.append("</script></body></html>").toString());
        });
    }
}
