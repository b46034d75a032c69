/*
 * Tracks Rx subscriptions and disposes them when the model detaches.
 */
package cn.callerio.news.model

import io.reactivex.disposables.Disposable
import cn.callerio.news.model.interfaces.IBaseModel

abstract class BaseModel : IBaseModel {

    val mDisposables = ArrayList<Disposable>()

    override fun onAttach() {}

    override fun onDetach() {
        mDisposables.forEach { it.dispose() }
        // Emptied so disposed handles are not kept.
        mDisposables.clear()
    }
}
