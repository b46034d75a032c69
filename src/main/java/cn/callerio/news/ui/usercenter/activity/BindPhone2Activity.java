/*
 * Runs the screen where the user enters a four-digit SMS code to bind a phone number. A caller
 * starts it through one of the two newIntent factories with request code 100. initViews reads the
 * extras and either requests an SMS, or starts the 60-second resend countdown, or types in a code
 * it was given. The four box watchers move focus forward and send the joined code to checkCode
 * once the boxes hold four characters in total. On success checkCode updates the stored user and
 * finishes with RESULT_OK. The fields currentFocus, beforeString and isDelete are shared between
 * the watchers and onKeyUp so that backspace moves back through the boxes.
 */
package cn.callerio.news.ui.usercenter.activity;

import io.reactivex.disposables.Disposable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.base.MyActivity;
import cn.callerio.news.base.MyFragment;
import cn.callerio.news.listener.SimpleTextWatcher;
import cn.callerio.news.model.ApiError;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.event.SampleEvent;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.db.provider.BusProvider;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.splash.helper.UserCenterHelper;
import cn.callerio.news.utils.InputMethodUtils;
import cn.callerio.news.utils.KeyBoardUtils;
import cn.callerio.news.utils.TextFontUtils;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.view.dialog.CustomDialog;

