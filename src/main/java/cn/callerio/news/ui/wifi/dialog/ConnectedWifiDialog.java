/*
 * Shows the progress of a wifi connection: a slow endless spinner plus three step icons that spin
 * in turn, while its WifiCallbackAdapter waits for connectedSuccess or connectedFailed. The result
 * is held back until CONNECTED_MIN_TIME has passed since the view was created. Then closeDialog
 * stops the animations, reports success or failure to IWifiDialogCallBack and dismisses. lastTIme
 * is set in onViewCreated, so that must run before a result arrives for the delay to be measured
 * correctly.
 */
package cn.callerio.news.ui.wifi.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.callerio.news.R;
import cn.callerio.news.databinding.DialogConnectWifiBinding;

import com.lib.wifi.bean.WifiBean;

import app.wifi.callback.adapter.WifiCallbackAdapter;

public class ConnectedWifiDialog extends AbsWifiDialog<DialogConnectWifiBinding> {

    public ObjectAnimator rotateAnim;
    public AnimatorSet animatorSet;
    public long lastTIme; //记录上次开始时间
    /**
     * Separate from the base class field of the same name. The setListener override below stores
     * here, and closeDialog reads only this one.
     */
    public IWifiDialogCallBack listener;

    /**
     * Minimum on-screen time of 4000 ms before a result closes the dialog.
     */
    public static final long CONNECTED_MIN_TIME = 4 * 1000;
    @Override
    public int getViewId() {
        return R.layout.dialog_connect_wifi;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //开始记录时间
        lastTIme = System.currentTimeMillis();
        initView();
    }

    @Override
    public void dismiss() {
        // The endless spinner is cancelled explicitly, since its repeat count is infinite.
        if(rotateAnim !=null) {
            rotateAnim.cancel();
        }
        super.dismiss();
    }

    @Override
    public void initView() {
        if(wifiBean != null) {
            binding.setWifiBean(wifiBean);
        }
        rotateAnim = ObjectAnimator.ofFloat(binding.wifiConnectedAnim, "rotation", 0.0f, 360.0f);
        // One full turn every 22 s, restarting without end.
        rotateAnim.setDuration(22000);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatMode(ValueAnimator.RESTART);
        rotateAnim.start();


        ObjectAnimator rotateInitAnim = ObjectAnimator.ofFloat(binding.wifiInitImg, "rotation", 0.0f, 360);
        rotateInitAnim.setInterpolator(new LinearInterpolator());
        rotateInitAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.wifiInitImg.setImageResource(R.drawable.icon_finish);
                binding.wifiInit.setText("初始化完成");
            }
        });
        // A repeat count of 4 means five 300 ms turns, so this step takes 1.5 s before its icon
        // switches to the finished image.
        rotateInitAnim.setRepeatCount(4);
        rotateInitAnim.setDuration(300);

        ObjectAnimator rotateConnectAnim = ObjectAnimator.ofFloat(binding.wifiConnectingImg, "rotation", 0.0f, 360.0f);
        rotateConnectAnim.setInterpolator(new LinearInterpolator());
        rotateConnectAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.wifiConnectingImg.setImageResource(R.drawable.icon_finish);
            }
        });
        rotateConnectAnim.setRepeatCount(4);
        rotateConnectAnim.setDuration(300);
        ObjectAnimator rotateCheckNetAnim = ObjectAnimator.ofFloat(binding.wifiCheckNetImg, "rotation", 0.0f, 360.0f);
        rotateCheckNetAnim.setInterpolator(new LinearInterpolator());
        rotateCheckNetAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.wifiCheckNetImg.setImageResource(R.drawable.icon_finish);
            }
        });
        // Repeats without end, so the set never finishes by itself; it reaches onAnimationEnd only
        // when closeDialog cancels it.
        rotateCheckNetAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotateCheckNetAnim.setDuration(300);
        animatorSet = new AnimatorSet();
        // The order is init, then connecting, then network check. Init ends at 1.5 s and
        // connecting at 3 s, and the check icon spins until the dialog closes.
        animatorSet.play(rotateConnectAnim).before(rotateCheckNetAnim).after(rotateInitAnim);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs on cancel as well, so every step icon shows finished when the dialog
                // closes, even if a step had not reached its own end.
                binding.wifiInitImg.setImageResource(R.drawable.icon_finish);
                binding.wifiConnectingImg.setImageResource(R.drawable.icon_finish);
                binding.wifiCheckNetImg.setImageResource(R.drawable.icon_finish);

            }
        });
        animatorSet.start();
    }


    @Override
    public void setListener(IWifiDialogCallBack listener)
    {
          this.listener = listener;
    }

    @Override
    public void setWifiCallBack() {
        adapter = new WifiCallbackAdapter(){
            @Override
            public void connectedFailed(WifiBean wifiBean) {
                long lstTime = System.currentTimeMillis();
                // For example, a result after 1 200 ms waits another 4 000 − 1 200 = 2 800 ms,
                // while a result after 5 000 ms closes at once.
                if((lstTime - lastTIme) < CONNECTED_MIN_TIME ) {
                    closeDialogDelay(CONNECTED_MIN_TIME - (lstTime - lastTIme),false);
                }
                else {
                    closeDialog(false);
                }
            }

            @Override
            public void connectedSuccess(WifiBean wifiBean) {
                long lstTime = System.currentTimeMillis();
                if((lstTime - lastTIme) < CONNECTED_MIN_TIME ) {
                   closeDialogDelay(CONNECTED_MIN_TIME - (lstTime - lastTIme),true);
                }
                else {
                    closeDialog(true);
                }

            }
        };

    }

    private void closeDialogDelay(long delay, boolean success) {
        // The no-argument Handler posts to the looper of the thread that delivers the callback.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeDialog(success);
            }
        }, delay);
    }

    private void closeDialog(boolean success) {
        // A dialog already detached or being removed is left alone, and the listener is not told
        // the result.
        if(isDetached() || isRemoving())
        {
             return;
        }
        if(animatorSet!=null) {
            // Cancelling the set triggers its end listener above, which marks all step icons
            // finished.
            animatorSet.cancel();
        }
        if(listener != null) {
            if(success) {
                listener.success();
            }
            else
            {
                listener.failed();
            }
        }
        // This calls the override above, which cancels rotateAnim before the base class
        // unregisters the adapter.
        dismiss();
    }
}
