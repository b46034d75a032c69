/*
 * Gives every ResourceLoader pool thread the same fixed name.
 */
package app.resource.cache

import java.util.concurrent.ThreadFactory

internal object ThreadFactoryHolder : ThreadFactory {
    override fun newThread(r: Runnable): Thread {
        return Thread(r,"youth-ResourceLoader")
    }
}
