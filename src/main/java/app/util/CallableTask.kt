/*
 * Wraps a no-argument lambda as a Callable so that a FutureTask can run it.
 */
package app.util

import java.util.concurrent.Callable

class CallableTask(private val action: () -> Unit) : Callable<Unit> {
    override fun call() = action()
}
