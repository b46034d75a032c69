/*
 * Callbacks for video ad playback: start, countdown, completion and error.
 */
package ad.material

interface MaterialVideoListener {
    fun videoError()

    /**
     * 视频播放完成
     */
    fun videoPlayCompleted()

    fun videoPlayCountDown(countdownMills: Int)

    /**
     * 视频播放开始
     */
    fun videoPlayStart()
}
