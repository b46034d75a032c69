/*
 * Turns Wi-Fi manager callbacks into LiveData for a home Wi-Fi screen. The model registers itself
 * with MyWifiManager when created and unregisters in onCleared, so it gets list changes for its
 * whole lifetime. Each list change first rewrites item types according to the task-reward setting,
 * then rebuilds the current-connection summary and publishes the list. Speed reports can trigger a
 * request whose result lands in wifiData, and most other callbacks only log.
 */
package cn.callerio.news.ui.wifi

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.wifi.callback.MyWifiManager
import app.wifi.callback.adapter.WifiCallbackListener
import cn.callerio.news.helper.CtHelper
import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.CurrentWifiBean
import cn.callerio.news.model.HomeWifiTaskData
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.WifiUiUtil
import com.component.common.utils.Logcat
import com.lib.wifi.bean.WifiBean
import kotlin.random.Random

class HomeWifiModel : ViewModel(), WifiCallbackListener {

    /**
     * Starts as an empty list and is replaced, not changed in place, on each onWifiBeanChanged
     * through postValue.
     */
    val wifiList: MutableLiveData<List<WifiBean>> = MutableLiveData(ArrayList())
    /**
     * Stays unset until httpGetData gets a successful response with items.
     */
    val wifiData: MutableLiveData<HomeWifiTaskData> = MutableLiveData()
    var currentWifiBean = MutableLiveData<CurrentWifiBean>()

    init {
        // Publishes a starting summary before any list arrives: with a null list it is type 1 plus
        // a scan if Wi-Fi is on, otherwise type 2.
        initCurrentBean(null)
        MyWifiManager.getInstance().addListener(this)
    }


    /**
     * 初始化 当前wifi状态
     */
    private fun initCurrentBean(list: MutableList<WifiBean>?) {
        val currentWifiBean = CurrentWifiBean()
        // Only the first list item is examined; an empty or null list counts as no current
        // network.
        val current: WifiBean? = if ((list?.size ?: 0) > 0) {
            list?.get(0)
        } else {
            null
        }
        if (current != null && current.type == 0) {
            currentWifiBean.type = 0
            currentWifiBean.level = WifiUiUtil.getWifiLevel(current)
            currentWifiBean.status = "成功连接"
            currentWifiBean.name = current.name
        } else if (MyWifiManager.getInstance().isWifiOpened) {
            MyWifiManager.getInstance().scanWifi()
            currentWifiBean.type = 1
            currentWifiBean.status = "数据流量"
            currentWifiBean.name = "连接WiFI赚钱更快"
        } else {
            currentWifiBean.type = 2
            currentWifiBean.status = ""
            currentWifiBean.name = "未连接网络"
        }
        this.currentWifiBean.value = currentWifiBean

    }

    override fun clickPojieType(wifiBean: WifiBean?) {
        Logcat.t("HomeWifiModel").d("clickPojieType")
    }

    override fun connectedFailed(wifiBean: WifiBean?) {
        Logcat.t("HomeWifiModel").d("connectedFailed")
    }

    override fun connectedSuccess(wifiBean: WifiBean?) {
        Logcat.t("HomeWifiModel").d("connectedSuccess")
    }

    /**
     * 网络请求
     */
    fun httpGetData() {
        if (AppConfigHelper.isNoTaskReward()) {
            return
        }
        ApiService.instance
            .getWifiData()
            .compose(RxSchedulers.io_main())
            .subscribe({ response: BaseResponseModel<HomeWifiTaskData>? ->
                if (response?.success == true && response.items != null) {
                    this.wifiData.value = response.items
                }
            }) { error: Throwable -> error.printStackTrace() }
    }

    override fun needOpenWifi() {
        Logcat.t("HomeWifiModel").d("needOpenWifi")
    }

    override fun needPassWord(wifiBean: WifiBean?) {
        Logcat.t("HomeWifiModel").d("needPassWord")
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering here pairs with the registration in init, so the manager stops calling a
        // cleared model.
        MyWifiManager.getInstance().removeListener(this)
    }


    override fun onCurrentDelay(delay: String?) {
        Logcat.t("HomeWifiModel").d("onCurrentDelay")
    }

    // 尚无红包金币数据且网速大于0时请求任务数据
    override fun onCurrentSpeed(speed: String?) {
        Logcat.t("HomeWifiModel").d("onCurrentSpeed")
        // Example: "1.5 MB/s" splits to ["1.5", "MB/s"]; if the first part parses above 0 the
        // request fires. Once red_envelope_gold_coin is filled, later speed reports request
        // nothing.
        if (wifiData.value?.red_envelope_gold_coin == null && (speed?.split(" ")?.size
                ?: 0) > 0 && CtHelper.parseFloat(speed?.split(" ")!![0]) > 0
        ) {
            httpGetData()
        }
    }

    /**
     * 自定义时间的网速
     */
    fun onIntervalSpeed(speed: Int, time: Long) {
        // Has no override, so it is not one of the listener callbacks; it only logs.
        Logcat.t("HomeWifiModel").d("onIntervalSpeed")
    }

    override fun onMobileConnected() {
        Logcat.t("HomeWifiModel").d("onMobileConnected")
    }

    override fun onMobileLevel(level: Int) {
        Logcat.t("HomeWifiModel").d("onMobileLevel")
    }

    override fun onNoNetConnected() {
        Logcat.t("HomeWifiModel").d("onNoNetConnected")

    }

    override fun onWifiBeanChanged(list: MutableList<WifiBean>?) {
        if (!AppConfigHelper.isNoTaskReward() && list != null) {
            // With rewards on, the first item whose type is neither 0 nor 1 marks where a random
            // pick starts: one item from that index to the end becomes type 3. Example: types [0,
            // 1, 2, 2] give i = 2 and a two-item sublist, so item 2 or 3 is set to 3.
            for ((i, item) in list.withIndex()) {
                if (item.type != 0 && item.type != 1) {
                    val subList = list!!.subList(i, list!!.size);
                    subList[Random.nextInt(subList!!.size)]!!.type = 3
                    break
                }
            }
        }

        // With rewards off, every type 2 or 3 item becomes type 4.
        if (AppConfigHelper.isNoTaskReward() && list != null) {
            list.forEach {
                if (it.type == 2 || it.type == 3) {
                    it.type = 4
                }
            }
        }

        // A null or empty list falls back to the manager's current Wi-Fi as a one-item list. If
        // there is none, the original empty list, or an empty list in place of null, is passed on.
        val ssidList = if (list != null && list.isNotEmpty()) {
            list
        } else
            MyWifiManager.getInstance().currentWifi?.let { arrayListOf(it) } ?: list ?: ArrayList()

        // The summary and the published list come from the same substituted list, so the current
        // network shown is that list's first item.
        initCurrentBean(ssidList)
        wifiList.postValue(ssidList)
    }

    override fun onWifiOpened() {
        Logcat.t("HomeWifiModel").d("onWifiOpened")
    }

    override fun shouldShowTryPojie(): Boolean {
        Logcat.t("HomeWifiModel").d("shouldShowTryPojie")
        return false
    }

    override fun startConnect(wifiBean: WifiBean?) {
        Logcat.t("HomeWifiModel").d("startConnect")
    }

    override fun wifiNoLocationPermission() {
        Logcat.t("HomeWifiModel").d("wifiNoLocationPermission")
    }
}
