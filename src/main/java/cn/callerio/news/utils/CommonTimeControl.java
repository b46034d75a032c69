package cn.callerio.news.utils;

import android.os.CountDownTimer;

/** A countdown that reports each second's remaining milliseconds, then finish with 0. */
public class CommonTimeControl {

    public interface OnCommonTimerCallBack {
        void callBack(boolean isFinish, long millisecond);
    }

    private final OnCommonTimerCallBack callBack;
    private CountDownTimer timer;

    public CommonTimeControl(OnCommonTimerCallBack callBack) {
        this.callBack = callBack;
    }

    public void startTimer(long millis) {
        cancel();
        if (millis <= 0) {
            if (callBack != null) callBack.callBack(true, 0);
            return;
        }
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (callBack != null) callBack.callBack(false, millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (callBack != null) callBack.callBack(true, 0);
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
