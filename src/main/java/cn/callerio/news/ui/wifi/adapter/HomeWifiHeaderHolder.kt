/*
 * Drives the header of a WiFi list: it inflates the header layout and shows the scan or permission
 * state, the current connection with its name and network icon, three shortcut buttons, a
 * red-envelope box and a rotating coin graphic fed by a BubbleManager. Callers push data in
 * through refreshWifiListState, setWifiLogoState and setTitleData, and drive the animations
 * through onVisible, onHidden and clear. setWifiLogoState maps the connection type to
 * currentNetState. That value then picks the shortcut set, the status texts in setViewDesState and
 * whether setShowCoinState starts the coin rotation. Integer codes in wifiState, currentNetState
 * and currentCoinNetState guard the view updates, so repeated calls with an unchanged state do not
 * restart animations or rebind click listeners.
 */
package cn.callerio.news.ui.wifi.adapter

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import cn.callerio.news.R
import cn.callerio.news.databinding.HomeWifiHeaderViewBinding
import cn.callerio.news.extensions.getScreenWidth
import cn.callerio.news.listener.CallBackParam1Listener
import cn.callerio.news.model.CurrentWifiBean
import cn.callerio.news.model.HomeWifiTaskData
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.service.nav.NavInfo
import cn.callerio.news.ui.homearticle.dialog.dialogmanager.getCurrentDayTime
import cn.callerio.news.ui.redpacket.BubbleRewardRedPacketManager
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.ui.wifi.BubbleManager
import cn.callerio.news.ui.wifi.HomeWifiModel
import cn.callerio.news.ui.wifi.OnBubbleManageCallBack
import cn.callerio.news.ui.wifi.utils.PermissionsManager
import cn.callerio.news.utils.GrantManger
import cn.callerio.news.utils.NClick
import cn.callerio.news.utils.SP2Util
import cn.callerio.news.utils.old.UnitUtils

import com.component.common.base.BaseApplication
import com.component.common.utils.Logcat
import com.lib.wifi.bean.WifiBean

import app.util.ThreadUtils
import app.wifi.callback.WifiCallback
import com.blankj.utilcode.util.SizeUtils
import cn.callerio.news.utils.NetworkUtils

import java.util.Random

/**
 * Each holder owns one inflated header and one BubbleManager bound to its centre container; both
 * live as long as the holder, and clear() stops their animations.
 */
class HomeWifiHeaderHolder(var activity: Activity) {

    /**
     * Inflated without a parent; the root only reaches the screen once bindView adds it to the
     * adapter as a header.
     */
    val binding: HomeWifiHeaderViewBinding =
        HomeWifiHeaderViewBinding.inflate(LayoutInflater.from(activity))

    /**
     * Scan-area state code: -1 when the list has entries or nothing is set yet, 0 searching, 1
     * location permission missing, 2 WiFi disabled, 3 nothing found. Each branch checks it so the
     * texts and listeners are set only when the code changes.
     */
    var wifiState = -1
    /**
     * Name of the coin animation folder currently loaded, so startCoinAnim reloads the Lottie
     * assets only when the index picks a different folder.
     */
    var currentCoinLottie: String? = null
    /**
     * Exactly three entries after setActionData, and empty before it; the click listeners in init
     * check the size for that reason.
     */
    var navinfos: MutableList<NavInfo> = ArrayList()
    var manager: BubbleManager = BubbleManager(activity, binding.centerLottileContainer)
    var wifiBean: CurrentWifiBean? = null
    /**
     * Net state the coin rotation was last started for, or -1 when none is running, so
     * setShowCoinState restarts the rotation only when the state changes or the rotating image is
     * hidden.
     */
    private var currentCoinNetState = -1
    /**
     * Created once and reused; its listeners are removed before each restart so repeat callbacks
     * do not pile up.
     */
    var rotateAnim: ObjectAnimator? = null
    private var localDownUpAnimator: ObjectAnimator? = null
    private var wifiList: List<WifiBean>? = null
    var viewModel: HomeWifiModel? = null
    /**
     * Set once the memory shortcut is tapped, so setActionData keeps its badge hidden for the rest
     * of this holder's life even below the daily limit.
     */
    var isShowFlag = false
    /**
     * Connection code set by setWifiLogoState: 0 for no connection, 1 for type 0, 2 for type 1. It
     * stays -1 until then, and with -1 setViewDesState matches no branch.
     */
    private var currentNetState = -1

