// Stand-in for MobSDK/MobPush, com.mob (not served by Maven Central).
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T data);
}
