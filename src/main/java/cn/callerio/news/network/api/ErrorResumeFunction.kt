/*
 * Routes each error from a Retrofit call's Observable into a new error Observable. An ApiError is
 * logged with the request URL, code and message and then passed on unchanged; any other Throwable
 * is rebuilt as a RetrofitException by the adapter's factory.
 */
package cn.callerio.news.network.api

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import cn.callerio.news.model.ApiError

import com.component.common.utils.Logcat

import retrofit2.Call

class ErrorResumeFunction(private val adapter: RxErrorHandlingCallAdapter, private val call: Call<Any?>) : Function<Throwable,ObservableSource<Any>> {
    override  fun apply(t:Throwable):ObservableSource<Any> {
        var apiObservable: Observable<Any>
        if (t is ApiError) {
            Logcat.t("api_service").e(String.format("错误请求 url --> %s , code --> %d , message --> %s", call.request().url().toString(), t.getCode(), t.message))
            apiObservable = Observable.error(t)
        } else {
            apiObservable = Observable.error(adapter.factory.asRetrofitException(adapter.retrofit, t))
        }
        return apiObservable
    }
}
