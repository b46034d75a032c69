package com.youth.mob.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The WebView of the ad landing pages: JavaScript and DOM storage on, http(s) links open inside,
 * other schemes (deeplinks, market) go to the app that handles them. Page start/finish, title
 * and progress are passed to the listeners set here.
 */
class YouthWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    private var onReceivedTitle: ((String) -> Unit)? = null
    private var onProgressChanged: ((Int) -> Unit)? = null
    private var onWebPageStarted: (() -> Unit)? = null
    private var onWebPageFinished: (() -> Unit)? = null

    init {
        @SuppressLint("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return openOutside(request.url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                onWebPageStarted?.invoke()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                onWebPageFinished?.invoke()
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (!title.isNullOrEmpty()) onReceivedTitle?.invoke(title)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                onProgressChanged?.invoke(newProgress)
            }
        }
    }

    /** Links that are not http(s) go to the app that handles them; false keeps them in here. */
    private fun openOutside(uri: Uri): Boolean {
        val scheme = uri.scheme ?: return false
        if (scheme == "http" || scheme == "https") return false
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: Exception) {
            true
        }
    }

    fun setOnReceivedTitle(listener: ((String) -> Unit)?) {
        onReceivedTitle = listener
    }

    fun setOnProgressChanged(listener: ((Int) -> Unit)?) {
        onProgressChanged = listener
    }

    fun setOnWebPageStarted(listener: (() -> Unit)?) {
        onWebPageStarted = listener
    }

    fun setOnWebPageFinished(listener: (() -> Unit)?) {
        onWebPageFinished = listener
    }

    override fun destroy() {
        onReceivedTitle = null
        onProgressChanged = null
        onWebPageStarted = null
        onWebPageFinished = null
        stopLoading()
        super.destroy()
    }
}
