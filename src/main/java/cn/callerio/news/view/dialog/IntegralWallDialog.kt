/*
 * Shows a dialog that offers coins for installing and opening an app described by an
 * IntegralApplication parsed from a Bundle, downloads its APK, watches for the install and claims
 * the reward. show binds the views and picks a starting label for the progress bar from whether
 * the package is installed or its file is already downloaded. That label then drives the click
 * handler, and FileDownloader callbacks rewrite it as the download moves on. A lifecycle listener
 * on the top activity runs a trial: when the activity pauses, either the clock starts or install
 * polling begins, and when it resumes, the elapsed seconds decide whether handleRewardAction asks
 * the server for the reward. trialTime, promptMessage, resume and provideAward are shared by these
 * callbacks, and dismiss pauses the download and unregisters the listener.
 */
package cn.callerio.news.view.dialog

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi

import cn.callerio.news.R
import cn.callerio.news.base.MyFragment
import cn.callerio.news.extensions.toJson
import cn.callerio.news.model.IntegralApplication
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.service.download.DownManager
import cn.callerio.news.ui.homearticle.dialog.CommonRewardAdSample
import cn.callerio.news.utils.AppUtil
import cn.callerio.news.utils.ImageLoaderHelper
import cn.callerio.news.utils.JsonUtils
import cn.callerio.news.utils.PackageUtils
import cn.callerio.news.utils.SP2Util
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.utils.checkInstall
import cn.callerio.news.utils.checkWifiConnected
import cn.callerio.news.utils.requestInstallIntent
import cn.callerio.news.view.DownloadProgressBar

import com.component.common.utils.ActivityManager
import com.component.common.utils.Logcat
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.io.File
import java.util.concurrent.TimeUnit

import app.download.confirm.ActivityLifecycleListener
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.FileDownloadSampleListener

/**
 * Holds one offer at a time; calling show again with a new bundle replaces the offer and resets
 * the reward state.
 */
class IntegralWallDialog(private val context: Context) : BaseDialog(context) {

    private var integralWallClose: ImageView? = null
    private var integralWallAnim: ImageView? = null
    private var integralWallProgress: DownloadProgressBar? = null

    /**
     * Listener on the activity that was on top when show ran; it is kept with its activity so
     * dismiss can unregister it.
     */
    private var lifecycle: ActivityLifecycleListener? = null
    private var lifecycleActivity: Activity? = null

    /**
     * Endless spin for integralWallAnim, built once by the first startDownloadApplication call and
     * reused after that.
     */
    private var rotateAnimation: RotateAnimation? = null
    /**
     * Current FileDownloader task; it is replaced only when the download URL changes and is set to
     * null by recycleDownloadTask.
     */
    private var baseDownloadTask: BaseDownloadTask? = null

    /**
     * Holds the install poll and the reward request; it is disposed on resume and on activity
     * destroy, and insertDisposable rebuilds it when needed.
     */
    private var compositeDisposable: CompositeDisposable? = null

    /**
     * Parsed from the bundle's params JSON and read by every handler below.
     */
    private lateinit var integralApplication: IntegralApplication
    /**
     * Passed twice to toGetReward2 when the reward is claimed.
     */
    private var action: String? = ""
    /**
     * Epoch millis when the trial of the installed app began. Zero means no trial is running, and
     * several click paths reset it to zero so the next activity pause starts a new trial.
     */
    private var trialTime: Long = 0L
    /**
     * Last message for the user; a non-empty value also keeps the short-trial toast from showing
     * twice.
     */
    private var promptMessage: String = ""
    /**
     * In showPromptMessage, true chooses the reward display and false chooses a toast.
     */
    private var provideAward: Boolean = false
    /**
     * True while the watched activity is resumed; showPromptMessage shows nothing while it is
     * false.
     */
    private var resume: Boolean = false

    init {
        // The view ids looked up in show are expected in this layout.
        init(R.layout.dialog_integral_wall)
    }

