/*
 * Inflates a layout holding a Tencent X5 WebView and configures that WebView once the fragment's
 * view exists. It loads the page named by the "url" argument and tears the WebView down when the
 * view goes away. Setup runs from onViewCreated because every step calls requireView(), which
 * throws before onCreateView has returned a view.
 */
package cn.callerio.news.service.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.callerio.news.R
import cn.callerio.news.base.MyFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * X5 浏览器
 */
class X5WebViewFragment : MyFragment() {

    /**
     * Each block looks the same WebView up again by id, so every setting lands on the one view
     * inflated in onCreateView.
     */
    private fun initWebView() {

        requireView().findViewById<WebView>(R.id.x5webview).apply {
            settings.javaScriptEnabled = true
        }

        requireView().findViewById<WebView>(R.id.x5webview).run {
            isVerticalScrollBarEnabled = false
        }
        requireView().findViewById<WebView>(R.id.x5webview).run {
            isHorizontalScrollBarEnabled = false
        }

        requireView().findViewById<WebView>(R.id.x5webview).run {
            webViewClient = object : WebViewClient() {}
        }

        requireView().findViewById<WebView>(R.id.x5webview).run {
            webChromeClient = object : WebChromeClient() {}
        }


        // A missing or null "url" argument skips loading and leaves a blank page, while a
        // non-String value makes the cast throw ClassCastException.
        arguments?.get("url")?.let {
            (it as String).apply {
                requireView().findViewById<WebView>(R.id.x5webview).run {
                    loadUrl(this@apply)
                    // The same WebView and URL also go to the SensorsData auto-track helper, next
                    // to the real load above.
                    SensorsDataAutoTrackHelper.loadUrl2(this, this@apply)
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_x5_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initWebView()
    }

    override fun onDestroyView() {
        // The view can already be null here, and then the safe call skips teardown. destroy()
        // comes last because the WebView cannot be used after it.
        view?.findViewById<WebView>(R.id.x5webview)?.apply {
            stopLoading()
            clearCache(true)
            clearHistory()
            destroy()
        }
        super.onDestroyView()
    }
}