    init {
        // With task rewards off, the red box and the action row are hidden and the plain
        // background is used; refreshWifiListState checks the same flag before showing the box
        // again.
        if (AppConfigHelper.isNoTaskReward()) {
            binding.llayoutRedBox.visibility = View.GONE
            binding.llayoutAction.visibility = View.INVISIBLE
            binding.bgViewgroup.setBackgroundResource(R.drawable.bg_home_wifi_1)
        }
        // The three slots read navinfos by position. Until setActionData fills the list, the size
        // checks turn each tap into a no-op.
        binding.llayoutActionOne.setOnClickListener {
            if (navinfos.isNotEmpty()) {
                NavHelper.nav(this.activity, navinfos[0])
            }
        }
        binding.llayoutActionTwo.setOnClickListener {
            if (navinfos.size > 1) {
                NavHelper.nav(this.activity, navinfos[1])
            }
        }
        binding.llayoutActionThree.setOnClickListener {
            if (navinfos.size > 2) {
                // Tapping the memory shortcut raises a per-day counter under a key that includes
                // the current day. setActionData shows the badge only while that count is 2 or
                // less, so after three taps in one day the badge stays hidden.
                if (navinfos[2].action == "to_memory_speed") {
                    val key = "memory_clear_" + getCurrentDayTime()
                    SP2Util.putInt(key, SP2Util.getInt(key, 0) + 1)
                    isShowFlag = true
                    binding.textThreeFlag.visibility = View.GONE
                }
                NavHelper.nav(this.activity, navinfos[2])
            }
        }
        val screenWidth = getScreenWidth()
        // The header height follows the screen width at a 48:75 ratio; a 1080 px wide screen gives
        // 1080 * 48 / 75 = 691.2, stored as 691.
        val wifiHeaderH = screenWidth * 48 / 75f
        binding.centerLottileContainer.layoutParams?.apply {
            this.height = wifiHeaderH.toInt()
            binding.centerLottileContainer.layoutParams = this
        }
        // The centre block is a square 400/750 of the screen width, e.g. 576 px on a 1080 px
        // screen, and is lifted by 12/750 of the width (about 17 px there).
        val centerH = getScreenWidth() * 400f / 750
        binding.centerContent.layoutParams?.apply {
            this.height = centerH.toInt()
            this.width = centerH.toInt()
            binding.centerContent.layoutParams = this
        }
        binding.centerContent.translationY = -screenWidth * 12 / 750f
        // When the bubble manager reports its bubble view shown, the task data is fetched again.
        // viewModel stays null until refreshWifiListState runs, so earlier reports fetch nothing.
        manager.onManageCallback = object : OnBubbleManageCallBack {
            override fun onBubbleViewStateChange(showBubble: Boolean) {
                if (showBubble) {
                    viewModel?.httpGetData()
                }
            }
        }
        // The scale is truncated to an integer. For a 1080 px screen at density 3, (1080 - 129) /
        // 332 = 2.86 becomes 2, so the red box margins become 66 and 180 px.
        val scale = ((getScreenWidth() - SizeUtils.dp2px(43f)) / 332f).toInt()
        val params = binding.llayoutRedBox.layoutParams as ConstraintLayout.LayoutParams
        params?.apply {
            this.setMargins(33 * scale, 90 * scale, 0, 0)
            binding.llayoutRedBox.layoutParams = this
        }
    }

