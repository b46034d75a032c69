/*
 * Presents a grid of share targets for one ShareInfo and routes each tap to a WeChat, QQ,
 * system-share, copy, font-size or save action. Callers set it up through chained setters and then
 * call showDialog. showDialog requires login before onCreate builds the header, fills the grid
 * through initData, wires clicks through initListener and shows the window. The ShareInfo is
 * shared mutable state: an item click rewrites its shareWayName and url before any channel runs,
 * and channel completions end in onCallBack, which tracks, reports and dismisses. Each channel
 * opens a loading dialog, and hideLoading closes it on completion, failure, dismiss or window
 * focus change.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.base.MyFragment
import cn.callerio.news.model.Article
import cn.callerio.news.model.ConfigExplainModel
import cn.callerio.news.model.ShareViewItem
import cn.callerio.news.model.ZqModel
import cn.callerio.news.model.event.VideoDownload
import cn.callerio.news.model.event.VideoPauseEvent
import cn.callerio.news.model.login.AbLoginCallBack
import cn.callerio.news.model.share.QQModel
import cn.callerio.news.model.share.WechatModel
import cn.callerio.news.network.ZQNetUtils
import cn.callerio.news.service.db.provider.BusProvider
import cn.callerio.news.service.point.sensors.SensorsUtils
import cn.callerio.news.service.point.sensors.bean.content.SensorShareParam
import cn.callerio.news.service.share.ShareEnum
import cn.callerio.news.service.share.ShareInfo
import cn.callerio.news.service.share.impl.QQImpl
import cn.callerio.news.service.share.impl.WeixinImpl
import cn.callerio.news.service.share.listener.AuthListener
import cn.callerio.news.ui.homearticle.articledetail.ArticleDetailConfigInfo
import cn.callerio.news.ui.homearticle.listener.ArticleDetailsShareCallBack
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.ImageLoaderHelper
import cn.callerio.news.utils.ServerUtils
import cn.callerio.news.utils.ShareUtils
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.view.adapter.ShareAdapter
import cn.callerio.news.view.dialog.CustomDialog
import com.component.common.base.BaseApplication
import com.component.common.core.control.preference.preference.PrefernceUtils
import com.component.common.utils.DeviceScreenUtils
import com.component.common.utils.Logcat
import com.component.common.utils.RunUtils

/**
 * 分享对话框 公共
 */
