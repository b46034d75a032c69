// Stand-in for MobSDK/MobPush, com.mob (not served by Maven Central):
// no push server is reached: the registration id is made on this device, alias and tags are kept and confirmed
// to the receivers, and the push channel is reported down. Callbacks come on the main thread.
package com.mob.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MobPush {
    /** Operation codes of the tag and alias callbacks. */
    private static final int OPERATION_SET = 1;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<MobPushReceiver> RECEIVERS = new ArrayList<>();
    private static final Set<String> TAGS = new LinkedHashSet<>();
    private static String registrationId;
    private static String alias;
    private static boolean stopped;

    public static synchronized void getRegistrationId(final MobPushCallback<String> callback) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        final String id = registrationId;
        if (callback != null) {
            MAIN.post(() -> callback.onCallback(id));
        }
    }

    /** The long connection to the push server: never up here. */
    public static void checkTcpStatus(final MobPushCallback<Boolean> callback) {
        if (callback != null) {
            MAIN.post(() -> callback.onCallback(false));
        }
    }

    public static synchronized void addPushReceiver(MobPushReceiver receiver) {
        if (receiver != null && !RECEIVERS.contains(receiver)) {
            RECEIVERS.add(receiver);
        }
    }

    private static synchronized List<MobPushReceiver> receivers() {
        return new ArrayList<>(RECEIVERS);
    }

    public static void setAlias(final String newAlias) {
        synchronized (MobPush.class) {
            alias = newAlias;
        }
        MAIN.post(() -> {
            for (MobPushReceiver r : receivers()) {
                r.onAliasCallback(null, newAlias, OPERATION_SET, 0);
            }
        });
    }

    public static void addTags(final String[] tags) {
        if (tags == null) {
            return;
        }
        synchronized (MobPush.class) {
            TAGS.addAll(Arrays.asList(tags));
        }
        MAIN.post(() -> {
            for (MobPushReceiver r : receivers()) {
                r.onTagsCallback(null, tags, OPERATION_SET, 0);
            }
        });
    }

    public static synchronized boolean isPushStopped() {
        return stopped;
    }

    public static synchronized void stopPush() {
        stopped = true;
    }

    public static synchronized void restartPush() {
        stopped = false;
    }

    /** Acknowledges a notification click; the stand-in posts no notifications, so there is none to report. */
    public static void notificationClickAck(Intent intent) {
    }
}
