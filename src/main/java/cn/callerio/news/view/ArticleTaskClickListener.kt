package cn.callerio.news.view

import android.view.View
import cn.callerio.news.MyApp
import cn.callerio.news.base.MoreActivity
import cn.callerio.news.model.ZqModel
import cn.callerio.news.model.login.AbLoginCallBack
import cn.callerio.news.ui.homearticle.articledetail.ArticleDetailConfigInfo
import cn.callerio.news.ui.homearticle.fragment.ReadScheduleFragment
import cn.callerio.news.utils.NClick

/**
 * Click on an article page's reading-duration badge: opens the reading progress page, logging in
 * first when needed. A task in status 2 (hidden) does nothing.
 */
class ArticleTaskClickListener(val view: View, val homeTask: ArticleDetailConfigInfo.GetRewardBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!NClick.isFastClick() || homeTask.status == 2) return
        if (MyApp.isLogin()) {
            open()
        } else {
            ZqModel.getLoginModel().toWxLoginPage(view.context, object : AbLoginCallBack() {
                override fun onSuccess() {
                    open()
                }
            })
        }
    }

    private fun open() {
        MoreActivity.toActivity(view.context, ReadScheduleFragment::class.java)
    }
}
