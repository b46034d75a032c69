/*
 * Hosts a web page as a home tab with pull-to-refresh. When the activity is created, it hides the
 * title bar, checks the network, wires refresh to a JavaScript call, and then loads the URL from
 * the special entry of the home style config. doCreateView must already have bound mWebView and
 * smartRefreshLayout, because doActivityCreate uses both.
 */
package cn.callerio.news.ui.huodong

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife

import cn.callerio.news.R
import cn.callerio.news.service.nav.NavInfo
import cn.callerio.news.service.webview.WebViewFragment
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.NetworkUtils
import cn.callerio.news.view.webview.jsbridge.SSWebView

import com.component.common.utils.DeviceScreenUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class HuoDongWebViewFragment : WebViewFragment() {
    val TAG = "HuoDongWebViewFragment"
    override fun getStatusBarColor() = R.color.transparent

    override fun canFinishActivity(): Boolean = false

    override fun doActivityCreate() {
        rlTitle.visibility = View.GONE
        ivBack.visibility = View.INVISIBLE
        checkNetwork()

        smartRefreshLayout.run {
            setEnableRefresh(true)
            // A refresh asks the page to reload its data through the upDateData JavaScript
            // function, but only when the network is available. It always ends the indicator after
            // 1000 ms, so the spinner stops even offline or when the page never answers.
            setOnRefreshListener {
                if (NetworkUtils.isAvailable()) {
                    mJsManager?.callJs("upDateData")
                }
                smartRefreshLayout.finishRefresh(1000)
            }
        }

        check()
    }

    private fun init(url: String) {
        mUrl = url
        fvFrame.setContainerShown(true)
        regReqCodeGifView.visibility = View.GONE
        initNext()
    }

    override fun assistEnable() = false

    fun check() {
        //初始化Special
        val special: NavInfo? = AppConfigHelper.getHomeStyleConfig().special
        // With no special entry, or with an empty url, no page is loaded.
        if (special != null && !TextUtils.isEmpty(special.url)) {
            val url = special.url
            init(url)
        }
    }

    override fun getFragmentName(): String? = DeviceScreenUtils.getStr(R.string.main_tab_huo_dong)
    override fun isHomeFragment() = true

    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val root = inflater.inflate(R.layout.fragment_refresh_webview, container, false)
        mWebView = root.findViewById<SSWebView>(com.xzkj.sharewifimanage.R.id.ay4)
        smartRefreshLayout = root.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        ButterKnife.bind(this, root)
        return root
    }
}
