/*
 * Wraps a response as a status code, a message and a typed payload.
 */
package app.apk.model

import java.io.Serializable

class ApkResult<T>() : Serializable {
    var ret: Int? = null
    var message: String? = null
    var data: T? = null
    /**
     * This is true only when ret is exactly 0 and data is present; a null ret, or 0 with null
     * data, counts as failure.
     */
    val isSuccess: Boolean
        get() = ret != null && ret == 0 && data != null

    override fun toString(): String {
        return "ApkResult(ret=$ret, message=$message, data=$data)"
    }
}
