/*
 * Draws a progress bar with a centered prompt whose color changes where the filled part passes
 * over it. The constructor loads the drawables and reads prompt, text size and color from
 * attributes, and insertProgressPrompt swaps the text and redraws. When the progress edge is
 * inside the text, onDraw repaints the covered glyphs through an offscreen bitmap, and it frees
 * that bitmap once the edge is past the text.
 */
package cn.callerio.news.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import cn.callerio.news.R

/**
 * @Description: 广告下载、安装进度条
 */
class DownloadProgressBar @SuppressLint("CustomViewStyleable")
@JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ProgressBar(context, attrs, defStyleAttr) {

	internal var prompt = ""
	private lateinit var textPaint : Paint
	private lateinit var textRect : Rect
    private var coverBitmap: Bitmap? = null
    private var coverCanvas: Canvas? = null
	private var textColor: Int = 0
	private lateinit var fermode: PorterDuffXfermode
	private lateinit var coverRectF: RectF

	init {
		textPaint = Paint()
		textRect = Rect()
		textColor = Color.parseColor("#FFF32B28")
		fermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
		coverRectF = RectF(0f, 0f, 0f, 0f)
		isIndeterminate = false
		indeterminateDrawable = context?.let { ContextCompat.getDrawable(it, android.R.drawable.progress_indeterminate_horizontal) }
		progressDrawable = context?.let { ContextCompat.getDrawable(it, R.drawable.dialog_integral_wall_progress) }

		textPaint.isDither = true
		textPaint.isAntiAlias = true
		textPaint.style = Paint.Style.FILL_AND_STROKE
		textPaint.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

		if (attrs != null){
			val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.CustomDownloadProgress)
			// Indices 1, 2 and 3 are positions in the CustomDownloadProgress styleable array; size
			// falls back to 20 px, also when context is null.
			prompt = typedArray?.getString(1) ?: ""
			val textSize = typedArray?.getDimensionPixelSize(3,20) ?: 20
			textPaint.textSize = textSize.toFloat()
			textColor = typedArray?.getColor(2, Color.parseColor("#FFF32B28")) ?: Color.parseColor("#FFF32B28")
			textPaint.color = textColor
			typedArray?.recycle()
		}
	}

    /**
     * Drops bitmap, canvas and rect so the next overlap allocates them anew.
     */
    private fun recycleResources() {
        if (coverBitmap != null && null != coverBitmap && !coverBitmap!!.isRecycled) {
            coverBitmap?.recycle()
            coverBitmap = null
        }
        if (!coverRectF.isEmpty) {
            coverRectF.setEmpty()
        }
        if (null != coverCanvas) {
            coverCanvas = null
        }
    }

	fun insertProgressPrompt(prompt: String) {
		this@DownloadProgressBar.prompt = prompt
		invalidate()
	}

	override fun onDraw(canvas: Canvas?) {
		super.onDraw(canvas)
		textPaint.getTextBounds(prompt, 0, prompt.length, this@DownloadProgressBar.textRect)
		// Centers the text bounds: width 300 and bounds 0..80 give centerX 40, so x is 110 and the
		// text spans 110..190.
		var x = width / 2 - textRect.centerX()
		val y = height / 2 - textRect.centerY()
        // Progress is read out of 100: 50 on width 300 gives 150, inside 110..190, so the overlay
        // branch runs.
        val progressX = width * progress / 100
		val isFit : Boolean
		if (progressX >= x && progressX <= x + textRect.width()) {// 进度条在文字所处的区域
            textPaint.color = textColor
			isFit = true
		} else if (progressX < x) {// 进度条在文字左边
            textPaint.color = textColor
			isFit = false
		} else {// 进度条在文字右边
            // Text is fully covered, so it is drawn in the alternate color and the overlay bitmap
            // is freed.
            textPaint.color = -0x1
			isFit = false
            recycleResources()
		}
        canvas?.drawText(prompt, x.toFloat(), y.toFloat(), textPaint)

		if (isFit) {
            if (null == coverBitmap || null != coverBitmap && coverBitmap!!.isRecycled) {
				coverBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
			}
			if (null == coverCanvas) {
				coverCanvas = Canvas()
			}
			coverCanvas?.setBitmap(coverBitmap)
			coverCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

            coverCanvas?.drawText(prompt, x.toFloat(), y.toFloat(), textPaint)
            // Set only after the text is drawn: SRC_IN keeps just existing glyph pixels,
            // recoloring those between x and the progress edge.
            textPaint.xfermode = fermode
            textPaint.color = -0x1
            coverRectF.left = x.toFloat()
            coverRectF.right = (width * progress / 100).toFloat()
            coverRectF.top = 0f
            coverRectF.bottom = height.toFloat()
			coverCanvas?.drawRect(coverRectF, textPaint)

			if (null != coverBitmap)
                // Laid over the text already drawn, so the covered part shows the alternate color.
                canvas?.drawBitmap(coverBitmap!!, 0f, 0f, null)

            // The paint is reused by the next frame's drawText, so color and mode are restored.
            textPaint.color = textColor
            textPaint.xfermode = null
        }

	}
}
