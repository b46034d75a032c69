/*
 * Performs blocking HTTP GET requests with 10-second connect and read timeouts. The whole body is
 * passed to a callback on the calling thread, either as UTF-8 text or as raw bytes. Both methods
 * follow the same order: open, connect, read fully, invoke the callback, then disconnect in
 * finally. Any failure before the callback is reported as a single null callback.
 */
package app.resource.net

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object HttpFetcher {
    /**
     * 单线程下载
     *
     * @param link
     * @param callback 回调结果
     */
    @Throws(IOException::class)
    fun fetchString(link: String, callback: (String?) -> Unit) {
        var connection: HttpURLConnection? = null
        var delivered = false
        try {
            val url = URL(link)
            // A URL whose connection is not an HttpURLConnection fails this cast, and the catch
            // then delivers null.
            connection = url.openConnection() as HttpURLConnection?
            connection?.requestMethod = "GET"
            connection?.readTimeout = 10000
            connection?.connectTimeout = 10000
            connection?.connect()

            // For error status codes getInputStream throws, so the callback gets null instead of
            // the error body.
            val ret = connection?.inputStream?.use { inputStream ->
                inputStream.bufferedReader(Charsets.UTF_8).use { reader ->
                    reader.readText()
                }
            }
            // Set before the callback so that an exception thrown by the callback itself is
            // printed but does not cause a second, null call.
            delivered = true
            callback.invoke(ret)
        } catch (e: Throwable) {
            e.printStackTrace()
            if (!delivered) callback.invoke(null)
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * 单线程下载
     *
     * @param link
     * @param callback 回调结果
     */
    fun fetchBytes(link: String, callback: (ByteArray?) -> Unit) {
        var connection: HttpURLConnection? = null
        var delivered = false
        try {
            val url = URL(link)
            connection = url.openConnection() as HttpURLConnection?
            connection?.requestMethod = "GET"
            connection?.readTimeout = 10 * 1000
            connection?.connectTimeout = 10 * 1000
            connection?.connect()
            // The whole body is buffered in memory with no size limit.
            val ret = connection?.inputStream?.use { inputStream ->
                inputStream.readBytes()
            }
            delivered = true
            callback.invoke(ret)
        } catch (e: Throwable) {
            e.printStackTrace()
            if (!delivered) callback.invoke(null)
        } finally {
            connection?.disconnect()
        }
    }

}
