package cn.callerio.news.view

import android.view.View
import cn.callerio.news.MyApp
import cn.callerio.news.model.GetRewardBean
import cn.callerio.news.model.ZqModel
import cn.callerio.news.utils.NClick

/**
 * Click on the home reading-duration badge: a logged-in user goes straight to the task's page;
 * otherwise the login page opens first and the page follows a successful login.
 */
class HomeTaskClickListener(val view: View, val homeTask: GetRewardBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!NClick.isFastClick()) return
        val afterLogin = HomeTaskLoginCallBack(this)
        if (MyApp.isLogin()) {
            afterLogin.onSuccess()
        } else {
            ZqModel.getLoginModel().toWxLoginPage(view.context, afterLogin)
        }
    }
}
