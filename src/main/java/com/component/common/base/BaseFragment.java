/*
 * Abstract fragment base that caches its host activity when attached, registers with EventBus from
 * onActivityCreated until onDestroyView, and clears its Rx subscriptions when the view is
 * destroyed. Visibility, hidden-state, resume and view-created events are forwarded to the Sensors
 * Data fragment tracker after the framework call. Loading-dialog helpers keep at most one dialog
 * referenced. runOnUiThread and finish check through isActFinish that the host is not finishing or
 * destroyed before they act.
 */
package com.component.common.base;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.fragment.app.Fragment;

import com.component.common.event.BaseNullEvent;
import com.component.common.utils.ImmersionBarUitls;
import com.component.common.utils.RunUtils;
import com.component.common.view.LoadingDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    public Activity mAct;
    /**
     * Created once per fragment instance; onDestroyView clears it so it stays usable for a
     * recreated view.
     */
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    public LoadingDialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Never cleared here, so after detach it still points at the last host activity.
        mAct = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView, so each created view has exactly one
        // registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        super.onDestroyView();
    }

    public boolean isActFinish() {
        // A null mAct counts as not finishing, so the guards below still let calls through before
        // attach.
        return mAct != null && (mAct.isFinishing() || mAct.isDestroyed());
    }

    public void showLoading(String message, Boolean cancelable) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            // getActivity can be null once detached; the resulting failure is caught and printed,
            // leaving dialog null.
            dialog = LoadingDialog.getInstance(getActivity()).loadingPrompt(message, cancelable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading() {
        // Defaults to an empty message and a cancelable dialog.
        showLoading("", true);
    }

    public void hideLoading() {
        try {
            if (dialog != null) {
                // The reference is kept; the next showLoading dismisses it again before replacing
                // it.
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives every subclass a subscriber method so EventBus registration does not throw; delivered
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void baseNullEvent(BaseNullEvent e){}

    /**
     * 沉浸式状态栏（设置状态栏的字体颜色，状态栏是否悬浮，状态栏背景色）
     *
     * @param isDarkFont 是否为黑色的字体
     * @param isFloat    标题栏是否相当于标题，上移
     * @param color      状态栏颜色
     */
    public void initStatusBarForDarkFont(@ColorRes int color, boolean isDarkFont, boolean isFloat) {
        // Uses the cached mAct, so this should be called only after onAttach.
        ImmersionBarUitls.Companion.initStatusBar(mAct, color, isDarkFont, isFloat);
    }

    public void initStatusBarForDarkFont(String color, boolean isDarkFont, boolean isFloat) {
        ImmersionBarUitls.Companion.initStatusBar(mAct, color, isDarkFont, isFloat);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each tracking call runs after the framework method, so it sees the updated fragment
        // state.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void runOnUiThread(Runnable runnable) {
        // Skips the work when the host is finishing or destroyed.
        if (isActFinish()) {
            return;
        }
        RunUtils.runByMainThread(runnable);
    }

    public void finish() {
        // Finishes the host only once, skipping it when it is already finishing or destroyed.
        if (mAct != null && !isActFinish()) {
            mAct.finish();
        }
    }
}
