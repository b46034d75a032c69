/*
 * Shows a seven-day reward dialog on the home screen once the reward data has loaded, and plugs
 * into a dialog manager chain as a `DialogInterceptor`. Either `handleRequest` or the companion
 * `showDialog` starts `showDialog(isOnlyNew)`, which fetches `SevenRewardData` off the main
 * thread. Based on `type`, it binds one of two layouts onto the same seven task item views. It
 * then records today's display and shows the dialog. `dismiss` cancels any pending request and
 * reports back through the stored callback unless the user chose to navigate from the "new"
 * layout.
 */
package cn.callerio.news.ui.homearticle.dialog

import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.Animation

import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.databinding.DialogHome7DayTaskBinding
import cn.callerio.news.extensions.isVisible
import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.SevenRewardData
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.ui.homearticle.dialog.dialogmanager.DialogInterceptor
import cn.callerio.news.ui.homearticle.dialog.dialogmanager.IDialogManagerCallBack
import cn.callerio.news.ui.homearticle.dialog.dialogmanager.checkDialogTodayIsShow
import cn.callerio.news.ui.homearticle.dialog.dialogmanager.setDialogTodayShow
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.view.home.Home7DayTaskItem

import com.component.common.core.control.anim.AnimationUtils

import kotlin.jvm.JvmStatic

