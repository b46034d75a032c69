/*
 * Wraps the next Observable call adapter so that every call maps its errors through
 * ErrorResumeFunction and then delivers on the Android main thread.
 */
package cn.callerio.news.network.api

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class RxErrorHandlingCallAdapter(val factory: RxErrorHandlingCallAdapterFactory, val delegate: CallAdapter<Any?, Observable<Any?>>, val retrofit: Retrofit) : CallAdapter<Any?,Any> {

    override  fun responseType():Type {
        return delegate.responseType()
    }

    override  fun adapt(call:Call<Any?>):Any {
        // observeOn comes after the error mapping, so mapped errors also arrive on the main
        // thread.
        return delegate.adapt(call).onErrorResumeNext(ErrorResumeFunction(this,call)).observeOn(AndroidSchedulers.mainThread())
    }
}
