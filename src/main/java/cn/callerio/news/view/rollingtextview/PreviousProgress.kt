/*
 * Immutable value holding an index, offset and progress, plus an optional character and width.
 */
package cn.callerio.news.view.rollingtextview

data class PreviousProgress (
    val currentIndex: Int,
    val offsetPercentage: Double,
    val progress: Double,
    val currentChar: Char = '\u0000',
    val currentWidth: Float = 0f
)
