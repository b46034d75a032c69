/*
 * Password entry dialog for a secured network. The keyboard is raised shortly after the view is
 * built, and the eye icon toggles between masked and plain text. Confirming a password of at least
 * eight characters passes it with the inherited wifiBean to the shared WifiCallback and opens a
 * ConnectedWifiDialog as a child fragment. That child's result decides what happens next: success
 * is forwarded to this dialog's own listener before it closes, while failure clears the field and
 * leaves the dialog open for another try.
 */
package cn.callerio.news.ui.wifi.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import cn.callerio.news.R;
import cn.callerio.news.databinding.DialogPasswordWifiBinding;

import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Timer;
import java.util.TimerTask;

import app.wifi.callback.WifiCallback;

public class PassWordWifiDialog extends AbsWifiDialog<DialogPasswordWifiBinding> {

    /**
     * Starts false, matching a masked field; setPswVisible flips it before reading it, so the
     * first tap on the icon shows the text.
     */
    public boolean isPswVisible = false;

    private void setPswVisible() {
        isPswVisible = !isPswVisible;
        if (isPswVisible) {
            binding.img.setImageResource(R.drawable.wifi_password_open);
            HideReturnsTransformationMethod instance = HideReturnsTransformationMethod.getInstance();
            binding.editText.setTransformationMethod(instance);
        } else {
            binding.img.setImageResource(R.drawable.wifi_password_close);
            PasswordTransformationMethod simnlTrailToTrans = PasswordTransformationMethod.getInstance();
            binding.editText.setTransformationMethod(simnlTrailToTrans);
        }
        // Swapping the transformation method can move the cursor, so it is put back after the last
        // character, for example at index 10 for a ten-character password.
        binding.editText.setSelection(binding.editText.getText().toString().length());
    }

    @Override
    public void initView() {
        // The 200 ms delay gives the dialog's view time to appear before the keyboard is
        // requested. The task cancels its own timer so the timer's thread stops after this one
        // run, and it gives up if the fragment has been detached by then.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (getActivity() == null) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.editText, 0);
            }
        }, 200);

        binding.setListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel:
                        dismiss();
                        break;
                    case R.id.img:
                        setPswVisible();
                        break;
                    case R.id.ok:
                        // Eight characters is the minimum, so "1234567" is rejected with a toast;
                        // the click is tracked here because the early return skips the tracking
                        // call at the end.
                        if (binding.editText.getText().toString().length() < 8) {
                            ToastUtils.showShort("密码至少8位");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else {
                            WifiCallback.getInstance().onWifiStatus(wifiBean,
                                    binding.editText.getText().toString());
                            ConnectedWifiDialog dialog = new ConnectedWifiDialog();
                            Bundle args = new Bundle();
                            args.putParcelable("key", wifiBean);
                            dialog.setArguments(args);
                            dialog.show(getChildFragmentManager(), "connecting");
                            dialog.setListener(new IWifiDialogCallBack() {
                                @Override
                                public void success() {
                                    if (listener != null) {
                                        listener.success();
                                    }
                                    dismiss();
                                }

                                @Override
                                public void failed() {
                                    binding.editText.setText("");
                                    binding.editText.setHint("密码错误");
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.dialog_password_wifi;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
