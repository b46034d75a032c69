/*
 * Plays one bundled coin sound through a shared SoundPool, loading it on first use and replaying
 * the loaded sample afterwards.
 */
package cn.callerio.news.utils

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import android.util.Log
import cn.callerio.news.R
import com.component.common.base.BaseApplication

class AndroidSound {

    private var soundPool: SoundPool? = null

    /**
     * Sample id from SoundPool.load; a value above 0 is what marks the sample as ready to replay.
     */
    private var soundId: Int = 0


    //加载音效文件，加载完成后立即播放
    private fun load(context: Context) {
        try {

            val pool = soundPool
            if (pool != null && soundId > 0) {
                pool.play(soundId, 1f, 1f, 1, 0, 1f)
                return
            }
            soundPool?.release()
            // A new pool is built only when no sample is loaded, holding up to 10 simultaneous streams.
            soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 5)
            // The first play happens here, once loading completes, because a freshly loaded sample
            // cannot play yet.
            soundPool?.setOnLoadCompleteListener { soundPool, sampleId, status ->
                soundPool?.play(sampleId, 1f, 1f, 1, 0, 1f)
            }
            soundId = soundPool?.load(BaseApplication.getAppContext(), R.raw.snd_pushs_coins, 5)
                ?: 0
        } catch (e: Exception) {

            Log.e(Companion.javaClass.simpleName, e.message ?: e.toString())
        }
    }


    //播放音效的函数
    fun play() {
        load(BaseApplication.getAppContext())

    }

    //用完音效后释放资源
    fun dispose() {
        // Resetting soundId makes the next play build a new pool and reload the sample.
        if (soundId > 0) {
            try {
                soundPool?.unload(soundId)
                soundId = 0
            } catch (e: Exception) {

            }
        }
    }

    companion object {

        val instance: AndroidSound by lazy { AndroidSound() }

    }


}
