/*
 * Wraps the MobPush SDK in one shared instance. The instance sets up push handling, binds the
 * logged-in user to the device and routes incoming messages. setPushDataEvent submits privacy
 * consent, logs the registration id and registers a YouthPushReceiver. That receiver turns custom
 * messages into local notifications and passes notification taps to app navigation.
 * bindAliasAndTag gets the registration id asynchronously, then uploads it through bindPushRid and
 * sets an alias and a version tag, using preferences to skip work already done. The remaining
 * public methods pass straight through to MobPush.
 */
package cn.callerio.news.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.third.jpush.NotificationHelper
import cn.callerio.news.third.jpush.bean.PushBean
import cn.callerio.news.ui.splash.helper.ThirdStartAppHelper
import cn.callerio.news.utils.PackageUtils
import cn.callerio.news.utils.RunLogger

import com.component.common.base.BaseApplication
import com.component.common.core.control.preference.preference.PrefernceUtils
import com.component.common.utils.Logcat
import com.mob.MobSDK
import com.mob.OperationCallback
import com.mob.pushsdk.MobPush
import com.mob.pushsdk.MobPushCallback
import com.mob.pushsdk.MobPushCustomMessage
import com.mob.pushsdk.MobPushNotifyMessage
import com.mob.pushsdk.MobPushReceiver

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import io.reactivex.functions.Consumer

import app.util.MobLog

class YouthPushManager {

    /**
     * Logs every SDK callback under PUSH_TAG and then forwards it to the given receiver. With a
     * null receiver the callbacks are only logged.
     */
    private fun setPushListener(receiverYouth: YouthPushReceiver? = null) {
        MobLog.debug(PUSH_TAG, "set listener")
        MobPush.addPushReceiver(object : MobPushReceiver {
            override fun onCustomMessageReceive(context: Context?, message: MobPushCustomMessage) {
                MobLog.debug(PUSH_TAG, "MobPush 自定义消息:$message")
                receiverYouth?.onCustomMessageReceive(context, message)
            }

            override fun onNotifyMessageReceive(context: Context?, message: MobPushNotifyMessage) {
                MobLog.debug(PUSH_TAG, "MobPush 普通消息:$message")
                receiverYouth?.onNotifyMessageReceive(context, message)
            }

            override fun onTagsCallback(context: Context?, tags: Array<String>?, operation: Int, errorCode: Int) {
                MobLog.debug(PUSH_TAG, "MobPush 标签tags:$operation  $errorCode")
                receiverYouth?.onTagsCallback(context, tags, operation, errorCode)
            }

            override fun onAliasCallback(context: Context?, alias: String, operation: Int, errorCode: Int) {
                MobLog.debug(PUSH_TAG, "MobPush 设备别名alias:$alias  $operation  $errorCode")
                receiverYouth?.onAliasCallback(context, alias, operation, errorCode)
            }

            override fun onNotifyMessageOpenedReceive(context: Context?, message: MobPushNotifyMessage) {
                MobLog.debug(PUSH_TAG, "MobPush onNotifyMessageOpenedReceive:$message")
                receiverYouth?.onNotifyMessageOpenedReceive(context, message)
            }
        })
    }

