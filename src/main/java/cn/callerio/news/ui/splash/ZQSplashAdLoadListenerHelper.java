package cn.callerio.news.ui.splash;

/**
 * Carries the result of a splash ad shown for an H5 page (the wheel game's "view" ads): the page
 * sets {@link #mListener}, the splash screen reports through {@link #setAdLoadState(boolean)}.
 */
public class ZQSplashAdLoadListenerHelper {

    public interface SplashAdLoadListener {
        void onAdLoadState(boolean success);
    }

    public static SplashAdLoadListener mListener;

    /** Hands the result to the waiting listener once; the listener is then released. */
    public static void setAdLoadState(boolean success) {
        SplashAdLoadListener listener = mListener;
        mListener = null;
        if (listener != null) {
            listener.onAdLoadState(success);
        }
    }
}
