/*
 * Shows the current user's avatar and nickname with a fixed HTML guide text, then requests the
 * popularity list and, on success, fills in the popularity message and current value. onCreateView
 * inflates and binds the views, and onActivityCreated then runs initView, initData and
 * initListener in that order. The loaded response is kept in data, which both setViewData and the
 * sort-area click handler read. The request's subscription goes into mCompositeDisposable, and
 * errors are ignored.
 */
package cn.callerio.news.ui.redpacket

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife

import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.base.MyFragment
import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.RedPacketPopularityListData
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.ui.homearticle.dialog.RedPacketPopularityBottomDialog
import cn.callerio.news.utils.ImageLoaderHelper

import cn.callerio.news.extensions.dp2px

/**
 * 功能描述：开启人气模式
 */
class RedPacketOpenPopularityFragment : MyFragment() {

    @BindView(R.id.img_close)
    lateinit var btnClose: View

    @BindView(R.id.text_name)
    lateinit var textName: TextView

    @BindView(R.id.img_icon)
    lateinit var imgIcon: ImageView

    @BindView(R.id.text_des)
    lateinit var textDes: TextView

    @BindView(R.id.text_popularity)
    lateinit var textPopularity: TextView

    @BindView(R.id.llayout_popularity_sort)
    lateinit var popularitySortView: View

    @BindView(R.id.text_bottom_des2)
    lateinit var textDesc2: TextView


    lateinit var viewModel: RedPacketChatViewModel
    var data: RedPacketPopularityListData? = null

    /**
     * A null model, or one whose success flag is false, leaves data and the views unchanged, so
     * the layout's default texts stay visible.
     */
    private fun getHttpData() {
        mCompositeDisposable.add(ApiService
                .instance
                .getPopularityList()
                .compose(RxSchedulers.io_main())
                .subscribe({ model: BaseResponseModel<RedPacketPopularityListData>? ->
                    model?.run {
                        if (success) {
                            // data must be assigned before setViewData runs, because setViewData
                            // reads the field rather than taking the response as a parameter.
                            data = items
                            setViewData()
                        }
                    }
                }) { _: Throwable? -> })
    }

    private fun initData() {
        getHttpData()
    }

    private fun initListener() {
        btnClose.setOnClickListener {
            // The close button ends the whole hosting activity, not just this fragment.
            activity?.finish()
        }
        popularitySortView.setOnClickListener {
            activity?.run {
                // Until a successful response has stored a list, taps on the sort area do nothing.
                if (data?.popularity_list != null) {
                    val dialog = RedPacketPopularityBottomDialog.createDialog(this)
                    dialog.showDialog(data?.popularity_list!!)
                }
            }
        }
    }

    private fun initView() {
        // If there is no user or no avatar URL, no image is loaded; otherwise the corners are
        // rounded with a 4dp radius converted to pixels.
        val imgUrl = MyApp.getUser()?.avatar
        if (imgUrl != null) {
            ImageLoaderHelper
                    .get()
                    .loadRoundCorner(imgIcon, imgUrl, 4f.dp2px())
        }
        textName.text = MyApp.getUser()?.nickname

        val string = "你观看广告时的行为会影响人气值的高低。<br>看广告时,可按如下步骤操作,快速提升人气值<br><font color='#F95151'>1. 点击下载广告里的应用</font><br><font color='#F95151'>2. 每个应用玩1-2分钟</font><br>通过以上两步即可快速提升人气值,增加红包金额<br>如果红包金额掉下来了,重复以上步骤即可"
        textDesc2.text = Html.fromHtml(string)
    }

    private fun setViewData() {
        // If either the response or its popularity part is missing, the method returns and the
        // views stay as they were.
        if (data == null) return
        if (data!!.popularity == null) return
        textDes.text = Html.fromHtml(data!!.popularity!!.message)
        textPopularity.text = data!!.popularity!!.now_popularity
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(RedPacketChatViewModel::class.java)
        // initView runs first because it only needs the views bound in onCreateView and the
        // current user. The listeners are attached right after the request starts, so a tap that
        // comes before the response finds data still null.
        initView()
        initData()
        initListener()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // With a null parent, the root element's layout_ attributes are not applied against the
        // container.
        val view = inflater.inflate(R.layout.fragment_red_packet_popularity_layout, null)
        ButterKnife.bind(this, view)
        return view
    }


    override fun isInitStatusBar(): Boolean {
        return true
    }


    override fun isFitSystemWindows(): Boolean {
        return true
    }

    override fun getStatusBarColor(): Int {
        // This returns a color resource id, not a resolved color value.
        return R.color.white
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
