/*
 * Runs the first step of phone binding: the user types a mobile number, the screen checks its
 * format, asks the backend to send a verification SMS, and opens the second step with the number
 * and possibly a code. Launch goes through the static helpers, which share static state
 * (entryPage, source, isShowSuccess) with the instance. entryPage picks the source label in
 * onCreate and is reset to 0 in finish. The device's own number, fetched in onCreate, decides both
 * a request flag and whether the server's code is passed along.
 */
package cn.callerio.news.ui.usercenter.activity;

import io.reactivex.disposables.Disposable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.base.MyActivity;
import cn.callerio.news.base.MyFragment;
import cn.callerio.news.listener.SimpleTextWatcher;
import cn.callerio.news.model.ApiError;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.utils.CompatUtils;
import cn.callerio.news.utils.InputMethodUtils;
import cn.callerio.news.utils.KeyBoardUtils;
import cn.callerio.news.utils.PackageUtils;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.utils.old.NetCheckUtils;

import com.component.common.core.control.anim.AnimationUtils;
import com.flyco.roundview.RoundTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Map;

import dialog.manager.core.policy.close.ClosePolicy;

public class BindPhone1Activity extends MyActivity {

    public static final boolean isDebug = false;

    @BindView(R.id.et_login_phone)
    public EditText etLoginPhone;// 手机号
    @BindView(R.id.iv_delete_phone)
    public ImageView ivDeletePhone;// 删除图标
    @BindView(R.id.iv_mobile)
    public ImageView ivMobile;// 手机图标
    @BindView(com.xzkj.sharewifimanage.R.id.tv_login)
    public RoundTextView tvLogin;// 登录按钮
    @BindView(R.id.tv_service)
    public TextView tvService;// 客服
    @BindView(com.xzkj.sharewifimanage.R.id.img_close)
    public ImageView ivClose;// 关闭按钮
    @BindView(R.id.tv_prompt)
    public TextView tvPrompt;// 提示语

    public static int entryPage = 0;// 0:任务中心 1：个人资料 2：兑换提现
    public static boolean isShowSuccess = false;
    public int sendCount = 0;// 点击发送验证码的次数
    public String haveNumber;// 本机号码
    /**
     * Overwritten in every onCreate from entryPage, so this initial value only stands until the
     * screen is first created.
     */
    public static String source = "web页";// 绑定手机来源

    /**
     * Launches without the success flag; see normalBindPhone for when nothing is started.
     */
    public static void newIntent(Context context) {
        newIntent(context, false);

    }

    public static void newIntent(Context context, boolean isShowSuccess) {
        BindPhone1Activity.isShowSuccess = isShowSuccess;
        normalBindPhone(context);
    }

