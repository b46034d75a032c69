/*
 * After a successful login, continues the tapped home task unless its status is 2: a task whose
 * is_wap is exactly "1" with a non-empty url opens that url through MyFragment.toWeb, and any
 * other opens ReadScheduleFragment through MoreActivity.
 */
package cn.callerio.news.view

import android.text.TextUtils

import cn.callerio.news.base.MoreActivity
import cn.callerio.news.base.MyFragment
import cn.callerio.news.model.login.AbLoginCallBack
import cn.callerio.news.ui.homearticle.fragment.ReadScheduleFragment

class HomeTaskLoginCallBack(private val listener : HomeTaskClickListener): AbLoginCallBack() {
	override fun onSuccess() {
		if (listener.homeTask.status != 2 ){
			if (TextUtils.isEmpty(listener.homeTask.is_wap) || !listener.homeTask.is_wap.equals("1", ignoreCase = false)){
				MoreActivity.toActivity(listener.view.context, ReadScheduleFragment::class.java)
			}else if (TextUtils.isEmpty(listener.homeTask.url)){
				MoreActivity.toActivity(listener.view.context, ReadScheduleFragment::class.java)
			}else{
				MyFragment.toWeb(listener.view.context, "", listener.homeTask.url)
			}
		}
	}
}
