/*
 * Hosts a single DWebView page whose URL comes from an intent extra, with OpenApi registered as
 * its JavaScript bridge. The back key and the resume and stop lifecycle events are forwarded to
 * the page as handler calls. Because of this, the page decides when the screen closes.
 */
package cn.callerio.news.ui.taskcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import cn.callerio.news.R
import cn.callerio.news.base.MyActivity
class OpenWebViewActivity : MyActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_game_webview)
        // The bridge is registered before loadUrl so the page can call native methods as soon as
        // it loads.
        dwebview.addJavascriptObject(OpenApi(this, dwebview), null)
        dwebview.webChromeClient = WebChromeClient()
        dwebview.webViewClient = WebViewClient()


        val url = intent?.getStringExtra(URL)
        if (!TextUtils.isEmpty(url)) {
            dwebview.loadUrl(url)
        } else {
            // A missing or empty URL closes the screen right away instead of showing a blank page.
            finish()
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back press, so the activity is not finished here; the
            // page must close it itself, for example through closeWebView.
            dwebview.callHandler("onBack", null as Array<Any>?)
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        dwebview.callHandler("notification", arrayOf<Any>("DidBecomeActive"))

    }

    override fun onStop() {
        super.onStop()
        dwebview.callHandler("notification", arrayOf<Any>("WillResignActive"))
    }

    companion object {
        const val URL = "OpenWebViewActivity.URL"
        /**
         * Starts the activity directly rather than returning the intent, so callers only need a
         * Context.
         */
        fun newIntent(context: Context, url: String) {
            context.startActivity(Intent(context, OpenWebViewActivity::class.java).apply {
                putExtra(URL, url)
            })
        }
    }
}

// The layout views this file reads (formerly kotlinx.android.synthetic).
private val OpenWebViewActivity.dwebview get() = findViewById<cn.callerio.news.view.webview.DWebView>(R.id.dwebview)