    /**
     * Refuses with a toast when the user has already bound a phone, except in debug builds. Only
     * an Activity context can start the screen, for result with request code 100; any other
     * context makes the call a no-op.
     */
    public static void normalBindPhone(Context context) {

        final boolean isBindPhone = MyApp.getUser().isBindPhone();

        if (!MyApp.isDebug() && isBindPhone) {
            ToastUtils.toast("您已绑定过手机号");
            return;
        }
        Intent intent = new Intent(context, BindPhone1Activity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_bind_phone1_activity);
        ButterKnife.bind(this);
        setEditorTextListener(etLoginPhone, ivDeletePhone);
        tvPrompt.setLineSpacing(0, 1.1f);
        ivClose.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvService.setOnClickListener(v -> {
            KeyBoardUtils.closeKeybord(etLoginPhone, this);
            MyFragment.toWeb(this, AppConfigHelper.getConfig().getH5_url().getKefu());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Maps entryPage to a label: 0 gives the first, 1 the second, and any other value, such as
        // 2, the third.
        source = entryPage == 0 ? "任务中心" : entryPage == 1 ? "个人资料" : "兑换提现";

        // The keyboard opens after 150 ms; the null check covers the field having been cleared by
        // unbinding before the delay ends.
        etLoginPhone.postDelayed(() -> {
            if (etLoginPhone != null)
                KeyBoardUtils.openKeybord(etLoginPhone, this);
        }, 150);

        // haveNumber stays null when no number is supplied, which sends "0" as the last request
        // flag and stops the server's code from being forwarded.
        PackageUtils.getPhoneNumber(this, phone -> haveNumber = phone != null ? phone.toString() : null);//获取本机号码

        tvLogin.setOnClickListener(view -> {
            final Editable text = etLoginPhone.getText();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.toast(R.string.phone_empty_info);
                AnimationUtils.startShake(this, etLoginPhone);
            } else {
                // matches needs the whole text to fit: 11 digits starting with 1, so 13800000000
                // passes while a 10-digit entry or one starting with 2 is rejected.
                if (!text.toString().matches("1\\d{10}")) {
                    ToastUtils.toast(R.string.phone_number_error);
                    AnimationUtils.startShake(this, etLoginPhone);
                } else {
                    sendSms(haveNumber, text);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


    }

    /**
     * Each call counts toward sendCount and shows a loading state that both result branches hide.
     * The subscription is added to mCompositeDisposable from the base class.
     */
    private void sendSms(String haveNumber, Editable phone) {
        showLoading();
        sendCount++;
        Disposable disposable = ApiService
                .Companion
                .getInstance()
                .sendSms(phone.toString(), "register", "sms", !TextUtils.isEmpty(haveNumber) ? "1" : "0")
                .subscribe(responseModel -> {
                    hideLoading();
                    ToastUtils.showToast("短信已经发送正在途中，请耐心等一会", true);
                    Map<String, String> params = responseModel.getItems();
                    // The code is forwarded only when the response carries a "code" key and the
                    // typed number equals the device number; e.g. device 13800000000 with
                    // 13800000000 typed forwards the code, while any other typed number forwards
                    // an empty string.
                    final boolean autoBindSuccess = params != null && params.containsKey("code") && phone.toString().equals(haveNumber);//是否是本机号码
                    if (autoBindSuccess) {
                        final String code = params.get("code");
                        KeyBoardUtils.closeKeybord(etLoginPhone, this);
                        InputMethodUtils.hideSoftInput(this);
                        BindPhone2Activity.newIntent(this, phone.toString(), code);
                    } else {
                        BindPhone2Activity.newIntent(this, phone.toString(), "");
                    }
                }, error -> {
                    // API errors with text show the server message; in every other case, including
                    // an empty message, the toast depends only on whether the network is
                    // available.
                    hideLoading();
                    String errorMsg = error.getMessage();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        if (error instanceof ApiError) {
                            showToolTip(errorMsg);
                        } else if (!NetCheckUtils.isNetworkAvailable(this)) {
                            ToastUtils.toast("当前网络差，请重试");
                        } else {
                            ToastUtils.toast("请求失败，请重试");
                        }
                    } else if (!NetCheckUtils.isNetworkAvailable(this)) {
                        ToastUtils.toast("当前网络差，请重试");
                    } else {
                        ToastUtils.toast("请求失败，请重试");
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Keeps the delete icon visible only while there is text, and sets the text size to 22 when
     * non-empty and 14 when cleared; tapping the icon empties the field, which in turn hides the
     * icon.
     */
    private void setEditorTextListener(EditText editText, View deleteView) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CompatUtils.runViewVisibleAction(deleteView, !TextUtils.isEmpty(s));

                editText.setTextSize(!TextUtils.isEmpty(s) ? 22.0f : 14.0f);
            }
        });
        deleteView.setOnClickListener(v -> {
            editText.setText(null);
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void showToolTip(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * Builds a dialog close policy that is not cancelable, is cancelled by a touch outside, and
     * has no close button.
     */
    private ClosePolicy getClosePolicy() {
        ClosePolicy.ClosePolicyBuilder builder = new ClosePolicy.ClosePolicyBuilder();
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(true);
        builder.setShowCloseButton(false);
        return builder.build();
    }

    @Override
    public String getSensorsPageName() {
        return "my_info_bound_phone_page";
    }

    @Override
    public String getSensorsPageTitle() {
        return "绑定手机页面";
    }

    @Override
    public void finish() {
        // Resetting entryPage makes the next launch use the first source label unless the caller
        // sets it again.
        entryPage = 0;

        KeyBoardUtils.closeKeybord(etLoginPhone, this);
        InputMethodUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Closes this screen too when a screen started for result with request code 100 reports
        // RESULT_OK, so the flow unwinds in one step.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
