/*
 * Supplies the error-handling adapter for Observable return types and converts raw failures into
 * RetrofitException values. get wraps the next adapter in Retrofit's chain. asRetrofitException is
 * called by ErrorResumeFunction for errors that are not ApiError, and the HTTP and network cases
 * also stamp time.
 */
package cn.callerio.news.network.api

import cn.callerio.news.network.RetrofitException

import java.io.IOException
import java.lang.reflect.Type
import java.net.UnknownHostException

import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit

import io.reactivex.Observable

class RxErrorHandlingCallAdapterFactory : CallAdapter.Factory() {

    var time: Long = 0
    val MAX_TIME = 10000

    override operator fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawType = getRawType(returnType)
        // Returning null lets Retrofit try other factories for return types that are not
        // Observable.
        if (rawType != Observable::class.java) {
            return null
        }
        // Passing this makes Retrofit skip this factory, so the delegate comes from a factory
        // registered after it.
        val delegate = retrofit.nextCallAdapter(this, returnType, annotations) as CallAdapter<Any?, Observable<Any?>>
        return RxErrorHandlingCallAdapter(this, delegate, retrofit)
    }

    // Records the time of the latest network failure.
    @Synchronized
    private fun refreshNet(): Boolean {
        val current = System.currentTimeMillis()
        time = current
        return true
    }

    fun asRetrofitException(retrofit: Retrofit, e: Throwable): RetrofitException {
        try {
            if (e is HttpException) {
                val response = e.response()
                refreshNet()
                return RetrofitException.httpError(response!!.raw().request().url().toString(), response)
            }
            if (e is IOException) {
                refreshNet()
                return RetrofitException.networkError(e)
            }

            if (e is UnknownHostException) {
                refreshNet()
                return RetrofitException.networkError(e)
            }
        } catch (e1: Exception) {
            return RetrofitException.unexpectedError(e1)
        }

        return RetrofitException.unexpectedError(e)
    }

}
