package app.ad

/**
 * The answer of one platform request: the loaded ad with code 200, or no ad with an error code
 * and message. AdResult(ad) is a success; AdResult(null, code, message) a failure.
 */
class AdResult<T>(
    val data: T?,
    error: Int = 200,
    errorMessage: String = ""
) {
    val code: Int = error

    val message: String = errorMessage

    val isSuccess: Boolean
        get() = data != null && code == 200
}
