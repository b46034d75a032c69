package cn.callerio.news.network.rxhttp;

/**
 * A callback with one argument.
 */
public interface Action1<T> {
    void call(T t);
}
