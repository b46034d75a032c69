/*
 * Dialog offering to connect to a network by watching a reward video, with an entry to switch to
 * password input instead. The bound type value starts at 0 and becomes 1 once the video's first
 * callback fires. That callback also reports the network to the shared WifiCallback and starts a
 * spinning icon plus a 30-second progress bar. If the progress bar runs to its end while the
 * dialog is still added, the dialog replaces itself with a ConnectedFailedDialog. The inherited
 * wifiBean is bound into the layout and passed on to the password dialog.
 */
package cn.callerio.news.ui.wifi.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.FragmentManager;

import cn.callerio.news.R;
import cn.callerio.news.databinding.DialogTryConnectedBinding;
import cn.callerio.news.model.CommonAdModel;
import cn.callerio.news.third.ad.reward.VideoHelper;

import com.blankj.utilcode.util.ToastUtils;
import com.lib.wifi.bean.WifiBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.wifi.callback.WifiCallback;
import app.wifi.callback.adapter.WifiCallbackAdapter;

public class TryConnectedWifiDialog extends AbsWifiDialog<DialogTryConnectedBinding> {

    /**
     * Bound to the layout through setType; it is 0 before the video's first callback and 1 once
     * the connection attempt is animating.
     */
    public ObservableInt type = new ObservableInt();
    public ValueAnimator animator;
    public ObjectAnimator rotateAnim;

    /**
     * Nullable ad list; when null, the try area click is ignored.
     */
    public ArrayList<CommonAdModel> models;

    public TryConnectedWifiDialog() {
    }

    public TryConnectedWifiDialog(@Nullable ArrayList<CommonAdModel> models) {
        this.models = models;
    }

    @Override
    public int getViewId() {
        return R.layout.dialog_try_connected;
    }

    private void loadRewardAd(ArrayList<CommonAdModel> commonAdModels) {

        VideoHelper.get().init("wifi_video", commonAdModels)
                .showAd(getActivity(), "wifi_video", () -> {
                    WifiCallback.getInstance().onWifiSelected(wifiBean);
                    type.set(1);
                    startAnim();
                }, () -> ToastUtils.showShort("正在尝试为您连接WiFi，请完整观看视频哦！"));
    }

    private void startAnim() {
        rotateAnim = ObjectAnimator.ofFloat(binding.wifiConnectedAnim, "rotation", 0f, 360f);
        rotateAnim.setDuration(2000);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatMode(ValueAnimator.RESTART);
        rotateAnim.start();
        // Progress runs from 0 to 100 over 30000 ms, about 3.3 units per second on average; each
        // frame writes the current value to the progress bar.
        animator = ObjectAnimator.ofInt(0, 100);
        animator.addUpdateListener((valueAnimator) -> {
            int value = (int) valueAnimator.getAnimatedValue();
            binding.progress.setProgress(value);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Guards against the fragment having been removed, or lacking a fragment manager,
                // by the time the 30 seconds end; only then is the failure dialog shown.
                if (isAdded()) {
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null) {
                        ConnectedFailedDialog failedDialog = new ConnectedFailedDialog();
                        failedDialog.show(fragmentManager, "failedDialog");
                        dismiss();
                    }
                }
            }
        });
        animator.setDuration(30000);
        animator.start();
    }

    @Override
    public void dismiss() {
        // The rotation repeats forever, so it is cancelled before the dialog goes away.
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }
        super.dismiss();
    }

    @Override
    public void initView() {
        if (wifiBean != null) {
            binding.setWifiBean(wifiBean);
        }
        type.set(0);
        binding.setType(type);
        binding.setListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.close:
                        dismiss();
                        break;
                    case R.id.say_again:
                        if (animator != null) {
                            // Listeners are removed first because cancel also fires
                            // onAnimationEnd, which would otherwise open the failure dialog while
                            // this one is closing.
                            animator.removeAllListeners();
                            animator.cancel();
                        }
                        dismiss();
                        break;
                    case R.id.passWord:
                        // The password dialog is opened on the same fragment manager with the
                        // network under "key", and then this dialog closes, so the two are swapped
                        // rather than stacked.
                        PassWordWifiDialog dialog = new PassWordWifiDialog();
                        Bundle args = new Bundle();
                        args.putParcelable("key", wifiBean);
                        dialog.setArguments(args);
                        dialog.show(getFragmentManager(), "passWord");
                        dismiss();
                        break;
                    case R.id.try_parent:
                        if (models != null) {
                            loadRewardAd(models);
                        }
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setWifiCallBack() {
        this.adapter = new WifiCallbackAdapter() {
            @Override
            public void connectedFailed(WifiBean wifiBean) {
                super.connectedFailed(wifiBean);
            }

            @Override
            public void connectedSuccess(WifiBean bean) {
                super.connectedSuccess(bean);
            }
        };
    }
}
