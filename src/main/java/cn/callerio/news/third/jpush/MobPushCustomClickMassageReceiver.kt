package cn.callerio.news.third.jpush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cn.callerio.news.model.ThirdStartAppOnlineMessageEvent
import cn.callerio.news.third.jpush.bean.PushBean
import cn.callerio.news.ui.homearticle.HomeActivity
import cn.callerio.news.ui.splash.SplashActivity
import cn.callerio.news.ui.splash.helper.ThirdStartAppMessageHelper

import com.component.common.utils.ActivityManager

import org.greenrobot.eventbus.EventBus

/**
 * Taps on the notifications [NotificationHelper.showRedPackageNotification] posts for custom push
 * messages: removes the notification and opens the page its [PushBean] names, through the home
 * screen (at once when it is up, else after the splash screen starts it).
 */
class MobPushCustomClickMassageReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null || intent.action != ACTION_CLICK) {
            return
        }
        NotificationHelper.clear(intent.getIntExtra("notification_id", -1))
        val pushBean = intent.getParcelableExtra<PushBean>("push_bean") ?: return
        intent.getStringExtra("message_id")?.let { pushBean.msgId = it }
        ThirdStartAppMessageHelper.getInstance().setPushBean(pushBean)
        if (ActivityManager.isActivityExist(HomeActivity::class.java)) {
            EventBus.getDefault().post(ThirdStartAppOnlineMessageEvent())
        } else {
            SplashActivity.newInstance(context)
        }
    }

    companion object {
        const val ACTION_CLICK = "cn.callerio.news.mob.onclick.custom.message"
    }
}
