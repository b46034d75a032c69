/*
 * Loads an image model into an ImageView through Glide, set up by a fluent builder. Callers start
 * with with(view, model) and chain setters such as placeholder, transform, override, lowQuality,
 * circleCrop and disableTransition, which only record fields. They then call execute, which turns
 * those fields into a cloned RequestOptions and starts the Glide request. The base options,
 * threading handles and cross-fade settings come from shared top-level values in the companion
 * Kotlin file. Order matters only between the two placeholder overloads, where the last call wins.
 */
package cn.callerio.news.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import cn.callerio.news.R
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.glide.CircleDrawable
import kotlin.jvm.JvmStatic
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ImageViewTarget

/**
 * Instances are created only through with; a null view makes execute return without loading
 * anything.
 */
class YouthImageBuild private constructor(val imageView: ImageView?, val model: Any?) {

    private var placeholder: Drawable? = null
    /**
     * Mutually exclusive with placeholder, because each placeholder overload clears the other
     * field.
     */
    @DrawableRes
    private var placeholderId: Int? = null
    private var circleCrop: Boolean = false
    private var overrideWidth: Int? = null
    private var overrideHeight: Int? = null
    private var transformationList: Array<out Transformation<Bitmap>>? = null
    /**
     * Defaults to the ARGB_8888 options; lowQuality(true) switches to the RGB_565 set.
     */
    private var requestOptions: RequestOptions = argbRequestOptions
    private var disableTransition: Boolean = false

    companion object {

        @JvmStatic
        fun with(imageView: ImageView?, model: Any?): YouthImageBuild {
            return YouthImageBuild(imageView, model)
        }

    }

    fun placeholder(placeholder: Drawable?): YouthImageBuild {
        this.placeholder = placeholder
        this.placeholderId = null
        return this
    }

    fun placeholder(@DrawableRes placeholder: Int): YouthImageBuild {
        this.placeholder = null
        this.placeholderId = placeholder
        return this
    }

    /**
     * Replaces any earlier list rather than appending to it; once these are applied, the
     * scale-type default in execute is skipped.
     */
    fun transform(vararg transformations: Transformation<Bitmap>): YouthImageBuild {
        transformationList = transformations
        return this
    }

    /**
     * Either side may be null; execute passes -1 for a missing side, so override(300, null)
     * becomes override(300, -1).
     */
    fun override(width: Int?, height: Int?): YouthImageBuild {
        overrideWidth = width
        overrideHeight = height
        return this
    }

    fun lowQuality(rgb565: Boolean): YouthImageBuild {
        requestOptions = if (rgb565) rgbRequestOptions else argbRequestOptions
        return this
    }


    fun circleCrop(): YouthImageBuild {
        circleCrop = true
        return this
    }

    fun disableTransition(): YouthImageBuild {
        disableTransition = true
        return this
    }

    fun execute(syncFrom: Boolean = false) {
        var sync = true
        val imageView = imageView ?: return
        val context = imageView.context ?: return
        // Glide.with throws for a destroyed Activity, so finishing or destroyed screens are
        // skipped before any request is built.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        // Skip when this model is already bound to the view
        if (model == imageView.getTag(R.id.image_loader_cache_tag)) return
        imageView.setTag(R.id.image_loader_cache_tag, null)
        val runnable = Runnable {
            // Cloned so that one request's placeholder, size and transforms never alter the shared
            // lazily built options.
            val options = requestOptions.clone()
            if (placeholder == null && placeholderId == null) {
                // Written back to the field, so later execute calls on the same builder reuse this
                // ColorDrawable.
                placeholder = ColorDrawable(defaultPlaceHolderColor)
            }
            // A Drawable placeholder wins over a resource id, and whichever is chosen also serves
            // as the error image.
            var drawable = placeholder ?: placeholderId
            if (drawable is Drawable) {
                if (circleCrop) {
                    // Only Drawable placeholders are wrapped for circle crop; a resource-id
                    // placeholder is shown uncropped.
                    drawable = CircleDrawable(drawable)
                }
                (options
                        .placeholder(drawable as Drawable)
                        .error(drawable)
                )
            } else {
                if (drawable is Int) {
                    (options
                            .placeholder(drawable)
                            .error(drawable)
                    )
                }

            }
            // Strips any transformation carried by the base options, so only those added below
            // take effect.
            options.dontTransform()
            if (circleCrop) {
                options.optionalCircleCrop()
            }
            if (overrideWidth != null || overrideHeight != null) {
                options.override(overrideWidth ?: -1, overrideHeight ?: -1)
            }
            transformationList?.apply {
                options.transform(*this)
            }

            // Apply a default transformation matching the view's scale type
            if (!options.isTransformationSet && imageView.scaleType != null) {
                val scaleType = imageView.scaleType
                if (scaleType != null) {
                    // CENTER, MATRIX and any other scale type add no transformation here.
                    when (scaleType) {
                        ImageView.ScaleType.CENTER_CROP -> options.optionalCenterCrop()
                        ImageView.ScaleType.CENTER_INSIDE -> options.optionalCenterInside()
                        ImageView.ScaleType.FIT_CENTER,
                        ImageView.ScaleType.FIT_END,
                        ImageView.ScaleType.FIT_START -> options.optionalFitCenter()
                        ImageView.ScaleType.FIT_XY -> options.optionalCenterInside()
                        ImageView.ScaleType.CENTER,
                        ImageView.ScaleType.MATRIX -> {
                        }
                        else -> {
                        }
                    }
                }
            }
            val builder = Glide
                    .with(context)
                    .load(model)
                    .apply(options)

            // Cross-fade runs only when it was not disabled and the remote config value
            // cross_fade_flag equals 1.
            if (!disableTransition && AppConfigHelper.getConfig().cross_fade_flag == 1) {
                builder.transition(transitionOptions)
            }
            // waitForLayout makes Glide wait for the view's layout to learn its size; setResource
            // sets the drawable directly, and a null resource clears the image.
            val viewTarget = (object : ImageViewTarget<Drawable>(imageView) {
                override fun setResource(resource: Drawable?) {
                    view.setImageDrawable(resource)
                }
            }
                    .waitForLayout())
            if (sync) {
                builder.into(viewTarget)
            } else {
                mainHandler.post {
                    builder.into(viewTarget)
                }
            }

        }
        if (sync) {
            runnable.run()
        } else {
            cpuPoolExecutor.submit(runnable)
        }
    }
}
