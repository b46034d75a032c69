/*
 * Shows a debug settings list whose rows are built from the current server URL and stored boolean
 * preferences, and routes each row tap by its position to a server picker, a sub-screen, a
 * new-user reset or a switch. Both the server switch and the new-user reset end in sureNew, which
 * clears login, app data, web view and image caches in the background. After a 2-second delay it
 * writes or removes the server URL preferences on the main thread and kills the process.
 * mServiceIndex is the shared state: onViewCreated and selectServer set it, and sureNew reads it
 * only when its delayed result arrives.
 */
package cn.callerio.news.ui.debug

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.base.MoreActivity
import cn.callerio.news.base.TitleBarFragment
import cn.callerio.news.model.ZqModel
import cn.callerio.news.network.ZQNetUtils
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.utils.SP2Util
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.utils.WebViewUtils
import cn.callerio.news.view.recyclerview.DividerItemDecoration
import com.component.common.core.control.preference.preference.PrefernceUtils
import com.component.common.utils.ActivityManager
import com.component.common.utils.DeviceScreenUtils
import com.component.common.utils.Logcat
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashSet
import java.util.concurrent.TimeUnit
import com.bumptech.glide.Glide

class DebugFragment : TitleBarFragment() {

    /**
     * Assigned in onViewCreated; the row callback refers back to it to refresh single rows.
     */
    lateinit var adapter: DebugAdapter

    /**
     * 0 selects the preview server and 1 selects production; its value when sureNew's result
     * arrives decides which URL preferences are written.
     */
    @JvmField
    var mServiceIndex = 0

