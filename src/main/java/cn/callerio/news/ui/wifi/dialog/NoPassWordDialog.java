/*
 * Dialog for an open network: a rotating icon spins from the moment the view is built, and tapping
 * the try area plays a reward video through VideoHelper using the ad models given to the
 * constructor. When the video's first callback fires, the dialog reports the selected network to
 * the shared WifiCallback and swaps itself for a ConnectedWifiDialog carrying the same network.
 * The inherited wifiBean is the shared state read by the binding, the callback and the next
 * dialog. The callback adapter installed here dismisses this dialog when a connection succeeds.
 */
package cn.callerio.news.ui.wifi.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.callerio.news.R;
import cn.callerio.news.databinding.DialogNoPasswordConnectedBinding;
import cn.callerio.news.model.CommonAdModel;
import cn.callerio.news.third.ad.reward.VideoHelper;

import com.blankj.utilcode.util.ToastUtils;
import com.lib.wifi.bean.WifiBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.wifi.callback.WifiCallback;
import app.wifi.callback.adapter.WifiCallbackAdapter;

public class NoPassWordDialog extends AbsWifiDialog<DialogNoPasswordConnectedBinding> {
    /**
     * Ad models for the reward video; stays null when the no-argument constructor is used, in
     * which case tapping the try area does nothing.
     */
    public ArrayList<CommonAdModel> models;

    public ObjectAnimator rotateAnim;

    public NoPassWordDialog() {
    }

    public NoPassWordDialog(ArrayList<CommonAdModel> models) {
        this.models = models;
    }

    @Override
    public int getViewId() {
        return R.layout.dialog_no_password_connected;
    }

    /**
     * Both callbacks use the "wifi_video" slot name; the first hands off to the connecting dialog,
     * while the second only shows a toast and leaves this dialog open.
     */
    private void loadRewardAd(ArrayList<CommonAdModel> commonAdModels) {

        VideoHelper.get().init("wifi_video", commonAdModels)
                .showAd(getActivity(), "wifi_video", () -> {
                    startAnim();
                    WifiCallback.getInstance().onWifiSelected(wifiBean);
                }, () -> ToastUtils.showShort("视频播放失败，请您重试哦！"));
    }

    private void startAnim() {
        // Skipped when the fragment is detached; posting to the UI thread keeps the fragment
        // transaction on the main thread whichever thread the ad callback runs on.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ConnectedWifiDialog wifiDialog = new ConnectedWifiDialog();
                    Bundle args = new Bundle();
                    args.putParcelable("key", wifiBean);
                    wifiDialog.setArguments(args);
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(wifiDialog, "tag");
                    // Allowing state loss avoids an exception if the activity has already saved
                    // its state; the new dialog is added before this one is removed.
                    fragmentTransaction.commitAllowingStateLoss();
                    dismissAllowingStateLoss();
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // The rotation repeats forever, so it is cancelled here or it keeps running after the
        // dialog is gone.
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
        rotateAnim = ObjectAnimator.ofFloat(binding.wifiConnectedAnim, "rotation", 0f, 360f);
        rotateAnim.setDuration(2000);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatMode(ValueAnimator.RESTART);
        rotateAnim.start();

        binding.setListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.close:
                        dismiss();
                        break;
                    case R.id.try_parent:
                        if (models != null) {
                            loadRewardAd(models);
                        }
                        break;
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public ValueAnimator animator;

    @Override
    public void setWifiCallBack() {
        this.adapter = new WifiCallbackAdapter() {

            @Override
            public void connectedFailed(WifiBean wifiBean) {
                super.connectedFailed(wifiBean);
                if (animator == null) {
                    return;
                }
                animator.setDuration(500);
                ConnectedFailedDialog dialog = new ConnectedFailedDialog();
                dialog.show(getFragmentManager(), "connectedFailed");
            }

            @Override
            public void connectedSuccess(WifiBean bean) {
                super.connectedSuccess(bean);
                dismiss();
            }
        };
    }
}
