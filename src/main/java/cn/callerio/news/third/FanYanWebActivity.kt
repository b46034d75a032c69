/*
 * Shows a configured campaign page in a JsBridge WebView whose scripts can ask the app for the
 * user id and a rewarded video ad. onCreate sets the layout and default title, then stops early
 * when the network is unavailable. Otherwise initData applies WebView settings and a chrome
 * client, registers the bridge handlers and only then loads the page, so scripts can call them
 * from the start. Video results go back to the page through its "zqJsSdkVideoCallback" handler as
 * "success" or "cancel", and onDestroy releases the WebView and the video helper.
 */
package cn.callerio.news.third

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.base.MyActivity
import cn.callerio.news.model.CommonAdModel
import cn.callerio.news.third.ad.reward.VideoHelper
import cn.callerio.news.third.xiaoman.ActiveVideoData
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.JsonUtils
import cn.callerio.news.utils.NetworkUtils
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.utils.WebViewUtils
import cn.callerio.news.view.GrayImageView
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import java.util.HashMap

class FanYanWebActivity : MyActivity() {

    /**
     * The same key is passed to both VideoHelper.init and showAd, so both calls refer to one
     * placement.
     */
    val FAN_YAN = "fan_yan_active"


    companion object {
        /**
         * Despite its name, this starts the activity at once and returns nothing.
         */
        fun newInstance(context: Context) {
            val intent = Intent(context, FanYanWebActivity::class.java)
            context.startActivity(intent)
        }
    }


    private fun initData() {
        var fan_yan_active_url = AppConfigHelper.geAdConfig().fan_yan_active_url
        // Only a null config value falls back to the built-in address. An empty string is kept as
        // it is.
        if (fan_yan_active_url == null) {
            fan_yan_active_url = "http://bigwheel.fanyan88.com"
        }
        // The chrome client below closes this loading indicator once progress passes 80, which can
        // be before the page finishes.
        showLoading()
        WebViewUtils.initWebViewSettings(findViewById(R.id.bridge_web_view))
        WebViewUtils.setDownloadListener(this, findViewById(R.id.bridge_web_view))
        findViewById<BridgeWebView>(R.id.bridge_web_view).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                findViewById<TextView>(R.id.tv_title)?.let {
                    // The title refreshes on every progress tick, and a page with no title gets
                    // the same default text as onCreate.
                    it.text = view?.title ?: "天天集好运"
                }

                // For example, progress 80 keeps the indicator and 81 hides it. Later ticks call
                // hideLoading again.
                if (newProgress > 80) {
                    hideLoading()
                }
            }
        }
        registerJs()
        findViewById<BridgeWebView>(R.id.bridge_web_view).run {
            loadUrl(fan_yan_active_url)
            SensorsDataAutoTrackHelper.loadUrl2(this, fan_yan_active_url)
        }
    }

    private fun registerJs() {
        findViewById<BridgeWebView>(R.id.bridge_web_view)
                .registerHandler("lch_reward_sdk_native_js_obj_getUserId", object : BridgeHandler {
                    override fun handler(data: String?, function: CallBackFunction) {
                        val map = HashMap<String, String>()
                        // The reply is a JSON object holding the current user's userId and an
                        // appKey.
                        val userId = MyApp.getUser().userId
                        map["userId"] = userId
                        map["appKey"] = "YOUR_APP_KEY"
                        function.onCallBack(JsonUtils.toJson(map))
                    }
                })

        findViewById<BridgeWebView>(R.id.bridge_web_view).registerHandler("zqJsSdkOpenVideoAd", object : BridgeHandler {
            // The bridge callback is never invoked here. The page gets its answer later through
            // callHandler once the ad ends.
            override fun handler(data: String, function: CallBackFunction) {
                zqJsSdkOpenVideoAd(data)
            }
        })
    }

    private fun zqJsSdkOpenVideoAd(data: String) {
        val data1 = JsonUtils.fromJson(data, ActiveVideoData::class.java)
        // If parsing yields null, no ad is shown and the page never gets a reply.
        data1?.let {
            val adModel = CommonAdModel()
            adModel.position_id = it.posotion_id
            // adType 1 selects "touitiao", and any other value selects "gdt".
            adModel.ad_type = if (1 == it.adType) "touitiao" else "gdt"
            adModel.ad_weight = 10
            adModel.ad_show_type = 1
            // The page receives "success" from the first Runnable and "cancel" from the second,
            // and no response from the page is awaited.
            VideoHelper.get().init(FAN_YAN, adModel).showAd(this, FAN_YAN, Runnable {
                findViewById<BridgeWebView>(R.id.bridge_web_view).callHandler("zqJsSdkVideoCallback", "success", null)
            }, Runnable {
                findViewById<BridgeWebView>(R.id.bridge_web_view).callHandler("zqJsSdkVideoCallback", "cancel", null)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_fan_yan)

        findViewById<TextView>(R.id.tv_title)?.let {
            it.text = "天天集好运"
        }

        // When offline, this returns before initData and before the back button is wired, so only
        // the title is shown.
        if (!NetworkUtils.isAvailable()) {
            ToastUtils.showToast(R.string.network_error_msg)
            return
        }

        initData()

        findViewById<GrayImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }


    }

    override fun onDestroy() {
        // Safe calls cover a missing view, and history is cleared before destroy() makes the
        // WebView unusable.
        findViewById<WebView>(R.id.bridge_web_view)?.clearHistory()
        findViewById<WebView>(R.id.bridge_web_view)?.destroy()
        VideoHelper.get().onDestroy()
        super.onDestroy()
    }
}
