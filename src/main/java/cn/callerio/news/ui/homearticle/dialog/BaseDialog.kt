/*
 * Base dialog that inflates its content, lays its window out either as a full-screen centred
 * overlay or as a bottom sheet, and can put a blurred snapshot of the host activity behind itself.
 * A subclass calls one of the initDialog overloads once, and that choice fixes the window size,
 * animation and cancel rules. show() builds the blur view first when isBackGroundBlur() returns
 * true, then shows the dialog. The attach and detach callbacks fade that view in and out.
 * dismiss() clears the shared disposable container before closing.
 */
package cn.callerio.news.ui.homearticle.dialog

import io.reactivex.disposables.CompositeDisposable
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import cn.callerio.news.R
import cn.callerio.news.utils.ImageUtils
import com.component.common.utils.DeviceScreenUtils

open class BaseDialog @JvmOverloads constructor(open var mContext: Context,
        themeResId: Int = R.style.dialog_Theme)
    : Dialog(mContext, themeResId) {

    /**
     * Subclasses add their subscriptions here; dismiss() clears them, so work still running when
     * the dialog closes is disposed.
     */
    var mCompositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Radius passed to ImageUtils.blurBitmap in getBlurBitmap.
     */
    val BLUR_LEVEL = 15f  // 虚化程度

    /**
     * Alpha out of 255 for the black layer drawn over the snapshot, so 140 is about 55% opaque.
     */
    val BLUR_ALPHA_DEFALT = 140 // 背景alpha值默认140

    //是否设置毛玻璃效果
    open fun isBackGroundBlur(): Boolean = false

    /**
     * The context must be a FragmentActivity, or construction fails with a ClassCastException;
     * show() reads isFinishing from it.
     */
    open var mActivity: FragmentActivity = mContext as FragmentActivity

    /**
     * Full-size view added to the activity's decor view by setBlurView; it stays null unless blur
     * is enabled.
     */
    var mBlurView: View? = null // Dialog父背景

    var gravity: Int? = null // 显示位置 居中与底部显示


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The blur view starts at alpha 0 when created, so it fades in as the dialog window
        // attaches.
        mBlurView?.animate()?.alpha(1f)?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mBlurView?.animate()?.alpha(0f)?.start()

    }

    /**
     * 显示居中的dialog
     */
    fun initDialog(layoutResID: Int) {
        initDialog(layoutResID, Gravity.CENTER)
    }

    fun initDialog(layoutResID: Int, gravity: Int?) {
        this.gravity = gravity
        setContentView(layoutResID)
        // Only BOTTOM gives the bottom sheet; null, CENTER or any other gravity such as TOP falls
        // through to the full-screen centred layout.
        if (gravity == null || gravity != Gravity.BOTTOM) {
            initCenterView()
        } else {
            initBottomWindow()
        }
    }

    /**
     * 传View对象布局
     */
    fun initDialog(view: View, gravity: Int) {
        this.gravity = gravity
        // Keeps layout params the caller already set on the view; without them the platform
        // default params are used.
        if (view.layoutParams != null) {
            setContentView(view, view.layoutParams)
        } else {
            setContentView(view)
        }
        if (gravity == Gravity.BOTTOM) {
            initBottomWindow()
        } else {
            initCenterView()
        }
    }

    /**
     * 设置dialog在中间显示
     */
    private fun initCenterView() {
        val window = window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.alpha_40_black)
            window.setGravity(Gravity.CENTER)
            val wlp = window.attributes
            // The window fills the whole screen, so the dialog layout and the translucent black
            // background cover the activity.
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = wlp
            window.setWindowAnimations(R.style.DialogAlphaAnim300)
            // Translucent, full-screen flags plus a transparent status bar let the dim background
            // extend under the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.statusBarColor = Color.TRANSPARENT
            }
        }
        // Touching outside does not close the centred dialog, but the back key still does.
        setCanceledOnTouchOutside(false)
        setCancelable(true)
    }

    /**
     * 设置dialog在底部显示
     */
    private fun initBottomWindow() {
        val window = window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.alpha_40_black)
            window.setGravity(Gravity.BOTTOM)
            val wlp = window.attributes
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = wlp
            window.setWindowAnimations(R.style.DialogBottomAnim)
        }
        // The bottom sheet is only as tall as its content, and tapping the area above it closes
        // it.
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    /**
     * 生成dialog模糊化背景
     */
    open fun getBlurBitmap(): Bitmap? {
        if (mContext is Activity) {
            val activity = mContext as Activity
            val window = activity.window
            val decorView = window.decorView
            // Renders the whole activity window into a drawing cache, which is null when it cannot
            // be built; in that case the method returns null.
            decorView.isDrawingCacheEnabled = true
            decorView.buildDrawingCache()
            val bitmap = decorView.drawingCache
            if (bitmap != null) {
                // Copies the cache into ret, falling back to the device size for any dimension
                // reported as 0.
                val ret = Bitmap.createBitmap(bitmap, 0, 0, if (bitmap.width == 0) DeviceScreenUtils.mDeviceWidth else bitmap.width, if (bitmap.height == 0) DeviceScreenUtils.mDeviceHeight else bitmap.height)
                // 在屏幕上面覆盖一层半透明图层，这样看上去内容不是高亮
                val canvas = Canvas(ret)
                val paint = Paint()
                paint.isAntiAlias = true
                paint.color = DeviceScreenUtils.getResourcesColor(R.color.black)
                paint.alpha = BLUR_ALPHA_DEFALT
                // Dims the copy with black at alpha BLUR_ALPHA_DEFALT over the device-sized
                // rectangle before blurring.
                canvas.drawRect(Rect(0,
                        0, DeviceScreenUtils.mDeviceWidth, DeviceScreenUtils.mDeviceHeight), paint)
                // The cache is released once its pixels are in ret.
                bitmap.recycle()
                decorView.destroyDrawingCache()
                return ImageUtils.blurBitmap(mContext, ret, BLUR_LEVEL)
            }
        }
        return null
    }


    private fun setBlurView() {
        // 将超大图生成模糊背景
        if (mContext is Activity) {
            val activity = mContext as Activity
            val decorView = activity.window.decorView as ViewGroup
            // Reuses a view with this id if an earlier show already added one, so repeated shows
            // do not stack views.
            mBlurView = decorView.findViewById(R.id.dialog_layout)
            if (mBlurView == null) {
                mBlurView = View(activity)
                mBlurView!!.id = R.id.dialog_layout
                mBlurView!!.alpha = 0f
                decorView.addView(mBlurView, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
            }

            val blurBitmap = getBlurBitmap()
            if (blurBitmap != null) {
                // If no snapshot could be made, the view keeps any earlier background or stays
                // empty.
                mBlurView!!.background = BitmapDrawable(blurBitmap)
            }
        }
    }

    override fun show() {
        try {
            // Shows nothing for a finishing activity; any exception while blurring or showing is
            // caught and ignored.
            if (!mActivity.isFinishing) {
                if (isBackGroundBlur()) {
                    setBlurView()
                }
                super.show()
            }
        } catch (e: Exception) {

        }

    }


    override fun dismiss() {
        try {
            if (mCompositeDisposable != null) {
                // clear() disposes current subscriptions but leaves the container usable for a
                // later show.
                mCompositeDisposable!!.clear()
            }
            super.dismiss()
        } catch (e: Exception) {

        }

    }
}
