// Stand-in for MobSDK/MobPush, com.mob (not served by Maven Central):
// records the user's answer to the privacy policy and confirms it on the main thread; nothing is sent.
package com.mob;

import android.os.Handler;
import android.os.Looper;

public class MobSDK {
    private static volatile Boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, final OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(null));
        }
    }
}
