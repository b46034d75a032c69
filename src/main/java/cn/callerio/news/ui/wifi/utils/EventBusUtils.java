package cn.callerio.news.ui.wifi.utils;

import eventbus.core.core.MobAdInfo;

/**
 * Thin wrapper around the MobAdInfo singleton.
 */
public class EventBusUtils {

    /**
     * Checks isRegistered first, so repeated calls register a subscriber only once.
     */
    public static void register(Object subscriber) {
        MobAdInfo eventBus = MobAdInfo.getInstance();
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    /**
     * Does nothing for a subscriber that is not registered.
     */
    public static void unregister(Object subscriber) {
        MobAdInfo eventBus = MobAdInfo.getInstance();
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }

    public static void post(EventMessage event) {
        MobAdInfo.getInstance().post(event);
    }

    public static void postSticky(EventMessage event) {
        MobAdInfo.getInstance().postSticky(event);
    }

}
