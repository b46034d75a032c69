/*
 * Connects the ad SDK's download-confirmation request to a confirmation activity and supplies that
 * screen's data. The listener stores the SDK callback and starts the activity with the info URL.
 * fetchAppInfo loads and parses app details asynchronously. getPermissionInfos maps raw permission
 * names to display entries from an asset file, which is loaded lazily into permissionCache.
 */
package app.download.confirm

import android.content.Intent
import app.apk.model.ApkInfo
import app.apk.model.ApkResult
import app.config.AppConfig
import app.resource.net.HttpFetcher
import app.util.MobLog
import ad.material.slot.TextTriple
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.compliance.DownloadConfirmListener
import com.youth.mob.activity.YouthConfirmActivity

/**
 * 下载确认助手类
 * <p>
 * 提供下载确认弹窗的功能，用于管理应用下载前的权限确认和信息展示
 * 
 * 主要功能：
 * - 展示下载确认弹窗，显示应用信息和权限详情
 * - 加载和解析权限配置文件
 * - 获取应用详细信息
 */
object DownloadConfirmHelper {
    private val TAG = DownloadConfirmHelper::class.java.simpleName
    /**
     * Keyed by each entry's primaryText. loadPermissionConfig fills it, and the contents are
     * reused for as long as it is not empty.
     */
    private var permissionCache = hashMapOf<String, TextTriple>()

    /**
     * 下载确认回调
     */
    var callBack: DownloadConfirmCallBack? = null


    val listener = DownloadConfirmListener { activity, scene, appInfoUrl, callBack ->
        //应用下载所发生的场景
        //应用信息获取地址
        MobLog.error(TAG, "应用下载发生的场景:$scene, 应用信息获取地址:$appInfoUrl")
        // Each request replaces the earlier callback, so only the latest request's callback can be
        // reached through callBack.
        this.callBack = callBack
        var intent = Intent()
        // The suffix is appended as-is. For example, "u?id=1" becomes "u?id=1&resType=api". A URL
        // with no query string gets no "?".
        intent.putExtra("Youth_Confirm_App_Info_Url", "$appInfoUrl&resType=api")
        intent.setClass(activity, YouthConfirmActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * 获取应用详细信息
     */
    fun fetchAppInfo(apkInfoUrl: String?, callback: (ApkInfo?) -> Unit) {
        if (apkInfoUrl.isNullOrEmpty()) {
            callback(null)
            return
        }

        MobLog.error(TAG, "请求应用信息地址: $apkInfoUrl")

        // callback gets null for an empty response, a parse exception or a result whose isSuccess
        // is false. Otherwise it gets result.data.
        HttpFetcher.fetchString(apkInfoUrl) { response ->
            if (response != null && response.isNotEmpty()) {
                try {
                    val type = object : TypeToken<ApkResult<ApkInfo>>() {}.type
                    val result = Gson().fromJson<ApkResult<ApkInfo>>(response, type)
                    if (result.isSuccess) {
                        callback(result.data)
                        return@fetchString
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                callback(null)
                return@fetchString
            }
            callback(null)
       }
    }

    /**
     * 获取应用权限信息列表
     * 
     * @param permissions 权限列表
     */
    fun getPermissionInfos(permissions: ArrayList<String>): ArrayList<TextTriple> {
        // The config is reloaded only while the cache is empty, so a missing or empty
        // permission.json is retried on every call.
        if (permissionCache.isEmpty()) {
            loadPermissionConfig()
        }
        val permissionInfos = ArrayList<TextTriple>()
        // Names not found in the cache are skipped, and output order follows input order. For
        // example, three names with one unknown give two entries.
        permissions.forEach { permission ->
            if (permissionCache.containsKey(permission)) {
                permissionCache[permission]?.let {
                    permissionInfos.add(it)
                }
            }
        }
        MobLog.error(TAG, "解析应用权限列表: ${permissions.size} : ${permissionInfos.size}")
        return permissionInfos
    }

    /**
     * 加载权限配置
     */
    fun loadPermissionConfig() {
        try {
            val jsonString = AppConfig.application.assets.open("permission.json")
                .bufferedReader().use { it.readText() }
            if (jsonString.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<TextTriple>>() {}.type
                val configs = Gson().fromJson<ArrayList<TextTriple>>(jsonString, type)
                if (!configs.isNullOrEmpty()) {
                    configs.forEach {
                        // An entry whose primaryText repeats an earlier one replaces it.
                        permissionCache[it.primaryText] = it
                    }
                }
            }
        } catch (e: Exception) {
            // A read or parse failure leaves the cache unchanged, so callers get empty results
            // until a later load succeeds.
            e.printStackTrace()
        }
    }

}
