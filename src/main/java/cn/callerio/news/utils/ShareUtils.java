package cn.callerio.news.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;

import java.util.ArrayList;

import cn.callerio.news.listener.CallBackParamListener;

/**
 * Share limits and system shares. WeChat-moments shares are rate limited: at most {@code times}
 * shares (or {@code count} when times is not set) within {@code interval} minutes.
 */
public class ShareUtils {
    private static final String KEY_PREFIX = "share_control_times_";

    /**
     * Calls {@code allowed.onCallBack(true)} and records the share when the limit allows it;
     * otherwise runs {@code refused}.
     */
    public static void shareControl(int times, int count, int interval, String id, int type,
                                    CallBackParamListener allowed, Runnable refused) {
        int limit = times > 0 ? times : count;
        long now = System.currentTimeMillis();
        long window = Math.max(0, interval) * 60_000L;
        String key = KEY_PREFIX + type;
        JSONArray kept = new JSONArray();
        try {
            JSONArray stored = new JSONArray(SP2Util.getString(key, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                long t = stored.optLong(i);
                if (window == 0 || now - t < window) kept.put(t);
            }
        } catch (Exception ignored) {
        }
        if (limit <= 0 || kept.length() < limit) {
            kept.put(now);
            SP2Util.putString(key, kept.toString());
            if (allowed != null) allowed.onCallBack(true);
        } else {
            SP2Util.putString(key, kept.toString());
            if (refused != null) refused.run();
        }
    }

    /** Opens WeChat's moments composer with the pictures and the text as description. */
    public static boolean shareToTimeLineUI(Activity activity, String text, ArrayList<Uri> images) {
        if (activity == null) return false;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images == null ? new ArrayList<>() : images);
        if (!TextUtils.isEmpty(text)) intent.putExtra("Kdescription", text);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            ToastUtils.toast("未安装微信");
            return false;
        }
    }
}
