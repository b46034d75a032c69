/*
 * Shows a centered popup with a blurred background that tracks a consecutive-day cash-out task
 * taken from the weather data's left icons, and links to that entry's navigation target. A dialog
 * manager calls handleRequest with its callback. That method checks login state,
 * checkDialogTodayIsShow and the icon list, and only when an entry matches does it keep the
 * callback and call show. show fills the views, posts the flag animation, calls setDialogTodayShow
 * and opens the dialog. dismiss stops the animation and reports onDialogUnShow unless the action
 * button caused the dismissal.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import cn.callerio.news.MyApp
import cn.callerio.news.databinding.DialogHomeExtractCoinBinding
import cn.callerio.news.model.WeatherData
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.ui.homearticle.dialog.dialogmanager.DialogInterceptor
import cn.callerio.news.ui.homearticle.dialog.dialogmanager.IDialogManagerCallBack
import cn.callerio.news.ui.homearticle.dialog.dialogmanager.checkDialogTodayIsShow
import cn.callerio.news.ui.homearticle.dialog.dialogmanager.setDialogTodayShow
import cn.callerio.news.utils.StringUtils
import cn.callerio.news.view.home.HomeWeatherIndexAnimHelp

class HomeExtractCoinDialog(
        val activity: Activity,
) : HomeBaseDialog(activity), DialogInterceptor {

    /**
     * Inflated at construction so that init can pass its root to initDialog.
     */
    private val binding: DialogHomeExtractCoinBinding = DialogHomeExtractCoinBinding.inflate(
            LayoutInflater.from(activity))
    var weatherData: WeatherData? = null
    var iDialogManagerCallBack: IDialogManagerCallBack? = null

    /**
     * Only the action button sets this, just before it dismisses. It is never reset, so any later
     * dismissal of the same instance also skips onDialogUnShow.
     */
    var isNextClick = false

    /**
     * Used by createDialog. Without weatherData, handleRequest always returns false.
     */
    constructor(activity: Activity, weatherData: WeatherData) : this(activity) {
        this.weatherData = weatherData
    }

    init {
        binding.ivClose.setOnClickListener { dismiss() }
        initDialog(binding.root, Gravity.CENTER)
    }

    override fun dismiss() {
        // Undoes the addView posted in show, and runs before super.dismiss.
        HomeWeatherIndexAnimHelp.removeView(binding.dialogExtractCoinFlag)
        super.dismiss()
        if (!isNextClick) {
            iDialogManagerCallBack?.onDialogUnShow()
        }
    }

    override fun isBackGroundBlur(): Boolean {
        return true
    }

    /**
     * Returns true only when the dialog was shown. On every false return the passed callback is
     * not stored, so dismiss never notifies it.
     */
    override fun handleRequest(iDialogManagerCallBack: IDialogManagerCallBack?): Boolean {
        if (!MyApp.isLogin()) {
            return false
        }
        if (checkDialogTodayIsShow(this)) {
            return false
        }
        val data = weatherData ?: return false
        val leftIcon = data.left_icon ?: return false
        var bean: WeatherData.ExtractCoinBean? = null
        var navInfo: WeatherData.WeatherHomeNavInfo? = null
        // 取第一个已满7天或当天未完成的提现入口
        for (index in leftIcon.indices) {
            val event = leftIcon[index].event
            // Both branches also require the event "weather_wx_remit". For example, continuity_day
            // 7 with is_complete "1" matches, while day 5 with "1" is skipped.
            if ("weather_wx_remit" == event && (leftIcon[index].frame.continuity_day == 7 ||
                            "0" == leftIcon[index].frame.is_complete)) {
                bean = leftIcon[index].frame
                navInfo = leftIcon[index]
                break
            }
        }
        // bean and navInfo are assigned together, so both are either set or still null.
        if (navInfo != null && bean != null) {
            this.iDialogManagerCallBack = iDialogManagerCallBack
            show(bean, navInfo)
            return true
        }

        return false
    }

    fun show(bean: WeatherData.ExtractCoinBean, navInfo: WeatherData.WeatherHomeNavInfo) {
        binding.tvTitle.text = StringUtils.fromHtmlSafe(bean.title)
        binding.tvDesc.text = StringUtils.fromHtmlSafe(bean.desc)
        var isComplete = false
        if (bean.is_complete == "1") {
            isComplete = true
        }
        // Any is_complete other than "1" counts as unfinished. For example, day 3 with "0" gives
        // step 4 not yet succeeded, and day 3 with "1" gives step 3 marked succeeded.
        val currentStep = if (isComplete) bean.continuity_day else bean.continuity_day + 1
        binding.extractCoinStep.currentStep = currentStep
        binding.extractCoinStep.currentStepSuccess = isComplete
        binding.extractCoinBtn.text = bean.button
        binding.extractCoinBtn.setOnClickListener {
            isNextClick = true
            dismiss()
            NavHelper.nav(activity, navInfo)
        }
        // Posted to run on a later main-thread message, after super.show below has opened the
        // dialog.
        binding.dialogExtractCoinFlag.post {
            HomeWeatherIndexAnimHelp.addView(binding.dialogExtractCoinFlag)
        }
        binding.extractCoinTips.text = "若阅读中断，任务将重新开始"
        // Called before super.show, so this opening is already recorded when the next
        // handleRequest calls checkDialogTodayIsShow.
        setDialogTodayShow(this)
        super.show()
    }


    companion object {

        /**
         * Lets Java callers use createDialog as a static method on the class.
         */
        @JvmStatic
        fun createDialog(activity: Activity, weatherData: WeatherData): HomeExtractCoinDialog {
            return HomeExtractCoinDialog(activity, weatherData)
        }
    }
}
