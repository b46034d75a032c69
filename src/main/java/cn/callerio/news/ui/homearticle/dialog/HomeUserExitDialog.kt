/*
 * Decides whether to show an exit dialog to logged-in users and fills it with reward amounts taken
 * from a task-center task. The companion showDialog checks login, the home-dialog flag and a
 * per-day show counter against user_exit_dialog_count. It then scans for an item_type 3 task whose
 * other_data marks today. Only when an entry after today exists does it bump the counter, show the
 * dialog and return true. In the dialog, tv_ok just closes it, while tv_cancel also finishes
 * activities through ActivityManager.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.ui.taskcenter.help.TaskCenterHelper
import cn.callerio.news.utils.FontsUtils
import cn.callerio.news.utils.old.DateUtils

import com.component.common.core.control.preference.preference.PrefernceUtils
import com.component.common.utils.ActivityManager
import com.component.common.utils.Logcat

class HomeUserExitDialog(context: Activity) : HomeBaseDialog(context) {

    init {
        initDialog(R.layout.dialog_user_exit)
        findViewById<TextView>(R.id.tv_ok)
                .setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_cancel)
                .setOnClickListener {
                    dismiss()
                    ActivityManager.finishActivities()
                }
    }


    @SuppressLint("SetTextI18n")
    fun showDialog(money: String, totalDay: Int, totalMoney: String) {
        Logcat.t("lm").d("showDialog -->$totalMoney")
        findViewById<TextView>(R.id.rl1_tv2)
                .text = money
        FontsUtils.setDINFonts(context, findViewById<TextView>(R.id.rl1_tv2))
        // The second row shows only when totalDay is under 6: totalDay 4 gives a day-range label
        // from 4 to 7, and totalDay 6 hides the row.
        if (totalDay < 6) {
            findViewById<TextView>(R.id.rl2_tv1)
                    .text = "第" + totalDay + "~" + 7 + "天可领"
            findViewById<TextView>(R.id.rl2_tv2)
                    .text = totalMoney
            FontsUtils.setDINFonts(context,
                    findViewById<TextView>(R.id.rl2_tv2))
            findViewById<RelativeLayout>(R.id.rl2).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl2)
                    .visibility = View.GONE
        }
        show()
    }


    companion object {
        fun showDialog(activity: Activity?): Boolean {
            if (!MyApp.isLogin()) return false
            if (StaticVariable.isShowHomeDialog) return false

            // The key joins a fixed prefix with today's date, so each new day starts again from
            // the default count of 0.
            val key = String.format("526_%s", DateUtils.getTodayDate())
            var count = PrefernceUtils.getInt(key, 0)

            Logcat.t("lm").d("showDialog count-->$count")
            if (count >= AppConfigHelper.getConfig().user_exit_dialog_count) {
                return false
            }

            val taskList = TaskCenterHelper.getTaskList() ?: return false
            var isShowExitDialog = false

            for (task in taskList) {
                if (task.item_type == 3) {
                    val otherTdat = task.other_data
                    if (otherTdat != null && otherTdat.size > 0) {
                        var totalMoney: String =
                            if (task.tomorrow_receive != null) task.tomorrow_receive else "2"


                        var second: String = if (task.after_receive != null)
                            task.after_receive
                        else
                            "27"


                        var tomorrow = -1
                        // tomorrow becomes the index after the first entry with is_today == 1, or
                        // stays -1 if there is none; for example, is_today at index 2 gives
                        // tomorrow 3.
                        for (i in 0 until task.other_data.size) {
                            if (task.other_data[i].is_today == 1) {
                                tomorrow = i + 1
                                break
                            }
                        }

                        Logcat.t("lm").d("tomorrow -->$tomorrow")
                        // Requires an entry after today. With 5 entries and today at index 2,
                        // tomorrow is 3 and totalDay is 5, so the second row shows. Today at index
                        // 4 gives tomorrow 5, which fails this check.
                        if (tomorrow != -1 && tomorrow < task.other_data.size) {
                            // The counter rises only on the path that actually shows the dialog.
                            PrefernceUtils.setInt(key, count + 1)
                            HomeUserExitDialog(activity!!)
                                    .showDialog(totalMoney, tomorrow + 1 + 1, second)
                            isShowExitDialog = true
                            break
                        }
                    }
                }
            }
            Logcat.t("lm").d("showDialog isShowExitDialog-->$isShowExitDialog")
            return isShowExitDialog
        }
    }
}
