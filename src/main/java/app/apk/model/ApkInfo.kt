/*
 * Describes one app listing read from JSON. Gson fills each property from the key in its
 * SerializedName, so Kotlin names such as packageName and label can differ from the JSON keys.
 * Numeric properties keep 0 and nullable ones keep null when their key is absent.
 */
package app.apk.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, so permissions must stay a serializable collection such as ArrayList.
 */
class ApkInfo : Serializable {
    // 应用名
    @SerializedName("appName")
    lateinit var appName: String

    // 应用包名
    @SerializedName("pkgName")
    lateinit var packageName: String

    // 应用图标地址
    @SerializedName("iconUrl")
    lateinit var icon: String

    // 应用介绍
    @SerializedName("description")
    lateinit var description: String

    // 作者名称
    @SerializedName("authorName")
    lateinit var authorName: String

    // 应用版本名称（版本名称，例如1.3版，0.1beta）
    @SerializedName("versionName")
    var versionName: String? = null

    // 应用版本配置值（版本号，例如1.3版对应的版本号为2）
    @SerializedName("versionCode")
    var versionCode: Int = 0

    // 应用安装包下载地址
    @SerializedName("apkUrl")
    var downloadUrl: String? = null

    // 应用安装包下载次数
    @SerializedName("appDownCount")
    var downloadCount: Long = 0

    // 安装包文件大小
    @SerializedName("fileSize")
    var fileSize: Long = 0

    // 应用标签
    @SerializedName("tag")
    lateinit var label: String

    // apk 发布时间
    @SerializedName("apkPublishTime")
    var publishTime: Long = 0

    // 用户隐私协议
    @SerializedName("privacyAgreement")
    lateinit var agreement: String

    // 权限列表
    @SerializedName("permissions")
    lateinit var permissions: ArrayList<String>

    /**
     * This reads every lateinit property, so on an instance built from JSON that lacked any of
     * those keys it throws UninitializedPropertyAccessException instead of printing.
     */
    override fun toString(): String {
        return "ApkInfo(appName='$appName', packageName='$packageName', icon='$icon', description='$description', authorName='$authorName', versionName=$versionName, versionCode=$versionCode, downloadUrl=$downloadUrl, downloadCount=$downloadCount, fileSize=$fileSize, label='$label', publishTime=$publishTime, agreement='$agreement', permissions=$permissions)"
    }
}