    override fun onCreateView(context: Context?, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_debug, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only an exact match with the preview address counts as preview; any other value,
        // including null, falls to the production branch.
        val url = ZQNetUtils.getServerUrl()
        setTitle("调试模式")
        val uiData: List<DebugModel>
        if ("http://preview.example" == url) {
            mServiceIndex = 0
            val env = "预上线环境"
            // Type 1 rows carry a subtitle and an unchecked state, while type 0 rows are switches
            // whose state comes from stored booleans, with debug_open_vitro defaulting to true.
            uiData = listOf(
                DebugModel("当前环境：$env", DeviceScreenUtils.getStr(R.string.test_server_url, ZQNetUtils.getServerUrl()), 1, false),
                DebugModel("应用信息", "查看应用渠道,版本,版本号", 1, false),
                DebugModel("调试信息", "接口的部分配置信息", 1, false),
                DebugModel("处理新用户", "会清空当前用户所有的数据！！", 1, false),
                DebugModel("其他配置", "清空应用缓存信息,清空线上频道,线上历史等", 1, false),
                DebugModel("体外开关", null, 0, SP2Util.getBoolean("debug_open_vitro", true)),
                DebugModel("广告调试开关", null, 0, SP2Util.getBoolean("DEBUG_AD"))
            )
        } else {
            mServiceIndex = 1
            val env = "生产环境"
            uiData = listOf(
                DebugModel("当前环境：$env", DeviceScreenUtils.getStr(R.string.test_server_url, ZQNetUtils.getServerUrl()), 1, false),
                DebugModel("应用信息", "查看应用渠道,版本,版本号", 1, false),
                DebugModel("调试信息", "接口的部分配置信息", 1, false),
                DebugModel("处理新用户", "会清空当前用户所有的数据！！", 1, false),
                DebugModel("其他配置", "清空应用缓存信息,清空线上频道,线上历史等", 1, false),
                DebugModel("体外开关", null, 0, SP2Util.getBoolean("debug_open_vitro", true)),
                DebugModel("广告调试开关", null, 0, SP2Util.getBoolean("DEBUG_AD"))
            )
        }
        val dividerItemDecoration = DividerItemDecoration(activity, 1, HashSet())
        dividerItemDecoration.setDrawable(DeviceScreenUtils.getDrawable(R.drawable.divider))
        // The divider is added before the adapter is attached at the end of this method.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(dividerItemDecoration)
        // Dispatch is by list index, so reordering uiData means changing these branches to match.
        adapter = DebugAdapter(uiData) { position, check, model ->
            val bundle = Bundle()
            // Each opened sub-screen receives the tapped row's title under the key "title".
            bundle.putString("title", model.title)
            when (position) {
                0 -> selectServer(model, position)
                1 -> MoreActivity.toActivity(activity, DebugAppInfoFragment::class.java, bundle)
                2 -> MoreActivity.toActivity(activity, DebugInfoFragment::class.java, bundle)
                3 -> httpClearUserInfo()
                4 -> MoreActivity.toActivity(activity, DebugOtherFragment::class.java, bundle)
                // The vitro switch is stored and shown as changed, then the process is killed
                // about one second later.
                5 -> {
                    SP2Util.putBoolean("debug_open_vitro", check)
                    uiData[position].isChecked = check
                    adapter.notifyItemChanged(position)
                    killApp(view)
                }
                // The ad switch is only stored and redrawn, with no restart.
                6 -> {
                    SP2Util.putBoolean("DEBUG_AD", check)
                    uiData[position].isChecked = check
                    adapter.notifyItemChanged(position)
                }
            }
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
    }

    //清空用户信息
    private fun httpClearUserInfo() {
        // The new-user request is sent only from the positive button; cancel does nothing.
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("提示 ").setMessage("确定处理为新用户?").setNegativeButton("取消", null)
            .setPositiveButton("确定") { dialog, which -> 
                ApiService.instance.newUser()
                    .subscribe({ responseMsg ->
                        if (responseMsg.success) {
                            // On success sureNew wipes data and kills the app; toast 1 means the
                            // server replied without success, toast 2 means the request itself
                            // failed.
                            ToastUtils.toast("处理为新用户成功 数据清理后，稍后会杀死APP")
                            sureNew()
                        } else {
                            ToastUtils.toast("处理为新用户失败 1")
                        }
                    }, { throwable: Throwable? ->
                        ToastUtils.toast("处理为新用户失败 2")
                        Logcat.e(throwable, "处理为新用户失败")
                    })
            }.show()
    }

    //手动杀死App
    private fun killApp(view: View) {
        ToastUtils.showToast("修改配置成功，稍后会杀死App")
        // The kill runs on the view's handler 1000 ms after the toast is shown.
        view.postDelayed({
            Process.killProcess(Process.myPid())
        }, 1000)
    }

    private fun selectServer(model: DebugModel, position: Int) {
        // Item order must match the indices 0 and 1 checked below.
        val items = arrayOf(
            "预上线环境 http://preview.example",
            "生产环境 https://production.example"
        )
        AlertDialog.Builder(activity).setTitle("选择服务器环境").setItems(items) { dialog, which ->
            when (which) {
                0 -> {
                    mServiceIndex = 0
                    ToastUtils.toast("已切换成预上线环境 数据清理后，稍后会杀死APP")
                }
                1 -> {
                    mServiceIndex = 1
                    ToastUtils.toast("已切换成生产环境 数据清理后，稍后会杀死APP")
                }
                else -> {
                }
            }
            // The subtitle follows mServiceIndex, so an unexpected index leaves the previous
            // server shown.
            model.subTitle = DeviceScreenUtils.getStr(R.string.test_server_url,
                if (mServiceIndex == 0) "http://preview.example" else "https://production.example")
            // Cleanup starts now, but the kill waits for the 2-second delay, so the row refresh
            // and dismiss below still run.
            sureNew()
            adapter.notifyItemChanged(position)
            dialog.dismiss()
        }.create().show()
    }

    internal fun sureNew() {
        // The cleanup body runs on an io thread as soon as it is subscribed; only its single
        // emission is delayed. If the fragment is detached, activity!! throws and the error path
        // shows the failure toast.
        Observable.create<Any> { subscriber ->
            ZqModel.getLoginModel().logout()
            MyApp.clearAppData()
            WebViewUtils.destroyWebViewClear(activity)
            Glide.get(activity!!).clearDiskCache()
            subscriber.onNext("ok")
            subscriber.onComplete()
        }.delay(2, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Index 0 stores the preview URLs under both preference stores; index 1 removes
                // both keys.
                when (mServiceIndex) {
                    0 -> {
                        PrefernceUtils.setString(71, "http://preview.example")
                        SP2Util.putString("v16_debug_url", "http://preview-content.example")
                    }
                    1 -> {
                        PrefernceUtils.remove(71)
                        SP2Util.remove("v16_debug_url")
                    }
                    else -> {
                    }
                }
                // Glide's memory cache is cleared here on the main thread, while the disk cache
                // was cleared in the background body.
                Glide.get(activity!!).clearMemory()
                // Open activities are finished before the process is killed.
                ActivityManager.finishActivities()
                Process.killProcess(Process.myPid())
            }) { throwable ->
                ToastUtils.toast("数据清理失败")
                throwable.printStackTrace()
            }
    }

    /**
     * The toolbar home item acts as back; everything else goes to the parent.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
