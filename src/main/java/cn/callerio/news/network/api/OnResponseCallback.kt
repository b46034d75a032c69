/*
 * Consumes a stream of BaseResponseModel results and reduces every outcome to one of two abstract
 * callbacks. onNext chooses between onSuccess and onFailure from the model's fields, and onError
 * sends any stream error to onFailure with ERROR_CODE.
 */
package cn.callerio.news.network.api

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import cn.callerio.news.R
import cn.callerio.news.model.BaseResponseModel

import com.blankj.utilcode.util.LogUtils
import com.component.common.base.BaseApplication

public abstract class OnResponseCallback<T : BaseResponseModel<*>>  : Observer<T> {

    abstract  fun onSuccess(result:T):Unit

    abstract  fun onFailure(errorCode:Int, message:String):Unit

    override  fun onSubscribe(d:Disposable):Unit {
    }

    override  fun onNext(result:T):Unit {
        if(result == null){
            onFailure(ERROR_CODE,BaseApplication.getAppContext().getResources().getString(R.string.unexpected_error))
        }else if(result.success && result.items != null){
            onSuccess(result)
        }else{
            onFailure(result.error_code,result.message)
        }
    }

    override  fun onError(e:Throwable):Unit {
        LogUtils.d(TAG + " onError :: "+ e.message)
        // A Throwable with no message is reported as an empty string.
        onFailure(ERROR_CODE,e.message ?: "")
    }

    override  fun onComplete():Unit {
    }

    public companion object {
        public  const val ERROR_CODE:Int= 404

        public  const val TAG:String= "OnResponseCallback result :: "
    }
}
