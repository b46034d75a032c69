/*
 * Configures Glide so that every URL image load goes through an OkHttp client with 30-second
 * connect and read timeouts. On HarmonyOS, when the app config flag huawei_control_thread_process
 * equals 1, that client shares ApiService's connection pool and dispatches on the ThreadExecutors
 * executor. In the same case, Glide's source and animation executors are shrunk. Glide calls both
 * overrides while it initializes, so each reads the config as it stands at that moment.
 */
package cn.callerio.news.utils

import android.content.Context
import android.util.Log
import cn.callerio.news.MyApp
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import app.common.base.utils.EmuiUtils
import app.common.base.utils.ThreadExecutors
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

@GlideModule
class YouthAppGlideModule : AppGlideModule() {

  override fun registerComponents(
    context: Context,
    glide: Glide,
    registry: Registry
  ) {
    val builder = OkHttpClient.Builder()
      .connectTimeout(30, TimeUnit.SECONDS)
      .readTimeout(30, TimeUnit.SECONDS)
    if (EmuiUtils.isHarmonyos() && AppConfigHelper.getConfig().huawei_control_thread_process == 1) {
      // Glide image requests then reuse the API client's connections and run on the app's shared
      // executor instead of OkHttp's own threads.
      builder.connectionPool(ApiService.connectionPool).dispatcher(
        Dispatcher(
          ThreadExecutors.getExecutor()
        )
      )
    }
    val build = builder.build()
    val factory = OkHttpUrlLoader.Factory(build)
    // Replaces Glide's default GlideUrl-to-InputStream loader, so network image fetches use this
    // client instead of Glide's built-in HTTP fetcher.
    registry.replace(
      GlideUrl::class.java,
      InputStream::class.java, factory
    )
  }

  override fun applyOptions(context: Context, builder: GlideBuilder) {
    super.applyOptions(context, builder)
    if (MyApp.isDebug()) {
      // Debug builds have Glide log only at error level.
      builder.setLogLevel(Log.ERROR)
    }
    if (EmuiUtils.isHarmonyos() && AppConfigHelper.getConfig().huawei_control_thread_process == 1) {
      // Fewer Glide worker threads when thread control is enabled on HarmonyOS
      builder.setSourceExecutor(
        GlideExecutor.newSourceExecutor(
          GlideExecutor.calculateBestThreadCount() / 2, "source",
          GlideExecutor.UncaughtThrowableStrategy.DEFAULT
        )
      )
      // Animated images decode on a single thread.
      builder.setAnimationExecutor(
        GlideExecutor.newAnimationExecutor(
          1,
          GlideExecutor.UncaughtThrowableStrategy.DEFAULT
        )
      )
    }
  }
}
