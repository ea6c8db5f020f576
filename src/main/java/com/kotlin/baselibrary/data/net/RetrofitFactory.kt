/*
 * Builds one shared Retrofit on first access to the lazy companion value, using NetConfig's server
 * URL, RxJava2 call adapting, Gson conversion and a configured OkHttp client; service interfaces
 * are then created from it through createService or its alias create.
 */
package com.kotlin.baselibrary.data.net

import app.animation.sslSocketFactory
import app.config.NetConfig
import app.net.gson.converter.GsonConverterFactory
import app.net.intercept.CacheInterceptor
import app.net.intercept.SignInterceptor
import com.kotlin.baselibrary.BaseApplication
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.File
import java.net.Proxy
import java.util.concurrent.TimeUnit

class RetrofitFactory private constructor() {

    /**
     * Built during construction, so initClient runs once per factory and needs
     * BaseApplication.instance ready for its cache directory.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(NetConfig.getServerUrl())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.createDefault())
            .client(initClient())
            .build()


    companion object {
        val instance by lazy {
            RetrofitFactory()
        }

        @get:JvmName("instanceLazy")
        val instanceLazy get() = instance

        fun getInstanceLazy() = instance

    }
    fun <T> createService(service: Class<T>): T {
        return retrofit.create(service);
    }

    fun <T> create(service: Class<T>): T = createService(service)

    fun initClient(): OkHttpClient {

        val logInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        val cacheFile = File(BaseApplication.instance.cacheDir, "OkHttpCache")
        // The disk cache holds 100 * 1024 * 1024 = 104857600 bytes under the app cache directory.
        val cache = Cache(cacheFile, 100 * 1024 * 1024) //100M缓存


        return OkHttpClient.Builder().apply {
            sslSocketFactory()
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(15, TimeUnit.SECONDS)
            readTimeout(15, TimeUnit.SECONDS)

            // Full body logging is added only when NetConfig reports a non-release build.
            if (!NetConfig.isRelease()) {
                addInterceptor(logInterceptor)
            }
            addNetworkInterceptor(CacheInterceptor())
            cache(cache)

            // Application interceptors run in the order added, so the logging one, when present,
            // logs requests before these two process them.
            addInterceptor(SignInterceptor())
            addInterceptor(NetConfig.outsideUrlInterceptor)

            if (NetConfig.isNoProxy) {
                proxy(Proxy.NO_PROXY)
            }
        }.build()
    }

}
