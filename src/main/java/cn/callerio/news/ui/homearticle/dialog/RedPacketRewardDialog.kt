/*
 * Shows a centred reward dialog for a red packet chat item, built on BaseAdDialog's button and
 * video-ad handling. showDialog records which reward endpoint to use, fills in the sender title
 * and avatar, and builds an HttpDialogRewardInfo whose button action is "videoButton" and which
 * holds the given ad list. It passes that info to initButton, starts a scale animation on imgBtn,
 * and then shows the dialog. getVideoReward, an override, requests either the time reward or the
 * red group list reward and reports the outcome through OnRedPacketRewardCallback. dismiss cancels
 * the animation before closing.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import cn.callerio.news.databinding.DialogRedPacketRewardBinding
import cn.callerio.news.model.CommonAdModel
import cn.callerio.news.model.RedPacketChatItemData
import cn.callerio.news.model.RedPacketReceiveRewardData
import cn.callerio.news.model.http.HttpDialogRewardButtonInfo
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.utils.AnimUtils
import cn.callerio.news.utils.ImageLoaderHelper
import cn.callerio.news.utils.NClick

import com.blankj.utilcode.util.SizeUtils
import com.nineoldandroids.animation.AnimatorSet

class RedPacketRewardDialog(context: Context, var callback: OnRedPacketRewardCallback) :
    BaseAdDialog(context) {

    var binding: DialogRedPacketRewardBinding = DialogRedPacketRewardBinding.inflate(LayoutInflater.from(context))
    /**
     * Set by showDialog and read by getVideoReward to choose the endpoint. It keeps its last value
     * until showDialog is called again.
     */
    private var isTimeReward = false
    /**
     * Kept so dismiss can cancel it; it is null until showDialog runs.
     */
    private var redBagBtnAnim: AnimatorSet? = null

    init {
        initDialog(binding.root, Gravity.CENTER)
        binding.imgClose.setOnClickListener {
            dismiss()
        }
    }

    override fun dismiss() {
        redBagBtnAnim?.cancel()
        super.dismiss()
    }

    /**
     * Exposes imgBtn to BaseAdDialog as the video button.
     */
    override val videoButton: View?
        get() = binding.imgBtn

    /**
     * Both branches handle results the same way. On success the callback gets true and data.items,
     * but only when NClick.isFastClick() returns true. On error it gets false and null.
     */
    override fun getVideoReward(source1: String, source2: String) {
        if (isTimeReward) {
            ApiService.instance
                .receiveTimeReward()
                .compose(RxSchedulers.io_main())
                .subscribe({ data ->
                    if (context != null) {
                        if (NClick.isFastClick()) {
                            callback.onStateChange(true, data.items)
                        }
                    }
                }, {
                    callback.onStateChange(false, null)
                })
        } else {
            ApiService.instance
                .receiveRedGroupListReward()
                .compose(RxSchedulers.io_main())
                .subscribe({ data ->
                    if (context != null) {
                        if (NClick.isFastClick()) {
                            callback.onStateChange(true, data.items)
                        }
                    }
                }, {
                    callback.onStateChange(false, null)
                })
        }
    }

    /**
     * Sends a reportAppDownload request and ignores both its result and any error.
     */
    override fun onVideoAdClick() {
        ApiService.instance
            .reportAppDownload()
            .compose(RxSchedulers.io_main())
            .subscribe({ }) {}
    }

    /**
     * Closes this dialog when the video ad is started.
     */
    override fun onStartVideoAdClick() {
        dismiss()
    }

    /**
     * In this class, isSuccess false always comes with null data.
     */
    interface OnRedPacketRewardCallback {
        fun onStateChange(isSuccess: Boolean, data: RedPacketReceiveRewardData?)
    }

    fun showDialog(
        item: RedPacketChatItemData?,
        videoAd: List<CommonAdModel>,
        isTime: Boolean
    ) {
        isTimeReward = isTime

        // The title and avatar are set only when the item has a user. An empty avatar leaves
        // imgIcon's current image in place.
        item?.user?.let { user ->
            binding.textTitle.text = "${user.nickname}发出的红包"
            if (!TextUtils.isEmpty(user.avatar)) {
                ImageLoaderHelper.get()
                    .loadRoundCorner(binding.imgIcon, user.avatar, SizeUtils.dp2px(4f))
            }
        }
        // With no item or no user, both views are hidden. Nothing here makes them visible again,
        // so a reused dialog keeps them hidden.
        if (item?.user == null) {
            binding.textTitle.visibility = View.GONE
            binding.imgIcon.visibility = View.GONE
        }
        // The reward info is built locally with only the button action and a copy of the ad list,
        // and initButton receives null as its first argument.
        val info = HttpDialogRewardInfo()
        val button = HttpDialogRewardButtonInfo()
        button.action = "videoButton"
        info.button = button
        info.video_ad = java.util.ArrayList(videoAd)
        initButton(null, info)
        // Started after initButton and stored so dismiss can cancel it.
        redBagBtnAnim = AnimUtils.animScale(binding.imgBtn, 1.1f, 500)
        show()
    }

    companion object {

        fun createDialog(
            context: Context,
            callback: OnRedPacketRewardCallback
        ): RedPacketRewardDialog {
            return RedPacketRewardDialog(context, callback)
        }
    }
}
