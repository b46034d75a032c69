/*
 * Holds one shared ad reserve for the whole process. The default is parsed once from embedded
 * JSON, and updateReserve can later replace it. A fixed list of channel codes sits alongside it.
 */
package app.download.confirm

import ad.material.slot.AppAdInfo
import com.google.gson.Gson

/**
 * 广告预留缓存类
 * 保存默认的广告预留配置和当前的广告预留配置列表
 */
object AdReserveCache {
    
    /**
     * updateReserve clears this list before each add, so it never holds more than one entry.
     */
    private val reserveList = arrayListOf<AppAdInfo>()
    
    /**
     * Gson parses this when the object is first initialized. Other code can read it, but only
     * updateReserve can replace it.
     */
    var defaultReserve: AppAdInfo = Gson().fromJson("{\"tittle\":\"刮刮卡\",\"desc\":\"【今日可领】点一下就能领15元现金，先到先得！\",\"img\":\"http://res.cdn-host.example/img-cover/c8e0d7db6a18688d15eb2018335f2469:640:320.png\",\"type\":2,\"download_url\":\"\",\"page_url\":\"https://mobile.yangkeduo.com/app.html?use_reload=1&launch_url=duo_gold_center.html%3F__page%3Ddlc%26pid%3DYOUR_PID%26overdueReopen%3D1%26cpsSign%3DYOUR_CPS_SIGN%26duoduo_type%3D2&campaign=ddjb&cid=launch_\",\"icon\":\"\",\"package\":\"\",\"name\":\"刮刮卡\"}", AppAdInfo::class.java)
        private set

    /**
     * 获取平台标识列表
     * @return 平台标识数组
     */
    fun getSupportedChannels(): Array<String> {
        return arrayOf("MS", "CSJ", "YLH", "BQT")
    }

    /**
     * 更新缓存的广告预留配置
     * @param adReserve 新的广告预留配置
     */
    fun updateReserve(adReserve: AppAdInfo){
        // Clearing first keeps the list in step with defaultReserve, which is set to the same
        // object below.
        this.reserveList.clear()
        this.reserveList.add(adReserve)
        defaultReserve = adReserve
    }

}