@SuppressLint("SetTextI18n")
class ShareDialog(
    context: Context
) : HomeBaseDialog(context) {

    /**
     * Optional course config: its share_log_text becomes each grid item's prompt, its course_url
     * is opened from the top banner, and it decides in onCreate whether that banner shows.
     */
    private var courseModel: ArticleDetailConfigInfo? = null
    private var mArticle: Article? = null
    /**
     * Kept internal so ShareWxCircleRecordRunnable can reach it. When it is null, initData
     * dismisses the dialog and every grid click does nothing.
     */
    internal var mShareInfo: ShareInfo? = null
    private var mAdapter: ShareAdapter? = null
    private var mTencentQQ: QQImpl? = null
    private var mWeixin: WeixinImpl? = null
    private var mLoadingDialog: CustomDialog? = null
    /**
     * The entry with index 7 stays in the grid only when this is true.
     */
    private var isLittleVideo = false
    /**
     * When this is true and an article is set, onCallBack sends a SensorShareParam tracking event
     * after a completed share.
     */
    private var isShortList = false
    private var isShowSetTextSize = true // 是否显示设置字号
    /**
     * The same value sets the GridView column count and is passed to ShareAdapter, so the two stay
     * in step.
     */
    private var numColumns = 3

    private var mClickTextChangeListener: IShareDialogItemClickListener? = null

    /**
     * The course banner starts hidden. onCreate decides whether to show it.
     */
    init {
        initDialog(R.layout.activity_share, 80)
        findViewById<RelativeLayout>(R.id.iv_share_top_container).visibility = View.GONE
    }

    /**
     * Lets the host react to the font entry. It receives that enum's sensorName, or an empty
     * string when the name is null.
     */
    interface IShareDialogItemClickListener {
        fun onShareDialogItemClick(sensorName: String)
    }

    private fun changeSharePyUrl(mInfo: ShareInfo) {
        if (mInfo.from == 4) {
            val share_pyq_url = AppConfigHelper.getNewsContentConfig().share_pyq_url
            val share_url = AppConfigHelper.getNewsContentConfig().share_url
            val base = if (TextUtils.isEmpty(share_url)) "http://share.example" else share_url
            if (!TextUtils.isEmpty(mInfo.url) && !TextUtils.isEmpty(share_pyq_url)) {
                mInfo.url = mInfo.url.replace(base, share_pyq_url)
            }
            if (!TextUtils.isEmpty(mInfo.share_url) && !TextUtils.isEmpty(share_pyq_url)) {
                mInfo.share_url = mInfo.share_url.replace(base, share_pyq_url)
            }
        }
    }

    /**
     * Copies mShareInfo.url to the clipboard as plain text with no label. A null or empty url
     * shows the copy_error text instead. Either way the dialog closes.
     */
    private fun copyLink() {//复制链接
        val systemService = BaseApplication.getAppContext()
            .getSystemService(Context.CLIPBOARD_SERVICE)
        val myClipboard = systemService as ClipboardManager?
        if (mShareInfo != null && !TextUtils.isEmpty(mShareInfo!!.url)) {
            myClipboard?.setPrimaryClip(ClipData.newPlainText(null, mShareInfo!!.url))
            ToastUtils.showSuccessToast(DeviceScreenUtils.getStr(R.string.copy_suc))
        } else {
            ToastUtils.showSuccessToast(DeviceScreenUtils.getStr(R.string.copy_error))
        }
        dismiss()
    }

    /**
     * Builds one ShareViewItem for each ShareEnum constant that passes the filters, in declaration
     * order, then binds the adapter. It requires mShareInfo; without it the dialog closes before
     * the grid is filled.
     */
    private fun initData() {
        if (mShareInfo == null) {
            dismiss()
            return
        }
        mTencentQQ = ZqModel.getModel(QQModel::class.java).qq
        mWeixin = ZqModel.getModel(WechatModel::class.java).wechat
        val list = ArrayList<ShareViewItem>()

        // Filtering is by index: 7 needs isLittleVideo, 10 needs isShowSetTextSize, and 3, QQ and
        // QZONE are always skipped.
        ShareEnum.values().forEach {
            //不显示保存
            if (!isLittleVideo) {
                if (it.index == 7) return@forEach
            }
            //不显示设置字号
            if (!isShowSetTextSize) {
                if (it.index == 10) return@forEach

            }
            //不显示QQ 空间
            if (it.index == 3 || it.index == ShareEnum.QQ.index || it.index == ShareEnum.QZONE.index) {
                return@forEach
            }
            val item = ShareViewItem()
            // Stores the constant's name so the click handler can turn it back into the enum with
            // valueOf.
            item.enumName = it.name
            item.iconRes = it.iconRes
            item.shareItem = it.getName()
            courseModel?.let { course ->
                item.prompt = course.share_log_text
            }
            list.add(item)
        }
        findViewById<GridView>(R.id.gv_share).numColumns = numColumns
        mAdapter = ShareAdapter(mActivity, list, numColumns)
        findViewById<GridView>(R.id.gv_share).adapter = mAdapter
    }

    /**
     * Runs on every onCreate. Each setter replaces the earlier listener, so repeated showDialog
     * calls do not stack handlers.
     */
    private fun initListener() {
        findViewById<RelativeLayout>(R.id.iv_share_top_container).setOnClickListener {
            // Opens the course page only when courseModel exists and has a non-empty course_url.
            if (courseModel != null && !TextUtils.isEmpty(courseModel?.course_url)) {
                MyFragment.toWeb(mActivity, "", courseModel!!.course_url)
            }
        }
        findViewById<GridView>(R.id.gv_share).onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                if (mShareInfo == null) {
                    return@OnItemClickListener
                }
                // Clicks are ignored when there is no adapter or no item at that position.
                val item = mAdapter?.getItem(position) as ShareViewItem? ?: return@OnItemClickListener
                // valueOf cannot fail here, because initData stores only names of existing
                // constants.
                val shareEnum = ShareEnum.valueOf(item.enumName)
                // The channel name is written before the url is rebuilt, because getShareUrl is
                // given that name.
                mShareInfo?.shareWayName = shareEnum.sensorName
                Logcat.t("lm").d("shareUrl shareWayName-->${mShareInfo?.shareWayName}")
                // With an article set, the url is regenerated from the article, channel name and
                // shareId. This overwrites whatever url the caller supplied.
                if (mArticle != null) {
                    mShareInfo?.url = ZQNetUtils.getShareUrl(
                        mArticle!!,
                        mShareInfo?.shareWayName,
                        mShareInfo?.shareId
                    )
                }
                // Hands the updated ShareInfo to the shared callback singleton before any channel
                // runs, so completion handling works on the same object.
                ArticleDetailsShareCallBack.getInstance().setShareBean(mShareInfo)
                Logcat.t("lm").d("shareUrl url-->${mShareInfo?.url}")
                // WeChat, QQ and system branches post VideoPauseEvent. FONT hands off to the
                // listener, SAVE posts VideoDownload, and any other value does nothing.
                when (shareEnum) {
                    ShareEnum.WEIXIN -> {
                        shareWxhy(shareEnum)
                        BusProvider.post(VideoPauseEvent())
                    }

                    ShareEnum.WEIXIN_CIRCLE -> {
                        shareWxCircle(shareEnum)
                        BusProvider.post(VideoPauseEvent())
                    }

                    ShareEnum.QQ -> {
                        shareQQ(shareEnum, 5)
                        BusProvider.post(VideoPauseEvent())
                        sensorQQ()
                    }
                    ShareEnum.FONT -> {
                        mClickTextChangeListener?.onShareDialogItemClick(
                            shareEnum.sensorName.orEmpty()
                        )
                        dismiss()
                    }
                    ShareEnum.SYSTEM -> {
                        systemShare()
                        BusProvider.post(VideoPauseEvent())
                        dismiss()
                    }
                    ShareEnum.COPY -> {
                        copyLink()
                        dismiss()
                    }
                    ShareEnum.SAVE -> {//保存
                        BusProvider.post(VideoDownload())
                        dismiss()
                    }
                    else -> {
                    }
                }
            }
    }

    /**
     * Completion path for QQ, WeChat friend and WeChat circle shares. It closes loading and tracks
     * only for short lists with an article. Then it branches on ShareInfo.type: 0 stores the
     * channel name and runs the callback bean, 1 reports via ServerUtils.shareAccount and
     * dismisses when that call finishes, and any other type just dismisses. A null ShareInfo
     * leaves the loading dialog open.
     */
    internal fun onCallBack(shareEnum: ShareEnum) {
        if (mShareInfo == null) {
            return
        }
        hideLoading()
        if (isShortList && mArticle != null) {
            SensorsUtils.track(
                SensorShareParam(
                    mArticle!!,
                    mShareInfo?.shareWayName,
                    mShareInfo?.source_code,
                    mShareInfo?.shareId
                )
            )
        }

        mShareInfo?.also {
            when (it.type) {
                0 -> {
                    // Sets the name from shareEnum again because wxCircleFail calls
                    // shareWxhy(WEIXIN) after a circle tap. That click had stored the circle's
                    // sensorName, and this replaces it with WEIXIN's.
                    it.shareWayName = shareEnum.sensorName
                    ArticleDetailsShareCallBack.getInstance().setShareBean(mShareInfo).run()
                    dismiss()
                }
                1 -> {
                    ServerUtils.shareAccount(it.id, shareEnum.name) {
                        dismiss()
                    }
                }
                else -> dismiss()
            }
        }
    }

    //QQ
    private fun sensorQQ() {
        // Sends the same event as onCallBack's short-list branch, but at tap time and regardless
        // of isShortList. It sends nothing when no article is set.
        if (mArticle != null) {
            SensorsUtils.track(
                SensorShareParam(
                    mArticle!!,
                    mShareInfo?.shareWayName,
                    mShareInfo?.source_code,
                    mShareInfo?.shareId
                )
            )
        }

    }

    /**
     * Opens loading, then sets an auth listener: success completes through onCallBack, and failure
     * or cancel only hides loading. Then it asks QQImpl to share with the given type.
     */
    private fun shareQQ(shareEnum: ShareEnum, type: Int) {
        mLoadingDialog = CustomDialog.getLoadingInstance(mActivity).loadingPrompt()
        mTencentQQ?.setAuthListener(object : AuthListener<Any> {
            override fun onComplete(o: Any) {
                onCallBack(shareEnum)
            }

            override fun onFail(cancel: Boolean, e: Exception) {
                hideLoading()
            }
        })
        mTencentQQ?.share(mActivity, type, mShareInfo, null, null)
        BusProvider.post(VideoPauseEvent())
    }

    /**
     * Rewrites the urls for the circle host, then lets ShareUtils.shareControl decide using the
     * configured times and interval, a stored count that defaults to 10, and the share id. Success
     * goes through ShareWxCircleCallback. The failure runnable hides loading and, when
     * share_fai_share_wxhy is 1, falls back to a WeChat friend share.
     */
    private fun shareWxCircle(shareEnum: ShareEnum) {
        mLoadingDialog = CustomDialog.getLoadingInstance(mActivity).loadingPrompt()
        changeSharePyUrl(mShareInfo!!)
        val shareNum = PrefernceUtils.getInt(116, 10)
        val pyqTimes = AppConfigHelper.getNewsContentConfig().share_pyq_interval
        val pyqCount = AppConfigHelper.getNewsContentConfig().share_pyq_times
        ShareUtils.shareControl(
            pyqCount,
            shareNum,
            pyqTimes,
            mShareInfo?.id,
            1, ShareWxCircleCallback(this, shareEnum),
            Runnable {
                hideLoading()
                if (1 == AppConfigHelper.getNewsContentConfig().share_fai_share_wxhy) {
                    wxCircleFail()
                }
            }
        )
    }

    /**
     * Shares with mode 2. The runnable completes through onCallBack. If WeixinImpl invokes the
     * trailing lambda, it shares through shareOneKey with the enum's index instead.
     */
    private fun shareWxhy(shareEnum: ShareEnum) {
        mLoadingDialog = CustomDialog.getLoadingInstance(mActivity).loadingPrompt()
        mWeixin?.share(mActivity, 2,
            mShareInfo, Runnable {
                (onCallBack(shareEnum))
            }) {
            mWeixin?.shareOneKey(mActivity, shareEnum.index, mShareInfo, null)
        }
    }

    /**
     * Runs ShareSystemShareTask through RunUtils with this dialog. It does nothing when ShareInfo
     * is null.
     */
    private fun systemShare() {
        if (mShareInfo != null) {
            RunUtils.run(ShareSystemShareTask(mShareInfo!!, this))
        }
    }

    private fun wxCircleFail() {//不分享至朋友圈填写失败后自动调起微信好友
        // Starts the friend share on the main thread after a delay of 2 in RunUtils' units.
        // shareWxhy opens a new loading dialog of its own.
        RunUtils.runByMainThreadDelayed(Runnable { shareWxhy(ShareEnum.WEIXIN) }, 2)
    }

    /**
     * Also closes the loading dialog, so it cannot stay on screen after the share sheet is gone.
     */
    override fun dismiss() {
        super.dismiss()
        hideLoading()
    }

    /**
     * Closes only the most recent loading dialog, because each channel call replaces the
     * reference.
     */
    fun hideLoading() {
        mLoadingDialog?.dismiss()
    }

    /**
     * Set the flags before showDialog, because initData reads them when the grid is built.
     */
    fun isLittleVideo(boo: Boolean): ShareDialog {
        isLittleVideo = boo
        return this
    }

    fun isShortList(boo: Boolean): ShareDialog {
        isShortList = boo
        return this
    }

    fun isShowSetTextSize(boo: Boolean): ShareDialog {
        isShowSetTextSize = boo
        return this
    }

    /**
     * Returns without showing anything when ShareInfo is null. The course banner shows, and the
     * title hides, only when task rewards are on, courseModel allows it and course_image is
     * non-empty. Otherwise the title shows the configured share prompt, prefixed when from == 10.
     * Both branches end with initData, initListener and show.
     */
    fun onCreate() {
        if (mShareInfo == null) return
        val isShow = courseModel?.isShowCourse() ?: false
        if (!AppConfigHelper.isNoTaskReward() && isShow && !TextUtils.isEmpty(
                this.courseModel?.course_image
            )
        ) {
            findViewById<TextView>(R.id.tv_share_title).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.iv_share_top_container).visibility = View.VISIBLE

            findViewById<RelativeLayout>(R.id.iv_share_top_container).layoutParams?.apply {
                // Heights scale from a 375-wide layout. On a 1080-pixel screen the banner is
                // 1080*75/375 = 216 and the bottom strip is 1080*30/375 = 86, after integer
                // division.
                height = DeviceScreenUtils.mDeviceWidth * 75 / 375
            }
            findViewById<View>(R.id.iv_share_course_bottom).layoutParams?.apply {
                height = DeviceScreenUtils.mDeviceWidth * 30 / 375
            }
            findViewById<RelativeLayout>(R.id.iv_share_top_container).requestLayout()


            // Skips loading the image when the activity is finishing.
            if (!mActivity.isFinishing) {
                // 加载课程通栏的图
                ImageLoaderHelper.get().load(
                    findViewById<ImageView>(R.id.iv_share_course),
                    courseModel?.course_image ?: "", R.drawable.transparent_bg, false
                )
            }

            initData()
            initListener()
            show()
        } else {
            findViewById<RelativeLayout>(R.id.iv_share_top_container).visibility = View.GONE
            findViewById<TextView>(R.id.tv_share_title).visibility = View.VISIBLE
            val prompt = ConfigExplainModel.get()
            prompt?.let {
                if (!TextUtils.isEmpty(prompt.article_share_prompt)) {
                    mShareInfo?.let { shareInfo ->
                        if (shareInfo.from == 10) {
                            findViewById<TextView>(R.id.tv_share_title).text =
                                "收藏成功," + prompt.article_share_prompt
                        } else {
                            findViewById<TextView>(R.id.tv_share_title).text =
                                prompt.article_share_prompt

                        }
                    } ?: run {
                        findViewById<TextView>(R.id.tv_share_title).text =
                            prompt.article_share_prompt
                    }

                }
            }
            initData()
            initListener()
            show()
        }
    }

    /**
     * Clears the font listener reference, then closes the dialog and its loading dialog.
     */
    fun onDestroy() {
        mClickTextChangeListener = null
        dismiss()
    }

    /**
     * Any focus change closes the loading dialog, so it does not stay up once focus moves, for
     * example to the sharing app.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hideLoading()
    }

    fun setArticle(article: Article?): ShareDialog {
        mArticle = article
        return this
    }

    fun setArticleDetail(model: ArticleDetailConfigInfo?): ShareDialog {
        courseModel = model
        return this
    }

    fun setClickItemListener(l: IShareDialogItemClickListener?): ShareDialog {
        mClickTextChangeListener = l
        return this
    }

    //设置数据
    fun setShareInfo(info: ShareInfo?): ShareDialog {
        mShareInfo = info
        return this
    }


    /**
     * 分享时调用
     */
    fun showDialog() {
        // Logged-in users go straight to onCreate. Others go through WeChat login, and the sheet
        // opens only in onSuccess, the only callback overridden here.
        if (MyApp.isLogin()) {
            onCreate()
        } else {
            val model = ZqModel.getLoginModel()
            model.wxLogin(object : AbLoginCallBack() {
                override fun onSuccess() {
                    onCreate()
                }
            })
        }

    }
}
