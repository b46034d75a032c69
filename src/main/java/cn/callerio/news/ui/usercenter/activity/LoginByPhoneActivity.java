/*
 * Signs a user in with phone number and password, and also offers wxLogin, password reset and a
 * customer-service page. Text watchers on both inputs toggle their clear icons and enlarge the
 * text; once the phone field holds a valid 11-digit number, checkMobile asks the server whether
 * that number is registered and has a password. The login button runs checkLoginInfo, hashes the
 * password, calls loginByPhone, and then either stores the returned UserInfo and closes, or turns
 * the error into a toast and an analytics event. Requests are added to mCompositeDisposable.
 */
package cn.callerio.news.ui.usercenter.activity;

import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.callerio.news.R;
import cn.callerio.news.base.MyActivity;
import cn.callerio.news.base.MyFragment;
import cn.callerio.news.helper.CtHelper;
import cn.callerio.news.listener.SimpleTextWatcher;
import cn.callerio.news.model.ApiError;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.login.AbLoginCallBack;
import cn.callerio.news.model.login.LoginModel;
import cn.callerio.news.network.Kind;
import cn.callerio.news.network.RetrofitException;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.utils.CompatUtils;
import cn.callerio.news.utils.EncryptUtils;
import cn.callerio.news.utils.InputMethodUtils;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.view.DivideLinearLayout;
import cn.callerio.news.view.dialog.CustomDialog;

