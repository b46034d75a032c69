/*
 * Runs one screen in three modes, chosen by the enterType extra: recovering a forgotten password,
 * setting one, or changing one. initData reads the extras and shows either an editable phone field
 * (forgot mode) or a fixed phone label, then builds the 60-second resend timer. initListener then
 * wires the buttons, filters and watchers. Requesting a code sends an SMS for the chosen number,
 * disables that code button and starts the countdown. Confirming hashes the password and calls
 * loginByPhone; the reply saves the user and closes, returns the number to the caller, or shows an
 * error toast.
 */
package cn.callerio.news.ui.usercenter.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText

import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.base.MyActivity
import cn.callerio.news.listener.SimpleTextWatcher
import cn.callerio.news.model.ApiError
import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.UserInfo
import cn.callerio.news.model.ZqModel
import cn.callerio.news.network.Kind
import cn.callerio.news.network.RetrofitException
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.ui.splash.helper.UserCenterHelper
import cn.callerio.news.utils.EncryptUtils
import cn.callerio.news.utils.ToastUtils

import com.component.common.core.control.anim.AnimationUtils

/**
 * 用户设置、找回密码
 */
class SetPasswordActivity : MyActivity() {

    /**
     * Only forgot mode reports a page name; the other modes return an empty string.
     */
    override fun getSensorsPageName(): String? {
        return if (mEnterType == FORGOT_PWD) "my_info_password_find_page" else ""
    }

    /**
     * Follows the same rule as the page name: forgot mode only, empty otherwise.
     */
    override fun getSensorsPageTitle(): String? {
        return if (mEnterType == FORGOT_PWD) "找回密码页面" else ""
    }

    /**
     * Whether the password shows as plain text; tv_show_hide_password flips it and showHidePwd
     * applies it.
     */
    private var isShowPwd = false

    private var mSendCount = 0
    /**
     * Created once in initData and reused: started after each successful SMS send and cancelled in
     * onDestroy.
     */
    private var mTimer: CountDownTimer? = null

