package cn.callerio.news.view

import android.app.Activity
import android.text.TextUtils
import android.view.View
import cn.callerio.news.MyApp
import cn.callerio.news.model.WeatherData
import cn.callerio.news.model.ZqModel
import cn.callerio.news.model.login.AbLoginCallBack
import cn.callerio.news.utils.NClick

/**
 * Click on a home task entry. An entry that asks for login (is_login "1") opens the login page
 * first; the entry's action (HomeTaskItemClickAction) runs when the user is logged in.
 */
class HomeTaskItemClickListener(
    val taskView: HomeTaskItemView,
    val navInfo: WeatherData.WeatherHomeNavInfo,
    val activity: Activity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!NClick.isFastClick()) return
        val needLogin = TextUtils.equals(navInfo.is_login, "1")
        if (needLogin && !MyApp.isLogin()) {
            ZqModel.getLoginModel().toWxLoginPage(activity, object : AbLoginCallBack() {
                override fun onSuccess() {
                    HomeTaskItemClickAction(this@HomeTaskItemClickListener).run()
                }
            })
        } else {
            HomeTaskItemClickAction(this).run()
        }
    }
}
