// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central):
// the activity the SDK's click dialogs are shown over, recorded.
package com.meishu.sdk.core.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ClickHandler {
    private static WeakReference<Activity> dialogActivity;

    public static void setShowDialogActivity(Activity activity) {
        dialogActivity = new WeakReference<>(activity);
    }
}
