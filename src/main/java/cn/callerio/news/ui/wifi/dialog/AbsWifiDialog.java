/*
 * Base class for the wifi dialogs. It inflates the data-binding layout named by getViewId and
 * shows it as a title-less, transparent, centered, full-width window that the user cannot cancel.
 * It also wires an optional WifiCallbackAdapter into WifiCallback for the dialog's lifetime.
 * onCreateView runs initData before initView, so by the time a subclass builds its views the
 * adapter is registered and wifiBean has been read from the arguments. The remaining overrides
 * forward lifecycle events to the Sensors Data fragment tracker.
 */
package cn.callerio.news.ui.wifi.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import com.lib.wifi.bean.WifiBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import app.wifi.callback.WifiCallback;
import app.wifi.callback.adapter.WifiCallbackAdapter;

public abstract  class AbsWifiDialog<T extends ViewDataBinding> extends DialogFragment {
    /**
     * Argument key under which the caller puts a Parcelable WifiBean.
     */
    public final static String KEY = "key";
    /**
     * Set in onCreateView, so subclasses can use it from initView onward.
     */
    public T binding;

    public void setListener(IWifiDialogCallBack listener) {
        this.listener = listener;
    }

    /**
     * A subclass may declare its own listener field; setListener writes only to this one unless
     * overridden.
     */
    public IWifiDialogCallBack listener;
    public WifiBean wifiBean;
    public WifiCallbackAdapter adapter;
    public abstract int getViewId();

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, getViewId(), container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent window background, so only the layout's own drawing shows around the
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        dialogWindow.setAttributes(lp);
        // Back presses and touches outside do not close the dialog; it closes only through
        // dismiss.
        setCancelable(false);
        initData();
        initView();
        return binding.getRoot();
    }

    /**
     * Takes the adapter off WifiCallback on close. initData registers it when the dialog opens.
     */
    public void dismiss()
    {
        super.dismiss();
        if(adapter!=null)
        {
            WifiCallback.getInstance().removeListener(adapter);
        }
    }

    @Override
    public void onDestroyView() {
        if(adapter!=null)
        {
            // Also removed here, so the adapter is unregistered when the view is torn down without
            // dismiss being called.
            WifiCallback.getInstance().removeListener(adapter);
        }
        super.onDestroyView();
    }

    public void initData() {
        // This must come first, so the subclass adapter exists before it is registered below.
        setWifiCallBack();
        if(adapter !=null)
        {
            WifiCallback.getInstance().addListener(adapter);
        }
        Bundle argument = getArguments();
        if(argument!=null)
        {
            // Anything that is not a WifiBean, including a missing entry, leaves wifiBean null.
            Parcelable object = argument.getParcelable(KEY);
            if(object instanceof WifiBean)
            {
                wifiBean = (WifiBean)object;
            }
        }
    }

    /**
     * The default hook does nothing, leaving adapter null so initData registers no listener.
     */
    public void setWifiCallBack()
    {

    }
    public abstract  void initView();
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
