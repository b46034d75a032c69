/*
 * Exposes native actions to JavaScript running in a DWebView: launching apps, opening links in a
 * browser, checking whether a package is installed, closing or opening web screens, showing
 * rewarded video ads and downloading APKs. Each method marked @JavascriptInterface takes its
 * argument from the page as a string or JSON, and most return early when that argument is null.
 * displayAD is the only asynchronous path: it parses the ad config, loads an ad on the UI thread
 * and then reports the outcome back through the page's "adresult" handler. The activity passed in
 * is used to start screens, finish the host and show ads.
 */
package cn.callerio.news.ui.taskcenter

import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import cn.callerio.news.listener.VideoListener
import cn.callerio.news.model.CommonAdModel
import cn.callerio.news.model.GameApiAd
import cn.callerio.news.model.SpreadApp
import cn.callerio.news.service.download.DownManager
import cn.callerio.news.third.ad.reward.VideoFactory
import cn.callerio.news.third.ad.reward.VideoLoadListener
import cn.callerio.news.utils.AppUtil
import cn.callerio.news.utils.JsonUtils
import cn.callerio.news.utils.PackageUtils
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.view.webview.CompletionHandler
import cn.callerio.news.view.webview.DWebView
import com.component.common.base.BaseApplication
import com.component.common.utils.Logcat
import com.component.common.utils.RunUtils
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class OpenApi(private var activity: FragmentActivity?, private var dwebview: DWebView) {
    /**
     * Holds the ad created by the latest displayAD call so the load callback can show it; each new
     * call replaces it.
     */
    var golang: VideoListener? = null
    var TAG = "VideoHelper"

    @JavascriptInterface
    fun startApp(data: Any?) {
        if (data == null) {
            return
        }
        try {
            PackageUtils.launchApp(BaseApplication.getAppContext(), data.toString(), null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JavascriptInterface
    fun openDefaultBrowser(data: Any?) {
        if (data == null) {
            return
        }
        try {
            // The browser intent is started through RunUtils.run, not on the JavaScript bridge
            // thread.
            RunUtils.run {
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                intent.data = Uri.parse(data.toString())
                activity?.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun checkAppInstalled(data: Any?, handler: CompletionHandler<Int>?) {
        if (data == null) {
            return
        }
        // The page's CompletionHandler gets 1 when the package named by data is installed and 0
        // otherwise.
        if (AppUtil.isApkInstalled(activity, data.toString())) {
            handler?.complete(1)
        } else {
            handler?.complete(0)
        }
    }

    @JavascriptInterface
    fun closeWebView(data: Any) {
        Logcat.t(TAG).log("closeWebView: %s", data)
        activity?.finish()
    }

    @JavascriptInterface
    fun openNewWebView(data: Any) {
        Logcat.t(TAG).log("openNewWebView: %s", data)
        activity?.let { OpenWebViewActivity.newIntent(it, data.toString()) }
    }

    @JavascriptInterface
    fun displayAD(data: Any) {
        Logcat.t(TAG).log("displayAD: %s", data)
        // A mutable holder lets the UI-thread runnable and the ad callbacks below all read the
        // same parsed ad.
        val apiAd = Ref.ObjectRef<GameApiAd?>()
        apiAd.element = JsonUtils.getObject(data.toString(), GameApiAd::class.java)
        // A missing or unparsable config, or an empty adconfig list, shows a toast and loads
        // nothing.
        if (apiAd.element == null || apiAd.element!!.adconfig.size == 0) {
            ToastUtils.toast("参数错误")
            return
        }
        activity?.runOnUiThread(Runnable {
            val model = CommonAdModel()
            // Only the first entry of adconfig is used; any other entries are ignored.
            val config = apiAd.element!!.adconfig[0]
            // A sub_type of exactly "C_INSPIRE" picks the "touitiao" ad type; every other value,
            // null included, picks "tt_video".
            model.ad_type = if (config.sub_type == "C_INSPIRE") "touitiao" else "tt_video"
            model.position_id = config.code
            golang = VideoFactory.getAd(model)
            golang?.loadAd(model, object : VideoLoadListener {
                override fun onAdClick() {

                }

                // A failed load tells the page {name, noad: true}, so it can go on without the
                // reward.
                override fun fail() {
                    Logcat.t(TAG).print("showAd fail")
                    val json = JSONObject()
                    json.put("name", apiAd.element!!.name)
                    json.put("noad", true)
                    dwebview.callHandler("adresult", arrayOf<Any>(json))
                }

                override fun succ() {
                    Logcat.t(TAG).print("showAd showAd showAd")
                    // The runnable passed to showAd sends {name, noad: false} to the page; nothing
                    // is sent back on a click.
                    golang?.showAd(activity, Runnable {
                        val json = JSONObject()
                        json.put("name", apiAd.element!!.name)
                        json.put("noad", false)
                        dwebview.callHandler("adresult", arrayOf<Any>(json))
                    }, null)
                }
            })
        })
    }

    @JavascriptInterface
    fun downloadApp(data: Any?) {
        if (data == null) {
            return
        }
        var app: SpreadApp? = null
        try {
            app = JsonUtils.getObject(data.toString(), SpreadApp::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A null app, whether from a parse exception or a null result, falls through to the "1002"
        // toast.
        if (app != null) {
            DownManager.downApkFile(activity, app)
        } else ToastUtils.toast("参数错误 1002")
    }
}
