/*
 * Reads an info URL from the launching intent, shows a loading view while DownloadConfirmHelper
 * fetches the app details on a background thread, then binds them on the UI thread. Each user
 * decision goes to the shared DownloadConfirmHelper.callBack: back and close call onCancel, the
 * action button calls onConfirm, and the screen finishes after each. A missing URL or a null fetch
 * result closes the screen without calling the callback. The agreement link opens
 * YouthWebActivity, and the permission link opens a PermissionDialog.
 */
package com.youth.mob.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.apk.model.ApkInfo
import app.config.AppConfig
import app.download.confirm.DownloadConfirmHelper
import app.sdk.core.ui.dialog.permission.PermissionDialog
import app.resource.cache.ResourceLoader
import app.util.CommonUtils
import app.util.ThreadUtils
import com.youth.mob.R

/**
 * Bottom-anchored screen that shows app details before a download and reports the user's choice
 * through DownloadConfirmHelper.callBack.
 */
class YouthConfirmActivity : AppCompatActivity() {

    /**
     * Set in onCreate; it is non-empty whenever initialView runs, because an empty value finishes
     * the screen first.
     */
    private var infoUrl: String? = null
    /**
     * Starts INVISIBLE and becomes VISIBLE only after bindAppInfo receives non-null info;
     * loadingView shows the opposite state.
     */
    private var infoView: View? = null
    private var loadingView: View? = null

    /**
     * Reports cancel before the activity finishes; if no callback is set, back just closes.
     */
    override fun onBackPressed() {
        DownloadConfirmHelper.callBack?.onCancel()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.youth_activity_confirm)
        infoUrl = intent.getStringExtra("Youth_Confirm_App_Info_Url")
        // Covers a missing and an empty extra alike; the screen closes before the window is set
        // up, and no callback is reported.
        if (infoUrl.isNullOrEmpty()) {
            finish()
            return
        }
        setupWindow()
        initialView()
    }

    private fun setupWindow() {
        // Clearing the decor padding lets the MATCH_PARENT width reach both edges. The attributes
        // are only applied when they are assigned back on the last line.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val attributes = window?.attributes
        attributes?.gravity = Gravity.BOTTOM
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = attributes
    }

    private fun initialView() {
        infoView = findViewById(R.id.rl_confirm_info)
        loadingView = findViewById(R.id.rl_confirm_loading)
        // INVISIBLE keeps the info layout's space, so the sheet keeps its height while loading.
        infoView?.visibility = View.INVISIBLE
        loadingView?.visibility = View.VISIBLE

        // Fetch the app info in the background, then bind it on the UI thread
        ThreadUtils.execute {
            // fetchAppInfo's result is posted to the UI thread because bindAppInfo changes views.
            DownloadConfirmHelper.fetchAppInfo(infoUrl) { appInfo ->
                ThreadUtils.runOnUiThread {
                    bindAppInfo(appInfo)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindAppInfo(info: ApkInfo?) {
        // A failed fetch finishes the screen without reporting cancel to the callback.
        if (info == null) {
            finish()
            return
        }
        loadingView?.visibility = View.INVISIBLE
        infoView?.visibility = View.VISIBLE
        val iconView = infoView?.findViewById<ImageView>(R.id.iv_confirm_icon)
        // The result handler comes first and info.icon second; null bytes leave the icon
        // unchanged, and decoding runs on the UI thread.
        ResourceLoader.loadAsync({ iconBytes ->
            if (iconBytes != null) {
                ThreadUtils.runOnUiThread {
                    val bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.size)
                    iconView?.setImageBitmap(bitmap)
                }
            }
        }, info.icon)
        // The close button reports the same cancel as back, then finishes.
        infoView?.findViewById<ImageView>(R.id.iv_confirm_close)?.setOnClickListener {
            DownloadConfirmHelper.callBack?.onCancel()
            finish()
        }
        infoView?.findViewById<TextView>(R.id.tv_confirm_name)?.text = info.appName
        infoView?.findViewById<TextView>(R.id.tv_confirm_company)?.text = info.authorName
        infoView?.findViewById<TextView>(R.id.tv_confirm_info)?.text = "版本: ${info.versionName}  大小: ${CommonUtils.formatFileSize(info.fileSize)}"
        infoView?.findViewById<TextView>(R.id.tv_confirm_agreement)?.setOnClickListener {
            // The agreement URL goes under "Youth_Url", the key that YouthWebActivity reads.
            val webIntent = Intent(AppConfig.application, YouthWebActivity::class.java)
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            webIntent.putExtra("Youth_Url", info.agreement)
            startActivity(webIntent)
        }
        // Computed once per bind and reused each time the dialog opens.
        val permissionList = DownloadConfirmHelper.getPermissionInfos(info.permissions)
        infoView?.findViewById<TextView>(R.id.tv_confirm_permission)?.setOnClickListener {
            PermissionDialog(this@YouthConfirmActivity, permissionList).show()
        }
        infoView?.findViewById<Button>(R.id.bu_confirm_action)?.setOnClickListener {
            DownloadConfirmHelper.callBack?.onConfirm()
            finish()
        }
    }
}
