/*
 * Drives a simulated red-packet group chat and a countdown to the next red packet from the
 * server's task data. getHttpData stores the task data and publishes the title time; on a full
 * load it also starts initChatContent. initChatContent and addRedBoxData build message batches
 * through getRandomData, then reveal them over time through the timeDown timer into data.
 * startRedBoxCountDown formats the remaining seconds with parseDataTime into countDownTime, and
 * requests a time-only refresh when the count reaches zero.
 */
package cn.callerio.news.ui.redpacket

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.ThreadUtils
import cn.callerio.news.model.CommonAdModel
import cn.callerio.news.model.RedPacketChatItemData
import cn.callerio.news.model.RedPacketTaskData
import cn.callerio.news.model.RedPacketTime
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.api.ApiService
import com.component.common.utils.Logcat
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * 描述: 关于红包的ViewModel
 */
class RedPacketChatViewModel : ViewModel() {
    /**
     * 红包聊天的数据
     */
    var data = MutableLiveData<List<RedPacketChatItemData>>(ArrayList())

    /**
     * 红包时间的数据
     */
    var countDownTime = MutableLiveData<String>()

    var titleData = MutableLiveData<RedPacketTime>()

    /**
     * Task data from the last successful response; getRandomData and startRedBoxCountDown do
     * nothing until it is set.
     */
    private var taskData: RedPacketTaskData? = null

    var videoAd:List<CommonAdModel>?=null



    /**
     * 红包倒计时使用的任务
     */
    private var countDownTask: Disposable? = null;

    /**
     * Timer that reveals the current batch; each new batch disposes the previous one first.
     */
    private var timeDown: Disposable? = null

    /**
     * Lines still unshown from the current randomly chosen message group, consumed from the front.
     */
    var currentMsg: MutableList<String>? = null

    /**
     * "2" builds mixed text batches with one red-packet item per five slots; any other value
     * builds red-packet items only.
     */
    var type = "2"

    /**
     * The full batch being revealed; the timers read it by index.
     */
    var preData: MutableList<RedPacketChatItemData>? = null

    /**
     * Builds one chat item from a random fake user and the next queued line, or returns null when
     * data is missing.
     */
    private fun getRandomData(isVideo: Boolean): RedPacketChatItemData? {
        val taskData = taskData ?: return null
        val user = taskData.fake_user?.let {
            getRandomIndex(it)
        }

        var msg: String? = null

        // When the queue is empty, a random group from message.message is copied in and its first
        // line taken.
        if (currentMsg?.isEmpty() == false) {
            msg = currentMsg?.get(0)
            currentMsg?.removeAt(0)
        } else {
            taskData.message?.message?.let {
                currentMsg = ArrayList()
                currentMsg?.addAll(it[Random.nextInt(it.size)])
                if (currentMsg?.isEmpty() == false) {
                    msg = currentMsg?.get(0)
                    currentMsg?.removeAt(0)
                }
            }
        }
        // A line already taken is not returned to the queue when a null is returned here.
        if (user == null || msg == null || (isVideo && taskData.video_ad == null)) {
            return null
        }
        return RedPacketChatItemData(
            msg, user,
            if (isVideo) taskData.video_ad else null,
            if (isVideo) RedPacketChatItemData.RED_PACK_TYPE else RedPacketChatItemData.TEXT_TYPE
            , "1"
        )

    }

    private fun <T> getRandomIndex(list: List<T>): T {
        return list[Random.nextInt(list.size)]
    }


    /**
     * 开始模拟聊天
     */
    private fun initChatContent() {
        // Runs off the calling thread, so results reach data through postValue.
        ThreadUtils.execute {
            preData = ArrayList()
            if (type == "2") {
                // Three rounds of five slots, each with one random red-packet slot, give at most
                // 15 items.
                for (i in 0..2) {
                    val adIdx = Random.nextInt(5)
                    for (j in 0..4) {
                        val data: RedPacketChatItemData? = getRandomData(j == adIdx)
                        Logcat.t("RedPacketChatViewModel").print("${data}")
                        data?.let {
                            preData?.add(it)
                        }
                    }
                }
                // Shows the first 10 at once, then one more every 1.5 s. With 15 items, ticks 0 to
                // 4 post 11 to 15 items, and tick 5 asks for 16, which stops the timer.
                if ((preData?.size ?: 0) > 10) {
                    data.postValue(preData?.subList(0, 10))
                    timeDown = Observable.interval(1500, TimeUnit.MILLISECONDS)
                        .compose(RxSchedulers.io_io())
                        .subscribe(Consumer { tick ->
                            val size = tick.toInt() + 11
                            if (size < 0 || (preData?.size ?: 0) < size) {
                                timeDown?.dispose()
                            } else {
                                data.postValue(preData?.subList(0, size))
                            }
                        })
                } else {
                    data.postValue(preData)

                }
            } else {
                for (j in 0..4) {
                    val data: RedPacketChatItemData? = getRandomData( true)
                    // Only the first item of a red-packet-only batch gets state "2".
                    if (j == 0){
                        data?.state = "2"
                    }
                    Logcat.t("RedPacketChatViewModel").print("${data}")
                    data?.let {
                        preData?.add(it)
                    }
                }
                data.postValue(preData)
            }
        }


    }

