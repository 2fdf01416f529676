/*
 * Builds one Retrofit instance on first use and hands out ProviderApi services from it. getMainApi
 * calls createRetrofit, which on its first call sets up an OkHttpClient with the pass-through
 * header interceptor, a logging interceptor and one-minute timeouts. It then builds a Retrofit
 * with RxJava2 call adapters and a lenient Gson converter. Later calls reuse the instance cached
 * in retrofit.
 */
package com.telsadex

import android.annotation.SuppressLint
import android.content.Context
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.telsadex.network.ProviderApi
import com.telsadex.util.ServerSetting
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.internal.platform.Platform
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
object ApiClient {
    private var retrofit: Retrofit? = null

    fun init(context: Context): ApiClient {
        return this
    }

    private fun createRetrofit(): Retrofit? {

        // Only the first call builds anything, so the client settings below are fixed once
        // retrofit is assigned.
        if (retrofit == null) {
            // Builder of the request/response logging interceptor
            val logging = LoggingInterceptor.Builder()

            // loggable(false) turns the interceptor's output off; addHeader below still adds a
            // version header to each request that passes through it.
            logging.loggable(false)
            logging.setLevel(Level.BASIC)
            logging.log(Platform.INFO)
            logging.request("Request")
            logging.response("Response")
            logging.addHeader("version", "15.0")
            val okHttpClient = OkHttpClient.Builder().apply {
                // Interceptors run in the order added, so the logging interceptor sees the request
                // after HeaderInterceptor has rebuilt it.
                addInterceptor(HeaderInterceptor)
                addInterceptor(logging.build())
                readTimeout(1, TimeUnit.MINUTES)
                connectTimeout(1, TimeUnit.MINUTES)
                writeTimeout(1, TimeUnit.MINUTES)


            }.build()
            val retrofitBuilder = Retrofit.Builder().apply {
                baseUrl(ServerSetting.url("https://www.service.example/api/provider/"))
                client(okHttpClient)
                addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                addConverterFactory(GsonConverterFactory.create(createGson()))
            }
            retrofit = retrofitBuilder.build()
        }
        return retrofit
    }


    /**
     * Each call asks Retrofit for a new ProviderApi proxy over the shared instance; the !! relies
     * on createRetrofit having assigned retrofit.
     */
    fun getMainApi(): ProviderApi {
        return createRetrofit()!!.create(ProviderApi::class.java)
    }

    fun createGson(): Gson {
        val gsonBuilder = GsonBuilder().apply {
            // Lenient parsing accepts loosely formed JSON, such as unquoted names or single-quoted
            // strings, instead of throwing.
            setLenient()
        }
        return gsonBuilder.create()
    }


    // Passes every request on through a fresh builder, unchanged
    private object HeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val request = original.newBuilder().build()
            return chain.proceed(request)
        }
    }
}
