package cn.callerio.news.extensions

import android.app.Fragment
import android.content.Context
import android.view.View
import android.widget.Toast

import cn.callerio.news.utils.ToastUtils

fun Context.toast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
    // Only the two standard durations also show a platform Toast, after ToastUtils.toast. Any
    // other value goes to toastLong alone.
    if (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG) {
        ToastUtils.toast(msg)
        Toast.makeText(this.applicationContext, msg, duration).show()
    } else {
        ToastUtils.toastLong(msg)
    }
}

fun String.toast() {
  ToastUtils.toast(this)
}

fun View.toast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
    context.toast(msg, duration)
}

fun Fragment.toast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
    // Nothing is shown when the fragment has no host activity.
    activity?.toast(msg,duration)
}

fun androidx.fragment.app.Fragment.toast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
    activity?.toast(msg,duration)
}
