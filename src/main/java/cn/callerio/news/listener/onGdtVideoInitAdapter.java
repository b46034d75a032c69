/*
 * Implements the NativeADMediaListener from the com.qq.e ad SDK with callbacks that only write a
 * debug line naming the event under the tag "TAG". No state is kept, and the duration passed to
 * onVideoLoaded and the AdError passed to onVideoError are not logged. Because it is a plain
 * concrete class, a subclass can override only the events it needs.
 */
package cn.callerio.news.listener;

import com.component.common.utils.Logcat;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

public class onGdtVideoInitAdapter implements NativeADMediaListener {

    public static final String TAG = "TAG";

    @Override
    public void onVideoInit() {
        Logcat.t(TAG).d("onVideoInit: ");
    }

    @Override
    public void onVideoLoading() {
        Logcat.t(TAG).d("onVideoLoading: ");
    }

    @Override
    public void onVideoReady() {
        Logcat.t(TAG).d("onVideoReady: ");
    }

    @Override
    public void onVideoLoaded(int videoDuration) {
        Logcat.t(TAG).d("onVideoLoaded: ");
    }

    @Override
    public void onVideoError(AdError error) {
        Logcat.t(TAG).d("onVideoError: ");
    }

    @Override
    public void onVideoStart() {
        Logcat.t(TAG).d("onVideoStart: ");
    }

    @Override
    public void onVideoPause() {
        Logcat.t(TAG).d("onVideoPause: ");
    }

    @Override
    public void onVideoResume() {
        Logcat.t(TAG).d("onVideoResume: ");
    }

    @Override
    public void onVideoCompleted() {
        Logcat.t(TAG).d("onVideoCompleted: ");
    }

    @Override
    public void onVideoStop() {
        Logcat.t(TAG).d("onVideoStop: ");
    }

    @Override
    public void onVideoClicked() {
        Logcat.t(TAG).d("onVideoClicked: ");
    }
}