    /**
     * Appends a new batch one item per second after the items already shown.
     */
    fun addRedBoxData(){
        ThreadUtils.execute {
            timeDown?.dispose()
            preData = ArrayList()
            if (type == "2") {
                val adIdx = Random.nextInt(5)
                    for (j in 0..4) {
                        val data: RedPacketChatItemData? = getRandomData(j == adIdx)
                        Logcat.t("RedPacketChatViewModel").print("${data}")
                        data?.let {
                            preData?.add(it)
                        }
                    }
            } else {
                val data: RedPacketChatItemData? = getRandomData( true)
                Logcat.t("RedPacketChatViewModel").print("${data}")
                data?.let {
                    preData?.add(it)
                }
            }
            // Tick n, arriving n+1 seconds in, appends preData[n] to a copy of the shown list.
            // With 5 items, ticks 0 to 4 append, and tick 5 stops the timer.
            timeDown = Observable.interval(1, TimeUnit.SECONDS)
                .compose(RxSchedulers.io_io())
                .subscribe(Consumer { tick ->
                    val size = tick.toInt()
                    val total = preData?.size ?: 0
                    val add : MutableList<RedPacketChatItemData> =  ArrayList()
                    if (size < 0 || total <= size) {
                        timeDown?.dispose()
                    } else {
                        data.value?.let {
                            add.addAll(it)
                        }

                        preData?.get(size)?.let {
                            add.add(it)
                            data.postValue(add)
                        }
                    }
                })
        }

    }




    /**
     * With isOnlyRefreshTime, only titleData is updated. Otherwise the chat simulation also
     * starts, and its items use the stored video_ad. Failed requests are printed only.
     */
    fun getHttpData(isOnlyRefreshTime: Boolean) {
        ApiService.instance
            .getRedPacketChatData()
            .compose(RxSchedulers.io_main())
            .subscribe({
                if (it.success) {
                    it.items?.let {
                        taskData = it
                        if (isOnlyRefreshTime) {
                            it.red_packet_time?.let {
                                titleData.value = it
                            }
                        } else {
                            it.red_packet_time?.let {
                                titleData.value = it
                            }
                            initChatContent()
                            videoAd = it.video_ad
                        }
                    }
                }
            }, {
                it.printStackTrace()
            })
    }


    /**
     * Disposes both timers so neither keeps posting after the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        countDownTask?.dispose()
        timeDown?.dispose()
    }


    /**
     * Formats seconds as HH:mm:ss. For example, 3725 gives hour 1, and the remaining 125 gives 2
     * minutes and 5 seconds, so "01:02:05". 3605 leaves 5 seconds under a minute, so "01:00:05".
     * Hours of 100 or more print all their digits.
     */
    fun parseDataTime(int: Long): String {
        var hour = 0L
        var minute = 0L
        var second = 0L
        val time = int

        if (time >= 3600) {
            hour = time / 3600
            if (time % 3600 != 0L && time % 3600 >= 60) {
                minute = (time % 3600) / 60
                if ((time % 3600) % 60 != 0L) {
                    second = (time % 3600) % 60
                }
            } else {
                if ((time % 3600) % 60 != 0L) {
                    second = (time % 3600) % 60
                }
            }

        } else {
            minute = time / 60
            if (time % 60 != 0L) {
                second = time % 60
            }
        }

        return "${if (hour < 10) {
            "0${hour}"
        } else {
            "$hour"
        }}" +
                ":" +
                "${if (minute < 10) {
                    "0$minute"
                } else {
                    "$minute"
                }}" +
                ":" +
                "${if (second < 10) {
                    "0$second"
                } else {
                    "$second"
                }}"
    }

    /**
     * 开始倒计时
     */
    fun startRedBoxCountDown() {
        var time = taskData?.red_packet_time ?: return
        var countDown = time.count_down ?: return
        countDownTime.value = parseDataTime(countDown.toLong())
        countDownTask?.dispose()
        // Emits 0 to countDown at one-second steps, starting at once. For countDown 3, it shows 3,
        // 2 and 1, then at 0 refreshes the time only and stops.
        countDownTask = Observable.intervalRange(0, countDown.toLong() + 1, 0, 1, TimeUnit.SECONDS)
            .compose(RxSchedulers.io_main())
            .subscribe(Consumer {
                val time = countDown.toLong() - it
                if (time > 0) {
                    countDownTime.value = parseDataTime(time)
                } else {
                    //重新刷新一下数据
                    getHttpData(true)
                    countDownTask?.dispose()
                }
            })
    }

}
