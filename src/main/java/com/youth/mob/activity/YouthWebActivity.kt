/*
 * Hosts a YouthWebView that loads the URL from the "Youth_Url" extra under a toolbar colored from
 * YouthMob settings. Page events drive the UI: the page title becomes the activity title, and a
 * loading layout shows on page start and hides on finish. Back walks the web history before
 * closing, and pause, resume and destroy are forwarded to the web view.
 */
package com.youth.mob.activity

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.youth.mob.R
import com.youth.mob.YouthMob
import com.youth.mob.widget.YouthWebView

class YouthWebActivity : AppCompatActivity() {

    private var webView: YouthWebView? = null
    private var toolbar: Toolbar? = null
    private var loadingLayout: RelativeLayout? = null

    /**
     * Steps back through page history; the activity closes only when there is no earlier page.
     */
    override fun onBackPressed() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.youth_activity_web)

        toolbar        = findViewById(R.id.web_header)
        webView        = findViewById(R.id.web_container)
        loadingLayout  = findViewById(R.id.rl_web_loading)

        // The status bar color API needs Lollipop, and the light-status-bar flag needs M, so dark
        // icons stay visible on white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = window
            val statusBarColor = YouthMob.activityToolbarColor
            window.setStatusBarColor(statusBarColor)
            if (statusBarColor == Color.WHITE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        // Must run before the supportActionBar calls below, which are otherwise null and do
        // nothing.
        setSupportActionBar(toolbar)

        toolbar?.setNavigationOnClickListener { finish() }
        toolbar?.setBackgroundColor(YouthMob.activityToolbarColor)
        toolbar?.setTitleTextColor(YouthMob.activityToolbarTitleColor)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val arrowBack = resources.getDrawable(R.drawable.youth_icon_arrow_back)
        // Tints the back arrow with the title color so it matches the title text.
        arrowBack.setColorFilter(YouthMob.activityToolbarTitleColor, PorterDuff.Mode.SRC_ATOP)
        supportActionBar?.setHomeAsUpIndicator(arrowBack)

        webView?.setOnReceivedTitle { title -> setTitle(title) }
        webView?.setOnProgressChanged(ProgressListener)
        webView?.setOnWebPageStarted {
            if (loadingLayout?.visibility != View.VISIBLE) {
                loadingLayout?.visibility = View.VISIBLE
            }
        }
        webView?.setOnWebPageFinished { loadingLayout?.visibility = View.INVISIBLE }

        val url = intent.getStringExtra("Youth_Url")
        // Only a null URL closes the screen; an empty string is still passed to loadUrl.
        if (url == null) finish()
        else webView?.loadUrl(url)
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onDestroy() {
        // The web view is destroyed before super.onDestroy.
        webView?.destroy()
        super.onDestroy()
    }

    /**
     * A stateless singleton given as the progress handler; every progress value is ignored.
     */
    private object ProgressListener : (Int) -> Unit {
        override fun invoke(progress: Int) {}
    }
}
