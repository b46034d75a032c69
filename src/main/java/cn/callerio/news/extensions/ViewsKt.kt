@file:JvmName("ViewsKt")

package cn.callerio.news.extensions

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.callerio.news.utils.ImageLoaderHelper
import cn.callerio.news.utils.JsonUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget

/**
 * Hides with GONE, so the view also gives up its layout space. A null receiver does nothing.
 */
inline fun View?.gone() {
    this?.visibility = View.GONE
}

/**
 * With attachToRoot false, the parent only supplies layout params, and the inflated view is
 * returned without being added.
 */
inline fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

inline fun View?.isGone(gone:Boolean) {
    if(this==null)return
    visibility = if(gone) View.GONE else View.VISIBLE
}

inline fun String?.isNotNullOrEmpty(): Boolean {
    return !isNullOrEmpty()
}

/**
 * False maps to GONE, not INVISIBLE, so the view collapses.
 */
fun View?.isVisible(visible: Boolean) {
    when(visible){
        true->{this?.visibility = View.VISIBLE }
        false->{ this?.visibility = View.GONE }
    }
}

inline fun ImageView.loadImage(url: String?) {
    ImageLoaderHelper.get()
        .load(this,url)
}

fun ImageView.loadImageRound(url:String): ViewTarget<ImageView, Drawable> {
    return Glide.with(this).load(url).apply(RequestOptions.circleCropTransform()).into(this)
}

/**
 * 播放心跳动画 X慢慢变大到1.1， X慢慢变到1 重复执行
 */
fun View.playHeartBeat(min: Float=1F, max: Float=1.1f,duration:Long=1500,repeatCount:Int=ObjectAnimator.INFINITE) {
    // The min, max, min values make each cycle end where it began, so the repeats join without a
    // jump. The default INFINITE count runs until the animator is cancelled.
    ObjectAnimator.ofPropertyValuesHolder(this,
        PropertyValuesHolder.ofFloat("scaleX", min,max,min),
        PropertyValuesHolder.ofFloat("scaleY", min,max,min)).apply {
        this.repeatCount=repeatCount
        this.duration=duration
        start()
    }
}


fun View.setViewParams(height: Int, width: Int) {
    // The view must already have layout params, or this throws. Assigning them back requests a new
    // layout.
    val layoutParams = this.layoutParams
    layoutParams.height=height
    layoutParams.width=width
    this.layoutParams=layoutParams
}

fun Long.showHMSTimeStr():String{
    // For example, 3725 seconds gives "01:02:05". Hours are not capped, so 100 hours prints three
    // digits.
    val hour = this/3600
    val minute = this/60%60
    val second = this%60
    return "${if(hour<10)"0$hour" else "$hour"}:${if(minute<10)"0$minute" else "$minute"}:${if(second<10)"0$second" else "$second"}"
}

fun Int.showTimeStr():String{
    // Minutes are not wrapped into hours, so 3725 gives "62:05".
    val minute = this/60
    val second = this%60
    return "${if(minute<10)"0$minute" else "$minute"}:${if(second<10)"0$second" else "$second"}"
}

fun Long.showTimeStr():String{
    val minute = this/60
    val second = this%60
    return "${if(minute<10)"0$minute" else "$minute"}:${if(second<10)"0$second" else "$second"}"
}

fun View?.visible() {
    this?.visibility = View.VISIBLE
}

fun  SwipeRefreshLayout.startRefreshing() {
    setRefreshing(true)
}

fun  SwipeRefreshLayout.stopRefreshing() {
    setRefreshing(false)
}

fun Any.toJson():String{
    return JsonUtils.toJson(this)
}

fun Any?.isNotNull() = this != null

fun isNotNull(any: Any?) = any != null