    /**
     * Every shortcut entry is built with is_login "1" and jumpType "0"; only the label, icon and
     * action differ.
     */
    private fun createNavInfo(btnName: String, imgId: Int, action: String): NavInfo {
        val navInfo = NavInfo()
        navInfo.is_login = "1"
        navInfo.jumpType = "0"
        navInfo.btn_name = btnName
        navInfo.resId = imgId
        navInfo.action = action
        return navInfo
    }

    /**
     * Rebuilds the shortcut list from scratch. Both branches add exactly three entries, so the
     * reads of indexes 0 to 2 at the end find an entry in both cases.
     */
    private fun setActionData(isWifi: Boolean) {
        navinfos.clear()
        if (isWifi) {
            navinfos.add(createNavInfo("WiFi优化", R.drawable.icon_home_wifi_speed, "to_wifi_optimize"))
            navinfos.add(createNavInfo(
                "病毒查杀",
                R.drawable.icon_home_wifi_optimization,
                "to_virus_scan"
            ))
            val key = "memory_clear_" + getCurrentDayTime()
            // Badge rule: shown only while this holder's tap flag is unset and today's counter is
            // at most 2.
            if (!isShowFlag && SP2Util.getInt(key, 0) <= 2) {
                binding.textThreeFlag.visibility = View.VISIBLE
            } else {
                binding.textThreeFlag.visibility = View.GONE
            }
            navinfos.add(createNavInfo("手机加速", R.drawable.icon_home_wifi_plane, "to_memory_speed"))
        } else {
            binding.textThreeFlag.visibility = View.GONE
            navinfos.add(createNavInfo(
                "病毒查杀",
                R.drawable.icon_home_wifi_optimization,
                "to_virus_scan"
            ))
            navinfos.add(createNavInfo("CPU降温", R.drawable.icon_home_wifi_wendu, "to_cpu_cooling"))
            navinfos.add(createNavInfo("微信清理", R.drawable.icon_home_wifi_web_chat, "to_wx_bargae_clean"))
        }
        binding.imgOne.setImageResource(navinfos[0].resId)
        binding.imgTwo.setImageResource(navinfos[1].resId)
        binding.imgThree.setImageResource(navinfos[2].resId)
        binding.textOne.text = navinfos[0].btn_name
        binding.textTwo.text = navinfos[1].btn_name
        binding.textThree.text = navinfos[2].btn_name

    }