    private fun showNotificationIcon(context: Context?) {
        if (context != null) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, channelId)
            builder.setTicker("来自示例应用的通知")
            builder.setAutoCancel(true)
            builder.setSmallIcon(R.mipmap.ic_launcher)
            builder.setDefaults(Notification.DEFAULT_SOUND)
            builder.setContentTitle("title")
            builder.setContentText("context")
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
            manager.notify(System.currentTimeMillis().toInt(), builder.build())
        }
    }

    /**
     * A null or empty payload is ignored. Otherwise the raw JSON and message id go to
     * ThirdStartAppHelper with the application context, not the callback's context. Any exception
     * thrown along the way is printed and swallowed, so it does not leave the push callback.
     */
    private fun toNotificationClick(json: String?, messageId: String) {
        try {
            if (TextUtils.isEmpty(json)) {
                return
            }
            ThirdStartAppHelper.getInstance().loadPushData(
                BaseApplication.getAppContext(),
                json, messageId
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the pushData extra and parses it with the inner_push source into a PushBean. A null
     * bean is logged and dropped. A pushData extra that is not a String throws ClassCastException,
     * which the catch below prints and swallows.
     */
    private fun toNotificationCustomShow(message: MobPushCustomMessage) {
        try {
            val json = message.extrasMap["pushData"] as String?
            val pushBean: PushBean = PushBean.getData(json, "inner_push") ?: kotlin.run {
                RunLogger.d(PUSH_TAG, "mob pushBean => null")
                return
            }
            // Overwrites the bean's msgId with the SDK message id before any notification is built
            // from it.
            pushBean.msgId = message.messageId
            // Only custom_msg_type 1 produces a visible notification. Any other type is parsed and
            // then dropped without a log line.
            when (pushBean.custom_msg_type) {
                1 -> {
                    NotificationHelper.showRedPackageNotification(pushBean, message)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing until a user id exists. The rest runs inside the asynchronous registration-id
     * callback, after this method has already returned.
     */
    fun bindAliasAndTag() {
        val userId = MyApp.getUser().userId
        if (TextUtils.isEmpty(userId)) {
            return
        }
        RunLogger.d(PUSH_TAG, "userId:$userId")
        MobPush.getRegistrationId(object : MobPushCallback<String?> {
            override fun onCallback(registrationId: String?) {
                RunLogger.d(PUSH_TAG, "reg_id:$registrationId")
                // With a null or empty registration id nothing is uploaded or cached, so a later
                // call starts over from scratch.
                if (!TextUtils.isEmpty(registrationId)) {
                    // 绑定userId
                    bindPushRid(registrationId)
                    // 保存别名
                    try {
                        // Preference 535 caches the last alias that was set. For example, userId
                        // 42 gives weather_42, and setAlias is called only when that differs from
                        // the cached value, so a repeat call for the same user skips the SDK call.
                        val alias: String = PrefernceUtils.getString(535, "")
                        if ("weather_$userId" != alias) {
                            val pushAlias = "weather_$userId"
                            MobPush.setAlias(pushAlias)
                            PrefernceUtils.setString(535, pushAlias)
                        }
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                    // 保存版本号
                    try {
                        // Preference 534 holds the last version tag, and the check is a substring
                        // test. The tag is added only when the stored text does not contain
                        // android_ plus the current version. The stored value is then replaced
                        // with the new version, not appended to it.
                        val taggedVersion: String = PrefernceUtils.getString(534, "")
                        val version = "android_" + PackageUtils.getAppVersoin()
                        if (!taggedVersion.contains(version)) {
                            val set: MutableSet<String> = HashSet()
                            set.add(version)
                            MobPush.addTags(set.toTypedArray() as Array<String?>)
                            PrefernceUtils.setString(534, version)
                        }
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Uploads the registration id together with the user id, on API 21 and above only. The request
     * runs via RxSchedulers.io_io, and failures are only logged.
     */
    fun bindPushRid(rid: String?) {
        if (Build.VERSION.SDK_INT < 21) {
            return
        }
        val userId = MyApp.getUser().userId
        val suserId = PrefernceUtils.getString("mob_bind_push_rid", "")
        // The cached value is the user id, not the rid. So once a user's upload has succeeded, a
        // later rid for that same user is not sent again.
        if (userId == suserId) {
            return
        }
        ApiService.instance.bindRegisterId(userId, rid)
            .compose(RxSchedulers.io_io())
            .subscribe(Consumer<Unit> {
                // Written only on success, so a failed upload is tried again on the next call.
                PrefernceUtils.setString("mob_bind_push_rid", userId)
            }, Consumer<Throwable> {
                Logcat.t(PUSH_TAG).e("push rid上传失败 : %s", it.message)
            })
    }

    /**
     * Only logs the id together with the callback thread's id; nothing is returned or stored.
     */
    fun getRegistrationId() {
        MobPush.getRegistrationId(object : MobPushCallback<String?> {
            override fun onCallback(registrationId: String?) {
                MobLog.debug(PUSH_TAG, "${Thread.currentThread().id} RegistrationId:$registrationId")
            }
        })
    }

    /**
     * Queried from MobPush on every read; nothing is cached here.
     */
    val isPushStopped: Boolean
        get() = MobPush.isPushStopped()

    /**
     * A null intent is ignored; otherwise the click acknowledgement is handed to MobPush.
     */
    fun reportNotificationOpened(intent: Intent?) {
        if (intent != null) {
            MobPush.notificationClickAck(intent)
        }
    }

    fun resumePush() {
        MobPush.restartPush()
    }

    /**
     * Submits consent without a callback, so the next two steps do not wait for its result. Then
     * it logs the registration id and installs the receiver that routes custom messages and
     * notification taps.
     */
    fun setPushDataEvent() {
        submitPolicyGrantResult(true)
        getRegistrationId()
        setPushListener(object : YouthPushReceiver() {
            override fun onCustomMessageReceive(context: Context?, message: MobPushCustomMessage) {
                RunLogger.d(PUSH_TAG, "接收自定义消息 : $message")
                toNotificationCustomShow(message)
            }

            // Arriving notifications are only logged; any display is left to the SDK.
            override fun onNotifyMessageReceive(context: Context?, message: MobPushNotifyMessage) {
                RunLogger.d(PUSH_TAG, "接收通知消息 : $message")
            }

            // Uses the same pushData extra as custom messages. Its JSON and the message id are
            // passed on to toNotificationClick.
            override fun onNotifyMessageOpenedReceive(context: Context?, message: MobPushNotifyMessage) {
                RunLogger.d(PUSH_TAG, "点击通知消息 : $message")
                val pushData = message.extrasMap["pushData"] as String?
                RunLogger.d(PUSH_TAG, "点击通知消息 json : $pushData")
                toNotificationClick(pushData, message.messageId)
            }

        })
    }

    fun stopPush() {
        MobPush.stopPush()
    }


    /**
     * 隐私协议设置
     */
    @JvmOverloads
    fun submitPolicyGrantResult(isAgree: Boolean, callback: OperationCallback<Void?>? = null) {
        // If a caller callback was given, it runs before the local log line, both on success and
        // on failure. @JvmOverloads also gives Java callers a one-argument form that passes null.
        MobSDK.submitPolicyGrantResult(isAgree, object : OperationCallback<Void?>() {
            override fun onComplete(result: Void?) {
                callback?.onComplete(result)
                MobLog.debug(PUSH_TAG, "MobPush 隐私协议 success :$result")
            }

            override fun onFailure(throwable: Throwable) {
                callback?.onFailure(throwable)
                MobLog.debug(PUSH_TAG, "MobPush 隐私协议 fail :" + throwable.localizedMessage)
            }
        })
    }

    companion object {

        const val PUSH_TAG = "push_tag"

        const val channelId = "wifikey1001"

        /**
         * Holder is a nested object, so the single instance is created on first access to instance
         * and then shared by every caller.
         */
        @JvmStatic
        val instance: YouthPushManager
            get() = Holder.instance

        object Holder {
            val instance = YouthPushManager()
        }
    }
}
