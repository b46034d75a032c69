/*
 * Runs a one-second Android CountDownTimer and reports each tick and the finish through
 * OnTimerCallBack, passing the remaining seconds formatted two ways. startTimer replaces any
 * running timer, and onFinish clears the timer through cancel. isRunning() reports true only while
 * a timer object exists and has not been cancelled.
 */
package cn.callerio.news.ui.usercenternew.help;

import android.os.CountDownTimer;

public class UserCenterTimeControl {
    public interface OnTimerCallBack{
        void callBack(boolean isFinish,String formatTime,String formatTimeSampler);
    }


    public CountDownTimer countDown;
    public final OnTimerCallBack onTimerCallBack;
    /**
     * Whole seconds left, rounded down from the timer's milliseconds; set to 0 on finish.
     */
    public long mCountTime;//剩余时间
    public volatile boolean isRunning;

    public UserCenterTimeControl(OnTimerCallBack callBack) {
        this.onTimerCallBack = callBack;
    }


    /**
     * 秒转**分:**秒
     */
    public static String transfrom(long time) {
        String timeStr;
        long minute;
        long second;
        // Hours are dropped before splitting. For example, 3725 s becomes 125 s, giving minute 2
        // and second 5, so the result is "02分:05秒".
        time = time % 3600;
        minute = time / 60;
        second = time % 60;
        timeStr = minute < 10 ? "0" + minute : minute + "";
        timeStr = timeStr + "分:";
        timeStr = timeStr + (second < 10 ? "0" + second : second + "") + "秒";
        return timeStr;
    }

    /**
     * 秒转 mm:ss
     */
    public static String transfromSample(long time) {
        String timeStr;
        long minute;
        long second;
        // Same split as transfrom without the unit text, so 125 s gives "02:05"; after the modulo
        // the minutes never exceed 59.
        time = time % 3600;
        minute = time / 60;
        second = time % 60;
        timeStr = minute < 10 ? "0" + minute : minute + "";
        timeStr = timeStr + ":";
        timeStr = timeStr + (second < 10 ? "0" + second : second + "");
        return timeStr;
    }

    public void cancel() {
        isRunning = false;
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    public boolean isRunning() {
        if(countDown != null){
            return isRunning;
        }else {
            return false;
        }
    }

    public void startTimer(long time)
    {
        if(countDown != null)
        {
            isRunning = false;
            countDown.cancel();
            countDown = null;
        }

        // Seconds are converted to milliseconds with a one-second tick. millisUntilFinished / 1000
        // rounds down, so 59 999 ms reports 59.
        countDown = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCountTime = millisUntilFinished / 1000;
                if (onTimerCallBack != null) {
                    onTimerCallBack.callBack(false,transfrom(mCountTime),transfromSample(mCountTime));
                }
            }

            @Override
            public void onFinish() {
                mCountTime = 0;
                onTimerCallBack.callBack(true,transfrom(mCountTime),transfromSample(mCountTime));
                // Clearing countDown here makes isRunning() return false once the countdown ends.
                UserCenterTimeControl.this.cancel();
            }
        };

        isRunning = true;
        countDown.start();
    }
}