    fun show(bundle: Bundle?) {
        // A null bundle keeps the offer and action from the previous call.
        if (bundle != null) {
            action = bundle.getString("action")
            bundle.getString("params")?.let {
                integralApplication = JsonUtils.getObject(it, IntegralApplication::class.java)
            }
            // A new offer starts with no reward granted and no message pending.
            provideAward = false
            promptMessage = ""
        }

        // Params are checked only when both an offer and an action are present; an illegal offer
        // closes the dialog before any view is bound.
        if (::integralApplication.isInitialized && !action.isNullOrEmpty()) {
            if (!integralApplication.checkParamsLegal()) {
                dismiss()
                return
            }
        }

        integralWallClose = mDialog.findViewById(R.id.iv_integral_wall_close)
        integralWallClose?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        val integralWallReward = mDialog.findViewById<TextView>(R.id.tv_integral_wall_reward)
        // Renders the reward line with the score in orange, enlarged, bold and monospaced between
        // the fixed text pieces.
        integralWallReward.text = Html.fromHtml(
            "安装并打开" +
                "<font color=\"#FC531E\"><big><b><tt>＋</tt></b></big></font>" +
                "<font color=\"#FC531E\"><big><big><b><tt>" + integralApplication.score +
                "</tt></b></big></big></font>金币"
        )

        ImageLoaderHelper.get().load(mDialog.findViewById(R.id.iv_integral_wall_icon), integralApplication.icon)
        // 更新资源名称
        val msgTextView = mDialog.findViewById<TextView>(R.id.tv_integral_wall_message)
        msgTextView.text = integralApplication.title
        // 展示资源描述
        val tvIntegralWallPrompt = mDialog.findViewById<TextView>(R.id.tv_integral_wall_prompt)
        tvIntegralWallPrompt.text = integralApplication.desc
        integralWallProgress = mDialog.findViewById(R.id.pb_integral_wall_progress)
        integralWallAnim = mDialog.findViewById(R.id.iv_integral_wall_anim)
        integralWallProgress?.max = 100

        // 设置资源下载地址
        val file = if (integralApplication.downloadUrl.isNullOrEmpty()) null else
            File(DownManager.getTargetPath(integralApplication.downloadUrl))
        // 预验证资源安装结果
        val packageName = integralApplication.packageName
        // The starting state depends on what is found. An installed package gives "立即打开" at 100. A
        // downloaded non-empty file gives "立即安装" at 100. Anything else gives "立即提现" at 0. With no
        // package name the bar is left as it is.
        if (packageName != null) {
            // 已经安装了
            if (checkInstall(context, packageName)) {
                integralWallProgress?.insertProgressPrompt("立即打开")
                integralWallProgress?.progress = 100
            } else {
                // 是否需要下载安装
                if (integralApplication.downloadUrl.isNullOrEmpty()) {
                    // Nothing can be installed without a URL, so the offer is closed.
                    dismiss()
                } else {
                    // 判断是否已下载过
                    if (file?.exists() == true && file.length() > 0L) {
                        integralWallProgress?.insertProgressPrompt("立即安装")
                        integralWallProgress?.progress = 100
                    } else {
                        integralWallProgress?.insertProgressPrompt("立即提现")
                        integralWallProgress?.progress = 0
                        // 非WiFi环境不自动下载APK资源
                        if (checkWifiConnected(context)) {
                            // Downloads start on their own only on Wi-Fi; on other networks the
                            // user has to tap the bar.
                            file?.absolutePath?.let { startDownloadApplication(it) }
                        }
                    }
                }
            }
        }
        integralWallProgress?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                // The bar's prompt text works as its state: show sets the first value and the
                // download listener updates it, so each label maps to one action here. A label not
                // listed does nothing.
                when (integralWallProgress?.prompt) {
                    "立即下载", "立即提现" -> {
                        file?.let { startDownloadApplication(it.absolutePath) }
                    }
                    "等待下载", "正在下载" -> {
                        pauseDownloadApplication()
                    }
                    "立即安装" -> {
                        file?.apply {
                            // Clearing trialTime lets the next activity pause, when the installer
                            // comes up, start install monitoring or the trial clock.
                            context.startActivity(requestInstallIntent(absolutePath))
                            trialTime = 0L
                        }
                    }
                    "下载失败", "继续下载" -> {
                        restartDownloadTask()
                    }
                    "立即打开" -> {
                        if (integralApplication.link.isNullOrEmpty()) {
                            integralApplication.packageName?.let {
                                AppUtil.startAppByPackageName(context, it)
                            }
                        } else {
                            integralApplication.link?.let { startThirdApplication(it) }
                        }
                        // Same reset as for install: the pause caused by opening the app starts
                        // the trial clock.
                        trialTime = 0L
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        val tvIntegralWallPermission = mDialog.findViewById<TextView>(R.id.tv_integral_wall_permission)
        // Links appear as underlined text only when a URL is given; otherwise the view is removed
        // from the layout.
        if (integralApplication.permissionLink.isNullOrEmpty()) {
            tvIntegralWallPermission.visibility = View.GONE
        } else {
            val permission = SpannableString("应用权限")
            permission.setSpan(UnderlineSpan(), 0, permission.length, 0)
            tvIntegralWallPermission.text = permission
            tvIntegralWallPermission.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    MyFragment.toWeb(context, integralApplication.permissionLink)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            tvIntegralWallPermission.visibility = View.VISIBLE
        }
        val tvIntegralWallPrivacy = mDialog.findViewById<TextView>(R.id.tv_integral_wall_privacy)
        if (integralApplication.privacyLink.isNullOrEmpty()) {
            tvIntegralWallPrivacy.visibility = View.GONE
        } else {
            val privacy = SpannableString("隐私协议")
            privacy.setSpan(UnderlineSpan(), 0, privacy.length, 0)
            tvIntegralWallPrivacy.text = privacy
            tvIntegralWallPrivacy.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    MyFragment.toWeb(context, integralApplication.privacyLink)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            tvIntegralWallPrivacy.visibility = View.VISIBLE
        }
        // The listener is bound to whichever activity is on top now; if there is none, no trial is
        // tracked and no reward can be claimed.
        lifecycleActivity = ActivityManager.getTopActivity()
        lifecycleActivity?.let {
            lifecycle = object : ActivityLifecycleListener(it) {
                override fun activityPaused() {
                    super.activityPaused()
                    // Only a pause with no running trial starts anything, so repeated pauses
                    // during a trial keep the first start time.
                    if (trialTime == 0L) {
                        resume = false
                        promptMessage = ""
                        integralApplication.packageName?.let {
                            if (checkInstall(context, it)) {
                                // Already installed, so the trial clock starts at this pause.
                                trialTime = System.currentTimeMillis()
                            } else {
                                // Not installed yet, so the package is polled and the clock starts
                                // once the install is seen.
                                startInstallMonitor(it)
                            }
                        }
                    }
                }

                override fun activityResumed() {
                    super.activityResumed()
                    resume = true
                    // Stops install polling; the disposed container is replaced on the next
                    // insertDisposable call.
                    compositeDisposable?.dispose()
                    if (trialTime != 0L) {
                        // Compares elapsed seconds with the required time, which is 300 if the
                        // offer gives none. For example, a trial started at 1,000,000 ms and
                        // resumed at 1,320,000 ms gives 320 s, which passes a 300 s limit. A gap
                        // of 120 s would give the short-trial toast instead.
                        if (((System.currentTimeMillis() - trialTime) / 1000) >= (integralApplication.time ?: 300)) {
                            integralApplication.packageName?.let {
                                handleRewardAction(it)
                            }
                        } else {
                            // The toast shows once per trial, since promptMessage is cleared only
                            // by the next pause that starts a trial.
                            if (promptMessage.isEmpty()) {
                                promptMessage = "您的试用时间太短，无法发放奖励！"
                                showPromptMessage()
                            }
                        }
                    }
                }

                override fun activityDestroyed() {
                    super.activityDestroyed()
                    // When the host activity is destroyed, the download listener is detached and
                    // pending Rx work is dropped.
                    recycleDownloadTask()
                    compositeDisposable?.dispose()
                }
            }
        }
        // Outside taps don't close the dialog; only the close button or dismiss calls do.
        mDialog.setCanceledOnTouchOutside(false)
        showDialog()
    }

    /**
     * 重新启动下载任务
     */
    private fun restartDownloadTask() {
        // reuse resets a finished, paused or failed task so that start can run it again with the
        // same URL and path.
        baseDownloadTask?.reuse()
        baseDownloadTask?.start()
    }

    /**
     * 应用下载
     * @param targetFilePath String
     */
    private fun startDownloadApplication(targetFilePath: String) {
        // The animation is created lazily, once, and started from the started callback.
        if (rotateAnimation == null) {
            rotateAnimation = RotateAnimation(
                0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotateAnimation?.interpolator = LinearInterpolator()
            rotateAnimation?.duration = 2000L
            rotateAnimation?.fillAfter = true
            rotateAnimation?.repeatCount = Animation.INFINITE
        }
        FileDownloader.getImpl().apply {
            integralApplication.downloadUrl?.let { downloadUrl ->
                if (baseDownloadTask?.url != downloadUrl) {
                    // Detaches the old task's listener so its callbacks stop updating this dialog.
                    recycleDownloadTask()
                    baseDownloadTask = create(downloadUrl)
                        .setPath(targetFilePath)
                        .setCallbackProgressMinInterval(500)
                        .setListener(object : FileDownloadSampleListener() {

                            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
                            override fun completed(task: BaseDownloadTask?) {
                                integralWallProgress?.progress = 100
                                integralWallProgress?.insertProgressPrompt("立即安装")
                                integralWallAnim?.clearAnimation()
                                // Opens the installer as soon as the download completes and clears
                                // trialTime, so the pause this causes starts install monitoring.
                                context.startActivity(PackageUtils.getInstallIntent(targetFilePath))
                                trialTime = 0L
                            }

                            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                                // Percent as a double: 512 of 2048 bytes gives 25.0, shown as 25.
                                val progress = (soFarBytes * 100L) / totalBytes.toDouble()
                                integralWallProgress?.progress = progress.toInt()
                                Logcat.t("IntegralWallDialog").e("APK下载进度: $progress : $soFarBytes : $totalBytes")
                            }

                            override fun started(task: BaseDownloadTask?) {
                                super.started(task)
                                integralWallProgress?.insertProgressPrompt("正在下载")
                                if (rotateAnimation != null) {
                                    integralWallAnim?.startAnimation(rotateAnimation)
                                }
                            }

                            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                                e?.printStackTrace()
                                integralWallProgress?.insertProgressPrompt("下载失败")
                            }

                            override fun warn(task: BaseDownloadTask?) {
                                // FileDownloader calls warn when the same task is already in
                                // progress.
                                ToastUtils.showToast("已存在相同的下载任务，请您耐心等待！")
                            }

                            override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                                integralWallProgress?.insertProgressPrompt("等待下载")
                            }

                            override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                                integralWallProgress?.insertProgressPrompt("继续下载")
                                integralWallAnim?.clearAnimation()
                            }
                        })
                }
            }
        }
        // Starts the task only if it is not already running, so a repeated tap doesn't start it
        // twice.
        if (baseDownloadTask != null && !baseDownloadTask!!.isRunning) {
            baseDownloadTask?.start()
        }
    }

    /**
     * 应用暂停下载
     */
    private fun pauseDownloadApplication() {
        // Only a running task is paused; otherwise the tap does nothing.
        if (baseDownloadTask != null && baseDownloadTask!!.isRunning()) {
            baseDownloadTask?.pause()
        }
    }

    /**
     * 实时监听应用安装
     * @param packageName 包名
     */
    private fun startInstallMonitor(packageName: String) {
        // Emits at once and then every two seconds. The map runs the check on the io scheduler,
        // but the subscriber checks again on the main thread and ignores the mapped value.
        val disposable = Observable.interval(0L, 2L, TimeUnit.SECONDS)
            .map {
                checkInstall(context, packageName)
            }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe {
                Logcat.t("IntegralWallDialog")
                    .d("判断应用是否成功安装: ${checkInstall(context, packageName)}")
                // Each tick that finds the package installed sets the label, records the package
                // and resets trialTime, until the resumed callback disposes the poll.
                if (checkInstall(context, packageName)) {
                    integralWallProgress?.insertProgressPrompt("立即打开")
                    insetInstallPackage(packageName)
                    trialTime = System.currentTimeMillis()
                }
            }
        insertDisposable(disposable)
    }

    /**
     * 插入到Disposable管理类中统一销毁
     * @param disposable Disposable
     */
    private fun insertDisposable(disposable: Disposable) {
        // A disposed CompositeDisposable disposes anything added to it, so a fresh container is
        // made in that case.
        if (compositeDisposable == null || compositeDisposable?.isDisposed == true) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(disposable)
    }

    /**
     * 插入安装包名到本地待处理集合中
     * @param packageName 包名
     */
    private fun insetInstallPackage(packageName: String) {
        // Persistent set of packages installed through this dialog but not yet rewarded; a
        // successful claim removes the package again.
        val packages = SP2Util.getStringSet("INSTALL_SCORE_PACKAGES") ?: HashSet<String>()
        packages.add(packageName)
        SP2Util.putStringSet("INSTALL_SCORE_PACKAGES", packages)
    }

    // 把包名从本地待处理集合移除
    private fun removeInstallPackage(packageName: String) {
        // A missing set is treated as empty, so removing from it simply stores an empty set.
        var packages = SP2Util.getStringSet("INSTALL_SCORE_PACKAGES")
        if (packages == null) {
            packages = HashSet<String>()
        }
        packages.remove(packageName)
        SP2Util.putStringSet("INSTALL_SCORE_PACKAGES", packages)
    }

    /**
     * 判断条件充足，奖励发放中
     * @param packageName 包名
     */
    private fun handleRewardAction(packageName: String) {
        val params = HashMap<String, String>()
        // The offer id is sent as JSON under the key id, or as an empty string if it is absent.
        params["id"] = integralApplication.id ?: ""
        val disposable = ApiService.instance.toGetReward2(action, action, params.toJson())
            .subscribe({
                // A response with items counts as granted; any other response, or an error, sets a
                // failure message instead.
                if (it?.items != null) {
                    provideAward = true
                    promptMessage = "${integralApplication.score ?: 0}"
                    // Order matters here: the package leaves the pending set, the reward is shown,
                    // the download task is detached, and only then does the dialog close.
                    removeInstallPackage(packageName)
                    // 提示奖励发放
                    showPromptMessage()
                    // 关闭弹窗，释放下载资源
                    recycleDownloadTask()
                    dismiss()
                } else {
                    provideAward = false
                    promptMessage = "奖励发放异常，请您稍后再试！"
                    showPromptMessage()
                }
            }, {
                it.printStackTrace()
                provideAward = false
                promptMessage = "奖励发放失败，请您稍后再试！"
                showPromptMessage()
            })
        insertDisposable(disposable)
    }

    /**
     * 提示奖励发放状态
     */
    private fun showPromptMessage() {
        // Nothing is shown while the watched activity is paused or while there is no message.
        if (resume && promptMessage.isNotEmpty()) {
            if (provideAward) {
                CommonRewardAdSample(context).request(promptMessage)
            } else {
                ToastUtils.showToast(promptMessage)
            }
        }
    }

    /**
     * 回收BaseDownloadTask资源
     */
    fun recycleDownloadTask() {
        // The listener is removed before the reference is dropped, so a task that is still running
        // no longer calls into this dialog.
        baseDownloadTask?.setListener(null)
        baseDownloadTask = null
    }

    /**
     * 打开三方应用
     * @param link String
     */
    @SuppressLint("InlinedApi")
    private fun startThirdApplication(link: String) {
        try {
            val intent = if (link.startsWith("android-app://")) {
                Intent.parseUri(link, Intent.URI_ANDROID_APP_SCHEME)
            } else {
                Intent.parseUri(link, Intent.URI_INTENT_SCHEME)
            }
            // Clearing the component and selector makes the intent resolve only by its action,
            // data and categories, not by an explicit target written into the link.
            intent.component = null
            intent.selector = null
            // If no activity handles the link, or parsing throws, the app is launched by package
            // name instead.
            if (context.packageManager.resolveActivity(intent, 0) != null) {
                context.startActivity(intent)
            } else {
                Logcat.t("IntegralWallDialog").e("DeepLink无法打开！")
                integralApplication.packageName?.let {
                    AppUtil.startAppByPackageName(context, it)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            integralApplication.packageName?.let {
                AppUtil.startAppByPackageName(context, it)
            }
        }
    }

    override fun dismiss() {
        // Pausing keeps the part already downloaded; the click listeners are dropped so the views
        // no longer call into this dialog.
        baseDownloadTask?.pause()
        integralWallClose?.setOnClickListener(null)
        integralWallProgress?.setOnClickListener(null)
        // Unregisters from the same activity the listener was built with, then drops the listener
        // so a later dismiss skips this step.
        if (lifecycleActivity != null && lifecycle != null) {
            lifecycle?.unregisterActivityLifecycle(lifecycleActivity!!)
        }
        lifecycle = null
        super.dismiss()
    }
}
