/*
 * Builds an Intent that asks the system to install the APK at a given path, or returns null for an
 * empty path.
 */
package cn.callerio.news.utils

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.component.common.base.BaseApplication
import java.io.File

/**
 * 请求安装应用程序
 *
 * @param filePath - 安装包完整路径
 * @return 应用程序安装Intent
 */
fun requestInstallIntent(filePath: String): Intent? {
    var intent: Intent? = null

    if (filePath.isNotEmpty()) {
        val apkFile = File(filePath)

        intent = Intent().apply {
            action = Intent.ACTION_VIEW
            addCategory(Intent.CATEGORY_DEFAULT)

            // use a FileProvider uri on Android N and above
            val uriForFile: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority must match a FileProvider declared by the app or getUriForFile
                // throws; plain file URIs given to other apps throw FileUriExposedException for
                // apps targeting N or later.
                uriForFile = FileProvider.getUriForFile(
                    BaseApplication.getAppContext(),
                    "com.xzkj.sharewifimanage.fileprovider",
                    apkFile
                )
            } else {
                uriForFile = Uri.fromFile(apkFile)
            }

            // The grant flags let the installer open the content URI, and NEW_TASK allows starting
            // it from a non-activity context.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            setDataAndType(uriForFile, "application/vnd.android.package-archive")
        }
    }
    return intent

}
