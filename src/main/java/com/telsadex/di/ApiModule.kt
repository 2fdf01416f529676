/*
 * Turns Retrofit instances into API interfaces: AuthApi and ProviderApi come from the unqualified
 * Retrofit, while PlacesApi comes from the one bound under @Named("maps"), which NetworkModule
 * builds with a separate base URL.
 */
package com.telsadex.di

import com.telsadex.network.AuthApi
import com.telsadex.network.PlacesApi
import com.telsadex.network.ProviderApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import javax.inject.Named
import javax.inject.Singleton

@Module
class ApiModule {

    @Provides
    @Singleton
    fun provideAuthApi(retrofit: Retrofit): AuthApi {
        return retrofit.create(AuthApi::class.java)
    }

    @Provides
    @Singleton
    fun provideMainApi(retrofit: Retrofit): ProviderApi {
        return retrofit.create(ProviderApi::class.java)
    }

    @Provides
    @Singleton
    fun provideMapsApi(@Named("maps") retrofit: Retrofit): PlacesApi {
        return retrofit.create(PlacesApi::class.java)
    }

}
