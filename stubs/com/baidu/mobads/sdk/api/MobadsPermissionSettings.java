// Stand-in for the Baidu mobile ads SDK, com.baidu.mobads.sdk.api (not served by Maven Central):
// the permissions the host grants the SDK, recorded.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    private static boolean appList;
    private static boolean readDeviceId;
    private static boolean location;
    private static boolean storage;

    public static void setPermissionAppList(boolean allow) {
        appList = allow;
    }

    public static void setPermissionReadDeviceID(boolean allow) {
        readDeviceId = allow;
    }

    public static void setPermissionLocation(boolean allow) {
        location = allow;
    }

    public static void setPermissionStorage(boolean allow) {
        storage = allow;
    }
}
