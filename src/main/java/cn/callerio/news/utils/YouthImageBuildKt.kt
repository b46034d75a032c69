/*
 * Holds the shared Glide settings and threading handles used by YouthImageBuild. These are a
 * computation executor and a main-thread handler, a lazily built 500 ms cross-fade, two lazily
 * built base RequestOptions that differ only in decode format, and the default placeholder color.
 */
package cn.callerio.news.utils

import android.graphics.Color
import android.os.Handler
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import java.util.concurrent.ExecutorService
import app.common.base.utils.EmuiUtils
import app.common.base.utils.ThreadExecutors
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.RequestOptions

internal val cpuPoolExecutor: ExecutorService = ThreadExecutors.getComputationExecutor()
internal val mainHandler: Handler = ThreadExecutors.mainThreadHandler()
/**
 * Built on first use; setCrossFadeEnabled(true) lets the old image fade out while the new one
 * fades in.
 */
internal val transitionOptions by lazy {
    DrawableTransitionOptions.with(
            DrawableCrossFadeFactory.Builder(500)
                    .setCrossFadeEnabled(true)
                    .build()
    )
}
/**
 * Built once on first access, so the EMUI and remote config check runs only at that moment and
 * later config changes do not alter it. Callers clone it before adding per-request settings.
 */
internal val argbRequestOptions by lazy {
    RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .apply {
                if (EmuiUtils.isEmui() && AppConfigHelper.getConfig().huawei_control_thread_process == 1) {
                    skipMemoryCache(false)
                    useAnimationPool(false)
                }
            }
}
/**
 * Same as argbRequestOptions, but decodes to RGB_565, which takes two bytes per pixel instead of
 * four.
 */
internal val rgbRequestOptions by lazy {
    RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .format(DecodeFormat.PREFER_RGB_565)
            .apply {
                if (EmuiUtils.isEmui() && AppConfigHelper.getConfig().huawei_control_thread_process == 1) {
                    skipMemoryCache(false)
                    useAnimationPool(false)
                }
            }
}
internal val defaultPlaceHolderColor = Color.parseColor("#f1f1f1")