    @SuppressLint("SetTextI18n")
    fun setDismissCoinState(netState: Int) {
        currentCoinNetState = -1
        rotateAnim?.cancel()
        setViewDesState(netState)
        binding.imgCenter.visibility = View.VISIBLE
        binding.imgAnimCenter.visibility = View.GONE
        if (netState == 0) {
            binding.imgCenter.setImageResource(R.drawable.bg_home_wifi_no_net)
        } else {
            binding.imgCenter.setImageResource(R.drawable.bg_home_wifi_logo_net)
        }
        binding.lottieCenterCoin.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun setSearchingState(showLoading: Boolean) {
        if (showLoading) {
            if (wifiState != 0) {
                wifiState = 0
                binding.imgState.visibility = View.GONE
                binding.lottieState.visibility = View.VISIBLE
                binding.lottieState.progress = 0f
                binding.lottieState.playAnimation()
                binding.textStateBtn.visibility = View.GONE
                binding.textState.text = "扫描附近的Wi-Fi中"
                binding.textState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
        } else {
            binding.imgState.visibility = View.VISIBLE
            binding.lottieState.visibility = View.GONE
            binding.lottieState.cancelAnimation()
            binding.textStateBtn.visibility = View.VISIBLE
            binding.textState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
    }

    @SuppressLint("Recycle")
    private fun setShowCoinState(netState: Int) {
        // Codes from checkCanAddCoin as used here: 1 starts or keeps the rotation; 2 stops it
        // without touching the images; anything else switches to the static dismissed state.
        val type = manager.checkCanAddCoin()
        if (type == 1 || type == 2) {
            if (type == 2) {
                rotateAnim?.cancel()
                currentCoinNetState = -1
                return
            }
            setViewDesState(netState)
            // Skips the restart when the rotation is already running for this net state with the
            // rotating image visible, so repeated calls do not reset it.
            if (currentCoinNetState != netState || binding.imgAnimCenter.visibility == View.GONE) {
                currentCoinNetState = netState
                binding.imgCenter.visibility = View.GONE
                binding.imgAnimCenter.visibility = View.VISIBLE
                rotateAnim?.removeAllListeners()
                rotateAnim?.cancel()
                binding.lottieCenterCoin.pauseAnimation()
                // Resets the image to 0 degrees before the animator runs its full -20 to 340
                // degree turn, which is one 360 degree revolution per cycle.
                binding.imgAnimCenter.animate().rotation(0f).start()
                if (rotateAnim == null) {
                    rotateAnim = ObjectAnimator.ofFloat(binding.imgAnimCenter, "rotation", -20f, 340f)
                }
                rotateAnim?.repeatCount = ValueAnimator.INFINITE
                rotateAnim?.repeatMode = ValueAnimator.RESTART
                rotateAnim?.interpolator = LinearInterpolator()
                rotateAnim?.addListener(object : AnimatorListenerAdapter() {
                    // On each completed turn the manager is asked again. If it still reports 1 and
                    // gives a valid index, one coin animation plays and startAddCoin runs when it
                    // ends. Any other code dismisses the coin state, which also cancels this
                    // animator.
                    override fun onAnimationRepeat(animation: Animator?) {
                        super.onAnimationRepeat(animation)
                        ThreadUtils.runOnUiThread {
                            val type = manager.checkCanAddCoin()
                            if (type == 1) {
                                val index = manager.getAddCoinIndex()
                                if (index != -1) {
                                    startCoinAnim(index,
                                        Runnable { manager.startAddCoin() })
                                }
                            } else {
                                setDismissCoinState(netState)
                            }
                        }
                    }
                })
                // A turn takes 2 s on net state 1 and 3 s otherwise, and the first turn starts
                // after a 1 s delay.
                rotateAnim?.duration = if (netState == 1) 2000 else 3000
                rotateAnim?.startDelay = 1000
                rotateAnim?.start()
            }
        } else {
            setDismissCoinState(netState)
        }
    }

    private fun setViewDesState(netState: Int) {
        // Chooses the name label and hint texts. currType is 1 when a coin can be added, 2 when
        // the manager reports 0 and isBubbleMax, 0 when it reports 0 otherwise, and -1 for any
        // other code, which hides the hint under net states 1 and 2.
        if (AppConfigHelper.isNoTaskReward()) {
            binding.textWifiName.visibility = View.GONE
            binding.textWifiStateHint.visibility = View.GONE
        } else {
            binding.textWifiName.visibility = View.VISIBLE
            binding.textWifiStateHint.visibility = View.VISIBLE
            var currType = -1
            val coinType = manager.checkCanAddCoin()
            if (coinType == 1) {
                currType = 1
            } else if (coinType == 0) {
                currType = if (manager.isBubbleMax) 2 else 0
            }
            when (netState) {
                0 -> {
                    // The list size comes from wifiList, then the view model's live list, then 0.
                    // With no networks, the hint depends on whether the scan area is searching (0)
                    // or found nothing (3).
                    if ((wifiList?.size ?: viewModel?.wifiList?.value?.size ?: 0) > 0) {
                        binding.textWifiStateHint.text = "请从WiFi列表选择1个连接"
                    } else {
                        if (wifiState == 0 || wifiState == 3) {
                            binding.textWifiStateHint.text = "扫描热点，发现附近WiFi"
                        } else {
                            binding.textWifiStateHint.text = "请打开WiFi，扫描热点"
                        }
                    }
                    binding.textWifiName.text = "未连接网络"
                }
                1 -> {
                    when (currType) {
                        0 -> {
                            // Only this branch also swaps the centre image, to the no-network
                            // picture.
                            binding.imgCenter.setImageResource(R.drawable.bg_home_wifi_no_net)
                            binding.textWifiStateHint.text = "已连接网络，明天继续领金币"
                        }
                        1 -> {
                            binding.textWifiStateHint.text = "已连接网络，自动赚钱中..."
                        }
                        2 -> {
                            binding.textWifiStateHint.text = "已连接网络，点击金币领钱"
                        }
                        else -> binding.textWifiStateHint.visibility = View.GONE
                    }
                }
                // Under net state 2 the name label is replaced too, so the connection name set
                // earlier by setWifiLogoState is not shown here.
                2 -> {
                    when (currType) {
                        0 -> {
                            binding.textWifiName.text = "数据流量"
                            binding.textWifiStateHint.text = "已连接网络，明天继续领金币"
                        }
                        1 -> {
                            binding.textWifiName.text = "连接WiFi赚钱更快"
                            binding.textWifiStateHint.text = "已连接网络，自动赚钱中..."
                        }
                        2 -> {
                            binding.textWifiName.text = "连接WiFi赚钱更快"
                            binding.textWifiStateHint.text = "已连接网络，点击金币领钱"
                        }
                        else -> binding.textWifiStateHint.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * The scan area is hidden as soon as the list has entries. Otherwise the checks run in order:
     * location permission, then whether WiFi is enabled, then whether a search is running. The
     * first failing check decides the message and the button action.
     */
    private fun setWifiStateView(
        fragmentActivity: FragmentActivity,
        model: HomeWifiModel, isSearching: Boolean
    ) {
        if ((model.wifiList.value?.size ?: 0) > 0) {
            setSearchingState(false)
            wifiState = -1
            binding.llayoutState.visibility = View.GONE
        } else {
            binding.llayoutState.visibility = View.VISIBLE
            if (!PermissionsManager.checkPermission(
                    fragmentActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                if (wifiState != 1) {
                    wifiState = 1
                    setSearchingState(false)
                    binding.textState.text = "Wi-Fi权限未授权"
                    binding.textStateBtn.text = "授权WiFi-Fi权限"
                    binding.imgState.setImageResource(R.drawable.img_state_wifi)
                    binding.textStateBtn.setOnClickListener {
                        GrantManger.getInstance()
                            .clickViewByGrant(fragmentActivity, 2)
                    }
                }
            } else if (!NetworkUtils.isWifiEnabled()) {
                if (wifiState != 2) {
                    wifiState = 2
                    setSearchingState(false)
                    binding.textState.text = "请开启并享用免费Wi-Fi网络"
                    binding.textStateBtn.text = "打开WiFi，扫描热点"
                    binding.imgState.setImageResource(R.drawable.img_state_wifi)
                    binding.textStateBtn.setOnClickListener {
                        // NClick.isFastClick gates the tap; when it passes, the searching state is
                        // shown before WifiCallback is asked to open WiFi.
                        if (NClick.isFastClick()) {
                            setSearchingState(true)
                            WifiCallback.getInstance().openWifi()
                        }
                    }
                }
            } else if (!isSearching) {
                if (wifiState != 3) {
                    wifiState = 3
                    setSearchingState(false)
                    binding.textState.text = "没有发现附近的Wi-Fi"
                    binding.textStateBtn.text = "继续搜索"
                    binding.imgState.setImageResource(R.drawable.img_state_signal)
                    binding.textStateBtn.setOnClickListener { setSearchingState(true) }
                }
            } else {
                setSearchingState(true)
            }
        }
    }


    /**
     * Plays one coin animation chosen by index: 0 and 1 pick their own folders and any other value
     * the third. It runs once with repeatCount 0 from progress 0, and the listener is replaced
     * first so the runnable runs once per play.
     */
    fun startCoinAnim(addCoinIndex: Int, runnable: Runnable?) {
        binding.lottieCenterCoin.cancelAnimation()
        binding.lottieCenterCoin.pauseAnimation()
        binding.lottieCenterCoin.visibility = View.VISIBLE
        val name: String = if (addCoinIndex == 0) {
            "json_wifi_coin_01"
        } else if (addCoinIndex == 1) {
            "json_wifi_coin_02"
        } else {
            "json_wifi_coin_03"
        }
        if (currentCoinLottie != name) {
            currentCoinLottie = name
            binding.lottieCenterCoin.setImageAssetsFolder("$name/images")
            binding.lottieCenterCoin.setAnimation("$name/data.json")
        }
        binding.lottieCenterCoin.repeatCount = 0
        binding.lottieCenterCoin.progress = 0f
        binding.lottieCenterCoin.repeatMode = ValueAnimator.RESTART
        Logcat.t("HomeWifiHeaderHolder").d("startCoinAnim")
        binding.lottieCenterCoin.removeAllAnimatorListeners()
        binding.lottieCenterCoin.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                runnable?.run()
            }
        })
        binding.lottieCenterCoin.playAnimation()
    }

    /**
     * Bobs the red box by 5 dp up and down. The duration is 2000 ms plus a random 0 to 499 ms, and
     * the earlier animator is cancelled first so only one runs.
     */
    private fun startUpDownAnim() {
        localDownUpAnimator?.cancel()
        val distance = UnitUtils.dip2px(BaseApplication.getAppContext(), 5f).toFloat()
        localDownUpAnimator = ObjectAnimator.ofFloat(binding.llayoutRedBox, "translationY",
            -distance, distance, -distance)
        val duration: Long = 2000L + Random().nextInt(500)
        localDownUpAnimator?.apply {
            this.duration = duration
            this.repeatCount = ValueAnimator.INFINITE
            this.repeatMode = ValueAnimator.REVERSE
            this.start()
        }
    }

    fun bindView(wifiAdapter: HomeWifiAdapter) {
        wifiAdapter.addHeaderView(binding.root)
    }

    /**
     * Tears down the visible state: the coin state is dismissed through onHidden, the bubble
     * manager is cleared and every animator this holder started is stopped.
     */
    fun clear() {
        onHidden()
        manager.clear()
        rotateAnim?.cancel()
        localDownUpAnimator?.cancel()
        binding.imgRedBox.pauseAnimation()
        binding.imgRedBox.cancelAnimation()
    }

    fun onHidden() {
        setDismissCoinState(currentNetState)
    }

    /**
     * Uses the last state set by setWifiLogoState. Called before that, it passes -1, so the coin
     * codes decide what happens and no status text is set.
     */
    fun onVisible() {
        setShowCoinState(currentNetState)
    }

    /**
     * Stores the model for later refetches, then updates the scan area before the connection
     * block. The red box is shown again unless rewards are off, while the action row is always
     * left invisible.
     */
    fun refreshWifiListState(
        fragmentActivity: FragmentActivity,
        model: HomeWifiModel, isSearching: Boolean
    ) {
        this.wifiBean = model.currentWifiBean.value
        this.viewModel = model
        setWifiStateView(fragmentActivity, model, isSearching)
        setWifiLogoState(model.currentWifiBean.value)
        if (binding.llayoutRedBox.visibility == View.GONE && !AppConfigHelper.isNoTaskReward()) {
            binding.llayoutRedBox.visibility = View.VISIBLE
        }
        binding.llayoutAction.visibility = View.INVISIBLE
        binding.bgViewgroup.setBackgroundResource(R.drawable.bg_home_wifi_1)
    }

    @SuppressLint("SetTextI18n")
    fun setTitleData(response: HomeWifiTaskData, runnable: Runnable?) {
        // The red envelope shows only when its data is present and completed is 0. The Lottie
        // plays once, and its end listener replays it after 1 s, so it loops with a pause.
        if (response.red_envelope_gold_coin != null && response.red_envelope_gold_coin.red_envelope != null && response.red_envelope_gold_coin.red_envelope.completed == 0) {
            binding.imgRedBox.visibility = View.VISIBLE
            binding.textRedBox.visibility = View.VISIBLE
            binding.imgRedBox.pauseAnimation()
            binding.imgRedBox.repeatCount = 0
            binding.imgRedBox.removeAllAnimatorListeners()
            binding.imgRedBox.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    ThreadUtils.runOnUiThreadDelayed(1000) { binding.imgRedBox.playAnimation() }
                }
            })
            binding.imgRedBox.playAnimation()
            binding.textRedBox.text =
                response.red_envelope_gold_coin.red_envelope.name ?: "领现金"
            // The tap requests reward info and then runs the caller's runnable whatever reward
            // object comes back, null included.
            binding.llayoutRedBox.setOnClickListener {
                BubbleRewardRedPacketManager.reqRewardInfo(activity,
                    object : CallBackParam1Listener<HttpDialogRewardInfo?> {
                        override fun onCallBack(baseRedPacket: HttpDialogRewardInfo?) {
                            runnable?.run()
                        }
                    })
            }
            startUpDownAnim()
        } else {
            binding.imgRedBox.pauseAnimation()
            binding.imgRedBox.visibility = View.GONE
            binding.textRedBox.visibility = View.GONE
        }
        // Bubbles are set up only for gold-coin data with completed 0; otherwise the manager is
        // cleared.
        if (response.red_envelope_gold_coin != null
            && response.red_envelope_gold_coin.gold_coin != null
            && response.red_envelope_gold_coin.gold_coin.completed == 0
        ) {
            manager.initBubbles(response.red_envelope_gold_coin.gold_coin)
        } else {
            manager.clear()
        }
    }

    /**
     * A null bean leaves the labels and currentNetState unchanged and only refreshes the status
     * texts. Type 0 maps to net state 1 with the WiFi shortcuts, type 1 to net state 2 with the
     * mobile shortcuts and an icon for the mobile network generation, and any other type to 0.
     */
    fun setWifiLogoState(currentWifiBean: CurrentWifiBean?) {
        if (currentWifiBean != null) {
            binding.textWifiName.text = currentWifiBean.name
            if (TextUtils.isEmpty(currentWifiBean.status)) {
                binding.textWifiType.visibility = View.GONE
            } else {
                binding.textWifiType.visibility = View.VISIBLE
                binding.textWifiType.text = currentWifiBean.status
            }
            when (currentWifiBean.type) {
                0 -> {
                    currentNetState = 1
                    setActionData(true)
                    binding.imgWifiState.setImageResource(R.drawable.icon_home_wifi_state)
                    setShowCoinState(1)
                }
                1 -> {
                    currentNetState = 2
                    setActionData(false)
                    setShowCoinState(2)
                    //获取当前具体网络连接信息
                    when (NetworkUtils.getNetworkType()) {
                        NetworkUtils.NetworkType.NETWORK_4G ->
                            binding.imgWifiState.setImageResource(R.drawable.icon_homw_phone_4g)
                        NetworkUtils.NetworkType.NETWORK_3G ->
                            binding.imgWifiState.setImageResource(R.drawable.icon_homw_phone_3g)
                        NetworkUtils.NetworkType.NETWORK_2G ->
                            binding.imgWifiState.setImageResource(R.drawable.icon_homw_phone_2g)
                        else -> {
                            binding.imgWifiState.setImageResource(R.drawable.icon_home_phone_state)
                        }
                    }
                }
                else -> {
                    currentNetState = 0
                    setDismissCoinState(0)
                    setActionData(true)
                    binding.imgWifiState.setImageResource(R.drawable.icon_home_no_net_state)
                }
            }
        }
        // Runs after the name was set from the bean, so for net states 0 and 2 the name label is
        // replaced by the status wording.
        setViewDesState(currentNetState)
    }
}
