package com.youth.mob.media

/**
 * The outcome of a mediated ad request: the loaded ad, or the error of the last platform tried
 * (60001 when no platform filled the slot).
 */
interface MobResult<in T> {

    fun requestSuccess(result: T)

    fun requestError(code: Int, message: String)
}
