package cn.callerio.news.service.db.provider;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus (EventBus's default instance): subscribers register with {@link #regist},
 * events go out with {@link #post} or {@link #postSticky}.
 */
public class BusProvider {

    private static EventBus bus() {
        return EventBus.getDefault();
    }

    /** Registers the subscriber (its @Subscribe methods) once; registering again is ignored. */
    public static void regist(Object subscriber) {
        if (subscriber != null && !bus().isRegistered(subscriber)) {
            bus().register(subscriber);
        }
    }

    public static void unregist(Object subscriber) {
        if (subscriber != null && bus().isRegistered(subscriber)) {
            bus().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        if (event != null) {
            bus().post(event);
        }
    }

    /** Posts an event that later subscribers to its type still receive. */
    public static void postSticky(Object event) {
        if (event != null) {
            bus().postSticky(event);
        }
    }
}
