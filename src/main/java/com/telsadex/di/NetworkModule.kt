/*
 * Assembles the HTTP stack: one OkHttpClient with a logging interceptor and a language-header
 * interceptor, shared by two Retrofit instances that both use RxJava2 call adapters and the same
 * Gson converter. The unqualified Retrofit targets the provider API and the @Named("maps") one
 * targets the Google Maps API; ApiModule picks between them by that qualifier. Because both share
 * the client, maps requests carry the lang header too.
 */
package com.telsadex.di

import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.telsadex.util.PreferencesStore
import com.telsadex.util.ServerSetting
import dagger.Module
import dagger.Provides
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.internal.platform.Platform
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideOkHttpClient(sharedPrefManager: PreferencesStore,loggingInterceptor : LoggingInterceptor): OkHttpClient {
        // Interceptors run in the order added, so the logging interceptor sees each request before
        // the lang header is attached. Connect and read timeouts are 100 seconds each.
        return OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor(LanguageInterceptor(sharedPrefManager))
            .connectTimeout(100, TimeUnit.SECONDS)
            .readTimeout(100, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    fun provideLoggingInterceptor(): LoggingInterceptor {
        return LoggingInterceptor.Builder()
            .loggable(false)
            .setLevel(Level.BASIC)
            .log(Platform.INFO)
            .request("Request")
            .response("Response")
            .build()
    }

    @Provides
    @Singleton
    fun provideProviderRetrofit(okHttpClient: OkHttpClient , gson: Gson): Retrofit {
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .baseUrl(ServerSetting.url("https://www.backend.example/api/provider/"))
            .build()
    }

    @Provides
    @Singleton
    @Named("maps")
    fun provideMapsRetrofit(okHttpClient: OkHttpClient , gson: Gson): Retrofit {
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .baseUrl(ServerSetting.url("https://maps.googleapis.com/maps/api/"))
            .build()
    }

    @Provides
    @Singleton
    fun provideGson(): Gson {
        // A default Gson with no custom adapters or naming policy, so JSON keys come from
        // @SerializedName or the property names.
        return GsonBuilder()
            .create()
    }


   // Sends the stored app language as the "lang" header on every request.
   class LanguageInterceptor(private val sharedPrefManager: PreferencesStore) : Interceptor {
       override fun intercept(chain: Interceptor.Chain): Response {
           val originalRequest = chain.request()
           val requestBuilder = originalRequest.newBuilder()
           // header() replaces any existing lang value instead of adding a second one; the !!
           // throws if PreferencesStore holds no language, so the call fails before reaching the
           // network.
           requestBuilder.header("lang", sharedPrefManager.language!!)
           val newRequest = requestBuilder.build()
           return chain.proceed(newRequest)
       }
   }
}
