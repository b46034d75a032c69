/*
 * Holds the red packet group list in LiveData. getHttpData requests it and publishes the items to
 * observers, and errors are only printed.
 */
package cn.callerio.news.ui.redpacket

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.callerio.news.model.RedPacketGroupListData
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.api.ApiService

class RedPacketViewModel : ViewModel() {

  var data = MutableLiveData<RedPacketGroupListData>()

  fun getHttpData() {
    ApiService
      .instance
      .getRedGroupList()
      .compose(RxSchedulers.io_main())
      .subscribe(
        { model ->
          model?.items?.run {
            // A null response or null items skips this assignment, so the previous value stays and
            // observers are not notified.
            data.value = this
          }
        },
        { e: Throwable? ->
          e?.printStackTrace()
        }
      )
  }

}
