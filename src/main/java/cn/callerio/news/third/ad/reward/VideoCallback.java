package cn.callerio.news.third.ad.reward;

import cn.callerio.news.listener.CallBackParamListener;

/**
 * The close callback of a rewarded video that also tells whether the reward was earned: its
 * listener gets Boolean true or false. Run as a plain Runnable it reports true.
 */
public class VideoCallback implements Runnable {

    private CallBackParamListener callBackParamListener;

    public void setCallBackParamListener(CallBackParamListener callBackParamListener) {
        this.callBackParamListener = callBackParamListener;
    }

    public void onCallBack(Object rewarded) {
        if (callBackParamListener != null) {
            callBackParamListener.onCallBack(rewarded);
        }
    }

    @Override
    public void run() {
        onCallBack(Boolean.TRUE);
    }
}
