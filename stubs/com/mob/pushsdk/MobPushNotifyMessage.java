// Stand-in for MobSDK/MobPush, com.mob (not served by Maven Central):
// a notification push message.
package com.mob.pushsdk;

import java.util.HashMap;

public class MobPushNotifyMessage {
    private final String messageId;
    private final HashMap<String, String> extrasMap;

    public MobPushNotifyMessage(String messageId, HashMap<String, String> extrasMap) {
        this.messageId = messageId;
        this.extrasMap = extrasMap == null ? new HashMap<>() : extrasMap;
    }

    public String getMessageId() {
        return messageId;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    @Override
    public String toString() {
        return "MobPushNotifyMessage{messageId=" + messageId + ", extras=" + extrasMap + "}";
    }
}
