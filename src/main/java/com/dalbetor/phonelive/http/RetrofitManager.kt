/*
 * Builds one shared Retrofit client when the singleton is first used, and hands out service
 * proxies from it. The constructor calls createRetrofit, which sets the base address, timeouts and
 * interceptors, so getApi works as soon as instance is read.
 */
package com.dalbetor.phonelive.http

import com.dalbetor.phonelive.util.LogUtil
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitManager private constructor() {
    companion object {
        /**
         * Synchronized lazy initialisation means concurrent first reads still create a single
         * manager and a single Retrofit.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RetrofitManager()
        }
    }

    /**
     * The property is read only once per process because the singleton is built once, so setting
     * it later has no effect.
     */
    private val baseUrlDebug: String = System.getProperty("phonelive.baseUrl", "https://api.example/api/")
    private val timeoutTime = 10L
    private var baseUrl = baseUrlDebug   // 最后的地址
    private lateinit var retrofit: Retrofit

    init {
        createRetrofit()
    }

    private fun createRetrofit() {
        baseUrl = baseUrlDebug

        //日志拦截器
        val loggingInterceptor = HttpLoggingInterceptor { message -> LogUtil.e("NetRequest", message) }
        // With level NONE the interceptor logs nothing, so LogUtil receives no request lines.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        //okhttp
        val okHttpClient = OkHttpClient.Builder()
            .readTimeout(timeoutTime, TimeUnit.SECONDS)
            .connectTimeout(timeoutTime, TimeUnit.SECONDS)
            .writeTimeout(timeoutTime, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(NetInterceptor())
            .addInterceptor(loggingInterceptor)
            .build()

        //retrofit
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }


    fun <T> getApi(service: Class<T>): T = retrofit.create(service)

}