import com.component.common.core.control.anim.AnimationUtils;
import com.flyco.roundview.RoundTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LoginByPhoneActivity extends MyActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; five of these views send their clicks to
     * onViewClicked.
     */
    @BindView(R.id.titlebar_container)
    public RelativeLayout titlebarContainer;
    @BindView(com.xzkj.sharewifimanage.R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.ll_input_container)
    public LinearLayout llInputContainer;
    @BindView(R.id.et_login_phone)
    public EditText etLoginPhone;
    @BindView(R.id.iv_delete_phone)
    public ImageView ivDeletePhone;
    @BindView(R.id.ll_container1)
    public DivideLinearLayout llContainer1;
    @BindView(R.id.et_login_pwd)
    public EditText etLoginPwd;
    @BindView(R.id.iv_delete_pwd)
    public ImageView ivDeletePwd;
    @BindView(R.id.ll_container2)
    public DivideLinearLayout llContainer2;
    @BindView(R.id.tv_show_password)
    public TextView tvShowPassword;
    @BindView(R.id.tv_forgot_pwd)
    public TextView tvForgotPwd;
    @BindView(R.id.tv_contact_service)
    public TextView tvContactService;
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(com.xzkj.sharewifimanage.R.id.tv_login)
    public RoundTextView tvLogin;
    @BindView(R.id.register_layout)
    public TextView registerLayout;
    /**
     * Current password visibility, flipped by the show-password button.
     */
    public boolean isShowPassword = false;
    /**
     * Read by onBackPressed: while true, the back key does nothing.
     */
    public boolean isSync;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_phone);
        ButterKnife.bind(this);
        // initData uses the bound views, so it must come after ButterKnife.bind.
        initData();
    }

    private void initData() {
        getIntent();

        // finish is overridden below, so closing here also hides the keyboard.
        ivClose.setOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        setEditorTextListener(etLoginPhone, ivDeletePhone);
        setEditorTextListener(etLoginPwd, ivDeletePwd);
    }

    @OnClick({R.id.tv_forgot_pwd, R.id.tv_show_password, R.id.tv_contact_service, com.xzkj.sharewifimanage.R.id.tv_login, R.id.register_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_contact_service:
                MyFragment.toWeb(this, AppConfigHelper.getConfig().getH5_url().getKefu());
                break;
            case R.id.tv_show_password:
                // After switching between dots and plain text, the cursor is placed at the length
                // of the trimmed text.
                isShowPassword = !isShowPassword;
                etLoginPwd.setTransformationMethod(isShowPassword ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                tvShowPassword.setText(isShowPassword ? "隐藏密码" : "显示密码");
                String pwd = etLoginPwd.getText().toString().trim();
                etLoginPwd.setSelection(pwd.length());
                break;
            case R.id.tv_forgot_pwd:
                Intent intent = new Intent(this, SetPasswordActivity.class);
                // Hands enterType 1 and the typed number, possibly empty, to SetPasswordActivity.
                intent.putExtra("enterType", 1);
                intent.putExtra("mobile", etLoginPhone.getText().toString());
                startActivity(intent);
                break;
            case R.id.register_layout:
                // The screen closes only when wxLogin reports success.
                ZqModel.getLoginModel().wxLogin(new AbLoginCallBack() {
                    @Override
                    public void onSuccess() {
                        finish();
                    }
                });
                break;
            case com.xzkj.sharewifimanage.R.id.tv_login:
                if (checkLoginInfo()) {
                    Editable mobilePhone = etLoginPhone.getText();
                    Editable password = etLoginPwd.getText();
                    showLoading();
                    // The password is SHA-hashed, the result plus a fixed suffix is MD5-hashed,
                    // and only that MD5 value is sent, so the server must apply the same two
                    // steps.
                    String passwordSha = EncryptUtils.encryptToSHA(password.toString());
                    String md5 = EncryptUtils.getMD5(passwordSha + "ldfswzlm");
                    mCompositeDisposable.add(ApiService.Companion.getInstance()
                            .loginByPhone(mobilePhone.toString(), md5, null, null, null)
                            .subscribe(baseResponseModel -> {
                                hideLoading();
                                InputMethodUtils.hideSoftInput(this);
                                // A response with null items counts as a failed login in
                                // setUserInfo.
                                setUserInfo(baseResponseModel.getItems());
                            }, e -> {
                                hideLoading();
                                // Error code 200600 means the number has no password yet and opens
                                // the set-password dialog, 200364 is a wrong password, and any
                                // other code shows the generic failure with the server message
                                // sent to analytics. A RetrofitException separates a network
                                // outage from other transport failures, and anything else gets the
                                // generic toast.
                                if (e instanceof ApiError) {
                                    switch (((ApiError) e).getCode()) {
                                        case 200600:
                                            CustomDialog.getInstance(this).notSetPassword(etLoginPhone.getText().toString());
                                            SensorsUtils.trackLogin("手机号", "否", "没设置密码", "");
                                            break;
                                        case 200364:
                                            ToastUtils.toast(R.string.pwd_error);
                                            SensorsUtils.trackLogin("手机号", "否", "密码不正确", "");
                                            break;
                                        default:
                                            ToastUtils.toast(R.string.login_fail);
                                            SensorsUtils.trackLogin("手机号", "否", e.getMessage(), "");
                                            break;
                                    }
                                } else if (e instanceof RetrofitException) {
                                    SensorsUtils.trackLogin("手机号", "否", "", "");
                                    if (((RetrofitException) e).getKind() == Kind.NETWORK) {
                                        ToastUtils.toast(R.string.no_network_info);
                                    } else {
                                        ToastUtils.toast(R.string.login_fail);
                                    }
                                } else {
                                    ToastUtils.toast(R.string.login_fail);
                                }
                            }));
                }
                break;
        }
    }

    /**
     * Called by the phone watcher for each complete, valid number. The response item type decides
     * the outcome: 1 reports an unregistered number, 2 opens the dialog for a number without a
     * password, and any other value only hides the loading view. Failures are tracked, and their
     * message is toasted unless it is empty.
     */
    private void checkMobile(String mobilePhone) {
        showLoading();
        Disposable checkPasswordDisposable = ApiService.Companion.getInstance().checkPassword(mobilePhone).subscribe(baseResponseModel -> {
            hideLoading();
            int type = CtHelper.parseInt(baseResponseModel.getItems().get("type"));
            if (type == 1) {
                ToastUtils.toast("手机号未注册");
            } else if (type == 2) {
                CustomDialog.getInstance(this).notSetPassword(mobilePhone);
            }
        }, e -> {
            hideLoading();
            String errorStr = e.getMessage();
            SensorsUtils.trackLogin("手机号", "否", errorStr, "");
            if (!TextUtils.isEmpty(errorStr)) {
                ToastUtils.toast(errorStr);
            }
        });
        mCompositeDisposable.add(checkPasswordDisposable);
    }

    /**
     * 校验手机号与密码的输入
     */
    private boolean checkLoginInfo() {
        // Checks run in order and stop at the first failure, shaking the failing field's
        // container: empty phone, empty password, phone not "1" plus ten digits, password length
        // outside 6 to 20. For example, "12345" fails the pattern, and a 5-character password
        // fails while lengths 6 and 20 pass.
        Editable mobilePhone = etLoginPhone.getText();
        Editable pwd = etLoginPwd.getText();
        if (TextUtils.isEmpty(mobilePhone)) {
            ToastUtils.toast(R.string.phone_empty_info);
            AnimationUtils.startShake(this, llContainer1);
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.toast(R.string.pwd_empty_info);
            AnimationUtils.startShake(this, llContainer2);
            return false;
        }
        if (!mobilePhone.toString().matches("1\\d{10}")) {
            ToastUtils.toast(R.string.phone_number_error);
            AnimationUtils.startShake(this, llContainer1);
            return false;
        }
        if (!(6 <= pwd.length() && 20 >= pwd.length())) {
            ToastUtils.toast(R.string.pwd_format_error);
            AnimationUtils.startShake(this, llContainer2);
            return false;
        }

        return true;
    }

    /**
     * Pairs an input with its clear icon; on every change the icon shows only for non-empty text,
     * and the font grows from 14 to 22.
     */
    private void setEditorTextListener(EditText editText, View view) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                CompatUtils.runViewVisibleAction(view, !TextUtils.isEmpty(charSequence));
                editText.setTextSize(!TextUtils.isEmpty(charSequence) ? 22 : 14);

                // Only the phone field at exactly 11 characters goes further: "12345678901"
                // triggers checkMobile, while "22345678901" shows the format error. Any edit that
                // again leaves 11 valid characters, such as retyping the last digit, calls the
                // server again.
                if (editText != etLoginPhone || TextUtils.isEmpty(charSequence) || charSequence.length() != 11) {
                    return;
                }
                if (!charSequence.toString().matches("1\\d{10}")) {
                    ToastUtils.toast(R.string.phone_number_error);
                    return;
                }
                checkMobile(charSequence.toString());
            }
        });
        view.setOnClickListener(v -> {
            // Clearing the text fires the watcher again, which hides the icon and shrinks the
            // font.
            editText.setText(null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * A non-null UserInfo goes to the login model and ends the screen; null counts as a failed
     * login.
     */
    private void setUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            //登录成功
            ZqModel.getLoginModel().setUserInfo(userInfo);
            finish();
        } else {
            ToastUtils.toast(R.string.login_fail);
        }
    }

    @Override
    public void finish() {
        InputMethodUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 100 with data fills the phone field from the
        // "MOBILE" extra; setting the text also runs the watcher, so a valid number triggers
        // checkMobile.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            String mobilePhone = data.getStringExtra("MOBILE");
            etLoginPhone.setText(mobilePhone);
        }
    }

    @Override
    public void onBackPressed() {
        if (!isSync) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters LoginModel from ZqModel before the base class's destroy handling runs.
        ZqModel.unRegisterModel(LoginModel.class);
        super.onDestroy();
    }

    @Override
    public String getSensorsPageName() {
        return "my_info_password_login_page";
    }

    @Override
    public String getSensorsPageTitle() {
        return "密码登录页面";
    }
}
