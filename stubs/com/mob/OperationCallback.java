// Stand-in for MobSDK/MobPush, com.mob (not served by Maven Central).
package com.mob;

public abstract class OperationCallback<T> {
    public void onComplete(T data) {
    }

    public void onFailure(Throwable t) {
    }
}
