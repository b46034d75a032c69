/*
 * A base activity that switches its window to immersive fullscreen once it is attached. From
 * Lollipop on, it hides the status and navigation bars in sticky immersive mode and makes both bar
 * colors transparent. From Android P on, it also lets content extend into the display cutout on
 * the short edges.
 */
package cn.callerio.news.ui.splash

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import cn.callerio.news.base.MyActivity

abstract class AbsFullscreenActivity : MyActivity() {

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // The LAYOUT flags keep the content laid out as if the bars were hidden, so it is not
      // resized when they briefly reappear after a swipe in sticky mode.
      window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
              or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
              or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

      window.navigationBarColor = Color.TRANSPARENT
      window.statusBarColor = Color.TRANSPARENT
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // The attributes are changed on a copy and then assigned back, because assigning them is
      // what makes the window apply the new cutout mode.
      val layoutParams = window.attributes
      layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
      window.attributes = layoutParams
    }
  }
}
