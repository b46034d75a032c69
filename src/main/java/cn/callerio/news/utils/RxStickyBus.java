package cn.callerio.news.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * An Rx event bus. post() reaches current subscribers; postSticky() also keeps the latest event of
 * its type, which a later toObservableSticky() subscriber receives first.
 */
public class RxStickyBus {
    private static volatile RxStickyBus instance;

    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    public static RxStickyBus getInstance() {
        if (instance == null) {
            synchronized (RxStickyBus.class) {
                if (instance == null) instance = new RxStickyBus();
            }
        }
        return instance;
    }

    public void post(Object event) {
        if (event != null) bus.onNext(event);
    }

    public void postSticky(Object event) {
        if (event == null) return;
        stickyEvents.put(event.getClass(), event);
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public <T> Observable<T> toObservableSticky(final Class<T> eventType) {
        Observable<T> observable = bus.ofType(eventType);
        Object sticky = stickyEvents.get(eventType);
        if (sticky != null) {
            return observable.mergeWith(Observable.just(eventType.cast(sticky)));
        }
        return observable;
    }

    public <T> T removeStickyEvent(Class<T> eventType) {
        return eventType.cast(stickyEvents.remove(eventType));
    }

    public void removeAllStickyEvents() {
        stickyEvents.clear();
    }
}