    /**
     * initData also falls back to 2 when the extra is missing, so a launch without it behaves as
     * set-password.
     */
    private var mEnterType = 2//进入类型 ： 1：忘记密码，2：设置密码，3：修改密码
    /**
     * Phone number from the mobile extra, or empty. Set and change modes hide the editable phone
     * field, so this is the number they send to the server.
     */
    private var localPhoneNum = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initData, because every view accessor at the end calls
        // findViewById on it.
        setContentView(R.layout.activity_set_password)
        initData()
        initListener()
    }

    private fun initData() {
        mEnterType = intent.getIntExtra("enterType", 2)
        localPhoneNum = intent.getStringExtra("mobile") ?: ""

        if (isForgotPwd()) {//忘记密码
            tv_pwd_title.text = "忘记密码"
            et_phone.setText(localPhoneNum)
            // Puts the cursor after the prefilled number.
            et_phone.setSelection(localPhoneNum.length)
            iv_clear_phone.visibility = if (localPhoneNum.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            // 18sp when filled and 15sp when empty, the same rule the text watcher applies once
            // typing starts.
            et_phone.textSize = (if (localPhoneNum.isNotEmpty()) 18 else 15).toFloat()
            tv_pwd_phone.visibility = View.GONE

            ll_edit_phone.visibility = View.VISIBLE
            edit_phone_line.visibility = View.VISIBLE
            ll_get_msg_code.visibility = View.GONE
        } else {//设置密码和修改密码
            tv_pwd_title.text = if (isSetPwd()) "设置密码" else "修改密码"
            tv_pwd_phone.visibility = View.VISIBLE

            ll_edit_phone.visibility = View.GONE
            edit_phone_line.visibility = View.GONE

            ll_get_msg_code.visibility = View.VISIBLE
            val user = MyApp.getUser()
            // A stored user's mobile is shown as it is; only when it is missing does the extra
            // decide the label.
            val phone = user?.mobile ?: ""
            if (phone.isNotEmpty()) {
                tv_pwd_phone.text = phone
            } else {
                // An 11-digit number is masked by replacing characters 3 to 6, e.g. 13812345678
                // becomes 138****5678; any other length is shown unmasked.
                if (localPhoneNum.isNotEmpty() && localPhoneNum.length == 11) {
                    tv_pwd_phone.text = localPhoneNum.replaceRange(3, 7, "****")
                } else {
                    tv_pwd_phone.text = localPhoneNum
                }
            }
        }

        // Built after the mode is known, although its callbacks check the mode again on each call.
        initTimer()
    }

    private fun initListener() {
        iv_set_password_back.setOnClickListener { finish() }

        tv_phone_get_msg_code.setOnClickListener {
            getMsgCode()
        }

        tv_code_get_msg_code.setOnClickListener {
            getMsgCode()
        }

        // Applies the hidden state before any toggle.
        showHidePwd()
        tv_show_hide_password.setOnClickListener {
            isShowPwd = !isShowPwd
            showHidePwd()
        }

        btn_confirm.setOnClickListener {
            onConfirmClick()
        }

        //设置密码输入框：过滤空格、输入限制
        et_password.filters = arrayOf(SpaceFilter(), InputFilter.LengthFilter(20))

        //监听编辑框
        setEditorTextListener(et_phone, iv_clear_phone) //手机号
        setEditorTextListener(et_msg_code, iv_clear_msg_code) //验证码
        setEditorTextListener(et_password, iv_clear_password) //设置的密码

        //输入手机号、验证码、设置的密码焦点
        setOnFocusChangeListener(et_phone)
        setOnFocusChangeListener(et_msg_code)
        setOnFocusChangeListener(et_password)
    }

    /**
     * Each field's listener underlines only the focused field: the matching line follows hasFocus
     * and the other two lines are cleared. Any view other than et_phone and et_msg_code is treated
     * as the password field.
     */
    private fun setOnFocusChangeListener(editor: EditText) {
        editor.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (view == et_phone) {
                edit_phone_line.isSelected = hasFocus
                edit_msg_code_line.isSelected = false
                edit_password_line.isSelected = false
            } else if (view == et_msg_code) {
                edit_msg_code_line.isSelected = hasFocus
                edit_phone_line.isSelected = false
                edit_password_line.isSelected = false
            } else {
                edit_password_line.isSelected = hasFocus
                edit_phone_line.isSelected = false
                edit_msg_code_line.isSelected = false
            }
        }
    }

    /**
     * Shows the clear icon and enlarges the text while the field is non-empty. Only the code and
     * password fields gate btn_confirm: it is enabled when the code has at least 4 characters and
     * the trimmed password at least 6. For example, code 1234 with password abc12 stays disabled
     * until a sixth password character is typed. Phone edits never change the button.
     */
    private fun setEditorTextListener(editor: EditText, clear: View) {
        editor.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                clear.visibility = if (s.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                editor.textSize = (if (s.isNotEmpty()) 18 else 15).toFloat()

                if (editor == et_msg_code) {
                    updateBtnConfirm(btn_confirm, s.length > 3 && getPwd().length > 5)
                } else if (editor == et_password) {
                    updateBtnConfirm(btn_confirm, s.length > 5 && et_msg_code.text.toString().trim().length > 3)
                }
            }
        })

        // 清空对应输入框
        clear.setOnClickListener { editor.setText("") }
    }

    /**
     * Strips every space from inserted text, e.g. pasting "ab c" inserts "abc". Returning null
     * keeps input without spaces unchanged. It sits before the 20-character LengthFilter, so the
     * limit counts characters after the spaces are removed.
     */
    inner class SpaceFilter : InputFilter {
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            // A null source leaves the input as typed.
            val text = source?.subSequence(start, end)?.toString() ?: return null
            return if (text.contains(" ")) text.replace(" ", "") else null
        }
    }

    /**
     * Swapping the transformation method can move the cursor, so it is put back at the end of the
     * text.
     */
    private fun showHidePwd() {
        if (isShowPwd) {
            et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            tv_show_hide_password.text = "隐藏密码"
        } else {
            et_password.transformationMethod = PasswordTransformationMethod.getInstance()
            tv_show_hide_password.text = "显示密码"
        }
        val pwd = getPwd()
        et_password.setSelection(pwd.length)
    }

    /**
     * Trimmed text, used both for the length checks and as the value that gets hashed.
     */
    private fun getPwd(): String {
        return et_password.text.toString().trim()
    }

    private fun isSetPwd(): Boolean {
        return mEnterType == SET_PWD
    }

    private fun isForgotPwd(): Boolean {
        return mEnterType == FORGOT_PWD
    }

    /**
     * 获取验证码
     */
    private fun getMsgCode() {
        var mobile = ""

        //验证手机号
        if (isForgotPwd()) {//忘记密码
            mobile = et_phone.text.toString().trim()
            // checkPhone returns true on failure, so a blank or malformed number stops here after
            // its toast.
            if (checkPhone(mobile)) return
        } else {//设置密码和修改密码
            // Set and change modes send the number from the extra, not the masked label.
            mobile = localPhoneNum
        }

        mSendCount++
        showLoading()
        // Requests a code with the fixed cgpass and sms arguments. On success the used button is
        // marked selected and disabled before the countdown starts; onFinish enables it again. On
        // failure only an ApiError with a non-empty message is shown, and the toast's second
        // argument is true only for code 202204. Other errors give no message.
        val disposable = ApiService.instance.sendSms(mobile, "cgpass", "sms", null)
            .subscribe(
                { data: BaseResponseModel<Map<String, String>> ->
                    hideLoading()
                    ToastUtils.toast("验证码已发送")
                    if (isForgotPwd()) {
                        tv_phone_get_msg_code.isSelected = true
                        updateBtnConfirm(tv_phone_get_msg_code, false)
                    } else {
                        tv_code_get_msg_code.isSelected = true
                        updateBtnConfirm(tv_code_get_msg_code, false)
                    }
                    mTimer?.start()
                }
            ) { throwable: Throwable ->
                hideLoading()
                val message = throwable.message
                if (!TextUtils.isEmpty(message) && throwable is ApiError) {
                    ToastUtils.showToast(message, throwable.code == 202204)
                }
            }
        mCompositeDisposable.add(disposable)
    }

    /**
     * Returns true when the number is rejected, after a toast and a shake of et_phone.
     * Regex.matches must cover the whole string, so only 11 digits starting with 1 pass:
     * 13812345678 passes, 2381234567 fails.
     */
    private fun checkPhone(phoneNum: String): Boolean {
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.toast(R.string.phone_empty_info)
            AnimationUtils.startShake(this@SetPasswordActivity, et_phone)
            return true
        }
        if (!Regex("1\\d{10}").matches(phoneNum)) {
            ToastUtils.toast(R.string.phone_number_error)
            AnimationUtils.startShake(this@SetPasswordActivity, et_phone)
            return true
        }
        return false
    }

    /**
     * 点击确认按钮
     */
    private fun onConfirmClick() {
        val msgCode = et_msg_code.text.toString().trim()
        val userPwd = getPwd()
        var mobile = ""
        if (isForgotPwd()) {//忘记密码
            mobile = et_phone.text.toString().trim()
            if (checkPhone(mobile)) return
        } else {//设置密码和修改密码
            mobile = localPhoneNum
        }
        // The entered password goes through EncryptUtils.encryptToSHA, gets a fixed suffix
        // appended, and that result goes through EncryptUtils.getMD5; only this value is sent.
        val pwd = EncryptUtils.getMD5(EncryptUtils.encryptToSHA(userPwd) + "ldfswzlm")
        showLoading()
        // Sends the number, the hashed password and the code; the last two arguments are empty. A
        // returned user triggers a user-info refresh, then set mode goes to setPwdOk and the other
        // modes to resetPassword. On error, set mode toasts the server message, other modes pass
        // the ApiError code to resetPassword, and a network-kind RetrofitException shows the
        // no-network string. Any other error gives no message.
        val disposable = ApiService.instance.loginByPhone(mobile, pwd, msgCode, "", "")
            .subscribe(
                { data: BaseResponseModel<UserInfo> ->
                    hideLoading()
                    val user = data.items
                    UserCenterHelper.httpGetUserInfoAndPostEvent()
                    if (isSetPwd()) {//设置密码
                        setPwdOk(user)
                    } else {//重置密码
                        resetPassword(user, -1, null)
                    }
                },
                { throwable: Throwable? ->
                    hideLoading()
                    if (throwable is ApiError) {
                        if (isSetPwd()) {//设置密码
                            ToastUtils.toast(throwable.message ?: "密码设置失败")
                        } else {//重置密码
                            resetPassword(null, throwable.code, throwable)
                        }
                    } else if (throwable is RetrofitException && throwable.kind == Kind.NETWORK) {
                        ToastUtils.toast(R.string.no_network_info)
                    }
                })
        mCompositeDisposable.add(disposable)
    }

    /**
     * With a user, shows success, returns the text of et_phone under MOBILE with RESULT_OK, and
     * closes. Without one, code 200338 shows check_code_fail, 200006 and 200363 show
     * phone_not_register, and any other code shows the error's message or a default.
     */
    private fun resetPassword(user: UserInfo?, code: Int, it: ApiError?) {
        if (user != null) {
            ToastUtils.showSuccessToast(if (isForgotPwd()) "密码找回成功" else "密码设置成功")
            val data = Intent()
            data.putExtra("MOBILE", et_phone.text.toString())
            setResult(RESULT_OK, data)
            finish()
        } else {
            when (code) {
                200338 -> {
                    ToastUtils.toast(R.string.check_code_fail)
                }
                200006, 200363 -> {
                    ToastUtils.toast(R.string.phone_not_register)
                }
                else -> {
                    val msg = it?.message ?: "密码设置失败"
                    ToastUtils.toast(msg)
                }
            }
        }
    }

    /**
     * Sets phone_status to 1 on the returned user before storing it through the login model, then
     * closes with RESULT_OK. A null user leaves the screen open with no message.
     */
    private fun setPwdOk(user: UserInfo?) {
        if (user != null) {
            ToastUtils.showSuccessToast("密码设置成功")
            user.phone_status = 1
            ZqModel.getLoginModel().updateUser(user)
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Runs runAction only when user is non-null.
     */
    private fun initUserInfo(
        user: UserInfo?,
        runAction: Runnable
    ) {
        if (user != null) {
            runAction.run()
        }
    }

    /**
     * Sets enabled and clickable together, so the view stops reporting enabled and stops taking
     * clicks at the same time.
     */
    private fun updateBtnConfirm(view: View, isClickable: Boolean) {
        view.isEnabled = isClickable
        view.isClickable = isClickable
    }

    override fun onDestroy() {
        // Cancelling first stops the countdown callbacks from touching views after the activity is
        // gone.
        mTimer?.cancel()
        super.onDestroy()
    }

    private fun initTimer() {
        // Counts 60 seconds in 1-second ticks. The label shows whole seconds left, e.g. 59500 ms
        // left shows 59s后重发, because integer division drops the fraction.
        mTimer = object : CountDownTimer(60_000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (isForgotPwd()) {
                    tv_phone_get_msg_code.text = String.format("%ss后重发", millisUntilFinished / 1000)
                } else {
                    tv_code_get_msg_code.text = String.format("%ss后重发", millisUntilFinished / 1000)
                }
            }

            // Restores the label and re-enables only the button for the current mode, undoing what
            // the SMS success handler did.
            override fun onFinish() {
                if (isForgotPwd()) {
                    tv_phone_get_msg_code.isSelected = false
                    tv_phone_get_msg_code.text = "获取验证码"
                    updateBtnConfirm(tv_phone_get_msg_code, true)
                } else {
                    tv_code_get_msg_code.isSelected = false
                    tv_code_get_msg_code.text = "获取验证码"
                    updateBtnConfirm(tv_code_get_msg_code, true)
                }
            }
        }
    }

    /**
     * Values of the enterType extra, compared with mEnterType.
     */
    companion object {
        const val FORGOT_PWD = 1//忘记密码
        const val SET_PWD = 2//设置密码
        const val MODIFY_PWD = 3//修改密码
    }
}

