/*
 * Text view that, with mIsNormal false, cuts long text to about maxLimitLines lines and appends an
 * ellipsis. Lines are estimated as measured text width over view width minus mSpace dp; the
 * rounded-up count goes to block before the cut or full text is set.
 */
package cn.callerio.news.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.SizeUtils

import kotlin.math.ceil
import kotlin.math.roundToInt

class ExtendsMaxLinesEndTextView: AppCompatTextView {

    var mSelectPo: Int = 0 //选中position
    var maxLimitLines: Int = 2
    var endNum: Int = 6

    /**
     * Receives the estimated line count and mSelectPo before it is reset to -1.
     */
    var block :(lineCount: Int, selectPo: Int)-> Unit = { _, _ ->}
    var mSpace: Float = 46f
    var mIsNormal: Boolean = true

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle)

    private fun setNormalData(text: CharSequence, type: BufferType) {
        super.setText(text, type)
        maxLines = if (mIsNormal) {
            Int.MAX_VALUE
        } else {
            maxLimitLines
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setText(text: CharSequence, type: BufferType) {
        if (mIsNormal) {
            setNormalData(text, type)
            return
        }

        val txt = text.toString()
        try {
            var textWidth = paint.measureText(txt)
            val lLength = measuredWidth - SizeUtils.dp2px(mSpace)
            if (lLength > 0) {
                val lineCount = textWidth / lLength

                block(ceil(lineCount.toDouble()).toInt(), mSelectPo)

                if (lineCount >= maxLimitLines) {
                    // 600 px over 40 px text size gives 15 characters a line, times 2 lines minus
                    // endNum 6 leaves 24.
                    val amountWidth = (lLength / textSize).roundToInt() * maxLimitLines - endNum
                    val cutString = text.subSequence(0, amountWidth)
                    setNormalData(cutString, type)
                    mSelectPo = -1
                    append("...")
                } else {
                    setNormalData(text, type)
                }
            } else {
                // Before layout measuredWidth is 0, so the whole text is kept.
                setNormalData(text, type)
            }
        } catch (e: Exception) {
            // Any failure, such as a cut longer than the text, keeps the whole text.
            e.printStackTrace()
            setNormalData(txt, type)
        }
    }

}
