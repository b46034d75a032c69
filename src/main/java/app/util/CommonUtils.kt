/*
 * Groups stateless helpers for permission checks, MD5 hex digests, same-day checks, readable byte
 * sizes and Gson serialization. The only shared state is dateFormat, which isSameDay reads.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import com.google.gson.Gson

import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.log10
import kotlin.math.pow

object CommonUtils {

    var dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    /**
     * 检查权限
     * @param context 上下文
     * @param permission 权限，比如 Manifest.permission.CAMERA
     */
    fun isPermissionGranted(context: Context, permission: String): Boolean {
        // Below API 23 the self check counts as denied, so the method returns false there whatever
        // the calling check says.
        val selfPermission: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.checkSelfPermission(permission)
        } else {
            PackageManager.PERMISSION_DENIED
        }
        val callingOrSelfPermission = context.checkCallingOrSelfPermission(permission)
        return selfPermission == PackageManager.PERMISSION_GRANTED &&
                callingOrSelfPermission == PackageManager.PERMISSION_GRANTED
    }

    fun md5(value: String): String {
        try {
            val instance = MessageDigest.getInstance("MD5")
            val digest = instance.digest(value.toByteArray())
            val hexString = StringBuffer()
            for (b in digest) {
                // Masking with 0xff maps a negative byte into 0..255, so -1 becomes ff. The
                // padding on the next line keeps every byte at two characters, which gives 32
                // characters in total.
                var hex = Integer.toHexString(0xff and b.toInt())
                if (hex.length < 2) hex = "0$hex"
                hexString.append(hex)
            }
            return hexString.toString()
        } catch (e: Throwable) {
            e.printStackTrace()
            // Any failure while hashing is printed, and the method returns an empty string instead
            // of throwing.
            return ""
        }
    }

    /**
     * Both times are cut down to a yyyy-MM-dd string in the formatter's time zone, so only the
     * calendar date is compared.
     */
    fun isSameDay(time: Long): Boolean =
        dateFormat.format(time) == dateFormat.format(System.currentTimeMillis())

    // 其他工具方法 ↓↓↓

    fun formatFileSize(byteSize: Long): String {
        // This guard also keeps zero away from log10 below.
        if (byteSize <= 0) return "0B"

        val units = arrayOf("B", "kB", "MB", "GB", "TB") // 单位

        // This is the whole number of powers of 1024. For example, 1536 gives 3.186/3.010, about
        // 1.06, which truncates to 1, so the result is 1536/1024 = "1.5 kB".
        val digitGroups = (log10(byteSize.toDouble()) / log10(1024.0)).toInt()

        return DecimalFormat("#,##0.##").format(
            byteSize / 1024.0.pow(digitGroups.toDouble())
        ) + " " + units[digitGroups]
    }

    fun toJson(any: Any): String = Gson().toJson(any)
}
