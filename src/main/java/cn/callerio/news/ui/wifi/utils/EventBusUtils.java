/*
 * Routes registration and posting through EventBus.getDefault(), checking registration state first
 * so that repeated register or unregister calls do nothing instead of reaching the bus twice.
 */
package cn.callerio.news.ui.wifi.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Thin wrapper around the EventBus singleton.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }

    public static void post(EventMessage event) {
        EventBus.getDefault().post(event);
    }

    /**
     * The bus keeps the last sticky event of each class and delivers it to subscribers that
     * register later.
     */
    public static void postSticky(EventMessage event) {
        EventBus.getDefault().postSticky(event);
    }

}
