/*
 * Extension functions that report whether a package is installed and whether the active network
 * uses Wi-Fi, with any exception reported as false; plain two-argument wrappers expose the same
 * checks to Java callers.
 */
package cn.callerio.news.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/**
 * getPackageInfo throws when the package is not found, so the catch is what turns an absent
 * package into false.
 */
fun Context.checkInstall(packageName: String): Boolean = try {
    val packageManager: PackageManager = packageManager
    packageManager.getPackageInfo(packageName, 0) != null
} catch (e: Exception) {
    false
}

@SuppressLint("MissingPermission")
fun Context.checkWifiConnected(): Boolean {
    try {
        val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCapabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
            // No capabilities for the active network falls through to the final return false.
            if (networkCapabilities != null) {
                return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            }
        } else {
            // Before API 23 the older NetworkInfo type check is used instead.
            val networkInfo = connectivityManager?.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_WIFI
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
    return false
}

/**
 * Without the JvmName, this wrapper and the extension would compile to the same static signature,
 * taking a Context and a String, and clash.
 */
@JvmName("checkInstallOf")
fun checkInstall(context: Context, packageName: String): Boolean = context.checkInstall(packageName)

@JvmName("checkWifiConnectedOf")
fun checkWifiConnected(context: Context): Boolean = context.checkWifiConnected()
