/*
 * Supplies an RxJava Consumer of Throwable that discards every error passed to it, shared as one
 * static instance held in the nested Holder class.
 */
package app.error;

import io.reactivex.functions.Consumer;

/**
 * Custom exception handler
 * 自定义异常处理
 */


public class AdDataHolder implements Consumer<Throwable> {

    public static class Holder{
        public static AdDataHolder instance = new AdDataHolder();
        public static AdDataHolder getInstance(){
            return instance;
        }
    }

    public static AdDataHolder getInstance(){
        return AdDataHolder.Holder.getInstance();
    }

    public AdDataHolder(){

    }
    /**
     * Returns without rethrowing, so any error routed here ends silently.
     */
    @Override
    public void accept(Throwable throwable) {
        // Errors are deliberately ignored.
    }
}
