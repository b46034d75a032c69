/*
 * Builds and posts notifications for custom push messages on the channel "wifikey1001".
 * initChannel creates that channel and its group on Android O and later, and it removes any
 * channel with id "1". showRedPackageNotification creates the shared NotificationManagerCompat if
 * it is missing, builds a notification from a PushBean and posts it under the current
 * notificationId. It then increments that id, so later notifications do not replace earlier ones,
 * and clear cancels a notification by that id. Tapping a notification sends a broadcast to
 * MobPushCustomClickMassageReceiver carrying the message id, the notification id and the PushBean.
 */
package cn.callerio.news.third.jpush

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import cn.callerio.news.R
import cn.callerio.news.third.jpush.bean.PushBean

import com.component.common.base.BaseApplication
import com.mob.pushsdk.MobPushCustomMessage

object NotificationHelper {

    /**
     * This is the id the next notification is posted with. It is also the request code of that
     * notification's click PendingIntent, so each notification gets its own intent.
     */
    var notificationId = 1
    /**
     * This is held by the singleton and built from the application context. It stays null until
     * initChannel or showRedPackageNotification creates it.
     */
    @SuppressLint("StaticFieldLeak")
    private var mNotificationManager: NotificationManagerCompat? = null

    fun initChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mNotificationManager == null) {
                mNotificationManager =
                    NotificationManagerCompat.from(BaseApplication.getAppContext())
            }
            mNotificationManager?.apply {
                createNotificationChannelGroup(NotificationChannelGroup(
                    "wifikey1001", "wifikey推送消息"
                ))
                createNotificationChannel(NotificationChannel(
                    "wifikey1001", "wifikey推送消息",
                    NotificationManager
                        .IMPORTANCE_HIGH
                ).also { channel ->
                    channel.group = "wifikey1001"
                    channel.enableLights(true)
                    channel.enableVibration(true)
                    channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    channel.lightColor = Color.RED
                    channel.setShowBadge(true)
                })
                // 若创建了新的渠道，则将原来的渠道删除(有必要的话)
                val channels = notificationChannels
                // The channel with id "1" is deleted, so the settings screen lists only the new
                // channel.
                for (item in channels) {
                    if ("1" == item.id) deleteNotificationChannel(item.id)
                }
            }

        }
    }

    /**
     * If neither init path has run yet, the manager is null and nothing is cancelled.
     */
    fun clear(notificationId: Int) {
        mNotificationManager?.cancel(notificationId)
    }

    /**
     * 展示通知栏
     */
    fun showRedPackageNotification(pushBean: PushBean?, message: MobPushCustomMessage?) {
        // The manager is created here as well, so this works without initChannel having run. On
        // Android O and later, however, the channel must already exist for the notification to
        // show.
        if (mNotificationManager == null) {
            mNotificationManager = NotificationManagerCompat.from(BaseApplication.getAppContext())
        }
        // The manager is created before these null checks, so it exists even when nothing is
        // posted.
        pushBean ?: return
        message ?: return
        val builder = NotificationCompat.Builder(BaseApplication.getAppContext(), "wifikey1001")
        builder.setSmallIcon(R.drawable.notification_icon)
        // 定义通知需要显示的内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val contentView =
                RemoteViews(BaseApplication.getAppContext().packageName, R.layout.custom_notitfication_layout)
            contentView.setTextViewText(R.id.tv_push_title, pushBean.push_title)
            contentView.setTextViewText(R.id.tv_push_desc, pushBean.push_content)
            builder.setContent(contentView)
        } else {
            builder.setContentTitle(pushBean.push_title)
            builder.setContentText(pushBean.push_content)
        }

        builder.setAutoCancel(true)

        val clickIntent = Intent(BaseApplication.getAppContext(), MobPushCustomClickMassageReceiver::class.java)
        // 定义自定义消息的点击事件
        clickIntent.action = "cn.callerio.news.mob.onclick.custom.message"
        clickIntent.putExtra("message_id", message.messageId)
        clickIntent.putExtra("notification_id", notificationId)
        clickIntent.putExtra("push_bean", pushBean)
        // Because the request code is notificationId, each notification gets a distinct
        // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras if the same code is ever reused.
        val contentIntent = PendingIntent.getBroadcast(
            BaseApplication.getAppContext(), notificationId, clickIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        builder.setContentIntent(contentIntent)
        val build = builder.build()
        build.flags = Notification.FLAG_SHOW_LIGHTS
        build.icon = R.drawable.notification_icon
        builder.setPublicVersion(build)
        mNotificationManager?.notify(notificationId, build)
        // The increment happens only after notify, so the id stored in the click intent matches
        // the id the notification was posted with.
        notificationId++

    }

}