class Home7DayDialog(val activity: Activity) : HomeBaseDialog(activity),
    DialogInterceptor {

    /**
     * Set only by the "new" layout's action click, so that `dismiss` skips `onDialogUnShow` when
     * the user is being navigated away.
     */
    private var isNext: Boolean = false

    private val binding = DialogHome7DayTaskBinding.inflate(LayoutInflater.from(activity))
    /**
     * Holds the reward request so `dismiss` can cancel it if the dialog closes before the response
     * arrives.
     */
    private var disposable: Disposable? = null
    /**
     * Null when the dialog is opened through the companion `showDialog`, so every `?.` call on it
     * is then a no-op.
     */
    private var iDialogManagerCallBack: IDialogManagerCallBack? = null


    init {
        initDialog(
            binding.root,
            Gravity.CENTER
        )
        binding.ivClose.setOnClickListener { dismiss() }
        // The progress state stays visible until the response arrives and the subscriber switches
        // the frame to its content.
        binding.frameView.setProgressShown(true)
    }

    /**
     * Binds the "new" style: each of the seven items shows the day number and its score, and the
     * action goes through `rippleView`.
     */
    @SuppressLint("SetTextI18n")
    private fun initViewForNew(data: SevenRewardData) {
        binding.titleIcon.setImageResource(R.drawable.home_tc_title_xinyonghu_img)
        // `data.task` must hold at least seven entries, because each item reads `task[index]` by
        // position.
        val binderArray = mutableListOf<Home7DayTaskItem>()
        binderArray.add(binding.taskItem1)
        binderArray.add(binding.taskItem2)
        binderArray.add(binding.taskItem3)
        binderArray.add(binding.taskItem4)
        binderArray.add(binding.taskItem5)
        binderArray.add(binding.taskItem6)
        binderArray.add(binding.taskItem7)
        binderArray.forEachIndexed { index, taskItem ->
            val index = index + 1
            // Position is shifted to a 1-based day, so the second item (index 1) reads `task[1]`
            // and shows day label "2".
            val data = data.task[index - 1]
            taskItem.binder.day.text = "第${index}天"
            taskItem.binder.dayLabel.text = "${index}"
            taskItem.binder.dayLabel.isVisible(false)

            taskItem.binder.rewardNum.text = data.score.toString()
            // Only today's entry gets the 3000 ms full turn of its background, pivoting on its own
            // centre.
            if (data.is_today == "1") {
                AnimationUtils.startRotateAnimation(
                    taskItem.binder.rewardImgBg,
                    0f,
                    360f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    3000L,
                )
            }
            if (data.is_max == 1) {
                taskItem.binder.rewardImg.setImageResource(R.drawable.home_tc_hongbao_yellow_img)
                taskItem.binder.rewardNum.setTextColor(0xFFCF6305.toInt())
                taskItem.binder.rewardUnit.setTextColor(0xFFCF6305.toInt())
            } else {
                taskItem.binder.rewardImg.setImageResource(R.drawable.home_tc_hongbao_img)
                taskItem.binder.rewardNum.setTextColor(0xFFFFF3EA.toInt())
                taskItem.binder.rewardUnit.setTextColor(0xFFFFF3EA.toInt())
            }
            taskItem.binder.mark.text = data.mark
            // The mark is hidden when its text is null or empty, so a blank `mark` leaves no empty
            // badge.
            taskItem.binder.mark.isVisible(!taskItem.binder.mark.text.isNullOrEmpty())
            // The cover is shown only for status "1" or "2". Any other status hides it and skips
            // the `when` below, leaving the stroke and icon unchanged.
            taskItem.binder.coverGroup.isVisible(data.status == "1" || data.status == "2")
            taskItem.binder.coverIcon.isVisible(data.status == "1" || data.status == "2")
            when (data.status) {
                "2" -> {
                    taskItem.binder.coverGroup.delegate.setStrokeColor(0xFFBBBBBB.toInt())
                    taskItem.binder.coverIcon.setImageResource(R.drawable.home_tc_yiguoqi_img)
                }
                "1" -> {
                    taskItem.binder.coverGroup.delegate.setStrokeColor(0xFFFFDD83.toInt())
                    taskItem.binder.coverIcon.setImageResource(R.drawable.home_tc_yilingqu_img)
                }
            }
        }
        // The bottom tips, button and click handler come from the first entry flagged as today. If
        // there is none, they keep their layout defaults and get no listener.
        val todayItem = data.task.firstOrNull { it.is_today == "1" }
        if (todayItem != null) {
            binding.tips.text = todayItem.desc
            binding.shareBtn.text = todayItem.button
            binding.shareTips.text = todayItem.tip
            binding.shareTips.setTextColor(0xFFFFFCE6.toInt())
            binding.shareTips.setBackgroundResource(R.drawable.home_tc_tishi_bg)
            binding.shareTips.isVisible(!binding.shareTips.text.isNullOrEmpty())
            // Status "1" only closes the dialog. Otherwise `isNext` is set before `dismiss`, so
            // the manager callback is skipped and navigation takes over.
            binding.rippleView.setOnClickListener {
                if (todayItem.status == "1") {
                    dismiss()
                } else {
                    isNext = true
                    dismiss()
                    NavHelper.nav(activity, todayItem)
                }
            }
        }
    }

    /**
     * 回流样式
     */
    private fun initViewForReturn(data: SevenRewardData) {
        // The "return" type reuses the share layout unchanged.
        initViewForShare(data)
    }

    /**
     * 分享样式
     */
    @SuppressLint("SetTextI18n")
    private fun initViewForShare(data: SevenRewardData) {
        // Same seven-item loop as the "new" layout, but each item shows "+score" with the day
        // label, and the reward number and unit are hidden and cleared.
        binding.titleIcon.setImageResource(R.drawable.home_tc_title_laoyonghu_img)
        val binderArray = mutableListOf<Home7DayTaskItem>()
        binderArray.add(binding.taskItem1)
        binderArray.add(binding.taskItem2)
        binderArray.add(binding.taskItem3)
        binderArray.add(binding.taskItem4)
        binderArray.add(binding.taskItem5)
        binderArray.add(binding.taskItem6)
        binderArray.add(binding.taskItem7)
        binderArray.forEachIndexed { index, taskItem ->
            val index = index + 1
            val data = data.task[index - 1]
            taskItem.binder.day.text = "+${data.score}"
            taskItem.binder.dayLabel.text = "${index}"
            taskItem.binder.dayLabel.isVisible(true)
            taskItem.binder.rewardNum.isVisible(false)
            taskItem.binder.rewardUnit.isVisible(false)
            taskItem.binder.rewardNum.text = ""
            taskItem.binder.rewardUnit.text = ""
            if (data.is_today == "1") {
                AnimationUtils.startRotateAnimation(
                    taskItem.binder.rewardImgBg,
                    0f,
                    360f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    3000L,
                )
            }
            if (data.is_max == 1) {
                taskItem.binder.rewardImg.setImageResource(R.drawable.home_tc_jinbi_duo_img)
            } else {
                taskItem.binder.rewardImg.setImageResource(R.drawable.home_tc_jinbi_shao_img)
            }
            taskItem.binder.mark.text = data.mark
            taskItem.binder.mark.isVisible(!taskItem.binder.mark.text.isNullOrEmpty())
            taskItem.binder.coverGroup.isVisible(data.status == "1" || data.status == "2")
            taskItem.binder.coverIcon.isVisible(data.status == "1" || data.status == "2")
            when (data.status) {
                "2" -> {
                    taskItem.binder.coverGroup.delegate.setStrokeColor(0xFFBBBBBB.toInt())
                    taskItem.binder.coverIcon.setImageResource(R.drawable.home_tc_yiguoqi_img)
                }
                "1" -> {
                    taskItem.binder.coverGroup.delegate.setStrokeColor(0xFFFFDD83.toInt())
                    taskItem.binder.coverIcon.setImageResource(R.drawable.home_tc_yilingqu_img)
                }
            }
        }
        val todayItem = data.task.firstOrNull { it.is_today == "1" }
        if (todayItem != null) {
            binding.tips.text = todayItem.desc
            binding.shareBtn.text = todayItem.button
            binding.shareTips.text = todayItem.tip
            binding.shareTips.setTextColor(0xFFFEF3CF.toInt())
            // The background is removed here because the "new" layout sets one on the same view.
            binding.shareTips.background = null
            binding.shareTips.isVisible(!binding.shareTips.text.isNullOrEmpty())
            // Unlike the "new" layout, the listener is on `shareBtn` and `isNext` stays false. So
            // `dismiss` still fires `onDialogUnShow` before navigation starts.
            binding.shareBtn.setOnClickListener {
                if (todayItem.status == "1") {
                    dismiss()
                } else {
                    dismiss()
                    NavHelper.nav(activity, todayItem)
                }
            }
        }
    }

    /**
     * Disposing first stops a late response from showing the dialog again after it has been
     * closed.
     */
    override fun dismiss() {
        disposable?.dispose()
        super.dismiss()
        if (!isNext) {
            iDialogManagerCallBack?.onDialogUnShow()
        }
    }

    /**
     * Returning false lets the manager move on when the user is not logged in or the dialog was
     * already shown today. Returning true means this dialog took the request, even if the response
     * later declines through `onDialogUnShow`.
     */
    override fun handleRequest(iDialogManagerCallBack: IDialogManagerCallBack?): Boolean {
        if (!MyApp.isLogin()) {
            return false
        }
        if (checkDialogTodayIsShow(this)) {
            return false
        }
        // The callback must be stored before the request starts, because both the error path and
        // the decline paths call it.
        this.iDialogManagerCallBack = iDialogManagerCallBack
        showDialog(true)
        return true
    }

    /**
     * Returns at once; the dialog appears only after a successful response. `isOnlyNew` limits
     * showing to the "new" type with today's task not at status "1".
     */
    fun showDialog(isOnlyNew: Boolean): Dialog {
        disposable =
            ApiService.instance.getSevenReward().compose(RxSchedulers.io_main()).doOnError(Consumer<Throwable> {
                iDialogManagerCallBack?.onDialogUnShow()
            }).subscribe(Consumer<BaseResponseModel<SevenRewardData>> { model ->
                binding.frameView.setContainerShown(true)
                if (isOnlyNew) {
                    if (model.items.type != "new") {
                        iDialogManagerCallBack?.onDialogUnShow()
                        return@Consumer
                    }
                    // Only the first entry flagged as today is checked. For example, if today's
                    // status is "1", the manager is told not to expect the dialog and nothing is
                    // shown.
                    val task = model.items.task
                    if (task != null) {
                        for (sevenDayTaskData in task) {
                            if (sevenDayTaskData.is_today == "1") {
                                if (sevenDayTaskData.status == "1") {
                                    iDialogManagerCallBack?.onDialogUnShow()
                                    return@Consumer
                                }
                                break
                            }
                        }
                    }
                }
                // A type other than these three binds no item, yet the dialog is still marked and
                // shown below.
                when (model.items.type) {
                    "share" -> {
                        initViewForShare(model.items)
                    }
                    "new" -> {
                        initViewForNew(model.items)
                    }
                    "return" -> {
                        initViewForReturn(model.items)
                    }
                }
                // Recording today's display before showing makes the next `handleRequest` on the
                // same day return false.
                setDialogTodayShow(this)
                super.show()
            }, Consumer<Throwable> { });
        return this
    }

    /**
     * Tells the base dialog to blur what lies behind it.
     */
    override fun isBackGroundBlur(): Boolean {
        return true
    }

    companion object {

        /**
         * Exposed as static so Java callers can build the dialog without the companion instance.
         */
        @JvmStatic
        fun createDialog(activity: Activity): Home7DayDialog {
            return Home7DayDialog(activity)
        }

        /**
         * Passes false, so any returned type is shown, and no manager callback is attached.
         */
        fun showDialog(activity: Activity): Dialog {
            return createDialog(activity).showDialog(false)
        }
    }
}