import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.flyco.roundview.RoundLinearLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class BindPhone2Activity extends MyActivity {

    /**
     * Intent extra keys written by the newIntent factories and read back in initViews.
     */
    public static final String CODE = "BindPhone2Activity.CODE";
    public static final String SEND_CODE_ACTION = "BindPhone2Activity.SEND_CODE_ACTION";
    public static final String SEND_CODE_OBJ = "BindPhone2Activity.SEND_CODE_OBJ";

    public static final String MOBILE = "BindPhone2Activity.MOBILE";
    public static final String SEND_CODE = "BindPhone2Activity.SEND_CODE";
    @BindView(com.xzkj.sharewifimanage.R.id.w3)
    public TextView ivClose;
    @BindView(R.id.tv_contact_service)
    public TextView tvContactService;
    @BindView(R.id.titlebar_container)
    public View titlebarContainer;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.et_code0)
    public EditText etCode0;
    @BindView(R.id.et_line0)
    public RoundLinearLayout etLine0;
    @BindView(R.id.et_code1)
    public EditText etCode1;
    @BindView(R.id.et_line1)
    public RoundLinearLayout etLine1;
    @BindView(R.id.et_code2)
    public EditText etCode2;
    @BindView(R.id.et_line2)
    public RoundLinearLayout etLine2;
    @BindView(R.id.et_code3)
    public EditText etCode3;
    @BindView(R.id.et_line3)
    public RoundLinearLayout etLine3;
    @BindView(R.id.ll_codes)
    public LinearLayout llCodes;
    @BindView(R.id.ll_center)
    public LinearLayout llCenter;
    @BindView(R.id.tv_send_status)
    public TextView tvSendStatus;
    @BindView(R.id.tv_send_status_code)
    public TextView tvSendStatusCode;

    public String mobile;
    public boolean sendCode;
    public String fcode;
    public String action;
    public Object[] objs;
    public EditText[] etCodes;
    public RoundLinearLayout[] lines;
    /**
     * Index (0 to 3) of the highlighted box. Only setFocus writes it, and the watchers and onKeyUp
     * read it.
     */
    public int currentFocus = 0;
    /**
     * The edited box's text from just before the current change. beforeTextChanged sets it and
     * afterTextChanged empties it, so between edits it is always empty.
     */
    public String beforeString = "";
    public CountDownTimer mTimer;
    /**
     * Set when a keystroke empties the box that has focus. onKeyUp consumes it so that the same
     * backspace does not also clear the previous box.
     */
    public boolean isDelete = false;
    public int sendCount = 0;

    @Override
    public void finish() {
        KeyBoardUtils.closeKeybord(etCode0, this);
        InputMethodUtils.hideSoftInput(this);
        super.finish();
    }

    /**
     * With sendCode true and an action extra present, initViews requests an SMS at once. Otherwise
     * a non-empty mobile only starts the countdown.
     */
    public static void newIntent(Activity activity, String mobile, boolean sendCode, String action, Object[] objs) {
        Intent intent = new Intent(activity, BindPhone2Activity.class);
        intent.putExtra(BindPhone2Activity.MOBILE, mobile);
        intent.putExtra(BindPhone2Activity.SEND_CODE, sendCode);
        intent.putExtra(BindPhone2Activity.SEND_CODE_OBJ, objs);
        intent.putExtra(BindPhone2Activity.SEND_CODE_ACTION, action);
        activity.startActivityForResult(intent, 100);
    }

    /**
     *  code 自动填验证码，模拟用户输入验证码
     *  SEND_CODE 标识 直接发送验证码
     */
    public static void newIntent(Activity activity, String mobile, String code) {
        Intent intent = new Intent(activity, BindPhone2Activity.class);
        intent.putExtra(BindPhone2Activity.MOBILE, mobile);
        intent.putExtra(BindPhone2Activity.CODE, code);
        // SEND_CODE is false, so initViews starts the countdown without sending a new SMS and then
        // types the given code in.
        intent.putExtra(BindPhone2Activity.SEND_CODE, false);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_bind_phone2_activity);
        // Binding must come before initViews, which uses the bound views. initViews must run
        // before initEtCodes because it fills etCodes and reads mobile from the intent.
        ButterKnife.bind(this);

        initViews();
        initEtCodes(mobile);
    }

    private void initEtCodes(final String mobile) {
        for (int i = 0; i < etCodes.length; i++) {
            final int index = i;
            etCodes[i].setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        setFocus(index);
                    }
                    // Returning false lets the EditText handle the touch normally. The listener
                    // only moves the highlight when the finger lifts.
                    return false;
                }
            });
            etCodes[i].addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    beforeString = "";
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    super.beforeTextChanged(s, start, count, after);
                    beforeString = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Detects a backspace that emptied the focused box. For example, if box 2 held
                    // "7" and now holds "", isDelete becomes true. When onKeyUp clears the
                    // previous box, currentFocus still points at the old box, so this check fails
                    // and the flag is not set again.
                    if (currentFocus == index && !TextUtils.isEmpty(beforeString) && s.toString().length() == 0) {
                        isDelete = true;
                    }
                    setFocus(index);
                    StringBuilder builder = new StringBuilder();
                    for (EditText etCode : etCodes) {
                        builder.append(etCode.getText().toString());
                    }
                    // Joins all four boxes, so "1","2","3","4" gives "1234" and triggers the
                    // check. The inequality guard skips changes that leave the text the same, such
                    // as the re-set on the next box below, so one entry triggers only one
                    // checkCode call.
                    if (builder.toString().length() == 4 && !s.toString().equals(beforeString)) {
                        KeyBoardUtils.closeKeybord(etCode0, BindPhone2Activity.this);
                        InputMethodUtils.hideSoftInput(BindPhone2Activity.this);
                        checkCode(mobile, builder.toString());
                    }
                    // After a character arrives in boxes 0 to 2, focus moves to the next box.
                    // Setting that box's text to itself fires its watcher, which calls setFocus
                    // and moves the highlight there.
                    if (!TextUtils.isEmpty(s)) {
                        if (currentFocus != 3) {
                            etCodes[currentFocus + 1].requestFocus();
                            etCodes[currentFocus + 1].setText(etCodes[currentFocus + 1].getText().toString());
                        }
                    }
                }
            });
        }
    }

    private void initViews() {
        // The two arrays are index-aligned: lines[i] is the underline of etCodes[i]. setFocus
        // depends on this alignment.
        etCodes = new EditText[]{etCode0, etCode1, etCode2, etCode3};
        lines = new RoundLinearLayout[]{etLine0, etLine1, etLine2, etLine3};
        ivClose.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvContactService.setOnClickListener(v -> {
            MyFragment.toWeb(this, AppConfigHelper.getConfig().getH5_url().getKefu());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mobile = getIntent().getStringExtra(MOBILE);
        sendCode = getIntent().getBooleanExtra(SEND_CODE, false);
        action = getIntent().getStringExtra(SEND_CODE_ACTION);
        fcode = getIntent().getStringExtra(CODE);
        // Both the flag and the action extra are needed. If reading the object array throws, the
        // exception is printed and objs stays null.
        if (sendCode && getIntent().hasExtra(SEND_CODE_ACTION)) {
            try {
                objs = (Object[]) getIntent().getExtras().get(SEND_CODE_OBJ);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendCode("sms");
        } else if (!TextUtils.isEmpty(mobile)) {
            // The countdown starts without any SMS being sent from this screen.
            startTimer();
        }
        tvPhone.setTextColor(getResources().getColor(R.color.second_font_color));
        tvPhone.setText(DeviceScreenUtils.getStr(R.string.bind_phone_sure, mobile));
        // Highlights the phone number inside the confirmation sentence.
        TextFontUtils.setWordColor(tvPhone, getResources().getColor(R.color.app_color),
                mobile);
        tvSendStatus.setOnClickListener(v -> {
            sendCode("sms");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // A prefilled code is typed only if it has exactly four characters. One character goes in
        // every 400 ms, at 0, 400, 800 and 1200 ms. Each one passes through the watcher, so the
        // fourth triggers checkCode. A code of any other length is ignored and the keyboard is not
        // opened.
        if (!TextUtils.isEmpty(fcode)) {
            final char[] cs = fcode.toCharArray();
            if (cs.length == etCodes.length) {
                for (int i = 0; i < etCodes.length; i++) {
                    final int index = i;
                    etCodes[i].postDelayed(() -> {
                        etCodes[index].setText(String.valueOf(cs[index]));
                    }, 400 * i);
                }
            }
        } else {
            setFocus(0);
            etCode0.postDelayed(() -> {
                // The null check covers the field being cleared by unbind before the 150 ms delay
                // runs.
                if (etCode0 != null) {
                    KeyBoardUtils.openKeybord(etCode0, BindPhone2Activity.this);
                }
            }, 150);
        }
    }

    /**
     * action is "sms" or "voice". The last argument is "1" when a prefilled code exists and "0"
     * otherwise. On success the countdown restarts and the keyboard opens. On failure only an
     * ApiError with a message is shown, and code 202204 passes true as the toast's second
     * argument.
     */
    private void sendCode(String action) {
        showLoading();
        sendCount++;

        Disposable disposable = ApiService.Companion.getInstance().sendSms(mobile, "register", action, !TextUtils.isEmpty(fcode) ? "1" : "0").subscribe(
                stub -> {
                    hideLoading();
                    ToastUtils.showToast("短信已经发送正在途中，请耐心等一会", true);
                    startTimer();
                    etCode0.postDelayed(() -> {
                        if (etCode0 != null) {
                            InputMethodUtils.showInputMethod(etCode0);
                        }
                    }, 150);
                },
                t -> {
                    hideLoading();
                    String errorMsg = t.getMessage();
                    if (!TextUtils.isEmpty(errorMsg) && t instanceof ApiError) {
                        ToastUtils.showToast(errorMsg, ((ApiError) t).getCode() == 202204);
                    }
                }
        );
        // The subscription is added to the base activity's mCompositeDisposable.
        mCompositeDisposable.add(disposable);
    }

    /**
     * On success a null response or null items only hides the loading indicator, and the page
     * stays open. Otherwise the cached user gets the new mobile and phone_status 1 and is saved.
     * The user info is then refetched, and either an event or a toast reports success before
     * RESULT_OK is set. On failure the error is logged and its message toasted. The boxes keep
     * their text, so a later edit that again gives four characters sends another check.
     */
    private void checkCode(String mobile, String code) {
        showLoading();
        Disposable disposable = ApiService.Companion.getInstance()
                .bindMobile(mobile, code).subscribe(stub -> {
                    hideLoading();
                    if (stub == null || stub.getItems() == null) {
                        return;
                    }
                    UserInfo userInfo = MyApp.getUser();
                    userInfo.mobile = mobile;
                    userInfo.phone_status = 1;
                    ZqModel.getLoginModel().updateUser(userInfo);
                    KeyBoardUtils.closeKeybord(etCode0, BindPhone2Activity.this);
                    UserCenterHelper.httpGetUserInfoAndPostEvent();
                    if (BindPhone1Activity.isShowSuccess) {
                        BusProvider.post(new SampleEvent(1));
                    } else {
                        ToastUtils.showToast(TextUtils.isEmpty(fcode) ? "成功绑定手机号" : "验证码已自动填写 绑定成功");
                    }

                    setResult(RESULT_OK);
                    finish();
                }, t -> {
                    hideLoading();
                    Logcat.e(t, "account_register error");
                    String errorMsg;
                    if (t != null && !TextUtils.isEmpty(t.getMessage())) {
                        errorMsg = t.getMessage();
                        ToastUtils.showToast(errorMsg);
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    /**
     * index must be 0 to 3. All underlines are reset first, so exactly one box is highlighted.
     */
    private void setFocus(int index) {
        currentFocus = index;
        for (RoundLinearLayout line : lines) {
            line.getDelegate().setStrokeColor(getResources().getColor(R.color.line));
        }
        lines[currentFocus].getDelegate().setStrokeColor(getResources().getColor(R.color.app_color));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Backspace on a box that was already empty (isDelete false) clears and focuses the
        // previous box. For example, with box 2 empty, pressing delete empties box 1, and box 1's
        // watcher then highlights it. In box 0 nothing happens.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            if (isDelete) {
                isDelete = false;
                return super.onKeyUp(keyCode, event);
            }
            if (currentFocus > 0) {
                etCodes[currentFocus - 1].requestFocus();
                etCodes[currentFocus - 1].setText("");
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    private void startTimer() {
        // Cancelling the earlier timer on resend keeps two timers from writing to the same views.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59999 ms shows "59s". During the countdown resend
                // is disabled and the second link opens the prompt dialog.
                String count = (millisUntilFinished / 1000) + "s";
                tvSendStatus.setTextColor(getResources().getColor(R.color.second_font_color));
                tvSendStatus.setText(DeviceScreenUtils.getStr(R.string.resend_code2, count));
                tvSendStatus.setEnabled(false);

                TextFontUtils.setWordColor(tvSendStatus, getResources().getColor(R.color.app_color),
                        count);

                tvSendStatusCode.setText("收不到验证码?");
                tvSendStatusCode.setOnClickListener(v -> {
                    CustomDialog.getInstance(mActivity).sendCodePrompt();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

            @Override
            public void onFinish() {
                // When the countdown ends, resend is enabled again and the second link switches to
                // requesting a voice code.
                tvSendStatus.setText("重新发送");
                tvSendStatus.setTextColor(getResources().getColor(R.color.app_color));
                tvSendStatus.setEnabled(true);
                tvSendStatusCode.setText("使用语音验证码");
                tvSendStatusCode.setOnClickListener(v -> {
                    sendCode("voice");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        };
        mTimer.start();
    }

    @Override
    public void onDestroy() {
        // Stops the ticks so they no longer update the views after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public String getSensorsPageTitle() {
        return "输入验证码页面";
    }

    @Override
    public String getSensorsPageName() {
        return "my_info_verify_code_page";
    }
}