// The layout views this file reads (formerly kotlinx.android.synthetic).
private val SetPasswordActivity.iv_set_password_back get() = findViewById<android.widget.ImageView>(R.id.iv_set_password_back)
/**
 * Each accessor calls findViewById on every use, so nothing is cached and the layout must already
 * be set.
 */
private val SetPasswordActivity.tv_pwd_title get() = findViewById<android.widget.TextView>(R.id.tv_pwd_title)
private val SetPasswordActivity.tv_pwd_phone get() = findViewById<android.widget.TextView>(R.id.tv_pwd_phone)
private val SetPasswordActivity.ll_edit_phone get() = findViewById<android.widget.LinearLayout>(R.id.ll_edit_phone)
private val SetPasswordActivity.et_phone get() = findViewById<android.widget.EditText>(R.id.et_phone)
private val SetPasswordActivity.iv_clear_phone get() = findViewById<android.widget.ImageView>(R.id.iv_clear_phone)
private val SetPasswordActivity.edit_phone_line get() = findViewById<android.view.View>(R.id.edit_phone_line)
private val SetPasswordActivity.tv_phone_get_msg_code get() = findViewById<android.widget.TextView>(R.id.tv_phone_get_msg_code)
private val SetPasswordActivity.ll_get_msg_code get() = findViewById<android.widget.LinearLayout>(R.id.ll_get_msg_code)
private val SetPasswordActivity.et_msg_code get() = findViewById<android.widget.EditText>(R.id.et_msg_code)
private val SetPasswordActivity.iv_clear_msg_code get() = findViewById<android.widget.ImageView>(R.id.iv_clear_msg_code)
private val SetPasswordActivity.tv_code_get_msg_code get() = findViewById<android.widget.TextView>(R.id.tv_code_get_msg_code)
private val SetPasswordActivity.edit_msg_code_line get() = findViewById<android.view.View>(R.id.edit_msg_code_line)
private val SetPasswordActivity.et_password get() = findViewById<android.widget.EditText>(R.id.et_password)
private val SetPasswordActivity.iv_clear_password get() = findViewById<android.widget.ImageView>(R.id.iv_clear_password)
private val SetPasswordActivity.tv_show_hide_password get() = findViewById<android.widget.TextView>(R.id.tv_show_hide_password)
private val SetPasswordActivity.edit_password_line get() = findViewById<android.view.View>(R.id.edit_password_line)
private val SetPasswordActivity.btn_confirm get() = findViewById<android.widget.TextView>(R.id.btn_confirm)
