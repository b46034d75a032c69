/*
 * Loads a URL's bytes on a two-thread pool. It checks DiskCache first, and on a miss it downloads
 * through HttpFetcher and stores any non-empty result. initCache has to run before loadAsync,
 * because byteCache is lateinit. The callback runs on a pool thread, never on the caller's thread.
 */
package app.resource.cache

import app.resource.net.HttpFetcher
import app.util.MobLog
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ResourceLoader {
    private lateinit var byteCache: DiskCache
    private val tag: String = ResourceLoader::class.java.simpleName
    /**
     * Pool threads are created by ThreadFactoryHolder.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(2, ThreadFactoryHolder)

    fun initCache(file: File, appVersion: Int = 1) {
        byteCache = DiskCache(file, appVersion)
    }

    /**
     * 异步加载资源，先查磁盘缓存，没有再从网络获取
     *
     * @param callback 加载回调
     * @param url      资源链接
     */
    fun loadAsync(callback: (ByteArray?) -> Unit, url: String) {
        executor.submit {
            val fromDisk = byteCache.get(url)
            if (fromDisk != null) {
                MobLog.error(tag, "从缓存获取资源: $fromDisk")
                callback.invoke(fromDisk)
            } else {
                HttpFetcher.fetchBytes(
                    url
                ) { byte: ByteArray? ->
                    if (byte != null && byte.isNotEmpty()) {
                        // 网络获取
                        byteCache.put(url, byte)
                        MobLog.error(tag, "从网络获取资源: $byte")
                    }
                    // Reached on every download outcome, so the callback can receive null or an
                    // empty array, and neither of those is cached.
                    callback.invoke(byte)
                }
            }
        }
    }
}
