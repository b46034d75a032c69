/*
 * Callback contract that YouthPushManager forwards MobPush events to. Message arrival and
 * notification taps must be handled, while tag and alias results default to doing nothing.
 */
package cn.callerio.news.push

import android.content.Context

import com.mob.pushsdk.MobPushCustomMessage
import com.mob.pushsdk.MobPushNotifyMessage

abstract class YouthPushReceiver {
    abstract fun onCustomMessageReceive(context: Context?, message: MobPushCustomMessage)
    abstract fun onNotifyMessageReceive(context: Context?, message: MobPushNotifyMessage)
    open fun onTagsCallback(context: Context?, tags: Array<String>?, operation: Int, errorCode: Int) {}
    open fun onAliasCallback(context: Context?, alias: String, operation: Int, errorCode: Int) {}
    abstract fun onNotifyMessageOpenedReceive(context: Context?, message: MobPushNotifyMessage)
}
