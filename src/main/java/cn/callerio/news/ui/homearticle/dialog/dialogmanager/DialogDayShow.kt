package cn.callerio.news.ui.homearticle.dialog.dialogmanager

import cn.callerio.news.utils.SP2Util
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Today as yyyy-MM-dd, the key of the once-a-day checks. */
fun getCurrentDayTime(): String {
    return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
}

private fun dayShowKey(interceptor: DialogInterceptor): String {
    return "dialog_day_show_" + interceptor.javaClass.simpleName
}

/** True when this kind of dialog was already shown today. */
fun checkDialogTodayIsShow(interceptor: DialogInterceptor): Boolean {
    return SP2Util.getString(dayShowKey(interceptor), "") == getCurrentDayTime()
}

/** Records that this kind of dialog was shown today. */
fun setDialogTodayShow(interceptor: DialogInterceptor) {
    SP2Util.putString(dayShowKey(interceptor), getCurrentDayTime())
}
