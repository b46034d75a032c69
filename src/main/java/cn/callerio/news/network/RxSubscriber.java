/*
 * An Observer that hands each event to replaceable callbacks. By default onNext and onCompleted do
 * nothing and onError prints the stack trace. Each callback runs inside a try/catch, so an
 * exception it throws is printed and not passed back into the stream. The constructors set the
 * first one, two or three callbacks, and the rest keep their defaults.
 */
package cn.callerio.news.network;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class RxSubscriber<T> implements Observer<T> {
    public static final String TAG = "RxSubscriber";
    public Consumer<? super T> onNext = o -> {
    };
    public Consumer<Throwable> onError = Throwable::printStackTrace;
    public Action onCompleted = () -> {
    };

    /**
     * Stored when subscribed so the owner can dispose it later. This class itself never disposes
     * it.
     */
    public Disposable d;

    public RxSubscriber() {
        super();
    }

    public RxSubscriber(@NonNull Consumer<? super T> onNext) {
        super();
        this.onNext = onNext;
    }

    public RxSubscriber(@NonNull Consumer<? super T> onNext,
                        @NonNull Consumer<Throwable> onError) {
        super();
        this.onNext = onNext;
        this.onError = onError;
    }

    public RxSubscriber(@NonNull Consumer<? super T> onNext,
                        @NonNull Consumer<Throwable> onError,
                        @NonNull Action onCompleted) {
        super();
        this.onNext = onNext;
        this.onError = onError;
        this.onCompleted = onCompleted;
    }

    @Override
    public void onComplete() {
        try {
            onCompleted.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            onError.accept(e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onNext(T t) {
        try {
            onNext.accept(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.d = d;
    }
}
