package ad.material

/**
 * Told by MaterialManager when a material request for a slot ends. Registered under callbackInfo,
 * the key it is removed by.
 */
interface MaterialRequestCallback {

    val callbackInfo: String

    fun materialRequestFail(code: Int, msg: String)

    /** info is the id of the slot whose cache got a new material. */
    fun materialRequestSuccess(info: String)
}
