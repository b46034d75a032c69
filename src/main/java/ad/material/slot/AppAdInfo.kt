/*
 * Describes one app ad parsed from JSON and attaches its click behaviour to views. The type field
 * decides what a click does. Type 2 opens pageUrl in an in-app web page. Type 3 tries the deep
 * link and falls back to the market page. Any other type, 1 included, goes to the market page.
 * Every click is then reported to Sensors Analytics.
 */
package ad.material.slot

import android.content.Intent
import android.os.Build
import android.view.View
import app.config.AppConfig
import com.google.gson.annotations.SerializedName
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.youth.mob.activity.YouthWebActivity
import java.io.Serializable

class AppAdInfo : Serializable {
    @SerializedName("type")
    var type: Int = 0
    /**
     * Lateinit: reading one of these before it is set throws.
     */
    @SerializedName("img")
    lateinit var imgUrl: String
    @SerializedName("icon")
    lateinit var appIcon: String
    @SerializedName("package")
    lateinit var packageName: String
    @SerializedName("deep_link")
    var deepLink: String? = null
    @SerializedName("download_url")
    var downloadUrl: String? = null
    @SerializedName("page_url")
    var pageUrl: String? = null
    @SerializedName("name")
    lateinit var appName: String
    @SerializedName("desc")
    lateinit var desc: String
    /**
     * Filled from the JSON key spelled tittle.
     */
    @SerializedName("tittle")
    lateinit var title: String


    /**
     * This is computed on each read, so it follows later changes to type. Type 1 gives the
     * download label and every other value gives the details label.
     */
    val buttonText: String
        get() {
            return if (type != 1) "查看详情" else "立即下载"
        }

    /**
     * 绑定点击事件
     */
    fun bindClickViews(clickViews: List<View?>) {
        for (i in clickViews) {
            i?.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(view: View) {
                    if (type == 2) {
                        //单页
                        if (!pageUrl.isNullOrEmpty()) {
                            // Starting from the application context needs NEW_TASK. A null or
                            // empty pageUrl opens nothing, and only the click is tracked.
                            val intent = Intent(AppConfig.application, YouthWebActivity::class.java)
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra("Youth_Url", pageUrl)
                            AppConfig.application.startActivity(intent)
                        }

                    } else if (type == 3) {
                        //deepLink
                        try {
                            // With no deep link, the market page opens only when packageName is
                            // non-empty; otherwise nothing opens.
                            if (deepLink == null || deepLink.isNullOrEmpty()) {
                                if (packageName.isNotEmpty()) {
                                    launchMarket(this@AppAdInfo)
                                }
                            } else {
                                val intent: Intent
                                if (deepLink != null && deepLink!!.startsWith("android-app://") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    intent = Intent.parseUri(deepLink, Intent.URI_ANDROID_APP_SCHEME)
                                } else {
                                    intent = Intent.parseUri(deepLink, Intent.URI_INTENT_SCHEME)
                                }
                                // Clearing component and selector leaves the intent implicit, so
                                // only activities whose filters match can receive it.
                                intent.setComponent(null)
                                intent.setSelector(null)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                                // Null means no installed activity matches, so the market page is
                                // shown instead.
                                val resolveInfo = AppConfig.application.getPackageManager().resolveActivity(intent, 0)
                                if (resolveInfo != null) {
                                    AppConfig.application.startActivity(intent)
                                } else {
                                    launchMarket(this@AppAdInfo)
                                }
                            }
                        } catch (e: Throwable) {
                            // Parse or launch failures, including one from the market fallback,
                            // are printed and swallowed, so tracking still runs.
                            e.printStackTrace()
                        }
                    } else {
                        //跳应用市场
                        if (packageName.isNotEmpty()) {
                            try {
                                launchMarket(this@AppAdInfo)
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Runs after every branch, whether or not anything opened.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
        }
    }


    /** 打开应用市场详情页 */
    fun openMarketPage() {
        if (packageName.isEmpty()) {
            return
        }
        val intent = Intent.parseUri("market://details?id=${packageName}", Intent.URI_INTENT_SCHEME)
        intent.setComponent(null)
        intent.setSelector(null)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Throws if no app handles market links. The click handler catches that.
        AppConfig.application.startActivity(intent)
    }


    companion object {
        /**
         * Lets Java call AppAdInfo.launchMarket(info) without going through Companion.
         */
        @JvmStatic
        fun launchMarket(appAdInfo: AppAdInfo) {
            appAdInfo.openMarketPage()
        }
    }
}
