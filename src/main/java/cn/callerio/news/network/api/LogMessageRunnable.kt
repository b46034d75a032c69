/*
 * Writes one HTTP log message under tag OkHttp, pretty-printing it as JSON when it starts with a
 * brace.
 */
package cn.callerio.news.network.api

import com.component.common.utils.Logcat

class LogMessageRunnable(val message: String) : Runnable {
    override fun run() {
        if (message.startsWith("{")) {
            Logcat.t("OkHttp").json(message)
        } else {
            Logcat.t("OkHttp").d(message)
        }
    }
}
