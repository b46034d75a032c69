/*
 * Wraps a DiskLruCache kept in a "mobCache" subfolder of the given directory, with one value per
 * entry and a 20 MB size limit. Entries are keyed by CommonUtils.md5 of the caller's string. get
 * reads a whole stored value into memory, and put writes a byte array through an editor and then
 * commits it. If opening the cache throws, cache stays null, so get returns null and put does
 * nothing.
 */
package app.resource.cache

import app.util.CommonUtils
import com.jakewharton.disklrucache.DiskLruCache
import java.io.File
import java.io.OutputStream

class DiskCache {
    /**
     * Null until DiskLruCache.open succeeds.
     */
    var cache: DiskLruCache? = null

    internal constructor(file: File, appVersion: Int) {
        val diskCacheDir = File(file.path + File.separator + "mobCache")
        if (!diskCacheDir.exists()) {
            diskCacheDir.mkdirs()
        }
        try {
            /**
             * 参数1：磁盘目录Files
             * 参数2：版本信息
             * 参数3：同步一个key对应几个文件，一般为1
             * 参数4：缓存存储的最大的字节，20M
             */
            cache = DiskLruCache.open(diskCacheDir, appVersion, 1, 20 * 1024 * 1024.toLong())
        } catch (e: Exception) {
            // The failure is only printed, and the object is still built with a null cache.
            e.printStackTrace()
        }
    }

    /**
     * @executed
     * @description  根据资源链接获取资源的方法
     */
    @Synchronized
    operator fun get(url: String): ByteArray?{
        // The snapshot is null when no entry exists for the hashed key, and value index 0 is used
        // because the cache holds one value per key.
        val item = cache?.get(CommonUtils.md5(url))
        var ret: ByteArray? = null
        if (item != null) {
            item.getInputStream(0).use { `is` -> ret = `is`.readBytes() }
        }
        return ret
    }

    /**
     * @executed
     * @description  添加资源到缓存的方法
     */
    fun put(key: String, byteArray: ByteArray) {
        // 添加之前进行编辑
        val diskLruCache = cache ?: return
        val hashedKey = CommonUtils.md5(key)
        // DiskLruCache returns null here while another edit of the same key is open, and put then
        // skips the write without signalling it.
        val edit = diskLruCache.edit(hashedKey)
        if (edit != null) {
            var os: OutputStream? = null
            try {
                os = edit.newOutputStream(0)
                os.write(byteArray)
                os.flush()
            } catch (e: Throwable) {
                try {
                    edit.abort()
                } catch (e2: Throwable) {
                    e2.printStackTrace()
                }
                try {
                    edit.commit()
                } catch (e2: Throwable) {
                    e2.printStackTrace()
                }
                try {
                    os?.close()
                } catch (e2: Throwable) {
                    e2.printStackTrace()
                }
                return
            }
            // Reached only after write and flush succeed, and the commit makes the new value
            // visible to get.
            try {
                edit.commit() // 完成编辑
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                os?.close()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

}
