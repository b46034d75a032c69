package cn.callerio.news.network.rxhttp;

/**
 * A callback without arguments.
 */
public interface Action0 {
    void call();
}
