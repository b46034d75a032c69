// Stand-in for MobSDK/MobPush, com.mob (not served by Maven Central):
// a custom (in-app) push message.
package com.mob.pushsdk;

import java.util.HashMap;

public class MobPushCustomMessage {
    private final String messageId;
    private final HashMap<String, String> extrasMap;

    public MobPushCustomMessage(String messageId, HashMap<String, String> extrasMap) {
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
        return "MobPushCustomMessage{messageId=" + messageId + ", extras=" + extrasMap + "}";
    }
}
